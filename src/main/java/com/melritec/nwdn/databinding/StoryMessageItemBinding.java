/*
 * Binds story_message_item, a RelativeLayout row with two CardViews, three ImageViews, a
 * LinearLayout and three TextViews, all found by ID under the root. bind checks them in field
 * order from cvHeader to tvNickName and stops at the first absent one, throwing an exception that
 * names it. Only when all nine are present does it cast the root and build the instance. inflate
 * loads the layout and sends its root through the same bind path, so both entry points enforce the
 * same requirements.
 */
package com.melritec.nwdn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.melritec.nwdn.R;

public final class StoryMessageItemBinding implements ViewBinding {
  /**
   * Returned by getRoot; unlike the child fields, it is not found by ID.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cvHeader;

  @NonNull
  public final CardView cvTaskImage;

  @NonNull
  public final ImageView ivHeader;

  @NonNull
  public final ImageView ivLikeTask;

  @NonNull
  public final ImageView ivRedPoint;

  @NonNull
  public final LinearLayout llContentContainer;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvDateTime;

  @NonNull
  public final TextView tvNickName;

  /**
   * Private, so instances come only from bind, which has already checked every child argument for
   * null.
   */
  private StoryMessageItemBinding(@NonNull RelativeLayout rootView, @NonNull CardView cvHeader,
      @NonNull CardView cvTaskImage, @NonNull ImageView ivHeader, @NonNull ImageView ivLikeTask,
      @NonNull ImageView ivRedPoint, @NonNull LinearLayout llContentContainer,
      @NonNull TextView tvContent, @NonNull TextView tvDateTime, @NonNull TextView tvNickName) {
    this.rootView = rootView;
    this.cvHeader = cvHeader;
    this.cvTaskImage = cvTaskImage;
    this.ivHeader = ivHeader;
    this.ivLikeTask = ivLikeTask;
    this.ivRedPoint = ivRedPoint;
    this.llContentContainer = llContentContainer;
    this.tvContent = tvContent;
    this.tvDateTime = tvDateTime;
    this.tvNickName = tvNickName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoryMessageItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no parent-specific layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoryMessageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the inflated root rather than parent, and attachment then goes through
    // addView.
    View root = inflater.inflate(R.layout.story_message_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoryMessageItemBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in a fixed order, so when several views are missing the exception reports only
    // the earliest; with both ivHeader and tvContent absent, it names ivHeader.
    missingId: {
      id = R.id.cvHeader;
      CardView cvHeader = rootView.findViewById(id);
      if (cvHeader == null) {
        break missingId;
      }

      id = R.id.cvTaskImage;
      CardView cvTaskImage = rootView.findViewById(id);
      if (cvTaskImage == null) {
        break missingId;
      }

      id = R.id.ivHeader;
      ImageView ivHeader = rootView.findViewById(id);
      if (ivHeader == null) {
        break missingId;
      }

      id = R.id.ivLikeTask;
      ImageView ivLikeTask = rootView.findViewById(id);
      if (ivLikeTask == null) {
        break missingId;
      }

      id = R.id.ivRedPoint;
      ImageView ivRedPoint = rootView.findViewById(id);
      if (ivRedPoint == null) {
        break missingId;
      }

      id = R.id.llContentContainer;
      LinearLayout llContentContainer = rootView.findViewById(id);
      if (llContentContainer == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvDateTime;
      TextView tvDateTime = rootView.findViewById(id);
      if (tvDateTime == null) {
        break missingId;
      }

      id = R.id.tvNickName;
      TextView tvNickName = rootView.findViewById(id);
      if (tvNickName == null) {
        break missingId;
      }

      // The RelativeLayout cast happens only after all lookups succeed, so a wrong root type shows
      // up as ClassCastException here and not as a missing-ID error.
      return new StoryMessageItemBinding((RelativeLayout) rootView, cvHeader, cvTaskImage,
          ivHeader, ivLikeTask, ivRedPoint, llContentContainer, tvContent, tvDateTime, tvNickName);
    }
    // Resolves the numeric ID left in id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

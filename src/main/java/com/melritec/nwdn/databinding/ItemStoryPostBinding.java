/*
 * Binds the item_story_post layout, which has a LinearLayout root and twenty-one required child
 * views. These are image and text views, FrameLayouts, LinearLayouts, a DiffLayout, a Love view
 * and a plain View. inflate creates the tree and hands the root to bind. bind runs one
 * findViewById per field, in the same order as the constructor parameters, and keeps the current
 * ID in id. The first lookup that returns null aborts the whole binding with a
 * NullPointerException naming that ID, so the holder is built only when every child exists. Each
 * public field is final and fixed at construction, so a holder always points at the one tree it
 * was bound to.
 */
package com.melritec.nwdn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melritec.nwdn.R;
import com.melritec.nwdn.difflayout.DiffLayout;
import com.jalritra.library.view.love.Love;

public final class ItemStoryPostBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DiffLayout diffLayout;

  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final ImageView ivHeader;

  @NonNull
  public final ImageView ivLike;

  @NonNull
  public final ImageView ivMenu;

  @NonNull
  public final ImageView ivReply;

  @NonNull
  public final ImageView ivTaskTypeIcon;

  @NonNull
  public final ImageView ivVideoPlay;

  @NonNull
  public final LinearLayout llLikeContainer;

  @NonNull
  public final LinearLayout llTaskType;

  /**
   * Typed as Love, so the view under rlImageContainer in the layout must be that class or a
   * subclass.
   */
  @NonNull
  public final Love rlImageContainer;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvDateTime;

  @NonNull
  public final TextView tvFullRemark;

  @NonNull
  public final TextView tvLikeCount;

  @NonNull
  public final TextView tvReply;

  @NonNull
  public final TextView tvSaySomething;

  @NonNull
  public final TextView tvTaskType;

  @NonNull
  public final TextView tvUserName;

  /**
   * Declared as a plain View, so any view type under vBottomLine satisfies the lookup.
   */
  @NonNull
  public final View vBottomLine;

  @NonNull
  public final FrameLayout videoContainer;

  /**
   * The constructor is private, so instances come only from bind, which has already checked every
   * argument for null.
   */
  private ItemStoryPostBinding(@NonNull LinearLayout rootView, @NonNull DiffLayout diffLayout,
      @NonNull FrameLayout flContent, @NonNull ImageView ivHeader, @NonNull ImageView ivLike,
      @NonNull ImageView ivMenu, @NonNull ImageView ivReply, @NonNull ImageView ivTaskTypeIcon,
      @NonNull ImageView ivVideoPlay, @NonNull LinearLayout llLikeContainer,
      @NonNull LinearLayout llTaskType, @NonNull Love rlImageContainer,
      @NonNull TextView tvContent, @NonNull TextView tvDateTime, @NonNull TextView tvFullRemark,
      @NonNull TextView tvLikeCount, @NonNull TextView tvReply, @NonNull TextView tvSaySomething,
      @NonNull TextView tvTaskType, @NonNull TextView tvUserName, @NonNull View vBottomLine,
      @NonNull FrameLayout videoContainer) {
    this.rootView = rootView;
    this.diffLayout = diffLayout;
    this.flContent = flContent;
    this.ivHeader = ivHeader;
    this.ivLike = ivLike;
    this.ivMenu = ivMenu;
    this.ivReply = ivReply;
    this.ivTaskTypeIcon = ivTaskTypeIcon;
    this.ivVideoPlay = ivVideoPlay;
    this.llLikeContainer = llLikeContainer;
    this.llTaskType = llTaskType;
    this.rlImageContainer = rlImageContainer;
    this.tvContent = tvContent;
    this.tvDateTime = tvDateTime;
    this.tvFullRemark = tvFullRemark;
    this.tvLikeCount = tvLikeCount;
    this.tvReply = tvReply;
    this.tvSaySomething = tvSaySomething;
    this.tvTaskType = tvTaskType;
    this.tvUserName = tvUserName;
    this.vBottomLine = vBottomLine;
    this.videoContainer = videoContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStoryPostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStoryPostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and then added manually when requested. bind therefore always
    // receives the inflated root, not the parent.
    View root = inflater.inflate(R.layout.item_story_post, parent, false);
    // With attachToParent true and a null parent, addView throws a NullPointerException before
    // bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStoryPostBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order decides which ID is reported. For example, if both ivMenu and tvReply were
    // missing, the ivMenu check fails first and ends the search, so only ivMenu appears in the
    // message.
    missingId: {
      id = R.id.diffLayout;
      // findViewById infers its return type from the variable. A view with this ID but of another
      // class fails with ClassCastException, not with the missing-view error.
      DiffLayout diffLayout = rootView.findViewById(id);
      if (diffLayout == null) {
        break missingId;
      }

      id = R.id.flContent;
      FrameLayout flContent = rootView.findViewById(id);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.ivHeader;
      ImageView ivHeader = rootView.findViewById(id);
      if (ivHeader == null) {
        break missingId;
      }

      id = R.id.ivLike;
      ImageView ivLike = rootView.findViewById(id);
      if (ivLike == null) {
        break missingId;
      }

      id = R.id.ivMenu;
      ImageView ivMenu = rootView.findViewById(id);
      if (ivMenu == null) {
        break missingId;
      }

      id = R.id.ivReply;
      ImageView ivReply = rootView.findViewById(id);
      if (ivReply == null) {
        break missingId;
      }

      id = R.id.ivTaskTypeIcon;
      ImageView ivTaskTypeIcon = rootView.findViewById(id);
      if (ivTaskTypeIcon == null) {
        break missingId;
      }

      id = R.id.ivVideoPlay;
      ImageView ivVideoPlay = rootView.findViewById(id);
      if (ivVideoPlay == null) {
        break missingId;
      }

      id = R.id.llLikeContainer;
      LinearLayout llLikeContainer = rootView.findViewById(id);
      if (llLikeContainer == null) {
        break missingId;
      }

      id = R.id.llTaskType;
      LinearLayout llTaskType = rootView.findViewById(id);
      if (llTaskType == null) {
        break missingId;
      }

      id = R.id.rlImageContainer;
      // A view found under rlImageContainer that is not a Love throws ClassCastException on this
      // assignment.
      Love rlImageContainer = rootView.findViewById(id);
      if (rlImageContainer == null) {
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

      id = R.id.tvFullRemark;
      TextView tvFullRemark = rootView.findViewById(id);
      if (tvFullRemark == null) {
        break missingId;
      }

      id = R.id.tvLikeCount;
      TextView tvLikeCount = rootView.findViewById(id);
      if (tvLikeCount == null) {
        break missingId;
      }

      id = R.id.tvReply;
      TextView tvReply = rootView.findViewById(id);
      if (tvReply == null) {
        break missingId;
      }

      id = R.id.tvSaySomething;
      TextView tvSaySomething = rootView.findViewById(id);
      if (tvSaySomething == null) {
        break missingId;
      }

      id = R.id.tvTaskType;
      TextView tvTaskType = rootView.findViewById(id);
      if (tvTaskType == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = rootView.findViewById(id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.vBottomLine;
      // Only absence can fail this check, since a View-typed lookup accepts any view class.
      View vBottomLine = rootView.findViewById(id);
      if (vBottomLine == null) {
        break missingId;
      }

      id = R.id.videoContainer;
      FrameLayout videoContainer = rootView.findViewById(id);
      if (videoContainer == null) {
        break missingId;
      }

      // Reached only after all twenty-one lookups succeeded. The cast additionally requires the
      // layout's root to be a LinearLayout.
      return new ItemStoryPostBinding((LinearLayout) rootView, diffLayout, flContent, ivHeader,
          ivLike, ivMenu, ivReply, ivTaskTypeIcon, ivVideoPlay, llLikeContainer, llTaskType,
          rlImageContainer, tvContent, tvDateTime, tvFullRemark, tvLikeCount, tvReply, tvSaySomething,
          tvTaskType, tvUserName, vBottomLine, videoContainer);
    }
    // id still holds the ID of the lookup that failed, so the message names exactly that child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

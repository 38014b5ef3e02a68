/*
 * Inflates the user story list layout and binds a fragment container, a header and several
 * message-related image and text views by id, storing them with the LinearLayout root. inflate
 * always passes the new view to bind, which checks the six ids in order and constructs the
 * instance only after all are found. The first id that resolves to null becomes a
 * NullPointerException naming it, and a root that is not a LinearLayout fails the cast.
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
import com.melritec.nwdn.widget.CustomerHeader;

public final class ActivityStoryUserStoryListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final CustomerHeader header;

  @NonNull
  public final ImageView ivMessageHeader;

  @NonNull
  public final LinearLayout llMessageContainer;

  @NonNull
  public final TextView tvMessageCount;

  @NonNull
  public final TextView tvMessageRemark;

  private ActivityStoryUserStoryListBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout fragmentContainer, @NonNull CustomerHeader header,
      @NonNull ImageView ivMessageHeader, @NonNull LinearLayout llMessageContainer,
      @NonNull TextView tvMessageCount, @NonNull TextView tvMessageRemark) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.header = header;
    this.ivMessageHeader = ivMessageHeader;
    this.llMessageContainer = llMessageContainer;
    this.tvMessageCount = tvMessageCount;
    this.tvMessageRemark = tvMessageRemark;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStoryUserStoryListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStoryUserStoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns this layout's root for bind; a non-null parent
    // still sets its layout params.
    View root = inflater.inflate(R.layout.activity_story_user_story_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStoryUserStoryListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups stop at the first null, so with the container and header both absent only the
    // container's id is reported.
    missingId: {
      id = R.id.fragmentContainer;
      FrameLayout fragmentContainer = rootView.findViewById(id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.header;
      CustomerHeader header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.ivMessageHeader;
      ImageView ivMessageHeader = rootView.findViewById(id);
      if (ivMessageHeader == null) {
        break missingId;
      }

      id = R.id.llMessageContainer;
      LinearLayout llMessageContainer = rootView.findViewById(id);
      if (llMessageContainer == null) {
        break missingId;
      }

      id = R.id.tvMessageCount;
      TextView tvMessageCount = rootView.findViewById(id);
      if (tvMessageCount == null) {
        break missingId;
      }

      id = R.id.tvMessageRemark;
      TextView tvMessageRemark = rootView.findViewById(id);
      if (tvMessageRemark == null) {
        break missingId;
      }

      return new ActivityStoryUserStoryListBinding((LinearLayout) rootView, fragmentContainer,
          header, ivMessageHeader, llMessageContainer, tvMessageCount, tvMessageRemark);
    }
    // id holds the id of the failed lookup; getResourceName expands it to its full name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

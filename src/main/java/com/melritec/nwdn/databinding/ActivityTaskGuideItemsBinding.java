/*
 * Binds a task guide item whose FrameLayout root holds a DiffLayout, an image and a
 * GuideVideoView. inflate builds the tree and hands it to bind. bind looks up the three children
 * in that order, casts each to its declared type and constructs the instance only when all are
 * present.
 */
package com.melritec.nwdn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melritec.nwdn.R;
import com.melritec.nwdn.difflayout.DiffLayout;
import com.melritec.nwdn.pages.task.guide.GuideVideoView;

public final class ActivityTaskGuideItemsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final DiffLayout guideDiff;

  @NonNull
  public final ImageView ivImg;

  @NonNull
  public final GuideVideoView videoView;

  private ActivityTaskGuideItemsBinding(@NonNull FrameLayout rootView,
      @NonNull DiffLayout guideDiff, @NonNull ImageView ivImg, @NonNull GuideVideoView videoView) {
    this.rootView = rootView;
    this.guideDiff = guideDiff;
    this.ivImg = ivImg;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTaskGuideItemsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTaskGuideItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so layout params fit the parent; the manual
    // addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_task_guide_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTaskGuideItemsBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks here with id still set to the view that was sought, which the code
    // after the block uses in its message.
    missingId: {
      id = R.id.guide_diff;
      DiffLayout guideDiff = (DiffLayout) rootView.findViewById(id);
      if (guideDiff == null) {
        break missingId;
      }

      id = R.id.ivImg;
      ImageView ivImg = (ImageView) rootView.findViewById(id);
      if (ivImg == null) {
        break missingId;
      }

      id = R.id.video_view;
      // The GuideVideoView cast succeeds only if the view under R.id.video_view is of that type or
      // a subclass; otherwise ClassCastException is thrown.
      GuideVideoView videoView = (GuideVideoView) rootView.findViewById(id);
      if (videoView == null) {
        break missingId;
      }

      return new ActivityTaskGuideItemsBinding((FrameLayout) rootView, guideDiff, ivImg, videoView);
    }
    // Example: if guide_diff is found but ivImg is not, the message names R.id.ivImg by its full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

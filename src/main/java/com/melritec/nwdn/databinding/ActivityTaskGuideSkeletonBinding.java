/*
 * Binds the skeleton version of the task guide, a RelativeLayout root with a content text and a
 * GuidePictureView. inflate passes the new tree to bind, which requires both children and throws
 * NullPointerException naming the first one missing.
 */
package com.melritec.nwdn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melritec.nwdn.R;
import com.melritec.nwdn.pages.task.guide.GuidePictureView;

public final class ActivityTaskGuideSkeletonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView contentS;

  @NonNull
  public final GuidePictureView llVpS;

  private ActivityTaskGuideSkeletonBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView contentS, @NonNull GuidePictureView llVpS) {
    this.rootView = rootView;
    this.contentS = contentS;
    this.llVpS = llVpS;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTaskGuideSkeletonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTaskGuideSkeletonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent while attachToRoot is false gives parent-matched layout params; adding to
    // parent happens only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_task_guide_skeleton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTaskGuideSkeletonBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the ID under lookup so the code after this block can report it after any break.
    missingId: {
      id = R.id.contentS;
      TextView contentS = (TextView) rootView.findViewById(id);
      if (contentS == null) {
        break missingId;
      }

      id = R.id.ll_vpS;
      GuidePictureView llVpS = (GuidePictureView) rootView.findViewById(id);
      if (llVpS == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout, or this cast throws ClassCastException even though both
      // children were found.
      return new ActivityTaskGuideSkeletonBinding((RelativeLayout) rootView, contentS, llVpS);
    }
    // Example: with contentS present and ll_vpS absent, id is R.id.ll_vpS, and its resource name
    // ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds one skeleton item of the task guide, a LinearLayout root with two placeholder children.
 * Unlike the other bindings here, both child handles are plain View, so bind accepts any view type
 * under those IDs. It throws only when one is missing or the root is not a LinearLayout.
 */
package com.melritec.nwdn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melritec.nwdn.R;

public final class ActivityTaskGuideSkeletonItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View ivImgS;

  @NonNull
  public final View tvNameS;

  private ActivityTaskGuideSkeletonItemBinding(@NonNull LinearLayout rootView,
      @NonNull View ivImgS, @NonNull View tvNameS) {
    this.rootView = rootView;
    this.ivImgS = ivImgS;
    this.tvNameS = tvNameS;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTaskGuideSkeletonItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTaskGuideSkeletonItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_task_guide_skeleton_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTaskGuideSkeletonItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivImgS;
      // No cast is applied, so a lookup can fail only by returning null.
      View ivImgS = rootView.findViewById(id);
      if (ivImgS == null) {
        break missingId;
      }

      id = R.id.tvNameS;
      View tvNameS = rootView.findViewById(id);
      if (tvNameS == null) {
        break missingId;
      }

      // The only cast in bind is rootView to LinearLayout, which throws ClassCastException for any
      // other root type.
      return new ActivityTaskGuideSkeletonItemBinding((LinearLayout) rootView, ivImgS, tvNameS);
    }
    // Example: with ivImgS found and tvNameS missing, id is R.id.tvNameS, and the message names
    // that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

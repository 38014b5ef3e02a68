/*
 * Wraps the my_upload_del_layout layout, a FrameLayout root with a single delete image found by
 * bind.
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

public final class MyUploadDelLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivDel;

  /**
   * Private, so bind is the only way to get an instance, and only after ivDel was found.
   */
  private MyUploadDelLayoutBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivDel) {
    this.rootView = rootView;
    this.ivDel = ivDel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyUploadDelLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyUploadDelLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; adding happens next, so a true attachToParent with a
    // null parent makes addView fail.
    View root = inflater.inflate(R.layout.my_upload_del_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyUploadDelLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivDel;
      ImageView ivDel = rootView.findViewById(id);
      if (ivDel == null) {
        break missingId;
      }

      return new MyUploadDelLayoutBinding((FrameLayout) rootView, ivDel);
    }
    // getResourceName turns the failing id into its package:id/name form for the message, e.g.
    // ending in id/ivDel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

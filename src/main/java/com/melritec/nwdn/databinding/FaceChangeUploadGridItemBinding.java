/*
 * Binds the face_change_upload_grid_item layout, giving non-null fields for its CardView,
 * FrameLayout and two ImageView children and returning the LinearLayout root from getRoot.
 * Construction happens only in bind, after all four ids resolve in the order cvAction, ivDel,
 * ivPic, ivSelected. inflate loads the layout and forwards it to bind.
 */
package com.melritec.nwdn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.melritec.nwdn.R;

public final class FaceChangeUploadGridItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cvAction;

  @NonNull
  public final FrameLayout ivDel;

  @NonNull
  public final ImageView ivPic;

  @NonNull
  public final ImageView ivSelected;

  /**
   * ivDel is stored as a FrameLayout, so a layout that declares that id on another view type fails
   * in bind before reaching here.
   */
  private FaceChangeUploadGridItemBinding(@NonNull LinearLayout rootView,
      @NonNull CardView cvAction, @NonNull FrameLayout ivDel, @NonNull ImageView ivPic,
      @NonNull ImageView ivSelected) {
    this.rootView = rootView;
    this.cvAction = cvAction;
    this.ivDel = ivDel;
    this.ivPic = ivPic;
    this.ivSelected = ivSelected;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FaceChangeUploadGridItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is created without container layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FaceChangeUploadGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.face_change_upload_grid_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FaceChangeUploadGridItemBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id.
    int id;
    missingId: {
      id = R.id.cvAction;
      CardView cvAction = rootView.findViewById(id);
      if (cvAction == null) {
        break missingId;
      }

      id = R.id.ivDel;
      FrameLayout ivDel = rootView.findViewById(id);
      if (ivDel == null) {
        break missingId;
      }

      id = R.id.ivPic;
      ImageView ivPic = rootView.findViewById(id);
      if (ivPic == null) {
        break missingId;
      }

      // Last check: with only ivSelected absent, the other three lookups succeed and the exception
      // names ivSelected.
      id = R.id.ivSelected;
      ImageView ivSelected = rootView.findViewById(id);
      if (ivSelected == null) {
        break missingId;
      }

      // The root must be a LinearLayout; the cast throws ClassCastException otherwise.
      return new FaceChangeUploadGridItemBinding((LinearLayout) rootView, cvAction, ivDel, ivPic,
          ivSelected);
    }
    // getResourceName converts the failed id to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

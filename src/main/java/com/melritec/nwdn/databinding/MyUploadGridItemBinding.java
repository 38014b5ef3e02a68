/*
 * Wraps the my_upload_grid_item layout: a LinearLayout root with an action card, a delete view of
 * type MyUploadDelImageView, a picture, a bottom row and four text views. Both inflate overloads
 * end in bind, which looks up the eight children in a fixed order and throws on the first one
 * absent. Callers then work through the final fields, which bind fills before the private
 * constructor runs.
 */
package com.melritec.nwdn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.melritec.nwdn.R;
import com.melritec.nwdn.widget.MyUploadDelImageView;

public final class MyUploadGridItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cvAction;

  /**
   * Typed as MyUploadDelImageView, not ImageView, so the view under ivDel in the layout must be
   * that class.
   */
  @NonNull
  public final MyUploadDelImageView ivDel;

  @NonNull
  public final ImageView ivPic;

  @NonNull
  public final LinearLayout llBottomLayout;

  @NonNull
  public final TextView tvIcon;

  @NonNull
  public final TextView tvNoRead;

  @NonNull
  public final TextView tvStateText;

  @NonNull
  public final TextView tvTime;

  private MyUploadGridItemBinding(@NonNull LinearLayout rootView, @NonNull CardView cvAction,
      @NonNull MyUploadDelImageView ivDel, @NonNull ImageView ivPic,
      @NonNull LinearLayout llBottomLayout, @NonNull TextView tvIcon, @NonNull TextView tvNoRead,
      @NonNull TextView tvStateText, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.cvAction = cvAction;
    this.ivDel = ivDel;
    this.ivPic = ivPic;
    this.llBottomLayout = llBottomLayout;
    this.tvIcon = tvIcon;
    this.tvNoRead = tvNoRead;
    this.tvStateText = tvStateText;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyUploadGridItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyUploadGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding manually keeps the parent for layout params
    // while letting a null parent pass when attachToParent is false.
    View root = inflater.inflate(R.layout.my_upload_grid_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyUploadGridItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes id before searching so the exit path knows which view failed; with eight
    // checks in this order, a layout missing both tvIcon and tvTime reports tvIcon.
    missingId: {
      id = R.id.cvAction;
      CardView cvAction = rootView.findViewById(id);
      if (cvAction == null) {
        break missingId;
      }

      id = R.id.ivDel;
      // findViewById is generic here, so a view with this id of another class passes no null check
      // at all but throws ClassCastException on assignment.
      MyUploadDelImageView ivDel = rootView.findViewById(id);
      if (ivDel == null) {
        break missingId;
      }

      id = R.id.ivPic;
      ImageView ivPic = rootView.findViewById(id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.llBottomLayout;
      LinearLayout llBottomLayout = rootView.findViewById(id);
      if (llBottomLayout == null) {
        break missingId;
      }

      id = R.id.tvIcon;
      TextView tvIcon = rootView.findViewById(id);
      if (tvIcon == null) {
        break missingId;
      }

      id = R.id.tvNoRead;
      TextView tvNoRead = rootView.findViewById(id);
      if (tvNoRead == null) {
        break missingId;
      }

      id = R.id.tvStateText;
      TextView tvStateText = rootView.findViewById(id);
      if (tvStateText == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      return new MyUploadGridItemBinding((LinearLayout) rootView, cvAction, ivDel, ivPic,
          llBottomLayout, tvIcon, tvNoRead, tvStateText, tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

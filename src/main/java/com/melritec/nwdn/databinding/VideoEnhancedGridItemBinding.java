/*
 * Binds video_enhanced_grid_item, a LinearLayout row with a CardView, a MyUploadDelImageView, an
 * ImageView and two TextViews, all found by ID under the root. inflate loads the layout and sends
 * its root to bind. bind checks the five views in field order, throws naming the first absent ID,
 * and only then casts the root and builds the instance.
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

/**
 * A view binding class for a resource in the form of {@code layout/video_enhanced_grid_item}.
 */
public final class VideoEnhancedGridItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Unlike cvAction in StoryGridItemMineBinding, this is a child found by ID, not the root.
   */
  @NonNull
  public final CardView cvAction;

  /**
   * findViewById's generic result is cast to MyUploadDelImageView on assignment, so a view with
   * this ID but another type fails with ClassCastException at that lookup.
   */
  @NonNull
  public final MyUploadDelImageView ivDel;

  @NonNull
  public final ImageView ivPic;

  @NonNull
  public final TextView tvPlay;

  @NonNull
  public final TextView tvTime;

  private VideoEnhancedGridItemBinding(@NonNull LinearLayout rootView,
      @NonNull CardView cvAction, @NonNull MyUploadDelImageView ivDel, @NonNull ImageView ivPic,
      @NonNull TextView tvPlay, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.cvAction = cvAction;
    this.ivDel = ivDel;
    this.ivPic = ivPic;
    this.tvPlay = tvPlay;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoEnhancedGridItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoEnhancedGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the inflated root rather than parent; addView attaches it when
    // requested and needs a non-null parent.
    View root = inflater.inflate(R.layout.video_enhanced_grid_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoEnhancedGridItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run cvAction, ivDel, ivPic, tvPlay, then tvTime, so with ivPic and tvTime both
    // absent, the error names ivPic.
    missingId: {
      id = R.id.cvAction;
      CardView cvAction = rootView.findViewById(id);
      if (cvAction == null) {
        break missingId;
      }

      id = R.id.ivDel;
      MyUploadDelImageView ivDel = rootView.findViewById(id);
      if (ivDel == null) {
        break missingId;
      }

      id = R.id.ivPic;
      ImageView ivPic = rootView.findViewById(id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.tvPlay;
      TextView tvPlay = rootView.findViewById(id);
      if (tvPlay == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      // The root is cast only after every child is found, so a wrong root type throws
      // ClassCastException here.
      return new VideoEnhancedGridItemBinding((LinearLayout) rootView, cvAction, ivDel, ivPic,
          tvPlay, tvTime);
    }
    // Resolves the ID left in id to its resource name, for example one ending in id/tvTime.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

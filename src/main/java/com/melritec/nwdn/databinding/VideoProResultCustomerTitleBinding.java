/*
 * Wraps the video_pro_result_customer_title layout so callers get its root LinearLayout, a remark
 * ImageView and a title TextView as typed fields instead of repeated lookups. Both inflate
 * overloads end in bind, which finds each child by ID before calling the private constructor, so
 * every instance holds non-null views.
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
import androidx.viewbinding.ViewBinding;

import com.melritec.nwdn.R;

public final class VideoProResultCustomerTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivRemark;

  @NonNull
  public final TextView tvTitle;

  private VideoProResultCustomerTitleBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivRemark, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivRemark = ivRemark;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoProResultCustomerTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoProResultCustomerTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told never to attach, so a given parent only supplies layout params;
    // attaching happens through addView when asked, and bind works on the same detached root
    // either way.
    View root = inflater.inflate(R.layout.video_pro_result_customer_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoProResultCustomerTitleBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before the null check, so breaking out leaves id naming the
    // first missing view, which the exception message reports by resource name.
    missingId: {
      id = R.id.ivRemark;
      ImageView ivRemark = rootView.findViewById(id);
      if (ivRemark == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so bind expects the view passed in to be this layout's
      // root.
      return new VideoProResultCustomerTitleBinding((LinearLayout) rootView, ivRemark, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

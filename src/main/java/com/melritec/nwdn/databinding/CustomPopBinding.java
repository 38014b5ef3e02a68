/*
 * Binds the custom_pop layout's arrow image, content container, content text and submit text to
 * typed fields. Each inflate overload inflates the layout resource and passes the root to bind.
 * bind fetches the four children by id in a fixed order and builds the holder, which cannot be
 * changed, only once all of them are found. Callers keep the returned binding and reach the views
 * through its public final fields, and getRoot gives the view to show or attach.
 */
package com.melritec.nwdn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melritec.nwdn.R;

public final class CustomPopBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivRemarkArrow;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvSubmit;

  private CustomPopBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivRemarkArrow,
      @NonNull LinearLayout llContent, @NonNull TextView tvContent, @NonNull TextView tvSubmit) {
    this.rootView = rootView;
    this.ivRemarkArrow = ivRemarkArrow;
    this.llContent = llContent;
    this.tvContent = tvContent;
    this.tvSubmit = tvSubmit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomPopBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached and the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomPopBinding bind(@NonNull View rootView) {
    // Each missing view records its id so the error names it.
    int id;
    // Lookups run in field order, and the first missing view stops the scan. So with two views
    // missing, the error names only the earlier one; for example, iv_remark_arrow is named before
    // tv_submit.
    missingId: {
      id = R.id.iv_remark_arrow;
      ImageView ivRemarkArrow = (ImageView) rootView.findViewById(id);
      if (ivRemarkArrow == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = (LinearLayout) rootView.findViewById(id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = (TextView) rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_submit;
      TextView tvSubmit = (TextView) rootView.findViewById(id);
      if (tvSubmit == null) {
        break missingId;
      }

      return new CustomPopBinding((RelativeLayout) rootView, ivRemarkArrow, llContent, tvContent,
          tvSubmit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

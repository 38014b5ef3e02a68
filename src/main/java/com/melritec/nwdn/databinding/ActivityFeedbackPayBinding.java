/*
 * Binds ten views of R.layout.activity_feedback_pay under a RelativeLayout root: two EditTexts, a
 * Banner, a header, two layout containers and four TextViews. Callers reach bind either directly
 * with an existing tree or through inflate. bind fetches the views in a fixed order and either
 * builds the binding or throws, naming the first id that is absent.
 */
package com.melritec.nwdn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melritec.nwdn.R;
import com.melritec.nwdn.widget.CustomerHeader;
import com.youth.banner.Banner;

public final class ActivityFeedbackPayBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final CustomerHeader header;

  /**
   * Typed as a Banner and assigned directly from findViewById, so the layout element with this id
   * must be a Banner or one of its subclasses.
   */
  @NonNull
  public final Banner ivBigImg;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final RelativeLayout rlSample;

  @NonNull
  public final TextView tvCharacters;

  @NonNull
  public final TextView tvClose;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvUploadTip;

  /**
   * Four TextView parameters and two EditText parameters sit side by side, so swapping arguments
   * in the call from bind would compile without any error.
   */
  private ActivityFeedbackPayBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText etContent, @NonNull EditText etEmail, @NonNull CustomerHeader header,
      @NonNull Banner ivBigImg, @NonNull LinearLayout llContainer, @NonNull RelativeLayout rlSample,
      @NonNull TextView tvCharacters, @NonNull TextView tvClose, @NonNull TextView tvTips,
      @NonNull TextView tvUploadTip) {
    this.rootView = rootView;
    this.etContent = etContent;
    this.etEmail = etEmail;
    this.header = header;
    this.ivBigImg = ivBigImg;
    this.llContainer = llContainer;
    this.rlSample = rlSample;
    this.tvCharacters = tvCharacters;
    this.tvClose = tvClose;
    this.tvTips = tvTips;
    this.tvUploadTip = tvUploadTip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackPayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated root, not the parent, as the value handed to bind. Attaching is
    // done separately below.
    View root = inflater.inflate(R.layout.activity_feedback_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackPayBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Every failed lookup breaks out of this block with id set to the id just tried, bypassing the
    // constructor.
    missingId: {
      id = R.id.etContent;
      EditText etContent = rootView.findViewById(id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.etEmail;
      EditText etEmail = rootView.findViewById(id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.header;
      CustomerHeader header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.ivBigImg;
      Banner ivBigImg = rootView.findViewById(id);
      if (ivBigImg == null) {
        break missingId;
      }

      id = R.id.llContainer;
      LinearLayout llContainer = rootView.findViewById(id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.rlSample;
      RelativeLayout rlSample = rootView.findViewById(id);
      if (rlSample == null) {
        break missingId;
      }

      id = R.id.tvCharacters;
      TextView tvCharacters = rootView.findViewById(id);
      if (tvCharacters == null) {
        break missingId;
      }

      id = R.id.tvClose;
      TextView tvClose = rootView.findViewById(id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.tvTips;
      TextView tvTips = rootView.findViewById(id);
      if (tvTips == null) {
        break missingId;
      }

      // This is the last lookup, so reaching the return below means all ten ids resolved.
      id = R.id.tv_upload_tip;
      TextView tvUploadTip = rootView.findViewById(id);
      if (tvUploadTip == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a RelativeLayout.
      return new ActivityFeedbackPayBinding((RelativeLayout) rootView, etContent, etEmail, header,
          ivBigImg, llContainer, rlSample, tvCharacters, tvClose, tvTips, tvUploadTip);
    }
    // If etEmail is absent, etContent has already been found and id equals R.id.etEmail, so the
    // message ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

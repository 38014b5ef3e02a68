/*
 * Binds the views of the activity_new_video_create layout to typed final fields. Either inflate
 * overload inflates that layout and passes the root to bind. bind finds fourteen child views by id
 * in a fixed order and constructs the instance only when all are present; the first missing one
 * ends the search and is reported by resource name in a NullPointerException. The root must be a
 * LinearLayout, because bind casts it for the private rootView that getRoot returns.
 */
package com.melritec.nwdn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melritec.nwdn.R;
import com.melritec.nwdn.widget.CustomerHeader;

public final class ActivityNewVideoCreateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up first in bind. If it and later views are all missing, this is the id the exception
   * names.
   */
  @NonNull
  public final FrameLayout flAdContainer;

  @NonNull
  public final CustomerHeader header;

  @NonNull
  public final ImageView ivFace;

  @NonNull
  public final LinearLayout llContentContainer;

  @NonNull
  public final LinearLayout llContentWithoutImage;

  @NonNull
  public final LinearLayout llProcessContainer;

  @NonNull
  public final LinearLayout llUploadSuccess;

  /**
   * Typed as ProgressBar. bind's cast throws ClassCastException if the view under this id is some
   * other class, rather than the NullPointerException used for an absent view.
   */
  @NonNull
  public final ProgressBar pbUploading;

  @NonNull
  public final TextView tvBtn;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvSelectOther;

  @NonNull
  public final TextView tvSuccessIcon;

  @NonNull
  public final TextView tvSuccessText;

  @NonNull
  public final TextView tvUploading;

  /**
   * Private and called only from bind after every argument has passed its null check, so none of
   * the public fields is ever null.
   */
  private ActivityNewVideoCreateBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flAdContainer, @NonNull CustomerHeader header, @NonNull ImageView ivFace,
      @NonNull LinearLayout llContentContainer, @NonNull LinearLayout llContentWithoutImage,
      @NonNull LinearLayout llProcessContainer, @NonNull LinearLayout llUploadSuccess,
      @NonNull ProgressBar pbUploading, @NonNull TextView tvBtn, @NonNull TextView tvContent,
      @NonNull TextView tvSelectOther, @NonNull TextView tvSuccessIcon,
      @NonNull TextView tvSuccessText, @NonNull TextView tvUploading) {
    this.rootView = rootView;
    this.flAdContainer = flAdContainer;
    this.header = header;
    this.ivFace = ivFace;
    this.llContentContainer = llContentContainer;
    this.llContentWithoutImage = llContentWithoutImage;
    this.llProcessContainer = llProcessContainer;
    this.llUploadSuccess = llUploadSuccess;
    this.pbUploading = pbUploading;
    this.tvBtn = tvBtn;
    this.tvContent = tvContent;
    this.tvSelectOther = tvSelectOther;
    this.tvSuccessIcon = tvSuccessIcon;
    this.tvSuccessText = tvSuccessText;
    this.tvUploading = tvUploading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewVideoCreateBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so no parent-derived layout params are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewVideoCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root, which bind needs; with true
    // the inflater would return the parent instead. The view is then added by hand when asked,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_new_video_create, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewVideoCreateBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup sets id first, so a break leaves the failed id in place for the message below.
    missingId: {
      id = R.id.flAdContainer;
      FrameLayout flAdContainer = (FrameLayout) rootView.findViewById(id);
      if (flAdContainer == null) {
        break missingId;
      }

      id = R.id.header;
      CustomerHeader header = (CustomerHeader) rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.ivFace;
      ImageView ivFace = (ImageView) rootView.findViewById(id);
      if (ivFace == null) {
        break missingId;
      }

      // The four LinearLayout lookups below do not depend on each other. Their order only decides
      // which id is named when more than one is missing.
      id = R.id.llContentContainer;
      LinearLayout llContentContainer = (LinearLayout) rootView.findViewById(id);
      if (llContentContainer == null) {
        break missingId;
      }

      id = R.id.llContentWithoutImage;
      LinearLayout llContentWithoutImage = (LinearLayout) rootView.findViewById(id);
      if (llContentWithoutImage == null) {
        break missingId;
      }

      id = R.id.llProcessContainer;
      LinearLayout llProcessContainer = (LinearLayout) rootView.findViewById(id);
      if (llProcessContainer == null) {
        break missingId;
      }

      id = R.id.llUploadSuccess;
      LinearLayout llUploadSuccess = (LinearLayout) rootView.findViewById(id);
      if (llUploadSuccess == null) {
        break missingId;
      }

      id = R.id.pbUploading;
      ProgressBar pbUploading = (ProgressBar) rootView.findViewById(id);
      if (pbUploading == null) {
        break missingId;
      }

      id = R.id.tvBtn;
      TextView tvBtn = (TextView) rootView.findViewById(id);
      if (tvBtn == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = (TextView) rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvSelectOther;
      TextView tvSelectOther = (TextView) rootView.findViewById(id);
      if (tvSelectOther == null) {
        break missingId;
      }

      id = R.id.tvSuccessIcon;
      TextView tvSuccessIcon = (TextView) rootView.findViewById(id);
      if (tvSuccessIcon == null) {
        break missingId;
      }

      id = R.id.tvSuccessText;
      TextView tvSuccessText = (TextView) rootView.findViewById(id);
      if (tvSuccessText == null) {
        break missingId;
      }

      id = R.id.tvUploading;
      TextView tvUploading = (TextView) rootView.findViewById(id);
      if (tvUploading == null) {
        break missingId;
      }

      // All fourteen lookups have succeeded at this point. The root cast is the last check and
      // throws ClassCastException for a root that is not a LinearLayout.
      return new ActivityNewVideoCreateBinding((LinearLayout) rootView, flAdContainer, header, ivFace,
          llContentContainer, llContentWithoutImage, llProcessContainer, llUploadSuccess,
          pbUploading, tvBtn, tvContent, tvSelectOther, tvSuccessIcon, tvSuccessText, tvUploading);
    }
    // For example, with only tvUploading missing, id still holds R.id.tvUploading and the message
    // ends in com.melritec.nwdn:id/tvUploading.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

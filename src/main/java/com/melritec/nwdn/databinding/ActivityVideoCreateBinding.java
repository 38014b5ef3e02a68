/*
 * Gives typed access to fourteen views of R.layout.activity_video_create: an ad container, the
 * header, an image, four LinearLayout sections, a progress bar and six TextViews. inflate builds
 * the tree and hands it to bind, which finds each view by id and builds the binding through the
 * private constructor only after every lookup succeeds. A view missing from the tree stops binding
 * with a NullPointerException that names it. getRoot returns the outer LinearLayout.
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

public final class ActivityVideoCreateBinding implements ViewBinding {
  /**
   * Outer container of the tree; bind casts the passed view to LinearLayout, so a root of another
   * type raises ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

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
   * Only bind calls this, after checking each view for null. The arguments are matched by
   * position, and many share a type (six TextViews, four LinearLayouts), so swapping two of the
   * same type would still compile but would bind the wrong views.
   */
  private ActivityVideoCreateBinding(@NonNull LinearLayout rootView,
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
  public static ActivityVideoCreateBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root receives no layout parameters from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the root here; the parent is used only to work out layout
    // parameters, and attaching happens by hand on the next step, which needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_video_create, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoCreateBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a failure can report which view is missing.
    int id;
    // Labelled block: each null lookup breaks out with id holding the id it just tried, so the
    // code after the block knows which view was missing. Lookups run in field order from
    // flAdContainer to tvUploading, and only the first missing view is reported.
    missingId: {
      id = R.id.flAdContainer;
      FrameLayout flAdContainer = rootView.findViewById(id);
      if (flAdContainer == null) {
        break missingId;
      }

      id = R.id.header;
      CustomerHeader header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.ivFace;
      ImageView ivFace = rootView.findViewById(id);
      if (ivFace == null) {
        break missingId;
      }

      id = R.id.llContentContainer;
      LinearLayout llContentContainer = rootView.findViewById(id);
      if (llContentContainer == null) {
        break missingId;
      }

      id = R.id.llContentWithoutImage;
      LinearLayout llContentWithoutImage = rootView.findViewById(id);
      if (llContentWithoutImage == null) {
        break missingId;
      }

      id = R.id.llProcessContainer;
      LinearLayout llProcessContainer = rootView.findViewById(id);
      if (llProcessContainer == null) {
        break missingId;
      }

      id = R.id.llUploadSuccess;
      LinearLayout llUploadSuccess = rootView.findViewById(id);
      if (llUploadSuccess == null) {
        break missingId;
      }

      id = R.id.pbUploading;
      ProgressBar pbUploading = rootView.findViewById(id);
      if (pbUploading == null) {
        break missingId;
      }

      id = R.id.tvBtn;
      TextView tvBtn = rootView.findViewById(id);
      if (tvBtn == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvSelectOther;
      TextView tvSelectOther = rootView.findViewById(id);
      if (tvSelectOther == null) {
        break missingId;
      }

      id = R.id.tvSuccessIcon;
      TextView tvSuccessIcon = rootView.findViewById(id);
      if (tvSuccessIcon == null) {
        break missingId;
      }

      id = R.id.tvSuccessText;
      TextView tvSuccessText = rootView.findViewById(id);
      if (tvSuccessText == null) {
        break missingId;
      }

      id = R.id.tvUploading;
      TextView tvUploading = rootView.findViewById(id);
      if (tvUploading == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned non-null views. The cast of the root to
      // LinearLayout comes last, so a tree that is missing a view fails with the missing-view
      // message before any cast problem can show.
      return new ActivityVideoCreateBinding((LinearLayout) rootView, flAdContainer, header, ivFace,
          llContentContainer, llContentWithoutImage, llProcessContainer, llUploadSuccess,
          pbUploading, tvBtn, tvContent, tvSelectOther, tvSuccessIcon, tvSuccessText, tvUploading);
    }
    // Converts the recorded numeric id to its resource name for the message; a missing progress
    // bar, for example, gives a name ending in pbUploading.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

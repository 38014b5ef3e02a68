/*
 * Looks up the fourteen child views of the face_animator layout under a LinearLayout root and
 * keeps them in final fields. inflate creates the layout and passes its root to bind. bind checks
 * each id in field order and builds the binding only if all fourteen are found; the first missing
 * one ends the search with a NullPointerException naming it.
 */
package com.melritec.nwdn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.melritec.nwdn.R;
import com.melritec.nwdn.difflayout.DiffLayout;
import com.melritec.nwdn.pages.fruit.widget.SaveBarView;

/**
 * Binds face_animator, the face-animator result: the templates' strip, the preview (compare or film) with its watermark button, the input picture and the save bar.
 */
public final class FaceAnimatorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout thumbListLayout;

  @NonNull
  public final RecyclerView thumbList;

  @NonNull
  public final RelativeLayout imagePreviewLayout;

  @NonNull
  public final DiffLayout diffLayout;

  /**
   * Found under R.id.fruit_custom_task_video_container, the same id AiDrawBinding uses for its
   * videoContainer, so an error for this field names that id.
   */
  @NonNull
  public final FrameLayout videoContainer;

  @NonNull
  public final ImageView templateBackground;

  @NonNull
  public final ImageView picOverlay;

  @NonNull
  public final ImageView watermarkButton;

  @NonNull
  public final RecyclerView bottomThumbList;

  @NonNull
  public final FrameLayout inputImageCard;

  @NonNull
  public final ImageView inputImage;

  @NonNull
  public final TextView inputImageLabel;

  @NonNull
  public final TextView alertButton;

  /**
   * Typed SaveBarView, so the view under this id must be that class or a subclass; any other type
   * throws ClassCastException during bind.
   */
  @NonNull
  public final SaveBarView saveButton;

  /**
   * Private, so a FaceAnimatorBinding only exists after bind has found all fourteen views.
   */
  private FaceAnimatorBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout thumbListLayout, @NonNull RecyclerView thumbList, @NonNull RelativeLayout imagePreviewLayout, @NonNull DiffLayout diffLayout, @NonNull FrameLayout videoContainer, @NonNull ImageView templateBackground, @NonNull ImageView picOverlay, @NonNull ImageView watermarkButton, @NonNull RecyclerView bottomThumbList, @NonNull FrameLayout inputImageCard, @NonNull ImageView inputImage, @NonNull TextView inputImageLabel, @NonNull TextView alertButton, @NonNull SaveBarView saveButton) {
    this.rootView = rootView;
    this.thumbListLayout = thumbListLayout;
    this.thumbList = thumbList;
    this.imagePreviewLayout = imagePreviewLayout;
    this.diffLayout = diffLayout;
    this.videoContainer = videoContainer;
    this.templateBackground = templateBackground;
    this.picOverlay = picOverlay;
    this.watermarkButton = watermarkButton;
    this.bottomThumbList = bottomThumbList;
    this.inputImageCard = inputImageCard;
    this.inputImage = inputImage;
    this.inputImageLabel = inputImageLabel;
    this.alertButton = alertButton;
    this.saveButton = saveButton;
  }

  /**
   * Returns the root bind was given, typed as LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FaceAnimatorBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false: nothing is attached and the root gets no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FaceAnimatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the face_animator root that bind needs. A given parent still
    // provides layout params, and the addView below needs it non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.face_animator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws, a root already added to the parent remains attached.
    return bind(root);
  }

  @NonNull
  public static FaceAnimatorBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup so that a break leaves the first missing id for the
    // message after this block.
    missingId: {
      id = R.id.thumbListLayout;
      LinearLayout thumbListLayout = rootView.findViewById(id);
      if (thumbListLayout == null) {
        break missingId;
      }

      id = R.id.thumbList;
      RecyclerView thumbList = rootView.findViewById(id);
      if (thumbList == null) {
        break missingId;
      }

      id = R.id.imagePreviewLayout;
      RelativeLayout imagePreviewLayout = rootView.findViewById(id);
      if (imagePreviewLayout == null) {
        break missingId;
      }

      id = R.id.diffLayout;
      DiffLayout diffLayout = rootView.findViewById(id);
      if (diffLayout == null) {
        break missingId;
      }

      id = R.id.fruit_custom_task_video_container;
      FrameLayout videoContainer = rootView.findViewById(id);
      if (videoContainer == null) {
        break missingId;
      }

      id = R.id.templateBackground;
      ImageView templateBackground = rootView.findViewById(id);
      if (templateBackground == null) {
        break missingId;
      }

      id = R.id.picOverlay;
      ImageView picOverlay = rootView.findViewById(id);
      if (picOverlay == null) {
        break missingId;
      }

      id = R.id.watermarkButton;
      ImageView watermarkButton = rootView.findViewById(id);
      if (watermarkButton == null) {
        break missingId;
      }

      id = R.id.bottomThumbList;
      RecyclerView bottomThumbList = rootView.findViewById(id);
      if (bottomThumbList == null) {
        break missingId;
      }

      id = R.id.inputImageCard;
      FrameLayout inputImageCard = rootView.findViewById(id);
      if (inputImageCard == null) {
        break missingId;
      }

      id = R.id.inputImage;
      ImageView inputImage = rootView.findViewById(id);
      if (inputImage == null) {
        break missingId;
      }

      id = R.id.inputImageLabel;
      TextView inputImageLabel = rootView.findViewById(id);
      if (inputImageLabel == null) {
        break missingId;
      }

      id = R.id.alertButton;
      TextView alertButton = rootView.findViewById(id);
      if (alertButton == null) {
        break missingId;
      }

      id = R.id.saveButton;
      SaveBarView saveButton = rootView.findViewById(id);
      if (saveButton == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; otherwise it throws ClassCastException after all
      // lookups pass.
      return new FaceAnimatorBinding((LinearLayout) rootView, thumbListLayout, thumbList, imagePreviewLayout, diffLayout, videoContainer, templateBackground, picOverlay, watermarkButton, bottomThumbList, inputImageCard, inputImage, inputImageLabel, alertButton, saveButton);
    }
    // E.g. with inputImageLabel the only absent view, eleven lookups pass and the message ends
    // with package:id/inputImageLabel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

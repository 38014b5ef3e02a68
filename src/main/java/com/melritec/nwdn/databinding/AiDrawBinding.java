/*
 * Looks up the nineteen child views of the ai_draw layout under a LinearLayout root and keeps them
 * in final fields. Either inflate overload creates the layout and hands the root to bind. bind
 * checks the ids one by one in field order and builds the binding only if none is missing;
 * otherwise it throws with the first missing id's name. One field, videoContainer, is found under
 * an id whose name differs from the field's.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.melritec.nwdn.R;
import com.melritec.nwdn.difflayout.DiffLayout;

/**
 * Binds ai_draw, the AI-draw result: the templates' strip, the preview (compare or film) with its watermark layers, the input picture and the submit or alert action.
 */
public final class AiDrawBinding implements ViewBinding {
  /**
   * Private and returned by getRoot typed as LinearLayout, which is also the type bind casts the
   * root to.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout thumbListLayout;

  @NonNull
  public final RecyclerView thumbRecyclerView;

  @NonNull
  public final RelativeLayout previewLayout;

  @NonNull
  public final DiffLayout diffLayout;

  /**
   * Bound from R.id.fruit_custom_task_video_container, so a missing-view error for this field
   * names that id rather than videoContainer.
   */
  @NonNull
  public final FrameLayout videoContainer;

  @NonNull
  public final ImageView previewBorder;

  @NonNull
  public final FrameLayout waterMarkLayout;

  @NonNull
  public final ImageView waterMarkIcon;

  /**
   * Declared as ImageView, so the view under this id must be an ImageView or a subclass.
   */
  @NonNull
  public final ImageView shareWaterMarkLayout;

  @NonNull
  public final RecyclerView bottomThumbRecyclerView;

  @NonNull
  public final LinearLayout resultActionLayout;

  @NonNull
  public final FrameLayout inputLayout;

  @NonNull
  public final ImageView inputImage;

  /**
   * A SwitchCompat from AppCompat; a platform Switch under this id would fail the typed lookup
   * with ClassCastException.
   */
  @NonNull
  public final SwitchCompat genderSwitch;

  @NonNull
  public final LinearLayout submitLayout;

  @NonNull
  public final TextView submitText;

  @NonNull
  public final TextView actionButton;

  @NonNull
  public final LinearLayout alertLayout;

  @NonNull
  public final TextView alertButton;

  /**
   * Private, so only bind can create an instance, after checking all nineteen views.
   */
  private AiDrawBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout thumbListLayout, @NonNull RecyclerView thumbRecyclerView, @NonNull RelativeLayout previewLayout, @NonNull DiffLayout diffLayout, @NonNull FrameLayout videoContainer, @NonNull ImageView previewBorder, @NonNull FrameLayout waterMarkLayout, @NonNull ImageView waterMarkIcon, @NonNull ImageView shareWaterMarkLayout, @NonNull RecyclerView bottomThumbRecyclerView, @NonNull LinearLayout resultActionLayout, @NonNull FrameLayout inputLayout, @NonNull ImageView inputImage, @NonNull SwitchCompat genderSwitch, @NonNull LinearLayout submitLayout, @NonNull TextView submitText, @NonNull TextView actionButton, @NonNull LinearLayout alertLayout, @NonNull TextView alertButton) {
    this.rootView = rootView;
    this.thumbListLayout = thumbListLayout;
    this.thumbRecyclerView = thumbRecyclerView;
    this.previewLayout = previewLayout;
    this.diffLayout = diffLayout;
    this.videoContainer = videoContainer;
    this.previewBorder = previewBorder;
    this.waterMarkLayout = waterMarkLayout;
    this.waterMarkIcon = waterMarkIcon;
    this.shareWaterMarkLayout = shareWaterMarkLayout;
    this.bottomThumbRecyclerView = bottomThumbRecyclerView;
    this.resultActionLayout = resultActionLayout;
    this.inputLayout = inputLayout;
    this.inputImage = inputImage;
    this.genderSwitch = genderSwitch;
    this.submitLayout = submitLayout;
    this.submitText = submitText;
    this.actionButton = actionButton;
    this.alertLayout = alertLayout;
    this.alertButton = alertButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiDrawBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false: the root is not attached and gets no parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiDrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here, not attachToParent, keeps the returned view the ai_draw root that bind
    // expects, while a non-null parent still shapes the layout params. attachToParent true with a
    // null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.ai_draw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws, a root already added to the parent stays there.
    return bind(root);
  }

  @NonNull
  public static AiDrawBinding bind(@NonNull View rootView) {
    int id;
    // Every step writes id before its lookup, so a break out of this labeled block carries the
    // first missing id to the code after it.
    missingId: {
      id = R.id.thumbListLayout;
      // The generic lookup takes its type from the variable, so a view of another type under any
      // of these ids throws ClassCastException, not the missing-view error.
      LinearLayout thumbListLayout = rootView.findViewById(id);
      if (thumbListLayout == null) {
        break missingId;
      }

      id = R.id.thumbRecyclerView;
      RecyclerView thumbRecyclerView = rootView.findViewById(id);
      if (thumbRecyclerView == null) {
        break missingId;
      }

      id = R.id.previewLayout;
      RelativeLayout previewLayout = rootView.findViewById(id);
      if (previewLayout == null) {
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

      id = R.id.previewBorder;
      ImageView previewBorder = rootView.findViewById(id);
      if (previewBorder == null) {
        break missingId;
      }

      id = R.id.waterMarkLayout;
      FrameLayout waterMarkLayout = rootView.findViewById(id);
      if (waterMarkLayout == null) {
        break missingId;
      }

      id = R.id.waterMarkIcon;
      ImageView waterMarkIcon = rootView.findViewById(id);
      if (waterMarkIcon == null) {
        break missingId;
      }

      id = R.id.shareWaterMarkLayout;
      ImageView shareWaterMarkLayout = rootView.findViewById(id);
      if (shareWaterMarkLayout == null) {
        break missingId;
      }

      id = R.id.bottomThumbRecyclerView;
      RecyclerView bottomThumbRecyclerView = rootView.findViewById(id);
      if (bottomThumbRecyclerView == null) {
        break missingId;
      }

      id = R.id.resultActionLayout;
      LinearLayout resultActionLayout = rootView.findViewById(id);
      if (resultActionLayout == null) {
        break missingId;
      }

      id = R.id.inputLayout;
      FrameLayout inputLayout = rootView.findViewById(id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.inputImage;
      ImageView inputImage = rootView.findViewById(id);
      if (inputImage == null) {
        break missingId;
      }

      id = R.id.genderSwitch;
      SwitchCompat genderSwitch = rootView.findViewById(id);
      if (genderSwitch == null) {
        break missingId;
      }

      id = R.id.submitLayout;
      LinearLayout submitLayout = rootView.findViewById(id);
      if (submitLayout == null) {
        break missingId;
      }

      id = R.id.submitText;
      TextView submitText = rootView.findViewById(id);
      if (submitText == null) {
        break missingId;
      }

      id = R.id.actionButton;
      TextView actionButton = rootView.findViewById(id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.alertLayout;
      LinearLayout alertLayout = rootView.findViewById(id);
      if (alertLayout == null) {
        break missingId;
      }

      id = R.id.alertButton;
      TextView alertButton = rootView.findViewById(id);
      if (alertButton == null) {
        break missingId;
      }

      // All nineteen lookups succeeded; the root must be a LinearLayout, or this cast throws
      // ClassCastException.
      return new AiDrawBinding((LinearLayout) rootView, thumbListLayout, thumbRecyclerView, previewLayout, diffLayout, videoContainer, previewBorder, waterMarkLayout, waterMarkIcon, shareWaterMarkLayout, bottomThumbRecyclerView, resultActionLayout, inputLayout, inputImage, genderSwitch, submitLayout, submitText, actionButton, alertLayout, alertButton);
    }
    // E.g. with everything through videoContainer present but previewBorder absent, five lookups
    // pass and id is R.id.previewBorder, so the message ends with package:id/previewBorder.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

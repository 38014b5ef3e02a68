/*
 * Binds the task pop layout to typed handles for its LinearLayout root and its child views. These
 * cover loading text and icon, upload progress bar and text, timeout tip actions, an extra tip and
 * a cancel action. inflate builds the tree and calls bind, which looks up each ID, casts it and
 * stops at the first that is missing. The private constructor then stores all handles as final
 * fields. Its parameter order differs from the field order, and the call in bind must follow the
 * constructor.
 */
package com.melritec.nwdn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melritec.nwdn.R;
import com.melritec.nwdn.widget.CustomerHeader;

/**
 * Holds the task pop layout: header, loading, progress, extra tip, timeout-tip and cancel views under a LinearLayout
 * root. All thirteen are required, and bind returns an instance only when each is found.
 */
public final class ActivityTaskPopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomerHeader header;

  @NonNull
  public final LinearLayout processContainer;

  @NonNull
  public final TextView taskPageLoadingContent;

  @NonNull
  public final ImageView taskPageLoadingIcon;

  @NonNull
  public final TextView taskPageLoadingTitle;

  @NonNull
  public final TextView taskPageExtraTip;

  @NonNull
  public final LinearLayout taskPageProgressLin;

  @NonNull
  public final TextView taskPageTimeoutTipAction;

  @NonNull
  public final TextView taskPageTimeoutTipAction2;

  @NonNull
  public final LinearLayout taskPageTimeoutTipLin;

  @NonNull
  public final ProgressBar uploadProgressBar;

  @NonNull
  public final TextView uploadProgressBarText;

  @NonNull
  public final TextView videoEnhanceCancelAction;

  /**
   * Parameter order here differs from field declaration order: taskPageExtraTip comes right after
   * processContainer. Several parameters share TextView or LinearLayout types, so swapping two
   * arguments at the call in bind would still compile but wire the wrong views.
   */
  private ActivityTaskPopBinding(@NonNull LinearLayout rootView, @NonNull CustomerHeader header,
      @NonNull LinearLayout processContainer, @NonNull TextView taskPageExtraTip, @NonNull TextView taskPageLoadingContent,
      @NonNull ImageView taskPageLoadingIcon, @NonNull TextView taskPageLoadingTitle,
      @NonNull LinearLayout taskPageProgressLin, @NonNull TextView taskPageTimeoutTipAction,
      @NonNull TextView taskPageTimeoutTipAction2, @NonNull LinearLayout taskPageTimeoutTipLin,
      @NonNull ProgressBar uploadProgressBar, @NonNull TextView uploadProgressBarText,
      @NonNull TextView videoEnhanceCancelAction) {
    this.rootView = rootView;
    this.header = header;
    this.processContainer = processContainer;
    this.taskPageExtraTip = taskPageExtraTip;
    this.taskPageLoadingContent = taskPageLoadingContent;
    this.taskPageLoadingIcon = taskPageLoadingIcon;
    this.taskPageLoadingTitle = taskPageLoadingTitle;
    this.taskPageProgressLin = taskPageProgressLin;
    this.taskPageTimeoutTipAction = taskPageTimeoutTipAction;
    this.taskPageTimeoutTipAction2 = taskPageTimeoutTipAction2;
    this.taskPageTimeoutTipLin = taskPageTimeoutTipLin;
    this.uploadProgressBar = uploadProgressBar;
    this.uploadProgressBarText = uploadProgressBarText;
    this.videoEnhanceCancelAction = videoEnhanceCancelAction;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTaskPopBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no container supplies layout params for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTaskPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params for that parent;
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_task_pop, parent, false);
    if (attachToParent) {
      // Reached only for a true attachToParent; a null parent at this point makes addView throw.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTaskPopBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break out of this block leaves it naming the first
    // missing ID in lookup order.
    missingId: {
      id = R.id.header;
      CustomerHeader header = (CustomerHeader) rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      // Lookup order differs from constructor order: the extra tip is fetched before
      // process_container. This changes only which ID is reported when several are missing.
      id = R.id.task_page_extra_tip;
      TextView taskPageExtraTip = (TextView) rootView.findViewById(id);
      if (taskPageExtraTip == null) {
        break missingId;
      }

      id = R.id.process_container;
      LinearLayout processContainer = (LinearLayout) rootView.findViewById(id);
      if (processContainer == null) {
        break missingId;
      }

      id = R.id.task_page_loading_content;
      TextView taskPageLoadingContent = (TextView) rootView.findViewById(id);
      if (taskPageLoadingContent == null) {
        break missingId;
      }

      id = R.id.task_page_loading_icon;
      ImageView taskPageLoadingIcon = (ImageView) rootView.findViewById(id);
      if (taskPageLoadingIcon == null) {
        break missingId;
      }

      id = R.id.task_page_loading_title;
      TextView taskPageLoadingTitle = (TextView) rootView.findViewById(id);
      if (taskPageLoadingTitle == null) {
        break missingId;
      }

      id = R.id.task_page_progress_lin;
      LinearLayout taskPageProgressLin = (LinearLayout) rootView.findViewById(id);
      if (taskPageProgressLin == null) {
        break missingId;
      }

      id = R.id.task_page_timeout_tip_action;
      TextView taskPageTimeoutTipAction = (TextView) rootView.findViewById(id);
      if (taskPageTimeoutTipAction == null) {
        break missingId;
      }

      id = R.id.task_page_timeout_tip_action_2;
      TextView taskPageTimeoutTipAction2 = (TextView) rootView.findViewById(id);
      if (taskPageTimeoutTipAction2 == null) {
        break missingId;
      }

      id = R.id.task_page_timeout_tip_lin;
      LinearLayout taskPageTimeoutTipLin = (LinearLayout) rootView.findViewById(id);
      if (taskPageTimeoutTipLin == null) {
        break missingId;
      }

      // The cast to ProgressBar throws ClassCastException if the view under upload_progress_bar is
      // of another type; that case does not take the missing-ID path.
      id = R.id.upload_progress_bar;
      ProgressBar uploadProgressBar = (ProgressBar) rootView.findViewById(id);
      if (uploadProgressBar == null) {
        break missingId;
      }

      id = R.id.upload_progress_bar_text;
      TextView uploadProgressBarText = (TextView) rootView.findViewById(id);
      if (uploadProgressBarText == null) {
        break missingId;
      }

      id = R.id.video_enhance_cancel_action;
      TextView videoEnhanceCancelAction = (TextView) rootView.findViewById(id);
      if (videoEnhanceCancelAction == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, not the lookup order above. rootView
      // must be a LinearLayout or the cast throws.
      return new ActivityTaskPopBinding((LinearLayout) rootView, header, processContainer, taskPageExtraTip,
          taskPageLoadingContent, taskPageLoadingIcon, taskPageLoadingTitle, taskPageProgressLin,
          taskPageTimeoutTipAction, taskPageTimeoutTipAction2, taskPageTimeoutTipLin,
          uploadProgressBar, uploadProgressBarText, videoEnhanceCancelAction);
    }
    // Example: with header found but task_page_extra_tip missing, id is R.id.task_page_extra_tip,
    // and the message gives its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds the nine child views of activity_batch_task_create plus its LinearLayout root, resolved
 * once by ID. Either inflate overload builds the tree and passes it to bind, which can also wrap a
 * tree inflated elsewhere. bind looks up each ID in turn, then returns a binding with no null
 * fields or throws naming the first ID it could not find.
 */
package com.melritec.nwdn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melritec.nwdn.R;
import com.melritec.nwdn.widget.CustomerHeader;

/**
 * The batch progress layout: status icon, upload progress, the result and its buttons, an ad
 * slot; every view is required.
 */
public final class ActivityBatchTaskCreateBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the view it receives to LinearLayout, so a root of any other
   * type throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView actionButton;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView homeButton;

  @NonNull
  public final LinearLayout progressGroup;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final LinearLayout resultGroup;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final CustomerHeader titleBar;

  private ActivityBatchTaskCreateBinding(@NonNull LinearLayout rootView, @NonNull TextView actionButton, @NonNull FrameLayout adContainer, @NonNull TextView hintText, @NonNull TextView homeButton, @NonNull LinearLayout progressGroup, @NonNull TextView progressText, @NonNull LinearLayout resultGroup, @NonNull ImageView statusIcon, @NonNull CustomerHeader titleBar) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.adContainer = adContainer;
    this.hintText = hintText;
    this.homeButton = homeButton;
    this.progressGroup = progressGroup;
    this.progressText = progressText;
    this.resultGroup = resultGroup;
    this.statusIcon = statusIcon;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBatchTaskCreateBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no layout params from one and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBatchTaskCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the parent, when given, only supplies layout params. The root is added
    // to it on the next lines when attachToParent is true, and bind runs on the root in both
    // cases.
    View root = inflater.inflate(R.layout.activity_batch_task_create, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBatchTaskCreateBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block with id still set to that view's ID,
    // skipping the constructor call.
    missingId: {
      id = R.id.actionButton;
      // The cast runs on the lookup result, so a view of the wrong class under this ID throws
      // ClassCastException instead of reaching the missing-ID path.
      TextView actionButton = (TextView) rootView.findViewById(id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.adContainer;
      FrameLayout adContainer = (FrameLayout) rootView.findViewById(id);
      if (adContainer == null) {
        break missingId;
      }

      // Lookups follow alphabetical ID order. If both hintText and statusIcon are absent, the
      // error names hintText.
      id = R.id.hintText;
      TextView hintText = (TextView) rootView.findViewById(id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.homeButton;
      TextView homeButton = (TextView) rootView.findViewById(id);
      if (homeButton == null) {
        break missingId;
      }

      id = R.id.progressGroup;
      LinearLayout progressGroup = (LinearLayout) rootView.findViewById(id);
      if (progressGroup == null) {
        break missingId;
      }

      id = R.id.progressText;
      TextView progressText = (TextView) rootView.findViewById(id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.resultGroup;
      LinearLayout resultGroup = (LinearLayout) rootView.findViewById(id);
      if (resultGroup == null) {
        break missingId;
      }

      id = R.id.statusIcon;
      ImageView statusIcon = (ImageView) rootView.findViewById(id);
      if (statusIcon == null) {
        break missingId;
      }

      id = R.id.titleBar;
      CustomerHeader titleBar = (CustomerHeader) rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      return new ActivityBatchTaskCreateBinding((LinearLayout) rootView, actionButton, adContainer, hintText, homeButton, progressGroup, progressText, resultGroup, statusIcon, titleBar);
    }
    // getResourceName turns the numeric ID into its name for the message. This line is reached
    // only after a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

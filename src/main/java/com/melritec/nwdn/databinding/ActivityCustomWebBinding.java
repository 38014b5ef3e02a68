/*
 * Binds R.layout.activity_custom_web, whose RelativeLayout root contains a DWebView from the
 * dsbridge library, an ErrorView, a progress bar and other views. inflate turns the layout into
 * views and passes the root to bind. bind resolves eight ids in order, keeping the id of each
 * attempt so that the final throw can name the first gap. The binding holds only references, so
 * its fields refer to the same views as the tree they came from.
 */
package com.melritec.nwdn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melritec.nwdn.R;
import com.melritec.nwdn.widget.CustomerHeader;
import com.jalritra.library.dialog.ErrorView;

import wendu.dsbridge.DWebView;

/**
 * Holds the eight views of activity_custom_web. All are required: bind throws instead of leaving a
 * field null, so callers need no null checks.
 */
public final class ActivityCustomWebBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flFullVideoContainer;

  @NonNull
  public final CustomerHeader header;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Typed as plain View, so only View methods are available without a cast. Any view class
   * carrying this id satisfies bind.
   */
  @NonNull
  public final View statusBarView;

  @NonNull
  public final TextView tvFloat;

  @NonNull
  public final ErrorView webError;

  @NonNull
  public final LinearLayout webTaskAction;

  /**
   * Assigned straight from findViewById in bind, so the layout element must be a DWebView or one
   * of its subclasses.
   */
  @NonNull
  public final DWebView webView;

  private ActivityCustomWebBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flFullVideoContainer, @NonNull CustomerHeader header,
      @NonNull ProgressBar progressBar, @NonNull View statusBarView, @NonNull TextView tvFloat,
      @NonNull ErrorView webError, @NonNull LinearLayout webTaskAction, @NonNull DWebView webView) {
    this.rootView = rootView;
    this.flFullVideoContainer = flFullVideoContainer;
    this.header = header;
    this.progressBar = progressBar;
    this.statusBarView = statusBarView;
    this.tvFloat = tvFloat;
    this.webError = webError;
    this.webTaskAction = webTaskAction;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCustomWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCustomWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated root as the return value, and parent still supplies layout params.
    // The explicit addView below does any attaching.
    View root = inflater.inflate(R.layout.activity_custom_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCustomWebBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run in this order. When several ids are absent, the earliest one in this sequence
      // is the one named in the exception.
      id = R.id.flFullVideoContainer;
      FrameLayout flFullVideoContainer = rootView.findViewById(id);
      if (flFullVideoContainer == null) {
        break missingId;
      }

      id = R.id.header;
      CustomerHeader header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      // status_bar_view is a snake_case XML id bound to a camelCase field. Renaming the id in the
      // layout changes the R constant this line depends on.
      id = R.id.status_bar_view;
      View statusBarView = rootView.findViewById(id);
      if (statusBarView == null) {
        break missingId;
      }

      id = R.id.tv_float;
      TextView tvFloat = rootView.findViewById(id);
      if (tvFloat == null) {
        break missingId;
      }

      id = R.id.web_error;
      ErrorView webError = rootView.findViewById(id);
      if (webError == null) {
        break missingId;
      }

      id = R.id.web_task_action;
      LinearLayout webTaskAction = rootView.findViewById(id);
      if (webTaskAction == null) {
        break missingId;
      }

      id = R.id.web_view;
      DWebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a RelativeLayout.
      return new ActivityCustomWebBinding((RelativeLayout) rootView, flFullVideoContainer, header,
          progressBar, statusBarView, tvFloat, webError, webTaskAction, webView);
    }
    // If only web_view is absent, all seven earlier lookups succeed, id ends as R.id.web_view, and
    // the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Resolves the ten child views of activity_batch_task_pre under a LinearLayout root. inflate
 * creates the tree and delegates to bind, and bind may also be called on a tree inflated
 * elsewhere. bind either returns a binding whose fields are all non-null or throws a
 * NullPointerException naming the first absent ID.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.melritec.nwdn.R;
import com.melritec.nwdn.widget.CustomerHeader;

/**
 * The batch review layout: the picked pictures, the task type and its price, the pro hint and
 * the start button; every view is required.
 */
public final class ActivityBatchTaskPreBinding implements ViewBinding {
  /**
   * Handed out by getRoot. The cast in bind requires the passed view to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final ImageView ivTaskType;

  @NonNull
  public final LinearLayout llTaskType;

  /**
   * Declared as RecyclerView, so the view under rvImages must be a RecyclerView or a subclass of
   * it, or the cast in bind fails.
   */
  @NonNull
  public final RecyclerView rvImages;

  @NonNull
  public final CustomerHeader titleBar;

  @NonNull
  public final TextView tvCommit;

  @NonNull
  public final TextView tvProHint;

  @NonNull
  public final TextView tvSelectedCount;

  @NonNull
  public final TextView tvTaskName;

  @NonNull
  public final TextView tvTaskPrice;

  private ActivityBatchTaskPreBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout adContainer, @NonNull ImageView ivTaskType, @NonNull LinearLayout llTaskType, @NonNull RecyclerView rvImages, @NonNull CustomerHeader titleBar, @NonNull TextView tvCommit, @NonNull TextView tvProHint, @NonNull TextView tvSelectedCount, @NonNull TextView tvTaskName, @NonNull TextView tvTaskPrice) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.ivTaskType = ivTaskType;
    this.llTaskType = llTaskType;
    this.rvImages = rvImages;
    this.titleBar = titleBar;
    this.tvCommit = tvCommit;
    this.tvProHint = tvProHint;
    this.tvSelectedCount = tvSelectedCount;
    this.tvTaskName = tvTaskName;
    this.tvTaskPrice = tvTaskPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBatchTaskPreBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBatchTaskPreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_batch_task_pre, parent, false);
    // With attachToParent true, the root is added as the parent's last child. With false, the root
    // is returned detached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBatchTaskPreBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves this block with id naming the lookup that failed, so the throw below reports
    // that view. When all ten views are found, the return inside the block is reached instead.
    missingId: {
      id = R.id.adContainer;
      FrameLayout adContainer = (FrameLayout) rootView.findViewById(id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.ivTaskType;
      ImageView ivTaskType = (ImageView) rootView.findViewById(id);
      if (ivTaskType == null) {
        break missingId;
      }

      id = R.id.llTaskType;
      LinearLayout llTaskType = (LinearLayout) rootView.findViewById(id);
      if (llTaskType == null) {
        break missingId;
      }

      // Checks run in alphabetical ID order. With rvImages and tvCommit both absent, rvImages is
      // the one reported.
      id = R.id.rvImages;
      RecyclerView rvImages = (RecyclerView) rootView.findViewById(id);
      if (rvImages == null) {
        break missingId;
      }

      id = R.id.titleBar;
      CustomerHeader titleBar = (CustomerHeader) rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvCommit;
      TextView tvCommit = (TextView) rootView.findViewById(id);
      if (tvCommit == null) {
        break missingId;
      }

      id = R.id.tvProHint;
      TextView tvProHint = (TextView) rootView.findViewById(id);
      if (tvProHint == null) {
        break missingId;
      }

      id = R.id.tvSelectedCount;
      TextView tvSelectedCount = (TextView) rootView.findViewById(id);
      if (tvSelectedCount == null) {
        break missingId;
      }

      id = R.id.tvTaskName;
      TextView tvTaskName = (TextView) rootView.findViewById(id);
      if (tvTaskName == null) {
        break missingId;
      }

      id = R.id.tvTaskPrice;
      TextView tvTaskPrice = (TextView) rootView.findViewById(id);
      if (tvTaskPrice == null) {
        break missingId;
      }

      // Every argument is non-null at this point, matching the @NonNull fields.
      return new ActivityBatchTaskPreBinding((LinearLayout) rootView, adContainer, ivTaskType, llTaskType, rvImages, titleBar, tvCommit, tvProHint, tvSelectedCount, tvTaskName, tvTaskPrice);
    }
    // Resolves the numeric ID to its resource name, so the message shows the ID's name rather than
    // a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

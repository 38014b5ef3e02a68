/*
 * Binds the history_tab_item_image layout to nine final fields. The root is a RelativeLayout
 * holding two CardViews, three ImageViews, a LinearLayout, two inner RelativeLayouts and a
 * TextView. inflate builds the tree and hands its root to bind. bind resolves the nine children in
 * declaration order and builds the holder only when all are present. Otherwise it throws, naming
 * the first id it could not find. The holder keeps these references and never reassigns them.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.melritec.nwdn.R;

public final class HistoryTabItemImageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cvAction;

  @NonNull
  public final ImageView ivPic;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivTaskTypeIcon;

  @NonNull
  public final LinearLayout llVideoInfo;

  @NonNull
  public final CardView maskContainer;

  @NonNull
  public final RelativeLayout processContainer;

  @NonNull
  public final RelativeLayout taskContainer;

  @NonNull
  public final TextView tvVideoTimeLength;

  /**
   * bind must pass arguments in this exact order. The two CardViews, three ImageViews and two
   * RelativeLayouts share types, so swapping two of them still compiles but binds the wrong views.
   */
  private HistoryTabItemImageBinding(@NonNull RelativeLayout rootView, @NonNull CardView cvAction,
      @NonNull ImageView ivPic, @NonNull ImageView ivPlay, @NonNull ImageView ivTaskTypeIcon,
      @NonNull LinearLayout llVideoInfo, @NonNull CardView maskContainer,
      @NonNull RelativeLayout processContainer, @NonNull RelativeLayout taskContainer,
      @NonNull TextView tvVideoTimeLength) {
    this.rootView = rootView;
    this.cvAction = cvAction;
    this.ivPic = ivPic;
    this.ivPlay = ivPlay;
    this.ivTaskTypeIcon = ivTaskTypeIcon;
    this.llVideoInfo = llVideoInfo;
    this.maskContainer = maskContainer;
    this.processContainer = processContainer;
    this.taskContainer = taskContainer;
    this.tvVideoTimeLength = tvVideoTimeLength;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryTabItemImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoryTabItemImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching is done below and requires a non-null
    // parent when the flag is true.
    View root = inflater.inflate(R.layout.history_tab_item_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryTabItemImageBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      // cvAction is checked first, so a layout without it fails before any other view is looked
      // up.
      id = R.id.cvAction;
      CardView cvAction = rootView.findViewById(id);
      if (cvAction == null) {
        break missingId;
      }

      id = R.id.ivPic;
      ImageView ivPic = rootView.findViewById(id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.ivPlay;
      ImageView ivPlay = rootView.findViewById(id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.ivTaskTypeIcon;
      ImageView ivTaskTypeIcon = rootView.findViewById(id);
      if (ivTaskTypeIcon == null) {
        break missingId;
      }

      id = R.id.llVideoInfo;
      LinearLayout llVideoInfo = rootView.findViewById(id);
      if (llVideoInfo == null) {
        break missingId;
      }

      id = R.id.maskContainer;
      CardView maskContainer = rootView.findViewById(id);
      if (maskContainer == null) {
        break missingId;
      }

      // This view is looked up under R.id.process_container, so the layout must keep that exact id
      // name or bind throws here.
      id = R.id.process_container;
      RelativeLayout processContainer = rootView.findViewById(id);
      if (processContainer == null) {
        break missingId;
      }

      id = R.id.taskContainer;
      RelativeLayout taskContainer = rootView.findViewById(id);
      if (taskContainer == null) {
        break missingId;
      }

      id = R.id.tvVideoTimeLength;
      TextView tvVideoTimeLength = rootView.findViewById(id);
      if (tvVideoTimeLength == null) {
        break missingId;
      }

      // The root is cast only after all nine lookups succeed. A root that is not a RelativeLayout
      // throws ClassCastException at this point.
      return new HistoryTabItemImageBinding((RelativeLayout) rootView, cvAction, ivPic, ivPlay,
          ivTaskTypeIcon, llVideoInfo, maskContainer, processContainer, taskContainer,
          tvVideoTimeLength);
    }
    // For example, a layout missing maskContainer but containing the five views before it leaves
    // id equal to R.id.maskContainer, and the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds video_dialog_list_item, a LinearLayout root with one TextView found by ID. inflate loads
 * the layout, and bind looks up the label, throws with its resource name if it is absent, and then
 * casts the root.
 */
package com.melritec.nwdn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melritec.nwdn.R;

/**
 * A view binding class for a resource in the form of {@code layout/video_dialog_list_item}.
 */
public final class VideoDialogListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvContentItem;

  /**
   * Private, so an instance exists only after bind has found the label.
   */
  private VideoDialogListItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvContentItem) {
    this.rootView = rootView;
    this.tvContentItem = tvContentItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoDialogListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoDialogListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the inflated root itself; addView attaches it when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.video_dialog_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoDialogListItemBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, id can only be R.id.tv_content_item when the failure path runs.
    missingId: {
      id = R.id.tv_content_item;
      TextView tvContentItem = rootView.findViewById(id);
      if (tvContentItem == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here.
      return new VideoDialogListItemBinding((LinearLayout) rootView, tvContentItem);
    }
    // Builds a message ending in id/tv_content_item from the stored ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

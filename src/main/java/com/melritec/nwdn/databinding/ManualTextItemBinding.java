/*
 * Wraps the manual_text_item layout: a LinearLayout root with a right arrow image, a content text
 * and a bottom line view, held in typed final fields. inflate hands the new root to bind, and bind
 * alone builds instances after confirming every child exists.
 */
package com.melritec.nwdn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melritec.nwdn.R;

public final class ManualTextItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView rightArrow;

  @NonNull
  public final TextView tvContentItem;

  @NonNull
  public final View vBottomLine;

  private ManualTextItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView rightArrow,
      @NonNull TextView tvContentItem, @NonNull View vBottomLine) {
    this.rootView = rootView;
    this.rightArrow = rightArrow;
    this.tvContentItem = tvContentItem;
    this.vBottomLine = vBottomLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ManualTextItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ManualTextItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.manual_text_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ManualTextItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The resource id is right_arrow while the field is rightArrow; the lookup follows the id.
      // Setting id before each search lets the failure path report exactly which one was not
      // found, e.g. a layout lacking vBottomLine yields a message ending in id/vBottomLine.
      id = R.id.right_arrow;
      ImageView rightArrow = rootView.findViewById(id);
      if (rightArrow == null) {
        break missingId;
      }

      id = R.id.tvContentItem;
      TextView tvContentItem = rootView.findViewById(id);
      if (tvContentItem == null) {
        break missingId;
      }

      id = R.id.vBottomLine;
      View vBottomLine = rootView.findViewById(id);
      if (vBottomLine == null) {
        break missingId;
      }

      return new ManualTextItemBinding((LinearLayout) rootView, rightArrow, tvContentItem,
          vBottomLine);
    }
    // Only reached through a break, so id always holds the id of the first missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

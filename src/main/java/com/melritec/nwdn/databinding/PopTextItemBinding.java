/*
 * Wraps the pop_text_item layout, a LinearLayout root with a content text and a bottom line view
 * in typed final fields, built only through bind.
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

public final class PopTextItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvContentItem;

  @NonNull
  public final View vBottomLine;

  private PopTextItemBinding(@NonNull LinearLayout rootView, @NonNull TextView tvContentItem,
      @NonNull View vBottomLine) {
    this.rootView = rootView;
    this.tvContentItem = tvContentItem;
    this.vBottomLine = vBottomLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopTextItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopTextItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching during inflation lets the addView below do it, keeping the parent for layout
    // params; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.pop_text_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopTextItemBinding bind(@NonNull View rootView) {
    int id;
    // The block ends at the first null lookup with id still naming that view; if both are absent
    // the message names tvContentItem, since it is checked first.
    missingId: {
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

      // Reached only when both children exist; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new PopTextItemBinding((LinearLayout) rootView, tvContentItem, vBottomLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

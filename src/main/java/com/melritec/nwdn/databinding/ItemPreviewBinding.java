/*
 * Holds the two views of item_preview, a PhotoView and a TextView under a FrameLayout root.
 * Callers inflate the page through inflate, or bind an existing view, and get either both views or
 * a NullPointerException naming the missing id.
 */
package com.melritec.nwdn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melritec.nwdn.R;
import com.wuzy.photoviewex.PhotoView;

/**
 * Binds item_preview, a page of the full-screen result pager: the zoomable picture and its zoom label.
 */
public final class ItemPreviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PhotoView photoView;

  /**
   * This class only holds the reference to the label; it sets no text on it.
   */
  @NonNull
  public final TextView scaleText;

  private ItemPreviewBinding(@NonNull FrameLayout rootView, @NonNull PhotoView photoView, @NonNull TextView scaleText) {
    this.rootView = rootView;
    this.photoView = photoView;
    this.scaleText = scaleText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; the root is attached after inflation when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPreviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // photoView is checked before scaleText, so if both are absent the message names photoView.
      id = R.id.photoView;
      PhotoView photoView = rootView.findViewById(id);
      if (photoView == null) {
        break missingId;
      }

      id = R.id.scaleText;
      TextView scaleText = rootView.findViewById(id);
      if (scaleText == null) {
        break missingId;
      }

      return new ItemPreviewBinding((FrameLayout) rootView, photoView, scaleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the view_storydetail_pre_page_item layout, exposing its RelativeLayout root, a default
 * ImageView and a PhotoView from the photoview library. Callers inflate through either overload or
 * call bind on an existing root; both routes end in bind, which checks both children before
 * constructing the binding and throws naming the first one it cannot find.
 */
package com.melritec.nwdn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melritec.nwdn.R;
import com.github.chrisbanes.photoview.PhotoView;

public final class ViewStorydetailPrePageItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView defaultIcon;

  @NonNull
  public final PhotoView photo;

  private ViewStorydetailPrePageItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView defaultIcon, @NonNull PhotoView photo) {
    this.rootView = rootView;
    this.defaultIcon = defaultIcon;
    this.photo = photo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStorydetailPrePageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewStorydetailPrePageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the optional addView below does, so both inflate paths pass a
    // single detached root to bind.
    View root = inflater.inflate(R.layout.view_storydetail_pre_page_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStorydetailPrePageItemBinding bind(@NonNull View rootView) {
    int id;
    // defaultIcon is looked up first, so if both views are absent the error names defaultIcon,
    // while a missing photo alone names photo.
    missingId: {
      id = R.id.defaultIcon;
      ImageView defaultIcon = rootView.findViewById(id);
      if (defaultIcon == null) {
        break missingId;
      }

      id = R.id.photo;
      PhotoView photo = rootView.findViewById(id);
      if (photo == null) {
        break missingId;
      }

      // The cast means bind expects the view passed in to be this layout's RelativeLayout root.
      return new ViewStorydetailPrePageItemBinding((RelativeLayout) rootView, defaultIcon, photo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

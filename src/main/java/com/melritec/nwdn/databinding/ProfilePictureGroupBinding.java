/*
 * Wraps the inflated profile_picture_group layout, whose root is a FrameLayout, and keeps typed
 * references to its container and profileImage views. Both inflate overloads end in bind, which
 * looks up each view by id and builds the binding only when both are found.
 */
package com.melritec.nwdn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.melritec.nwdn.R;

/**
 * Binds profile_picture_group: the printing sheet of several ID photos.
 */
public final class ProfilePictureGroupBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView profileImage;

  private ProfilePictureGroupBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container, @NonNull ImageView profileImage) {
    this.rootView = rootView;
    this.container = container;
    this.profileImage = profileImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfilePictureGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfilePictureGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false and adds the root afterwards, so it is added only once;
    // when attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.profile_picture_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfilePictureGroupBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block leaves id at the last lookup: a missing container breaks out with
    // R.id.container, a missing profileImage with R.id.profileImage, and the exception names that
    // resource.
    missingId: {
      id = R.id.container;
      FrameLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }
      id = R.id.profileImage;
      ImageView profileImage = rootView.findViewById(id);
      if (profileImage == null) {
        break missingId;
      }
      // The cast requires the given root to be a FrameLayout; any other view type throws
      // ClassCastException.
      return new ProfilePictureGroupBinding((FrameLayout) rootView, container, profileImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * View binding for the native_ad_container layout, whose root view is itself the FrameLayout
 * exposed as flAdContainer. The inflate overloads inflate the layout, attach it to the parent if
 * asked, and hand the root to bind, which casts it and builds the binding.
 */
package com.vellalio.pangolinad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melritec.nwdn.R;

public final class NativeAdContainerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flAdContainer;

  /**
   * Private, so instances come only from bind, directly or through inflate.
   */
  private NativeAdContainerBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flAdContainer) {
    this.rootView = rootView;
    this.flAdContainer = flAdContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NativeAdContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NativeAdContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the root can be returned, then added to the parent by hand
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.native_ad_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NativeAdContainerBinding bind(@NonNull View rootView) {
    // An explicit check backs the @NonNull annotation, failing with an exception that names the
    // argument.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Root and container are the same object; a root that is not a FrameLayout fails this cast.
    FrameLayout flAdContainer = (FrameLayout) rootView;

    return new NativeAdContainerBinding((FrameLayout) rootView, flAdContainer);
  }
}

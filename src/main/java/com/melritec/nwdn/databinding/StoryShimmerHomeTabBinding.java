/*
 * Wraps story_shimmer_home_tab, whose root is a ShimmerFrameLayout from com.facebook.shimmer. The
 * root is exposed both through getRoot() and as flShimmer. inflate loads the layout, and bind
 * rejects a null root and casts it.
 */
package com.melritec.nwdn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melritec.nwdn.R;
import com.facebook.shimmer.ShimmerFrameLayout;

public final class StoryShimmerHomeTabBinding implements ViewBinding {
  @NonNull
  private final ShimmerFrameLayout rootView;

  /**
   * Same object as rootView, since bind casts the root instead of searching for a child.
   */
  @NonNull
  public final ShimmerFrameLayout flShimmer;

  private StoryShimmerHomeTabBinding(@NonNull ShimmerFrameLayout rootView,
      @NonNull ShimmerFrameLayout flShimmer) {
    this.rootView = rootView;
    this.flShimmer = flShimmer;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoryShimmerHomeTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoryShimmerHomeTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the inflated ShimmerFrameLayout rather than parent; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.story_shimmer_home_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoryShimmerHomeTabBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      // Makes a null root fail right away with the message rootView, because the annotation alone
      // does not prevent it at run time.
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is any other view type.
    ShimmerFrameLayout flShimmer = (ShimmerFrameLayout) rootView;

    return new StoryShimmerHomeTabBinding((ShimmerFrameLayout) rootView, flShimmer);
  }
}

/*
 * Wraps the story_shimmer_content_lin layout, whose only bound view is its LinearLayout root; no
 * children are looked up. inflate loads the layout, and bind only checks for null and casts the
 * root.
 */
package com.melritec.nwdn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melritec.nwdn.R;

public final class StoryShimmerContentLinBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds only the root, so the layout's children are reachable solely through getRoot().
   */
  private StoryShimmerContentLinBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoryShimmerContentLinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoryShimmerContentLinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the inflated root itself; addView attaches it when requested.
    View root = inflater.inflate(R.layout.story_shimmer_content_lin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoryShimmerContentLinBinding bind(@NonNull View rootView) {
    // The annotation does not block a null at run time, so this check makes a null root fail with
    // a NullPointerException whose message is rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout throws ClassCastException here.
    return new StoryShimmerContentLinBinding((LinearLayout) rootView);
  }
}

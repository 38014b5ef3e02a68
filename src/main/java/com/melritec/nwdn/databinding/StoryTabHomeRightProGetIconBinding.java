/*
 * Wraps the story_tab_home_right_pro_get_icon layout and exposes only its LinearLayout root;
 * inflate loads it, and bind checks for null and casts.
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

public final class StoryTabHomeRightProGetIconBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * No child fields exist, so bind does not depend on which children the layout contains.
   */
  private StoryTabHomeRightProGetIconBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoryTabHomeRightProGetIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoryTabHomeRightProGetIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the inflated root itself; addView attaches it when requested and needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.story_tab_home_right_pro_get_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoryTabHomeRightProGetIconBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      // A null root fails here with the message rootView instead of failing later at the cast.
      throw new NullPointerException("rootView");
    }

    // A root of another type throws ClassCastException.
    return new StoryTabHomeRightProGetIconBinding((LinearLayout) rootView);
  }
}

/*
 * Wraps the select-story layout, whose one looked-up child is select_story_container, a
 * FrameLayout. inflate builds R.layout.activity_select_story and passes the root to bind. bind
 * finds the container by id and throws with its resource name if it is absent; otherwise it casts
 * the root to RelativeLayout and stores both views.
 */
package com.melritec.nwdn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melritec.nwdn.R;

public final class ActivitySelectStoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout selectStoryContainer;

  private ActivitySelectStoryBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout selectStoryContainer) {
    this.rootView = rootView;
    this.selectStoryContainer = selectStoryContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectStoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectStoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false; the root joins parent on the next line only when asked, and then
    // parent must be non-null.
    View root = inflater.inflate(R.layout.activity_select_story, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectStoryBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.select_story_container;
      FrameLayout selectStoryContainer = rootView.findViewById(id);
      if (selectStoryContainer == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout, a check made only after the
      // container was found.
      return new ActivitySelectStoryBinding((RelativeLayout) rootView, selectStoryContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

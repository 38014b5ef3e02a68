/*
 * Wraps the story-detail layout and its one looked-up child, storyDetailContainer, a FrameLayout.
 * inflate builds R.layout.activity_story_detail and passes the root to bind. bind finds the
 * container by id and throws, naming that id, if it is absent; otherwise it casts the root to
 * LinearLayout and keeps both views in final fields.
 */
package com.melritec.nwdn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melritec.nwdn.R;

public final class ActivityStoryDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout storyDetailContainer;

  private ActivityStoryDetailBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout storyDetailContainer) {
    this.rootView = rootView;
    this.storyDetailContainer = storyDetailContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStoryDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStoryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; the root is added to it just below when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_story_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStoryDetailBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      // With only one lookup, this is the only id that can leave the block early, so the error
      // below can name only storyDetailContainer.
      id = R.id.storyDetailContainer;
      FrameLayout storyDetailContainer = rootView.findViewById(id);
      if (storyDetailContainer == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other class throws ClassCastException here.
      return new ActivityStoryDetailBinding((LinearLayout) rootView, storyDetailContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

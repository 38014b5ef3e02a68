/*
 * Wraps R.layout.activity_app_launcher, which contains a FrameLayout container, a countdown
 * TextView and an ImageView under a ConstraintLayout root. inflate produces the tree and routes it
 * through bind. bind fetches the three views in a fixed order and throws at the first one that is
 * absent.
 */
package com.melritec.nwdn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.melritec.nwdn.R;

public final class ActivityAppLauncherBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final TextView tvLauncherCountdown;

  /**
   * Typed as ImageView, matching the class bind assigns to it, so code using this field works with
   * image methods rather than text methods.
   */
  @NonNull
  public final ImageView tvLauncherImage;

  private ActivityAppLauncherBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flContainer, @NonNull TextView tvLauncherCountdown,
      @NonNull ImageView tvLauncherImage) {
    this.rootView = rootView;
    this.flContainer = flContainer;
    this.tvLauncherCountdown = tvLauncherCountdown;
    this.tvLauncherImage = tvLauncherImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppLauncherBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the returned root has no parent and no layout
    // params derived from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppLauncherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the inflated root itself. Attachment, when requested,
    // happens separately below.
    View root = inflater.inflate(R.layout.activity_app_launcher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppLauncherBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The labelled block lets each failed lookup leave by break, which skips the constructor call
    // and lands on the throw below.
    missingId: {
      id = R.id.flContainer;
      FrameLayout flContainer = rootView.findViewById(id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.tvLauncherCountdown;
      TextView tvLauncherCountdown = rootView.findViewById(id);
      if (tvLauncherCountdown == null) {
        break missingId;
      }

      id = R.id.tvLauncherImage;
      ImageView tvLauncherImage = rootView.findViewById(id);
      if (tvLauncherImage == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout.
      return new ActivityAppLauncherBinding((ConstraintLayout) rootView, flContainer,
          tvLauncherCountdown, tvLauncherImage);
    }
    // With flContainer present but tvLauncherCountdown absent, id equals R.id.tvLauncherCountdown
    // here, and that name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

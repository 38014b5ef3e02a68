/*
 * Gives typed access to the view_guide_page_item layout: its RelativeLayout root plus a
 * GuideAnimationView, a DiffLayout, a title ImageView and a bottom LinearLayout. The one-argument
 * inflate delegates with no parent, the three-argument one inflates and optionally attaches, and
 * both hand the root to bind, the only path to the private constructor. bind looks up all four
 * children before building the object, so a binding exists only when every view is found.
 */
package com.melritec.nwdn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melritec.nwdn.R;
import com.melritec.nwdn.difflayout.DiffLayout;
import com.melritec.nwdn.pages.guide.GuideAnimationView;

public final class ViewGuidePageItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GuideAnimationView guideAnimationView;

  @NonNull
  public final DiffLayout guideDiff;

  @NonNull
  public final ImageView guideTitle;

  @NonNull
  public final LinearLayout llBottomContainer;

  private ViewGuidePageItemBinding(@NonNull RelativeLayout rootView,
      @NonNull GuideAnimationView guideAnimationView, @NonNull DiffLayout guideDiff,
      @NonNull ImageView guideTitle, @NonNull LinearLayout llBottomContainer) {
    this.rootView = rootView;
    this.guideAnimationView = guideAnimationView;
    this.guideDiff = guideDiff;
    this.guideTitle = guideTitle;
    this.llBottomContainer = llBottomContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGuidePageItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is not attached
    // to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGuidePageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is honoured by addView below rather than by the inflater, so the root is
    // always built detached first and bind sees the same view in both cases.
    View root = inflater.inflate(R.layout.view_guide_page_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGuidePageItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and the first missing ID breaks out with id still holding it; for
    // example, if guideDiff is absent, id equals R.id.guideDiff, guideTitle is never searched for,
    // and the message names guideDiff.
    missingId: {
      id = R.id.guideAnimationView;
      GuideAnimationView guideAnimationView = rootView.findViewById(id);
      if (guideAnimationView == null) {
        break missingId;
      }

      id = R.id.guideDiff;
      DiffLayout guideDiff = rootView.findViewById(id);
      if (guideDiff == null) {
        break missingId;
      }

      id = R.id.guideTitle;
      ImageView guideTitle = rootView.findViewById(id);
      if (guideTitle == null) {
        break missingId;
      }

      id = R.id.llBottomContainer;
      LinearLayout llBottomContainer = rootView.findViewById(id);
      if (llBottomContainer == null) {
        break missingId;
      }

      // The cast means bind expects the view passed in to be this layout's RelativeLayout root.
      return new ViewGuidePageItemBinding((RelativeLayout) rootView, guideAnimationView, guideDiff,
          guideTitle, llBottomContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

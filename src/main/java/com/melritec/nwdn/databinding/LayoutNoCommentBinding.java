/*
 * Binds layout_no_comment, whose root FrameLayout is also exposed as the public flNoData field, so
 * the two are one object. bind does no child lookups: it only rejects a null root and casts it,
 * which throws a ClassCastException for a root that is not a FrameLayout.
 */
package com.melritec.nwdn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melritec.nwdn.R;

public final class LayoutNoCommentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same reference as the private rootView; there is no separate child view behind it.
   */
  @NonNull
  public final FrameLayout flNoData;

  private LayoutNoCommentBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flNoData) {
    this.rootView = rootView;
    this.flNoData = flNoData;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNoCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNoCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView below, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_no_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNoCommentBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    FrameLayout flNoData = (FrameLayout) rootView;

    return new LayoutNoCommentBinding((FrameLayout) rootView, flNoData);
  }
}

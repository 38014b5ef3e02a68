/*
 * Binds the custom_list_pop layout to typed fields. Both inflate overloads build the view tree
 * from the layout resource and pass its root to bind. bind finds the arrow image and the
 * RecyclerView by id and stores them, with the root, in a final holder that cannot be changed.
 * Code that already has the inflated tree can call bind directly, and either route fails the same
 * way when a child is missing.
 */
package com.melritec.nwdn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.melritec.nwdn.R;

public final class CustomListPopBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivRemarkArrow;

  @NonNull
  public final RecyclerView rvContents;

  private CustomListPopBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivRemarkArrow, @NonNull RecyclerView rvContents) {
    this.rootView = rootView;
    this.ivRemarkArrow = ivRemarkArrow;
    this.rvContents = rvContents;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomListPopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomListPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the call returns the layout root and not the parent; the
    // parent only supplies layout params. Passing attachToParent true with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.custom_list_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomListPopBinding bind(@NonNull View rootView) {
    // Each missing view records its id so the error names it.
    int id;
    missingId: {
      id = R.id.iv_remark_arrow;
      ImageView ivRemarkArrow = (ImageView) rootView.findViewById(id);
      if (ivRemarkArrow == null) {
        break missingId;
      }

      id = R.id.rv_contents;
      RecyclerView rvContents = (RecyclerView) rootView.findViewById(id);
      if (rvContents == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout; any other root throws
      // ClassCastException.
      return new CustomListPopBinding((RelativeLayout) rootView, ivRemarkArrow, rvContents);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the custom_refresh_header layout, whose LinearLayout root holds a loading image and a tip
 * text, to typed fields. inflate turns the layout resource into a view tree and defers to bind,
 * which finds both children by id and throws if either is absent. bind can also wrap a tree
 * inflated elsewhere. The resulting holder cannot be changed and exposes the root through getRoot.
 */
package com.melritec.nwdn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melritec.nwdn.R;

public final class CustomRefreshHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView refreshBgLoading;

  @NonNull
  public final TextView refreshTip;

  private CustomRefreshHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView refreshBgLoading, @NonNull TextView refreshTip) {
    this.rootView = rootView;
    this.refreshBgLoading = refreshBgLoading;
    this.refreshTip = refreshTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomRefreshHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomRefreshHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced to false here and applied by hand below, so the view returned and
    // bound is always the layout root.
    View root = inflater.inflate(R.layout.custom_refresh_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomRefreshHeaderBinding bind(@NonNull View rootView) {
    // Each missing view records its id so the error names it.
    int id;
    missingId: {
      id = R.id.refresh_bg_loading;
      ImageView refreshBgLoading = (ImageView) rootView.findViewById(id);
      if (refreshBgLoading == null) {
        break missingId;
      }

      id = R.id.refresh_tip;
      TextView refreshTip = (TextView) rootView.findViewById(id);
      if (refreshTip == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; the root must be a LinearLayout or the cast
      // throws ClassCastException.
      return new CustomRefreshHeaderBinding((LinearLayout) rootView, refreshBgLoading, refreshTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

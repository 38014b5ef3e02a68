/*
 * Holds typed references to the views of fragment_new_home so callers do not repeat lookups.
 * Callers get an instance from either inflate method, which inflates the layout and passes its
 * root to bind, or by calling bind on a view that already holds the layout. bind looks up each
 * required id under the root in a fixed order and builds the nested banner binding from the view
 * found under layoutBanner. It then returns a complete binding or throws, naming the first id it
 * could not find.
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

import com.jalritra.library.dialog.ErrorView;
import com.melritec.nwdn.R;
import com.melritec.nwdn.pages.home.newhome.HomeScrollView;
import com.melritec.nwdn.pages.purchase.oneday.timer.OneDayTimerTextView;
import com.melritec.nwdn.widget.CustomerHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binds fragment_new_home: title bar over a fading header background, the pull-to-refresh scroll
 * with the banner block and the action groups, the one-day countdown and the error view.
 */
public final class FragmentNewHomeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CustomerHeader titleBar;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final HomeScrollView scrollView;

  @NonNull
  public final View headerBg;

  @NonNull
  public final LayoutHomeBannerBinding layoutBanner;

  @NonNull
  public final LinearLayout actionContainer;

  @NonNull
  public final OneDayTimerTextView oneDayCountdown;

  @NonNull
  public final ErrorView errorView;

  private FragmentNewHomeBinding(@NonNull FrameLayout rootView, @NonNull CustomerHeader titleBar,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull HomeScrollView scrollView,
      @NonNull View headerBg, @NonNull LayoutHomeBannerBinding layoutBanner,
      @NonNull LinearLayout actionContainer, @NonNull OneDayTimerTextView oneDayCountdown,
      @NonNull ErrorView errorView) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.refreshLayout = refreshLayout;
    this.scrollView = scrollView;
    this.headerBg = headerBg;
    this.layoutBanner = layoutBanner;
    this.actionContainer = actionContainer;
    this.oneDayCountdown = oneDayCountdown;
    this.errorView = errorView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when attaching is requested, so parent only supplies
    // layout params and attaching is done below by hand; a true flag with a null parent throws
    // from addView.
    View root = inflater.inflate(R.layout.fragment_new_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewHomeBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup break out to the shared throw below. id always
    // holds the last id tried, so the message names the first missing view: with titleBar present
    // and refreshLayout absent, it names refreshLayout, whatever else is missing later.
    missingId: {
      id = R.id.titleBar;
      CustomerHeader titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }
      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }
      id = R.id.scrollView;
      HomeScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }
      id = R.id.headerBg;
      View headerBg = rootView.findViewById(id);
      if (headerBg == null) {
        break missingId;
      }
      id = R.id.layoutBanner;
      View layoutBanner = rootView.findViewById(id);
      if (layoutBanner == null) {
        break missingId;
      }
      // The banner block is bound before actionContainer is checked, so a missing child inside
      // that block throws from LayoutHomeBannerBinding.bind with the child's id before any later
      // id of this layout is looked up.
      LayoutHomeBannerBinding binding_layoutBanner = LayoutHomeBannerBinding.bind(layoutBanner);
      id = R.id.actionContainer;
      LinearLayout actionContainer = rootView.findViewById(id);
      if (actionContainer == null) {
        break missingId;
      }
      id = R.id.oneDayCountdown;
      OneDayTimerTextView oneDayCountdown = rootView.findViewById(id);
      if (oneDayCountdown == null) {
        break missingId;
      }
      id = R.id.errorView;
      ErrorView errorView = rootView.findViewById(id);
      if (errorView == null) {
        break missingId;
      }
      return new FragmentNewHomeBinding((FrameLayout) rootView, titleBar, refreshLayout, scrollView,
          headerBg, binding_layoutBanner, actionContainer, oneDayCountdown, errorView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

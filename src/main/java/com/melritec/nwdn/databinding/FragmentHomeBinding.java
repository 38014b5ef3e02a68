/*
 * Binds the fragment_home layout, a ConstraintLayout root with five typed child views held in
 * final fields. The inflate overloads produce the view tree and forward it to bind. bind looks up
 * the five ids in turn and either returns a fully populated binding or throws NullPointerException
 * naming the first id it could not find.
 */
package com.melritec.nwdn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.melritec.nwdn.R;
import com.melritec.nwdn.pages.purchase.oneday.timer.OneDayTimerTextView;
import com.melritec.nwdn.widget.CustomerHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

public final class FragmentHomeBinding implements ViewBinding {
  /**
   * Reached only through getRoot. A root that is not a ConstraintLayout makes the cast in bind
   * fail with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomerHeader header;

  @NonNull
  public final SmartRefreshLayout refreshhLayout;

  @NonNull
  public final RecyclerView reminiMainActions;

  @NonNull
  public final Banner reminiMainBanner;

  @NonNull
  public final OneDayTimerTextView tvTimerOneDay;

  private FragmentHomeBinding(@NonNull ConstraintLayout rootView, @NonNull CustomerHeader header,
      @NonNull SmartRefreshLayout refreshhLayout, @NonNull RecyclerView reminiMainActions,
      @NonNull Banner reminiMainBanner, @NonNull OneDayTimerTextView tvTimerOneDay) {
    this.rootView = rootView;
    this.header = header;
    this.refreshhLayout = refreshhLayout;
    this.reminiMainActions = reminiMainActions;
    this.reminiMainBanner = reminiMainBanner;
    this.tvTimerOneDay = tvTimerOneDay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // The returned root has no parent, so the caller has to add it to a container before it
    // becomes part of a visible tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout's own root, which bind needs.
    // Inflating with attach set to true would return the parent instead.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.header;
      CustomerHeader header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      // If the id resolves to a view of the wrong class, for example a plain FrameLayout where
      // SmartRefreshLayout is expected, this assignment throws ClassCastException rather than the
      // missing-view error.
      id = R.id.refreshh_layout;
      SmartRefreshLayout refreshhLayout = rootView.findViewById(id);
      if (refreshhLayout == null) {
        break missingId;
      }

      id = R.id.remini_main_actions;
      RecyclerView reminiMainActions = rootView.findViewById(id);
      if (reminiMainActions == null) {
        break missingId;
      }

      id = R.id.remini_main_banner;
      Banner reminiMainBanner = rootView.findViewById(id);
      if (reminiMainBanner == null) {
        break missingId;
      }

      id = R.id.tvTimerOneDay;
      OneDayTimerTextView tvTimerOneDay = rootView.findViewById(id);
      if (tvTimerOneDay == null) {
        break missingId;
      }

      return new FragmentHomeBinding((ConstraintLayout) rootView, header, refreshhLayout,
          reminiMainActions, reminiMainBanner, tvTimerOneDay);
    }
    // For example, with tvTimerOneDay absent, the four earlier checks pass, id is left at
    // R.id.tvTimerOneDay, and the message names that id's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

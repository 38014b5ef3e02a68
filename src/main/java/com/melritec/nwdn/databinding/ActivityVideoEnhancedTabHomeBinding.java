/*
 * Gives typed access to the header, tab strip and pager of
 * R.layout.activity_video_enhanced_tab_home. inflate builds the view tree and passes it to bind.
 * bind finds the three views by id and creates the binding through the private constructor only
 * when all of them exist. getRoot returns the outer LinearLayout that holds them.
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
import com.melritec.nwdn.widget.CustomerHeader;
import com.google.android.material.tabs.TabLayout;
import com.jalritra.library.view.CommonViewPager;

public final class ActivityVideoEnhancedTabHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomerHeader header;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final CommonViewPager viewPager;

  private ActivityVideoEnhancedTabHomeBinding(@NonNull LinearLayout rootView,
      @NonNull CustomerHeader header, @NonNull TabLayout tabs,
      @NonNull CommonViewPager viewPager) {
    this.rootView = rootView;
    this.header = header;
    this.tabs = tabs;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoEnhancedTabHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoEnhancedTabHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only supplies layout parameters; the manual
    // addView that follows needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_video_enhanced_tab_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoEnhancedTabHomeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a failure can report which view is missing.
    int id;
    // A null result from any lookup breaks out with id set to that view's id; the order is header,
    // tabs, pager, so the earliest missing view is the one named.
    missingId: {
      id = R.id.header;
      CustomerHeader header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = rootView.findViewById(id);
      if (tabs == null) {
        break missingId;
      }

      // The resource id is view_pager while the field is viewPager, so a search for the field name
      // will not find the id in the layout.
      id = R.id.view_pager;
      CommonViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityVideoEnhancedTabHomeBinding((LinearLayout) rootView, header, tabs,
          viewPager);
    }
    // Turns the stored numeric id into its resource name for the exception text, for example one
    // ending in view_pager when the pager is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

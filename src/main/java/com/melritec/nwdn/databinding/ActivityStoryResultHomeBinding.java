/*
 * Inflates the story result home layout and finds its header, TabLayout and CommonViewPager by id,
 * keeping them with the LinearLayout root. Either inflate call funnels into bind, which looks the
 * ids up in order and builds an instance only when all three exist, otherwise throwing a
 * NullPointerException naming the first missing one.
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

public final class ActivityStoryResultHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomerHeader header;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final CommonViewPager viewPager;

  private ActivityStoryResultHomeBinding(@NonNull LinearLayout rootView,
      @NonNull CustomerHeader header, @NonNull TabLayout tabLayout,
      @NonNull CommonViewPager viewPager) {
    this.rootView = rootView;
    this.header = header;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStoryResultHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStoryResultHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root itself for bind; with attachToParent
    // true the parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_story_result_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStoryResultHomeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Order matters for the error: with the TabLayout and the pager both missing, the message
    // names the TabLayout id.
    missingId: {
      id = R.id.header;
      CustomerHeader header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      CommonViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityStoryResultHomeBinding((LinearLayout) rootView, header, tabLayout,
          viewPager);
    }
    // getResourceName turns the numeric id into its package-qualified name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

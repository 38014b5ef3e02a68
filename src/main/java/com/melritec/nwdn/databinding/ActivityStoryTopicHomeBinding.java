/*
 * Inflates the story topic home layout and finds a header, TabLayout and CommonViewPager by id
 * alongside the LinearLayout root. Both inflate overloads end in bind; it tries the three ids in
 * turn, builds the instance only if each is found, and otherwise throws a NullPointerException
 * carrying the first missing id's name.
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

public final class ActivityStoryTopicHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomerHeader header;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final CommonViewPager viewPager;

  private ActivityStoryTopicHomeBinding(@NonNull LinearLayout rootView,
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
  public static ActivityStoryTopicHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStoryTopicHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when present, only supplies the root's layout params here; attaching happens on
    // the next line so that inflate returns the layout root, not the parent.
    View root = inflater.inflate(R.layout.activity_story_topic_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStoryTopicHomeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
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

      // Reached after all three views were found; throws ClassCastException if the root handed to
      // bind is not a LinearLayout.
      return new ActivityStoryTopicHomeBinding((LinearLayout) rootView, header, tabLayout,
          viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Inflates the story tab home layout and binds its child views by id, including one view wrapped
 * in its own StoryShimmerHomeTabBinding, and keeps them with the LinearLayout root. inflate passes
 * the new view to bind, which checks ids in a fixed order and builds the instance only when every
 * lookup succeeds. A null lookup stops the checks and raises a NullPointerException naming that id
 * before any later id is tried.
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

import com.melritec.nwdn.R;
import com.melritec.nwdn.widget.CustomerHeader;
import com.melritec.nwdn.widget.MyIndicator;
import com.jalritra.library.view.CommonViewPager;

public final class ActivityStoryTabHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flNoData;

  @NonNull
  public final CustomerHeader header;

  /**
   * Holds the nested binding built from the view found under the inLoadingLin id, not that view
   * itself.
   */
  @NonNull
  public final StoryShimmerHomeTabBinding inLoadingLin;

  @NonNull
  public final LinearLayout linStoryHome;

  @NonNull
  public final LinearLayout storySearch;

  @NonNull
  public final MyIndicator tabs;

  @NonNull
  public final CommonViewPager vpStoryTabPager;

  private ActivityStoryTabHomeBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flNoData, @NonNull CustomerHeader header,
      @NonNull StoryShimmerHomeTabBinding inLoadingLin, @NonNull LinearLayout linStoryHome,
      @NonNull LinearLayout storySearch, @NonNull MyIndicator tabs,
      @NonNull CommonViewPager vpStoryTabPager) {
    this.rootView = rootView;
    this.flNoData = flNoData;
    this.header = header;
    this.inLoadingLin = inLoadingLin;
    this.linStoryHome = linStoryHome;
    this.storySearch = storySearch;
    this.tabs = tabs;
    this.vpStoryTabPager = vpStoryTabPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStoryTabHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStoryTabHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so it returns the layout root; the optional parent only gives
    // that root its layout params.
    View root = inflater.inflate(R.layout.activity_story_tab_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStoryTabHomeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.flNoData;
      FrameLayout flNoData = rootView.findViewById(id);
      if (flNoData == null) {
        break missingId;
      }

      id = R.id.header;
      CustomerHeader header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.inLoadingLin;
      // Looked up as a plain View because its children are bound by the nested binding, not here.
      View inLoadingLin = rootView.findViewById(id);
      if (inLoadingLin == null) {
        break missingId;
      }
      // The nested bind runs before the remaining ids are checked, so any failure inside it is
      // raised ahead of a missing linStoryHome or later view.
      StoryShimmerHomeTabBinding binding_inLoadingLin = StoryShimmerHomeTabBinding.bind(inLoadingLin);

      id = R.id.linStoryHome;
      LinearLayout linStoryHome = rootView.findViewById(id);
      if (linStoryHome == null) {
        break missingId;
      }

      id = R.id.story_search;
      LinearLayout storySearch = rootView.findViewById(id);
      if (storySearch == null) {
        break missingId;
      }

      id = R.id.tabs;
      MyIndicator tabs = rootView.findViewById(id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.vpStoryTabPager;
      CommonViewPager vpStoryTabPager = rootView.findViewById(id);
      if (vpStoryTabPager == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout; the nested binding is passed in place of the raw
      // view.
      return new ActivityStoryTabHomeBinding((LinearLayout) rootView, flNoData, header,
          binding_inLoadingLin, linStoryHome, storySearch, tabs, vpStoryTabPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

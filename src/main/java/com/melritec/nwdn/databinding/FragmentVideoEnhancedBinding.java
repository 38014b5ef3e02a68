/*
 * Binds the fragment_video_enhanced layout's ConstraintLayout root, a FrameLayout, a plain
 * RecyclerView and a SmartRefreshLayout to final fields. inflate creates the tree and delegates to
 * bind. bind resolves each child by id in order and constructs the holder only when all three are
 * found; otherwise it throws, naming the first missing id.
 */
package com.melritec.nwdn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.melritec.nwdn.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentVideoEnhancedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final FrameLayout flNoData;

  /**
   * This field is looked up under R.id.home_story_list, so renaming that id in the layout makes
   * bind throw.
   */
  @NonNull
  public final RecyclerView homeStoryList;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  private FragmentVideoEnhancedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull FrameLayout flNoData,
      @NonNull RecyclerView homeStoryList, @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.flNoData = flNoData;
    this.homeStoryList = homeStoryList;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoEnhancedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoEnhancedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params to the inflater. Attaching is done by hand below and
    // needs a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.fragment_video_enhanced, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoEnhancedBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException first.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.flNoData;
      FrameLayout flNoData = rootView.findViewById(id);
      if (flNoData == null) {
        break missingId;
      }

      id = R.id.home_story_list;
      RecyclerView homeStoryList = rootView.findViewById(id);
      if (homeStoryList == null) {
        break missingId;
      }

      // The lookup order flNoData, home_story_list, refresh_layout decides which id is reported
      // when several are absent. A layout missing both the list and the refresh view reports
      // home_story_list.
      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      return new FragmentVideoEnhancedBinding((ConstraintLayout) rootView, constraintLayout,
          flNoData, homeStoryList, refreshLayout);
    }
    // The message carries the resource entry name of the id held when the block was left, not its
    // raw integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

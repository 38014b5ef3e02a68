/*
 * Finds the five views of the story-detail preview layout once and keeps them in final fields.
 * inflate builds R.layout.activity_story_detail_pre and passes the root to bind, and bind can also
 * take a root built elsewhere. It looks each view up by id in a fixed order and throws, naming the
 * first id it cannot find. Only after all five are found does it cast the root to LinearLayout and
 * call the private constructor.
 */
package com.melritec.nwdn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melritec.nwdn.R;
import com.vellalio.base.view.BaseViewPager;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.material.tabs.TabLayout;

public final class ActivityStoryDetailPreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as PhotoView, so the view under story_detail_only_img must be of that class, or bind
   * throws ClassCastException on the assignment.
   */
  @NonNull
  public final PhotoView storyDetailOnlyImg;

  @NonNull
  public final FrameLayout storyDetailVideoContainer;

  @NonNull
  public final ImageView storyPreCloseIcon;

  @NonNull
  public final TabLayout storyPreTabs;

  @NonNull
  public final BaseViewPager viewPager;

  /**
   * The arguments arrive in the same order as bind's lookups and are stored unchanged.
   */
  private ActivityStoryDetailPreBinding(@NonNull LinearLayout rootView,
      @NonNull PhotoView storyDetailOnlyImg, @NonNull FrameLayout storyDetailVideoContainer,
      @NonNull ImageView storyPreCloseIcon, @NonNull TabLayout storyPreTabs,
      @NonNull BaseViewPager viewPager) {
    this.rootView = rootView;
    this.storyDetailOnlyImg = storyDetailOnlyImg;
    this.storyDetailVideoContainer = storyDetailVideoContainer;
    this.storyPreCloseIcon = storyPreCloseIcon;
    this.storyPreTabs = storyPreTabs;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStoryDetailPreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStoryDetailPreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; the root is added to it below just when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_story_detail_pre, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStoryDetailPreBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.story_detail_only_img;
      PhotoView storyDetailOnlyImg = rootView.findViewById(id);
      if (storyDetailOnlyImg == null) {
        break missingId;
      }

      id = R.id.story_detail_video_container;
      FrameLayout storyDetailVideoContainer = rootView.findViewById(id);
      if (storyDetailVideoContainer == null) {
        break missingId;
      }

      id = R.id.story_pre_close_icon;
      ImageView storyPreCloseIcon = rootView.findViewById(id);
      if (storyPreCloseIcon == null) {
        break missingId;
      }

      id = R.id.story_pre_tabs;
      TabLayout storyPreTabs = rootView.findViewById(id);
      if (storyPreTabs == null) {
        break missingId;
      }

      id = R.id.view_pager;
      BaseViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only once all five lookups succeed; if several views were missing, the one
      // reported is the earliest in this order, for example story_pre_tabs before view_pager.
      return new ActivityStoryDetailPreBinding((LinearLayout) rootView, storyDetailOnlyImg,
          storyDetailVideoContainer, storyPreCloseIcon, storyPreTabs, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

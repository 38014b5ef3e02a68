/*
 * Holds typed references to twelve views in the fragment_fruit_custom_task layout, whose root is a
 * LinearLayout. The views are two ImageViews, a CommonViewPager, a RelativeLayout, three
 * RecyclerViews, a DiffLayout, a FrameLayout and three LinearLayouts. inflate creates the tree and
 * passes the root to bind. bind resolves the ids in the same order as the fields and builds the
 * holder only when all twelve lookups succeed. Otherwise it throws naming the first failure.
 * Several ids, such as custom_blur, cvpBottomAd and diff_container, are the same R.id constants
 * used by the normal video task binding.
 */
package com.melritec.nwdn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.melritec.nwdn.R;
import com.melritec.nwdn.difflayout.DiffLayout;
import com.jalritra.library.view.CommonViewPager;

public final class FragmentFruitCustomTaskBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView customBlur;

  @NonNull
  public final CommonViewPager cvpBottomAd;

  @NonNull
  public final RelativeLayout diffContainer;

  @NonNull
  public final RecyclerView fruitCustomTaskBottomTab;

  @NonNull
  public final RecyclerView fruitCustomTaskBottomThambList;

  @NonNull
  public final DiffLayout fruitCustomTaskDiff;

  /**
   * fruitCustomTaskVideoContainer is a bare FrameLayout; this binding adds no child to it, so any
   * content must be inserted by the caller.
   */
  @NonNull
  public final FrameLayout fruitCustomTaskVideoContainer;

  /**
   * None of the three RecyclerViews (fruitCustomTaskBottomTab, fruitCustomTaskBottomThambList,
   * listFrameThumb) gets an adapter or layout manager here; the binding only holds the references.
   */
  @NonNull
  public final RecyclerView listFrameThumb;

  @NonNull
  public final LinearLayout llCustomThumb;

  /**
   * llFrameThumb and llCustomThumb are separate LinearLayouts resolved independently. bind does
   * not check whether listFrameThumb lies inside either of them.
   */
  @NonNull
  public final LinearLayout llFrameThumb;

  @NonNull
  public final LinearLayout tabContainer;

  @NonNull
  public final ImageView watermarkView;

  /**
   * The parameter order must match the argument order in bind exactly. Several parameters share a
   * type (three RecyclerViews, three LinearLayouts, two ImageViews), so a swap would still compile
   * and would assign the wrong view.
   */
  private FragmentFruitCustomTaskBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView customBlur, @NonNull CommonViewPager cvpBottomAd,
      @NonNull RelativeLayout diffContainer, @NonNull RecyclerView fruitCustomTaskBottomTab,
      @NonNull RecyclerView fruitCustomTaskBottomThambList, @NonNull DiffLayout fruitCustomTaskDiff,
      @NonNull FrameLayout fruitCustomTaskVideoContainer, @NonNull RecyclerView listFrameThumb,
      @NonNull LinearLayout llCustomThumb, @NonNull LinearLayout llFrameThumb,
      @NonNull LinearLayout tabContainer, @NonNull ImageView watermarkView) {
    this.rootView = rootView;
    this.customBlur = customBlur;
    this.cvpBottomAd = cvpBottomAd;
    this.diffContainer = diffContainer;
    this.fruitCustomTaskBottomTab = fruitCustomTaskBottomTab;
    this.fruitCustomTaskBottomThambList = fruitCustomTaskBottomThambList;
    this.fruitCustomTaskDiff = fruitCustomTaskDiff;
    this.fruitCustomTaskVideoContainer = fruitCustomTaskVideoContainer;
    this.listFrameThumb = listFrameThumb;
    this.llCustomThumb = llCustomThumb;
    this.llFrameThumb = llFrameThumb;
    this.tabContainer = tabContainer;
    this.watermarkView = watermarkView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFruitCustomTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFruitCustomTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached, so bind receives the layout's own LinearLayout root rather
    // than parent. Attaching happens only in the next step, and only with a non-null parent.
    View root = inflater.inflate(R.layout.fragment_fruit_custom_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFruitCustomTaskBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The twelve lookups run from custom_blur to watermarkView. If several views are missing, only
    // the earliest is reported; for example, with both tab_container and watermarkView absent, the
    // message names tab_container.
    missingId: {
      id = R.id.custom_blur;
      ImageView customBlur = rootView.findViewById(id);
      if (customBlur == null) {
        break missingId;
      }

      id = R.id.cvpBottomAd;
      CommonViewPager cvpBottomAd = rootView.findViewById(id);
      if (cvpBottomAd == null) {
        break missingId;
      }

      id = R.id.diff_container;
      RelativeLayout diffContainer = rootView.findViewById(id);
      if (diffContainer == null) {
        break missingId;
      }

      id = R.id.fruit_custom_task_bottom_tab;
      RecyclerView fruitCustomTaskBottomTab = rootView.findViewById(id);
      if (fruitCustomTaskBottomTab == null) {
        break missingId;
      }

      // The id constant is fruit_custom_task_bottom_thamb_list, spelled as it stands; a layout id
      // spelled any other way would not match and would land in the exception path.
      id = R.id.fruit_custom_task_bottom_thamb_list;
      RecyclerView fruitCustomTaskBottomThambList = rootView.findViewById(id);
      if (fruitCustomTaskBottomThambList == null) {
        break missingId;
      }

      id = R.id.fruit_custom_task_diff;
      DiffLayout fruitCustomTaskDiff = rootView.findViewById(id);
      if (fruitCustomTaskDiff == null) {
        break missingId;
      }

      id = R.id.fruit_custom_task_video_container;
      FrameLayout fruitCustomTaskVideoContainer = rootView.findViewById(id);
      if (fruitCustomTaskVideoContainer == null) {
        break missingId;
      }

      id = R.id.listFrameThumb;
      RecyclerView listFrameThumb = rootView.findViewById(id);
      if (listFrameThumb == null) {
        break missingId;
      }

      id = R.id.llCustomThumb;
      LinearLayout llCustomThumb = rootView.findViewById(id);
      if (llCustomThumb == null) {
        break missingId;
      }

      id = R.id.llFrameThumb;
      LinearLayout llFrameThumb = rootView.findViewById(id);
      if (llFrameThumb == null) {
        break missingId;
      }

      id = R.id.tab_container;
      LinearLayout tabContainer = rootView.findViewById(id);
      if (tabContainer == null) {
        break missingId;
      }

      id = R.id.watermarkView;
      ImageView watermarkView = rootView.findViewById(id);
      if (watermarkView == null) {
        break missingId;
      }

      // All twelve children are non-null here. The root must also be a LinearLayout, or this cast
      // throws ClassCastException.
      return new FragmentFruitCustomTaskBinding((LinearLayout) rootView, customBlur, cvpBottomAd,
          diffContainer, fruitCustomTaskBottomTab, fruitCustomTaskBottomThambList, fruitCustomTaskDiff,
          fruitCustomTaskVideoContainer, listFrameThumb, llCustomThumb, llFrameThumb, tabContainer, watermarkView);
    }
    // id still holds the constant of the failed lookup. For example, a missing llCustomThumb
    // yields a name ending in id/llCustomThumb, resolved through the root's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

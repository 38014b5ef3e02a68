/*
 * Holds seven views from the fragment_fruit_normal_video_task layout, whose root is a
 * LinearLayout: an ImageView, a CommonViewPager, a RelativeLayout, a RecyclerView, a DiffLayout, a
 * FrameLayout and a LinearLayout of video tabs. inflate builds the tree and delegates to bind,
 * which resolves the ids in field order and either returns the holder or throws naming the first
 * missing id. Six of its ids are the same R.id constants bound by FragmentFruitCustomTaskBinding;
 * the seventh, videoTabs, replaces that layout's tab, thumb-list and tab container views.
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

public final class FragmentFruitNormalVideoTaskBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView customBlur;

  @NonNull
  public final CommonViewPager cvpBottomAd;

  @NonNull
  public final RelativeLayout diffContainer;

  @NonNull
  public final RecyclerView fruitCustomTaskBottomThambList;

  @NonNull
  public final DiffLayout fruitCustomTaskDiff;

  @NonNull
  public final FrameLayout fruitCustomTaskVideoContainer;

  /**
   * videoTabs is a plain LinearLayout; this binding creates no tab children inside it.
   */
  @NonNull
  public final LinearLayout videoTabs;

  /**
   * Arguments are matched by position. The order here must follow the one used in bind, and that
   * call passes the seven views in lookup order.
   */
  private FragmentFruitNormalVideoTaskBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView customBlur, @NonNull CommonViewPager cvpBottomAd,
      @NonNull RelativeLayout diffContainer, @NonNull RecyclerView fruitCustomTaskBottomThambList,
      @NonNull DiffLayout fruitCustomTaskDiff,
      @NonNull FrameLayout fruitCustomTaskVideoContainer, @NonNull LinearLayout videoTabs) {
    this.rootView = rootView;
    this.customBlur = customBlur;
    this.cvpBottomAd = cvpBottomAd;
    this.diffContainer = diffContainer;
    this.fruitCustomTaskBottomThambList = fruitCustomTaskBottomThambList;
    this.fruitCustomTaskDiff = fruitCustomTaskDiff;
    this.fruitCustomTaskVideoContainer = fruitCustomTaskVideoContainer;
    this.videoTabs = videoTabs;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFruitNormalVideoTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFruitNormalVideoTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent is needed when attachToParent is true, since the addView below is then
    // called on it. With false, the root is returned detached.
    View root = inflater.inflate(R.layout.fragment_fruit_normal_video_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFruitNormalVideoTaskBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The seven lookups run custom_blur, cvpBottomAd, diff_container,
    // fruit_custom_task_bottom_thamb_list, fruit_custom_task_diff,
    // fruit_custom_task_video_container, videoTabs. For example, if the layout lacks only
    // fruit_custom_task_diff, the exception names it and the last two lookups never run.
    missingId: {
      id = R.id.custom_blur;
      // The generic findViewById infers ImageView here. A view under this id of an unrelated class
      // would cause a ClassCastException at this assignment, not a null and the break.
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

      id = R.id.videoTabs;
      LinearLayout videoTabs = rootView.findViewById(id);
      if (videoTabs == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null. The cast then requires the layout
      // root to be a LinearLayout.
      return new FragmentFruitNormalVideoTaskBinding((LinearLayout) rootView, customBlur,
          cvpBottomAd, diffContainer, fruitCustomTaskBottomThambList, fruitCustomTaskDiff,
          fruitCustomTaskVideoContainer, videoTabs);
    }
    // Only a break reaches this line, so id names the failing lookup. getResourceName throws
    // Resources.NotFoundException if the id cannot be resolved.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the fragment_fruit_video_task layout, whose root is a LinearLayout, to seven typed final
 * fields. Either inflate overload inflates the layout and passes the root to bind. bind resolves
 * the ids one after another and creates the binding only once all seven are found. The first id
 * that finds nothing becomes a NullPointerException carrying its resource name.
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

public final class FragmentFruitVideoTaskBinding implements ViewBinding {
  /**
   * Returned by getRoot typed as LinearLayout. bind casts the view it receives to that class, so a
   * root of any other class fails there with ClassCastException.
   */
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

  @NonNull
  public final LinearLayout videoTabs;

  /**
   * Only bind calls it, and only after every lookup has returned a non-null view, so each field
   * stays non-null for the life of the binding.
   */
  private FragmentFruitVideoTaskBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView customBlur, @NonNull CommonViewPager cvpBottomAd,
      @NonNull RelativeLayout diffContainer,
      @NonNull RecyclerView fruitCustomTaskBottomThambList, @NonNull DiffLayout fruitCustomTaskDiff,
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
  public static FragmentFruitVideoTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // Nothing is attached; the caller places getRoot in a view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFruitVideoTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater. With attach false the inflater returns the
    // layout's own root rather than the parent, which is what bind must receive. The explicit
    // addView below then does the attaching.
    View root = inflater.inflate(R.layout.fragment_fruit_video_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFruitVideoTaskBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // When several ids are absent, only the first in this sequence is reported. For example,
      // with both cvpBottomAd and videoTabs gone, the message names cvpBottomAd, and videoTabs is
      // reported only on the next run after cvpBottomAd is restored.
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

      return new FragmentFruitVideoTaskBinding((LinearLayout) rootView, customBlur, cvpBottomAd,
          diffContainer, fruitCustomTaskBottomThambList, fruitCustomTaskDiff,
          fruitCustomTaskVideoContainer, videoTabs);
    }
    // Reached only through a break, where id holds the last id tried. getResourceName turns that
    // integer back into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

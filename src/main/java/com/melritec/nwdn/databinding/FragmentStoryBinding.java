/*
 * Binds the fragment_story layout, whose root is a ConstraintLayout, to typed fields for its list,
 * refresh layout, shimmer container, no-data container, empty tip and the CustomRefreshHeader
 * view. The constraintLayout field and getRoot both return the root object. inflate builds the
 * tree and calls bind, which looks up the six child views by id in a fixed order and throws on the
 * first missing one. An instance therefore exists only when every referenced view was found.
 */
package com.melritec.nwdn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.melritec.nwdn.R;
import com.melritec.nwdn.list.CustomRefreshHeader;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.jalritra.library.view.CustomerRecyclerView;

public final class FragmentStoryBinding implements ViewBinding {
  /**
   * This is the same object as constraintLayout; the two fields differ only in name.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final TextView emptyTip;

  @NonNull
  public final FrameLayout flNoData;

  @NonNull
  public final ShimmerFrameLayout flShimmer;

  @NonNull
  public final CustomerRecyclerView homeStoryList;

  @NonNull
  public final CustomRefreshHeader homeStoryListTitle;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  private FragmentStoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull TextView emptyTip, @NonNull FrameLayout flNoData,
      @NonNull ShimmerFrameLayout flShimmer, @NonNull CustomerRecyclerView homeStoryList,
      @NonNull CustomRefreshHeader homeStoryListTitle, @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.emptyTip = emptyTip;
    this.flNoData = flNoData;
    this.flShimmer = flShimmer;
    this.homeStoryList = homeStoryList;
    this.homeStoryListTitle = homeStoryListTitle;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStoryBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload leaves the root unattached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attachToRoot stays false so that attachToParent alone
    // controls attachment.
    View root = inflater.inflate(R.layout.fragment_story, parent, false);
    // attachToParent true with a null parent fails in addView with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStoryBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException before any child view is checked.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.emptyTip;
      TextView emptyTip = rootView.findViewById(id);
      if (emptyTip == null) {
        break missingId;
      }

      id = R.id.flNoData;
      FrameLayout flNoData = rootView.findViewById(id);
      if (flNoData == null) {
        break missingId;
      }

      id = R.id.flShimmer;
      ShimmerFrameLayout flShimmer = rootView.findViewById(id);
      if (flShimmer == null) {
        break missingId;
      }

      id = R.id.homeStoryList;
      CustomerRecyclerView homeStoryList = rootView.findViewById(id);
      if (homeStoryList == null) {
        break missingId;
      }

      id = R.id.homeStoryListTitle;
      CustomRefreshHeader homeStoryListTitle = rootView.findViewById(id);
      if (homeStoryListTitle == null) {
        break missingId;
      }

      // The field refreshLayout is bound from the id refresh_layout, so a rename in the layout
      // must change this id and not the field name.
      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      // Both root arguments are the same object, cast the same way.
      return new FragmentStoryBinding((ConstraintLayout) rootView, constraintLayout, emptyTip, flNoData,
          flShimmer, homeStoryList, homeStoryListTitle, refreshLayout);
    }
    // Reached only through a break; id then holds the failed lookup's id, for example
    // R.id.flShimmer when the shimmer container is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the views of the fragment_story_post layout to typed, non-null fields, so callers need no
 * repeated findViewById calls. Both inflate overloads build the view tree and pass its root to
 * bind. bind resolves each required child in a fixed order and constructs the holder only when
 * every lookup succeeds. Otherwise it throws a NullPointerException naming the first id it could
 * not find. All fields are final and are set once, in the private constructor.
 */
package com.melritec.nwdn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.melritec.nwdn.R;
import com.melritec.nwdn.list.CustomRefreshHeader;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.jalritra.library.view.CustomerRecyclerView;

public final class FragmentStoryPostBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the same object as the private rootView, because bind casts the one root view for both
   * fields.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final CustomerRecyclerView crvList;

  @NonNull
  public final FrameLayout flNoData;

  @NonNull
  public final ShimmerFrameLayout flShimmer;

  @NonNull
  public final CustomRefreshHeader homeStoryListTitle;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  private FragmentStoryPostBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull CustomerRecyclerView crvList,
      @NonNull FrameLayout flNoData, @NonNull ShimmerFrameLayout flShimmer,
      @NonNull CustomRefreshHeader homeStoryListTitle, @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.crvList = crvList;
    this.flNoData = flNoData;
    this.flShimmer = flShimmer;
    this.homeStoryListTitle = homeStoryListTitle;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStoryPostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStoryPostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root, and
    // attaching is left to the next step under the caller's flag. A true flag therefore needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_story_post, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStoryPostBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      // This cast runs before any child lookup. A root of another type fails here with
      // ClassCastException instead of the missing-view message.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.crvList;
      CustomerRecyclerView crvList = rootView.findViewById(id);
      if (crvList == null) {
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

      id = R.id.homeStoryListTitle;
      CustomRefreshHeader homeStoryListTitle = rootView.findViewById(id);
      if (homeStoryListTitle == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      return new FragmentStoryPostBinding((ConstraintLayout) rootView, constraintLayout, crvList,
          flNoData, flShimmer, homeStoryListTitle, refreshLayout);
    }
    // Only the id of the first failed lookup reaches this point. For example, if crvList and
    // flNoData are found but flShimmer is not, id still holds R.id.flShimmer, and the message
    // names that entry even when refreshLayout is also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

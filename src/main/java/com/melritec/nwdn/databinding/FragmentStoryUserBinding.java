/*
 * Binds the fragment_story_user layout's ConstraintLayout root and three required children to
 * final fields. Inflating goes through bind, which checks crvList, flNoData and refreshLayout in
 * that order. It either returns a complete holder or throws, naming the first id it could not
 * find.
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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.jalritra.library.view.CustomerRecyclerView;

public final class FragmentStoryUserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the same object as rootView, because bind casts the single root view for both fields.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final CustomerRecyclerView crvList;

  @NonNull
  public final FrameLayout flNoData;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  private FragmentStoryUserBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull CustomerRecyclerView crvList,
      @NonNull FrameLayout flNoData, @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.crvList = crvList;
    this.flNoData = flNoData;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStoryUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStoryUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only to build layout params and never attaches the view itself.
    // Attaching happens below only when requested, and then the parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_story_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStoryUserBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      // Because the cast comes first, a root of another type throws ClassCastException before any
      // child lookup runs.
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

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      return new FragmentStoryUserBinding((ConstraintLayout) rootView, constraintLayout, crvList,
          flNoData, refreshLayout);
    }
    // getResourceName turns the numeric id of the failed lookup into its resource entry name for
    // the message. If the layout lacks refreshLayout, the message names that id. The exception
    // type is NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

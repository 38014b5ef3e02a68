/*
 * Gives typed access to the header, list and refresh container of R.layout.activity_user_manual,
 * so callers look each view up once. Callers either inflate, which builds the tree and passes it
 * to bind, or call bind on a tree they already hold. Both paths end in the private constructor, so
 * an instance exists only when all three views were found. getRoot returns the top LinearLayout
 * for use as the screen's content.
 */
package com.melritec.nwdn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.melritec.nwdn.R;
import com.melritec.nwdn.widget.CustomerHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityUserManualBinding implements ViewBinding {
  /**
   * Top of the bound tree; bind casts the passed view to LinearLayout, so a root of any other type
   * fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomerHeader header;

  @NonNull
  public final RecyclerView userManualList;

  @NonNull
  public final SmartRefreshLayout userManualRefresh;

  private ActivityUserManualBinding(@NonNull LinearLayout rootView,
      @NonNull CustomerHeader header, @NonNull RecyclerView userManualList,
      @NonNull SmartRefreshLayout userManualRefresh) {
    this.rootView = rootView;
    this.header = header;
    this.userManualList = userManualList;
    this.userManualRefresh = userManualRefresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserManualBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout parameters from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserManualBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the parent only supplies layout parameters; the next
    // step attaches by hand, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_user_manual, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserManualBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a failure can report which view is missing.
    int id;
    // Any lookup that returns null breaks out of this labelled block with id still holding that
    // view's id, skipping the constructor; lookups run header, list, refresh, so only the first
    // missing one is reported.
    missingId: {
      id = R.id.header;
      CustomerHeader header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.user_manual_list;
      RecyclerView userManualList = rootView.findViewById(id);
      if (userManualList == null) {
        break missingId;
      }

      id = R.id.user_manual_refresh;
      SmartRefreshLayout userManualRefresh = rootView.findViewById(id);
      if (userManualRefresh == null) {
        break missingId;
      }

      return new ActivityUserManualBinding((LinearLayout) rootView, header, userManualList,
          userManualRefresh);
    }
    // getResourceName turns the numeric id into its full resource name for the message; for
    // example, a missing list produces a name ending in user_manual_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

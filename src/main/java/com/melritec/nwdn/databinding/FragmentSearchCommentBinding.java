/*
 * Gives typed access to the views of the fragment_search_comment layout: a comment list, the
 * refresh layout around it, and a no-data container with its description text. The root must be a
 * LinearLayout. inflate builds the tree and hands it to bind, which finds the four children by id
 * and throws on the first one that is absent. A returned binding therefore never holds a null
 * view.
 */
package com.melritec.nwdn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.melritec.nwdn.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentSearchCommentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flNoData;

  @NonNull
  public final RecyclerView rvComment;

  @NonNull
  public final SmartRefreshLayout storyDetailRefresh;

  @NonNull
  public final TextView tvEmptyDesc;

  private FragmentSearchCommentBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flNoData, @NonNull RecyclerView rvComment,
      @NonNull SmartRefreshLayout storyDetailRefresh, @NonNull TextView tvEmptyDesc) {
    this.rootView = rootView;
    this.flNoData = flNoData;
    this.rvComment = rvComment;
    this.storyDetailRefresh = storyDetailRefresh;
    this.tvEmptyDesc = tvEmptyDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; when the flag is set, the view is added explicitly on the
    // next lines.
    View root = inflater.inflate(R.layout.fragment_search_comment, parent, false);
    // Passing true with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchCommentBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // The lookups run in a fixed order, so if several views are missing, only the first one in
      // this order appears in the exception.
      id = R.id.flNoData;
      FrameLayout flNoData = rootView.findViewById(id);
      if (flNoData == null) {
        break missingId;
      }

      id = R.id.rvComment;
      RecyclerView rvComment = rootView.findViewById(id);
      if (rvComment == null) {
        break missingId;
      }

      id = R.id.storyDetailRefresh;
      SmartRefreshLayout storyDetailRefresh = rootView.findViewById(id);
      if (storyDetailRefresh == null) {
        break missingId;
      }

      id = R.id.tvEmptyDesc;
      TextView tvEmptyDesc = rootView.findViewById(id);
      if (tvEmptyDesc == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root type throws
      // ClassCastException after all four lookups have succeeded.
      return new FragmentSearchCommentBinding((LinearLayout) rootView, flNoData, rvComment,
          storyDetailRefresh, tvEmptyDesc);
    }
    // getResourceName turns the failing numeric id into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

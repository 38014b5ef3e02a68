/*
 * Turns the fragment_history view tree into a binding with eight typed final fields and a
 * RelativeLayout root. The inflate overloads create the tree and pass its root to bind, and only
 * bind creates instances. bind resolves the ids in sequence inside a labeled block and turns the
 * first failed lookup into an exception whose message carries the resource name.
 */
package com.melritec.nwdn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.melritec.nwdn.R;
import com.melritec.nwdn.widget.CustomerHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binds fragment_history. All eight views must exist in the layout even when hidden, or bind
 * throws.
 */
public final class FragmentHistoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView deleteGuideImage;

  @NonNull
  public final LinearLayout deleteGuideLayout;

  /**
   * Typed as plain View, so a view of any class with this id satisfies the lookup, and only View
   * methods are available without a cast.
   */
  @NonNull
  public final View deleteGuideMask;

  @NonNull
  public final TextView deleteGuideTimeout;

  @NonNull
  public final FrameLayout flNoData;

  @NonNull
  public final CustomerHeader header;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvHistory;

  /**
   * The bind call passes the views in lookup order, which here is also the parameter order, from
   * deleteGuideImage through rvHistory.
   */
  private FragmentHistoryBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView deleteGuideImage, @NonNull LinearLayout deleteGuideLayout,
      @NonNull View deleteGuideMask, @NonNull TextView deleteGuideTimeout, @NonNull FrameLayout flNoData,
      @NonNull CustomerHeader header, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RecyclerView rvHistory) {
    this.rootView = rootView;
    this.deleteGuideImage = deleteGuideImage;
    this.deleteGuideLayout = deleteGuideLayout;
    this.deleteGuideMask = deleteGuideMask;
    this.deleteGuideTimeout = deleteGuideTimeout;
    this.flNoData = flNoData;
    this.header = header;
    this.refreshLayout = refreshLayout;
    this.rvHistory = rvHistory;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent given and attach set to false, the root gets layout params from that parent
    // but stays detached until the branch below adds it. addView on a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHistoryBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // findViewById also checks rootView itself, so an id placed on the root would match here
      // too.
      id = R.id.deleteGuideImage;
      ImageView deleteGuideImage = rootView.findViewById(id);
      if (deleteGuideImage == null) {
        break missingId;
      }

      id = R.id.deleteGuideLayout;
      LinearLayout deleteGuideLayout = rootView.findViewById(id);
      if (deleteGuideLayout == null) {
        break missingId;
      }

      id = R.id.deleteGuideMask;
      View deleteGuideMask = rootView.findViewById(id);
      if (deleteGuideMask == null) {
        break missingId;
      }

      id = R.id.deleteGuideTimeout;
      TextView deleteGuideTimeout = rootView.findViewById(id);
      if (deleteGuideTimeout == null) {
        break missingId;
      }

      id = R.id.flNoData;
      FrameLayout flNoData = rootView.findViewById(id);
      if (flNoData == null) {
        break missingId;
      }

      id = R.id.header;
      CustomerHeader header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      // rv_history is the last lookup. If only it is missing, every earlier check passes and the
      // message names rv_history.
      id = R.id.rv_history;
      RecyclerView rvHistory = rootView.findViewById(id);
      if (rvHistory == null) {
        break missingId;
      }

      return new FragmentHistoryBinding((RelativeLayout) rootView, deleteGuideImage,
          deleteGuideLayout, deleteGuideMask, deleteGuideTimeout, flNoData, header, refreshLayout,
          rvHistory);
    }
    // Only a failed lookup reaches this line, because a successful run returns from inside the
    // block; here id is always the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

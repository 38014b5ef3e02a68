/*
 * Binds the item_video_pro_result_set_item layout, with a FrameLayout root that is also exposed as
 * flRoot, plus a tvTitle child. inflate creates the tree and calls bind. bind casts the root first
 * and then looks up tvTitle. A missing tvTitle produces a NullPointerException that names its ID.
 */
package com.melritec.nwdn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melritec.nwdn.R;

public final class ItemVideoProResultSetItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flRoot;

  @NonNull
  public final TextView tvTitle;

  private ItemVideoProResultSetItemBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flRoot, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.flRoot = flRoot;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoProResultSetItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoProResultSetItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added to parent manually, so bind gets the FrameLayout
    // root itself.
    View root = inflater.inflate(R.layout.item_video_pro_result_set_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoProResultSetItemBinding bind(@NonNull View rootView) {
    // This cast runs before any lookup. A root that is not a FrameLayout fails with
    // ClassCastException. A null root passes the cast but throws at the findViewById call below.
    FrameLayout flRoot = (FrameLayout) rootView;

    int id;
    // tvTitle is the only child lookup, so the error path can only ever report tvTitle's ID.
    missingId: {
      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // flRoot and the stored root are the same FrameLayout instance.
      return new ItemVideoProResultSetItemBinding((FrameLayout) rootView, flRoot, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

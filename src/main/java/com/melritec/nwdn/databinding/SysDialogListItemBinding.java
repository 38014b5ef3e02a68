/*
 * Binds sys_dialog_list_item, a LinearLayout root with two TextViews found by ID. inflate loads
 * the layout and passes the root to bind. bind looks up tv_content_item and then tv_remark, throws
 * naming the first absent one, and casts the root only after both are found.
 */
package com.melritec.nwdn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melritec.nwdn.R;

/**
 * A view binding class for a resource in the form of {@code layout/sys_dialog_list_item}.
 */
public final class SysDialogListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up by R.id.tv_content_item, the same ID name that VideoDialogListItemBinding uses for
   * its own layout.
   */
  @NonNull
  public final TextView tvContentItem;

  @NonNull
  public final TextView tvRemark;

  private SysDialogListItemBinding(@NonNull LinearLayout rootView, @NonNull TextView tvContentItem,
      @NonNull TextView tvRemark) {
    this.rootView = rootView;
    this.tvContentItem = tvContentItem;
    this.tvRemark = tvRemark;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SysDialogListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SysDialogListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the inflated root rather than parent; addView attaches it when
    // requested and needs a non-null parent.
    View root = inflater.inflate(R.layout.sys_dialog_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SysDialogListItemBinding bind(@NonNull View rootView) {
    int id;
    // If both views are missing, only tv_content_item is reported because it is checked first.
    missingId: {
      id = R.id.tv_content_item;
      TextView tvContentItem = rootView.findViewById(id);
      if (tvContentItem == null) {
        break missingId;
      }

      id = R.id.tv_remark;
      TextView tvRemark = rootView.findViewById(id);
      if (tvRemark == null) {
        break missingId;
      }

      // The root cast runs last, so a wrong root type throws ClassCastException only after both
      // lookups succeed.
      return new SysDialogListItemBinding((LinearLayout) rootView, tvContentItem, tvRemark);
    }
    // Converts the ID left in id to its resource name, for example one ending in id/tv_remark.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

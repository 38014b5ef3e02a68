/*
 * Binds the item_mobile_login_type layout, whose root must be a LinearLayout holding ivLoginType,
 * ivRemark and tvRemark. inflate creates the tree and optionally adds it to a parent. bind
 * resolves the children in a fixed order: ivLoginType, then ivRemark, then tvRemark. A missing
 * child ends the search at once and raises a NullPointerException carrying the resource name of
 * that child's ID.
 */
package com.melritec.nwdn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melritec.nwdn.R;

public final class ItemMobileLoginTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivLoginType;

  @NonNull
  public final ImageView ivRemark;

  @NonNull
  public final TextView tvRemark;

  private ItemMobileLoginTypeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivLoginType, @NonNull ImageView ivRemark, @NonNull TextView tvRemark) {
    this.rootView = rootView;
    this.ivLoginType = ivLoginType;
    this.ivRemark = ivRemark;
    this.tvRemark = tvRemark;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMobileLoginTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMobileLoginTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added by hand afterwards. This keeps the returned root the
    // inflated view itself, even when it is attached.
    View root = inflater.inflate(R.layout.item_mobile_login_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMobileLoginTypeBinding bind(@NonNull View rootView) {
    int id;
    // Because the lookups stop at the first miss, if both ivRemark and tvRemark were absent, the
    // message would name only ivRemark.
    missingId: {
      id = R.id.ivLoginType;
      ImageView ivLoginType = rootView.findViewById(id);
      if (ivLoginType == null) {
        break missingId;
      }

      id = R.id.ivRemark;
      ImageView ivRemark = rootView.findViewById(id);
      if (ivRemark == null) {
        break missingId;
      }

      id = R.id.tvRemark;
      TextView tvRemark = rootView.findViewById(id);
      if (tvRemark == null) {
        break missingId;
      }

      // Reached only after all three lookups returned non-null views, which is what justifies the
      // @NonNull fields.
      return new ItemMobileLoginTypeBinding((LinearLayout) rootView, ivLoginType, ivRemark,
          tvRemark);
    }
    // getResourceName turns the numeric ID into a readable package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

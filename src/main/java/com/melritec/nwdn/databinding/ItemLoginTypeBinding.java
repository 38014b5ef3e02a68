/*
 * Holds typed references to the views of the item_login_type layout, a LinearLayout root with two
 * ImageViews and a TextView. The inflate methods build the view tree and pass its root to bind.
 * bind looks up each required child by ID and constructs the holder only when all three are found.
 * Otherwise it throws a NullPointerException naming the first missing ID, so a caller gets either
 * a complete holder or an exception, never a partly filled one.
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

public final class ItemLoginTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivLoginType;

  @NonNull
  public final ImageView ivRemark;

  @NonNull
  public final TextView tvRemark;

  private ItemLoginTypeBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivLoginType,
      @NonNull ImageView ivRemark, @NonNull TextView tvRemark) {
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
  public static ItemLoginTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLoginTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets a non-null parent supply layout params for
    // the root. The manual addView below does the attaching, so bind receives the inflated root
    // rather than the parent.
    View root = inflater.inflate(R.layout.item_login_type, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLoginTypeBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still set to the ID it was
    // looking for, which the error path turns into a name.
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

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ItemLoginTypeBinding((LinearLayout) rootView, ivLoginType, ivRemark, tvRemark);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

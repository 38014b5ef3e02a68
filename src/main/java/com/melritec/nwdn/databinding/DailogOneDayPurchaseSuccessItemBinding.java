/*
 * Binds the dailog_one_day_purchase_success_item layout, a LinearLayout with an icon image and a
 * content text, to typed fields. Each inflate overload turns the layout resource into a view tree
 * and calls bind on its root. bind looks up ivIcon, then tvContent, and returns a holder that
 * cannot be changed only when both are found. The views are then reached through the public final
 * fields, and getRoot returns the LinearLayout.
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

public final class DailogOneDayPurchaseSuccessItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvContent;

  private DailogOneDayPurchaseSuccessItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivIcon, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DailogOneDayPurchaseSuccessItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DailogOneDayPurchaseSuccessItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, gives layout params only. The addView below does the attaching, so the
    // root is what gets bound.
    View root = inflater.inflate(R.layout.dailog_one_day_purchase_success_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DailogOneDayPurchaseSuccessItemBinding bind(@NonNull View rootView) {
    // Each missing view records its id so the error names it.
    int id;
    // Uses the camel-case ids ivIcon and tvContent. If ivIcon is absent, the scan stops there and
    // tvContent is not checked.
    missingId: {
      id = R.id.ivIcon;
      ImageView ivIcon = (ImageView) rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = (TextView) rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      return new DailogOneDayPurchaseSuccessItemBinding((LinearLayout) rootView, ivIcon, tvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

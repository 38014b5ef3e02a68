/*
 * Binds main_action_item_b, exposing a CardView, an ImageView, two TextViews and a plain View
 * found by ID, plus the RelativeLayout root under the name rlItemContainer. inflate produces the
 * tree and bind collects these views, throwing a NullPointerException that names the first absent
 * ID. The root is stored twice: privately for getRoot and publicly as rlItemContainer.
 */
package com.melritec.nwdn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.melritec.nwdn.R;

public final class MainActionItemBBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cvBackground;

  @NonNull
  public final ImageView ivActionIcon;

  /**
   * Refers to the root itself, not to a nested container.
   */
  @NonNull
  public final RelativeLayout rlItemContainer;

  @NonNull
  public final TextView tvRemark;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vRedPoint;

  private MainActionItemBBinding(@NonNull RelativeLayout rootView, @NonNull CardView cvBackground,
      @NonNull ImageView ivActionIcon, @NonNull RelativeLayout rlItemContainer,
      @NonNull TextView tvRemark, @NonNull TextView tvTitle, @NonNull View vRedPoint) {
    this.rootView = rootView;
    this.cvBackground = cvBackground;
    this.ivActionIcon = ivActionIcon;
    this.rlItemContainer = rlItemContainer;
    this.tvRemark = tvRemark;
    this.tvTitle = tvTitle;
    this.vRedPoint = vRedPoint;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainActionItemBBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainActionItemBBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // addView below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.main_action_item_b, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainActionItemBBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cvBackground;
      CardView cvBackground = rootView.findViewById(id);
      if (cvBackground == null) {
        break missingId;
      }

      id = R.id.ivActionIcon;
      ImageView ivActionIcon = rootView.findViewById(id);
      if (ivActionIcon == null) {
        break missingId;
      }

      // Taken from the root between lookups and leaves id untouched, so a later failure still
      // reports the right ID. The cast also happens early, so a root that is not a RelativeLayout
      // throws a ClassCastException before tvRemark is looked up.
      RelativeLayout rlItemContainer = (RelativeLayout) rootView;

      id = R.id.tvRemark;
      TextView tvRemark = rootView.findViewById(id);
      if (tvRemark == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vRedPoint;
      // A plain View type, so any widget class under vRedPoint satisfies the lookup.
      View vRedPoint = rootView.findViewById(id);
      if (vRedPoint == null) {
        break missingId;
      }

      return new MainActionItemBBinding((RelativeLayout) rootView, cvBackground, ivActionIcon,
          rlItemContainer, tvRemark, tvTitle, vRedPoint);
    }
    // Reached only through a break; the message is the fixed prefix plus the resource name, for
    // example one ending in id/tvRemark when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the main_action_item layout so callers reach its card background, icon, title, remark text
 * and red dot view through typed final fields instead of repeated lookups. Both inflate overloads
 * funnel into bind, which looks each child up under the root, and the private constructor only
 * stores what bind found. The root RelativeLayout doubles as rlItemContainer, so the two fields
 * refer to the same object.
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

public final class MainActionItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cvBackground;

  @NonNull
  public final ImageView ivActionIcon;

  @NonNull
  public final RelativeLayout rlItemContainer;

  @NonNull
  public final TextView tvRemark;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vRedPoint;

  private MainActionItemBinding(@NonNull RelativeLayout rootView, @NonNull CardView cvBackground,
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
  public static MainActionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainActionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching is
    // left to the next step, so a true attachToParent needs a non-null parent or addView fails.
    View root = inflater.inflate(R.layout.main_action_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainActionItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching, so a break out of this block leaves id
    // naming the first child not found; with cvBackground present and ivActionIcon absent, the
    // message names ivActionIcon.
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

      // No lookup here: the container is the root itself, cast like the root below, so a root of
      // any other type throws ClassCastException.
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
      View vRedPoint = rootView.findViewById(id);
      if (vRedPoint == null) {
        break missingId;
      }

      return new MainActionItemBinding((RelativeLayout) rootView, cvBackground, ivActionIcon,
          rlItemContainer, tvRemark, tvTitle, vRedPoint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

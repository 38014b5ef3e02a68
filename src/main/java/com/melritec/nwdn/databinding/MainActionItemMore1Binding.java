/*
 * Wraps the main_action_item_more_1 layout, exposing its icon card, icon, title and red dot view
 * as typed final fields on a RelativeLayout root. The inflate overloads both end in bind, which is
 * the only place that finds the children and the only caller of the private constructor.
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

public final class MainActionItemMore1Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cvIconBackground;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vRedPoint;

  private MainActionItemMore1Binding(@NonNull RelativeLayout rootView,
      @NonNull CardView cvIconBackground, @NonNull ImageView ivIcon, @NonNull TextView tvTitle,
      @NonNull View vRedPoint) {
    this.rootView = rootView;
    this.cvIconBackground = cvIconBackground;
    this.ivIcon = ivIcon;
    this.tvTitle = tvTitle;
    this.vRedPoint = vRedPoint;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainActionItemMore1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainActionItemMore1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching and then calling addView gives the same result as attaching in
    // one call, with layout params taken from parent; attachToParent true with a null parent fails
    // in addView.
    View root = inflater.inflate(R.layout.main_action_item_more_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainActionItemMore1Binding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order and set id first, so the exception names the first missing
    // view; later ones are never checked.
    missingId: {
      id = R.id.cvIconBackground;
      CardView cvIconBackground = rootView.findViewById(id);
      if (cvIconBackground == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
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

      // The root cast happens only after all four children are found, so a non-RelativeLayout root
      // with every child present throws ClassCastException here.
      return new MainActionItemMore1Binding((RelativeLayout) rootView, cvIconBackground, ivIcon,
          tvTitle, vRedPoint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the single countdown text of R.layout.custom_left_purchase_sub, held in an
 * outer LinearLayout. inflate builds the tree and passes it to bind. bind checks that tv_countdown
 * exists before creating the binding, or throws a NullPointerException that names the missing id.
 * getRoot returns the LinearLayout.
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

public final class CustomLeftPurchaseSubBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCountdown;

  private CustomLeftPurchaseSubBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvCountdown) {
    this.rootView = rootView;
    this.tvCountdown = tvCountdown;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomLeftPurchaseSubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomLeftPurchaseSubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters during inflation; attaching happens on the next
    // step and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.custom_left_purchase_sub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomLeftPurchaseSubBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a failure can report which view is missing.
    int id;
    // With a single lookup the block exits only when tv_countdown is absent, and id then holds
    // that id for the message.
    missingId: {
      id = R.id.tv_countdown;
      TextView tvCountdown = rootView.findViewById(id);
      if (tvCountdown == null) {
        break missingId;
      }

      // Casts the root to LinearLayout, so a root of another type throws ClassCastException even
      // when the countdown text was found.
      return new CustomLeftPurchaseSubBinding((LinearLayout) rootView, tvCountdown);
    }
    // getResourceName gives the full resource name, ending in tv_countdown, for the missing-view
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

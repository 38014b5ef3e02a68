/*
 * Inflates or wraps the dialog_feed_back_content layout and keeps typed references to its
 * LinearLayout root and the TextViews tvOther and tvPay. Both inflate overloads end in bind, which
 * resolves each child by id and either returns a fully populated binding or throws, so callers
 * never receive one with a null view.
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

public final class DialogFeedBackContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvOther;

  @NonNull
  public final TextView tvPay;

  private DialogFeedBackContentBinding(@NonNull LinearLayout rootView, @NonNull TextView tvOther,
      @NonNull TextView tvPay) {
    this.rootView = rootView;
    this.tvOther = tvOther;
    this.tvPay = tvPay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFeedBackContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFeedBackContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so its layout params can shape the root without
    // adding it; adding is left to the next step, which requires a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_feed_back_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFeedBackContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvOther;
      TextView tvOther = rootView.findViewById(id);
      if (tvOther == null) {
        break missingId;
      }

      id = R.id.tvPay;
      TextView tvPay = rootView.findViewById(id);
      if (tvPay == null) {
        break missingId;
      }

      return new DialogFeedBackContentBinding((LinearLayout) rootView, tvOther, tvPay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

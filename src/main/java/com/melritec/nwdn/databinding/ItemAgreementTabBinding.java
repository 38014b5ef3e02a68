/*
 * Wraps the item_agreement_tab layout, whose root is itself a TextView. There are no children to
 * look up, so bind only checks for null and casts.
 */
package com.melritec.nwdn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melritec.nwdn.R;

public final class ItemAgreementTabBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * This is the same object as rootView, because bind assigns the single root view to both fields.
   */
  @NonNull
  public final TextView tabItem;

  private ItemAgreementTabBinding(@NonNull TextView rootView, @NonNull TextView tabItem) {
    this.rootView = rootView;
    this.tabItem = tabItem;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAgreementTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAgreementTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_agreement_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAgreementTabBinding bind(@NonNull View rootView) {
    // Casting null never throws, so without this check a null root would pass both casts and be
    // stored in fields declared non-null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView throws ClassCastException here.
    TextView tabItem = (TextView) rootView;

    return new ItemAgreementTabBinding((TextView) rootView, tabItem);
  }
}

/*
 * Binds the customer_right_fruit_sub layout, a LinearLayout holding a delete image and a save
 * image, to typed fields. inflate creates the view tree and passes its root to bind, which finds
 * iv_delete and then iv_save by id. Only if both exist does it build the holder, which cannot be
 * changed. Callers that inflated the layout some other way can call bind on its root.
 */
package com.melritec.nwdn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melritec.nwdn.R;

public final class CustomerRightFruitSubBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivSave;

  private CustomerRightFruitSubBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivDelete, @NonNull ImageView ivSave) {
    this.rootView = rootView;
    this.ivDelete = ivDelete;
    this.ivSave = ivSave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomerRightFruitSubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomerRightFruitSubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root in every case. When attachToParent is true the root is added to
    // parent afterwards, so parent must not be null.
    View root = inflater.inflate(R.layout.customer_right_fruit_sub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomerRightFruitSubBinding bind(@NonNull View rootView) {
    // Each missing view records its id so the error names it.
    int id;
    // If iv_delete is missing, iv_save is never looked up, and the error names iv_delete.
    missingId: {
      id = R.id.iv_delete;
      ImageView ivDelete = (ImageView) rootView.findViewById(id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_save;
      ImageView ivSave = (ImageView) rootView.findViewById(id);
      if (ivSave == null) {
        break missingId;
      }

      return new CustomerRightFruitSubBinding((LinearLayout) rootView, ivDelete, ivSave);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

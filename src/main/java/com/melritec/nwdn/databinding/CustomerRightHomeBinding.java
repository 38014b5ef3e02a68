/*
 * Binds the customer_right_home layout, whose LinearLayout root has one required text view with id
 * goldbean, to typed fields. inflate builds the tree from the layout resource and hands it to
 * bind. bind finds that view by id and wraps it with the root, or throws naming goldbean when it
 * is absent.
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

public final class CustomerRightHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView goldbean;

  private CustomerRightHomeBinding(@NonNull LinearLayout rootView, @NonNull TextView goldbean) {
    this.rootView = rootView;
    this.goldbean = goldbean;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomerRightHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflated root stays detached and receives no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomerRightHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.customer_right_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomerRightHomeBinding bind(@NonNull View rootView) {
    // Each missing view records its id so the error names it.
    int id;
    missingId: {
      id = R.id.goldbean;
      TextView goldbean = (TextView) rootView.findViewById(id);
      if (goldbean == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; anything else throws ClassCastException.
      return new CustomerRightHomeBinding((LinearLayout) rootView, goldbean);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

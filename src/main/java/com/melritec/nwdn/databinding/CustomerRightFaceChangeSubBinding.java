/*
 * Binds the customer_right_face_change_sub layout, a LinearLayout root with one required goldbean
 * text view, to typed fields. Both inflate overloads create the tree from the layout resource and
 * end in bind. bind looks up the text view by id and wraps it with the root, or throws naming the
 * missing id.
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

public final class CustomerRightFaceChangeSubBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView goldbean;

  private CustomerRightFaceChangeSubBinding(@NonNull LinearLayout rootView,
      @NonNull TextView goldbean) {
    this.rootView = rootView;
    this.goldbean = goldbean;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomerRightFaceChangeSubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomerRightFaceChangeSubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and attaches afterwards only on request; attachToParent true needs a
    // non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.customer_right_face_change_sub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomerRightFaceChangeSubBinding bind(@NonNull View rootView) {
    // Each missing view records its id so the error names it.
    int id;
    missingId: {
      id = R.id.goldbean;
      TextView goldbean = (TextView) rootView.findViewById(id);
      if (goldbean == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a different root type throws ClassCastException.
      return new CustomerRightFaceChangeSubBinding((LinearLayout) rootView, goldbean);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

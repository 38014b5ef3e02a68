/*
 * Wraps the custom_srl_classics_footer layout, whose root is itself a ClassicsFooter with no
 * id-bound children, so the binding holds only that root.
 */
package com.melritec.nwdn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melritec.nwdn.R;
import com.scwang.smart.refresh.footer.ClassicsFooter;

public final class CustomSrlClassicsFooterBinding implements ViewBinding {
  @NonNull
  private final ClassicsFooter rootView;

  private CustomSrlClassicsFooterBinding(@NonNull ClassicsFooter rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ClassicsFooter getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomSrlClassicsFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomSrlClassicsFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout params only; the root is attached only through the
    // addView below.
    View root = inflater.inflate(R.layout.custom_srl_classics_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomSrlClassicsFooterBinding bind(@NonNull View rootView) {
    // With no children to look up, a null root is rejected here directly, with rootView as the
    // exception message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root view must be a ClassicsFooter; any other view type throws ClassCastException.
    return new CustomSrlClassicsFooterBinding((ClassicsFooter) rootView);
  }
}

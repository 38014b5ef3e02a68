/*
 * Binds the four child views of the activity_pay_qa layout, whose root is a ConstraintLayout, to
 * typed final fields. Either inflate overload inflates the layout and hands the root to bind. bind
 * finds the views by id in a fixed order and throws a NullPointerException naming the first one
 * missing instead of returning a partial binding.
 */
package com.melritec.nwdn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.melritec.nwdn.R;
import com.melritec.nwdn.widget.CustomerHeader;

public final class ActivityPayQaBinding implements ViewBinding {
  /**
   * Returned by getRoot with its ConstraintLayout type. bind's cast fails if the layout root has
   * any other type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flBottom;

  @NonNull
  public final CustomerHeader header;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final TextView tvFAQ;

  private ActivityPayQaBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout flBottom,
      @NonNull CustomerHeader header, @NonNull LinearLayout llContainer,
      @NonNull TextView tvFAQ) {
    this.rootView = rootView;
    this.flBottom = flBottom;
    this.header = header;
    this.llContainer = llContainer;
    this.tvFAQ = tvFAQ;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPayQaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPayQaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the call returns the layout root, not the parent. Adding it to the
    // parent is done separately and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_pay_qa, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPayQaBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id still set to the missing view's id.
    missingId: {
      id = R.id.flBottom;
      FrameLayout flBottom = (FrameLayout) rootView.findViewById(id);
      if (flBottom == null) {
        break missingId;
      }

      id = R.id.header;
      CustomerHeader header = (CustomerHeader) rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.llContainer;
      LinearLayout llContainer = (LinearLayout) rootView.findViewById(id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.tvFAQ;
      TextView tvFAQ = (TextView) rootView.findViewById(id);
      if (tvFAQ == null) {
        break missingId;
      }

      return new ActivityPayQaBinding((ConstraintLayout) rootView, flBottom, header, llContainer,
          tvFAQ);
    }
    // With tvFAQ missing, for example, the message would end in com.melritec.nwdn:id/tvFAQ.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

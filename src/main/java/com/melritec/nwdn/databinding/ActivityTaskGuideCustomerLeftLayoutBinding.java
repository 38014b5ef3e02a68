/*
 * Binds the left-side customer layout of the task guide, a ConstraintLayout root holding a
 * CardView, an icon and a title text. inflate creates the view tree and passes it to bind, which
 * looks up the card, the icon and the title in that order. It builds the instance only if all
 * three exist.
 */
package com.melritec.nwdn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.melritec.nwdn.R;

public final class ActivityTaskGuideCustomerLeftLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvIconBackground;

  @NonNull
  public final ImageView ivLeftIcon;

  @NonNull
  public final TextView tvLeftTitle;

  private ActivityTaskGuideCustomerLeftLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cvIconBackground, @NonNull ImageView ivLeftIcon,
      @NonNull TextView tvLeftTitle) {
    this.rootView = rootView;
    this.cvIconBackground = cvIconBackground;
    this.ivLeftIcon = ivLeftIcon;
    this.tvLeftTitle = tvLeftTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTaskGuideCustomerLeftLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTaskGuideCustomerLeftLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to derive layout params here; adding to it happens separately, and
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_task_guide_customer_left_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTaskGuideCustomerLeftLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives one exit for every failed lookup; id always holds the ID currently
    // being looked up.
    missingId: {
      id = R.id.cvIconBackground;
      CardView cvIconBackground = (CardView) rootView.findViewById(id);
      if (cvIconBackground == null) {
        break missingId;
      }

      id = R.id.ivLeftIcon;
      ImageView ivLeftIcon = (ImageView) rootView.findViewById(id);
      if (ivLeftIcon == null) {
        break missingId;
      }

      id = R.id.tvLeftTitle;
      TextView tvLeftTitle = (TextView) rootView.findViewById(id);
      if (tvLeftTitle == null) {
        break missingId;
      }

      // Casting rootView fails with ClassCastException if bind is given a view whose type is not
      // ConstraintLayout.
      return new ActivityTaskGuideCustomerLeftLayoutBinding((ConstraintLayout) rootView,
          cvIconBackground, ivLeftIcon, tvLeftTitle);
    }
    // Example: with cvIconBackground and ivLeftIcon found but tvLeftTitle absent, id is
    // R.id.tvLeftTitle, and its resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the main_action_tag_more layout: a LinearLayout root holding an icon card and a title
 * text. The inflate overloads hand the inflated root to bind, which finds both children or throws.
 */
package com.melritec.nwdn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.melritec.nwdn.R;

public final class MainActionTagMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cvIconBackground;

  @NonNull
  public final TextView tvTitle;

  private MainActionTagMoreBinding(@NonNull LinearLayout rootView,
      @NonNull CardView cvIconBackground, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cvIconBackground = cvIconBackground;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainActionTagMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater builds no layout params, so the root's layout_ attributes are
    // dropped until a container adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainActionTagMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.main_action_tag_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainActionTagMoreBinding bind(@NonNull View rootView) {
    int id;
    // The block exits early on the first null lookup; id is then still set to that view's id,
    // which getResourceName turns into a readable name for the message.
    missingId: {
      id = R.id.cvIconBackground;
      CardView cvIconBackground = rootView.findViewById(id);
      if (cvIconBackground == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Casting here means a root of another type throws ClassCastException rather than the
      // missing-view exception.
      return new MainActionTagMoreBinding((LinearLayout) rootView, cvIconBackground, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

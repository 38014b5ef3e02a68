/*
 * Inflates the fragment_fruit_to_again layout, or takes an already inflated one, and exposes nine
 * of its child views as typed final fields, with the RelativeLayout root available through
 * getRoot. Both inflate overloads end in bind, which looks up each child by id in a fixed sequence
 * and creates the binding only after every lookup succeeds. The first id that finds nothing ends
 * the search and becomes a NullPointerException naming that resource. As a result, a layout edit
 * that drops one of these ids fails at bind time rather than when the field is first used.
 */
package com.melritec.nwdn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melritec.nwdn.R;
import com.github.chrisbanes.photoview.PhotoView;

public final class FragmentFruitToAgainBinding implements ViewBinding {
  /**
   * Kept private and handed out only through getRoot, which narrows the return type that
   * ViewBinding declares to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView adTip;

  @NonNull
  public final ImageView adTipGou;

  @NonNull
  public final PhotoView afterView;

  @NonNull
  public final FrameLayout againCommit;

  @NonNull
  public final TextView againTitle;

  @NonNull
  public final LinearLayout bottomContainer;

  @NonNull
  public final ImageView customBlur;

  @NonNull
  public final TextView diffFlagAfter;

  @NonNull
  public final TextView nextLabel;

  /**
   * Private, so instances come only from bind after every view has been found. It only stores the
   * references and makes no checks of its own.
   */
  private FragmentFruitToAgainBinding(@NonNull RelativeLayout rootView, @NonNull TextView adTip,
      @NonNull ImageView adTipGou, @NonNull PhotoView afterView,
      @NonNull FrameLayout againCommit, @NonNull TextView againTitle,
      @NonNull LinearLayout bottomContainer, @NonNull ImageView customBlur,
      @NonNull TextView diffFlagAfter, @NonNull TextView nextLabel) {
    this.rootView = rootView;
    this.adTip = adTip;
    this.adTipGou = adTipGou;
    this.afterView = afterView;
    this.againCommit = againCommit;
    this.againTitle = againTitle;
    this.bottomContainer = bottomContainer;
    this.customBlur = customBlur;
    this.diffFlagAfter = diffFlagAfter;
    this.nextLabel = nextLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFruitToAgainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root stays detached and the inflater gives it no layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFruitToAgainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater build the root's layout params
    // from that parent without adding the root. Adding is left to the branch below. When
    // attachToParent is true, that branch needs a non-null parent or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_fruit_to_again, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFruitToAgainBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.ad_tip;
      // findViewById searches the root and its descendants. The assignment casts the result, so a
      // view with this id but another class throws ClassCastException here instead of the
      // missing-view error.
      TextView adTip = rootView.findViewById(id);
      if (adTip == null) {
        break missingId;
      }

      id = R.id.ad_tip_gou;
      ImageView adTipGou = rootView.findViewById(id);
      if (adTipGou == null) {
        break missingId;
      }

      id = R.id.after_view;
      PhotoView afterView = rootView.findViewById(id);
      if (afterView == null) {
        break missingId;
      }

      id = R.id.again_commit;
      FrameLayout againCommit = rootView.findViewById(id);
      if (againCommit == null) {
        break missingId;
      }

      id = R.id.again_title;
      TextView againTitle = rootView.findViewById(id);
      if (againTitle == null) {
        break missingId;
      }

      id = R.id.bottom_container;
      LinearLayout bottomContainer = rootView.findViewById(id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.custom_blur;
      ImageView customBlur = rootView.findViewById(id);
      if (customBlur == null) {
        break missingId;
      }

      id = R.id.diff_flag_after;
      TextView diffFlagAfter = rootView.findViewById(id);
      if (diffFlagAfter == null) {
        break missingId;
      }

      id = R.id.nextLabel;
      TextView nextLabel = rootView.findViewById(id);
      if (nextLabel == null) {
        break missingId;
      }

      return new FragmentFruitToAgainBinding((RelativeLayout) rootView, adTip, adTipGou, afterView,
          againCommit, againTitle, bottomContainer, customBlur, diffFlagAfter, nextLabel);
    }
    // Worked case: if again_commit is absent, id still holds R.id.again_commit at the break, so
    // the message ends with that resource's full name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

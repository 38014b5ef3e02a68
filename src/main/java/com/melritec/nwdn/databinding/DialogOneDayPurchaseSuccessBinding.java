/*
 * Binds the dialog_one_day_purchase_success layout, whose root is a CardView rather than a
 * LinearLayout. The root doubles as cvHeader, so the binding exposes five views but bind only
 * searches for four ids: ivHeader, rvTerms, tvBtn1 and tvTitle.
 */
package com.melritec.nwdn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.melritec.nwdn.R;

public final class DialogOneDayPurchaseSuccessBinding implements ViewBinding {
  @NonNull
  private final androidx.cardview.widget.CardView rootView;

  /**
   * Refers to the same object as rootView, since bind passes the root for both.
   */
  @NonNull
  public final androidx.cardview.widget.CardView cvHeader;

  @NonNull
  public final ImageView ivHeader;

  @NonNull
  public final RecyclerView rvTerms;

  @NonNull
  public final TextView tvBtn1;

  @NonNull
  public final TextView tvTitle;

  private DialogOneDayPurchaseSuccessBinding(
      @NonNull androidx.cardview.widget.CardView rootView,
      @NonNull androidx.cardview.widget.CardView cvHeader, @NonNull ImageView ivHeader,
      @NonNull RecyclerView rvTerms, @NonNull TextView tvBtn1, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cvHeader = cvHeader;
    this.ivHeader = ivHeader;
    this.rvTerms = rvTerms;
    this.tvBtn1 = tvBtn1;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public androidx.cardview.widget.CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOneDayPurchaseSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOneDayPurchaseSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so only layout params are taken from parent; attaching is the
    // conditional addView, which requires parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_one_day_purchase_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOneDayPurchaseSuccessBinding bind(@NonNull View rootView) {
    // The cast runs before any lookup, so a root of another type throws ClassCastException
    // immediately and no missing-id message is produced; a missing cvHeader can never be reported
    // because it is never looked up.
    androidx.cardview.widget.CardView cvHeader = (androidx.cardview.widget.CardView) rootView;

    int id;
    missingId: {
      id = R.id.ivHeader;
      ImageView ivHeader = rootView.findViewById(id);
      if (ivHeader == null) {
        break missingId;
      }

      id = R.id.rvTerms;
      RecyclerView rvTerms = rootView.findViewById(id);
      if (rvTerms == null) {
        break missingId;
      }

      id = R.id.tvBtn1;
      TextView tvBtn1 = rootView.findViewById(id);
      if (tvBtn1 == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The same root is cast again for the rootView argument, so cvHeader and getRoot() return
      // one instance.
      return new DialogOneDayPurchaseSuccessBinding((androidx.cardview.widget.CardView) rootView,
          cvHeader, ivHeader, rvTerms, tvBtn1, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

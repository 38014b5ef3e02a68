/*
 * Binds the history_tab_item_tag layout to final fields: a LinearLayout root with four TextViews
 * tvExpire, tvTag, tvTip and tvYear. inflate builds the tree and passes it to bind. bind looks the
 * four up in that order and throws on the first one missing.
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

public final class HistoryTabItemTagBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvExpire;

  @NonNull
  public final TextView tvTag;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvYear;

  /**
   * All four children are TextViews, so bind must pass them in this exact order. Swapping two
   * still compiles but shows text in the wrong view.
   */
  private HistoryTabItemTagBinding(@NonNull LinearLayout rootView, @NonNull TextView tvExpire,
      @NonNull TextView tvTag, @NonNull TextView tvTip, @NonNull TextView tvYear) {
    this.rootView = rootView;
    this.tvExpire = tvExpire;
    this.tvTag = tvTag;
    this.tvTip = tvTip;
    this.tvYear = tvYear;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryTabItemTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoryTabItemTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params only. Attaching is manual and needs a non-null parent when
    // the flag is true.
    View root = inflater.inflate(R.layout.history_tab_item_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryTabItemTagBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.tvExpire;
      TextView tvExpire = rootView.findViewById(id);
      if (tvExpire == null) {
        break missingId;
      }

      id = R.id.tvTag;
      TextView tvTag = rootView.findViewById(id);
      if (tvTag == null) {
        break missingId;
      }

      id = R.id.tvTip;
      TextView tvTip = rootView.findViewById(id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tvYear;
      TextView tvYear = rootView.findViewById(id);
      if (tvYear == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after all four lookups succeed. A root of another type
      // throws ClassCastException here.
      return new HistoryTabItemTagBinding((LinearLayout) rootView, tvExpire, tvTag, tvTip, tvYear);
    }
    // For example, if tvTip is absent, id still holds R.id.tvTip and the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the item_water_lin layout, with a LinearLayout root containing a RoundImageView,
 * rvItemImage, and two TextViews, tvItemSavedFlag and tvItemTitle. inflate builds the tree and
 * forwards the root to bind. bind resolves rvItemImage, tvItemSavedFlag and tvItemTitle in that
 * order. If one is absent, it throws a NullPointerException naming that ID, and no holder is
 * created.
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
import com.melritec.nwdn.widget.round.RoundImageView;

public final class ItemWaterLinBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundImageView rvItemImage;

  @NonNull
  public final TextView tvItemSavedFlag;

  @NonNull
  public final TextView tvItemTitle;

  private ItemWaterLinBinding(@NonNull LinearLayout rootView,
      @NonNull RoundImageView rvItemImage, @NonNull TextView tvItemSavedFlag,
      @NonNull TextView tvItemTitle) {
    this.rootView = rootView;
    this.rvItemImage = rvItemImage;
    this.tvItemSavedFlag = tvItemSavedFlag;
    this.tvItemTitle = tvItemTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWaterLinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWaterLinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so a non-null parent only supplies layout params. The addView below
    // attaches it when asked.
    View root = inflater.inflate(R.layout.item_water_lin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWaterLinBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block records in id which lookup is in progress, so a break leaves the failing
    // ID ready for the message.
    missingId: {
      id = R.id.rvItemImage;
      // The view under rvItemImage must be a RoundImageView. Another view class throws
      // ClassCastException rather than taking the missing-view path.
      RoundImageView rvItemImage = rootView.findViewById(id);
      if (rvItemImage == null) {
        break missingId;
      }

      id = R.id.tvItemSavedFlag;
      TextView tvItemSavedFlag = rootView.findViewById(id);
      if (tvItemSavedFlag == null) {
        break missingId;
      }

      id = R.id.tvItemTitle;
      TextView tvItemTitle = rootView.findViewById(id);
      if (tvItemTitle == null) {
        break missingId;
      }

      // Runs only when all three children were found. The cast requires a LinearLayout root.
      return new ItemWaterLinBinding((LinearLayout) rootView, rvItemImage, tvItemSavedFlag,
          tvItemTitle);
    }
    // getResourceName turns the failing numeric ID into its package:type/entry name, which is
    // appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

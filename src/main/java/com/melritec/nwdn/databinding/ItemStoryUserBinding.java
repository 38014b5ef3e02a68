/*
 * Binds the item_story_user layout, with a LinearLayout root holding ivHeader, tvUserName and
 * vBottomLine. llItem is not looked up, because it is the root itself. inflate builds the tree and
 * calls bind. bind checks the three children in order and throws a NullPointerException naming the
 * first missing ID.
 */
package com.melritec.nwdn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melritec.nwdn.R;

public final class ItemStoryUserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivHeader;

  @NonNull
  public final LinearLayout llItem;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final View vBottomLine;

  private ItemStoryUserBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivHeader,
      @NonNull LinearLayout llItem, @NonNull TextView tvUserName, @NonNull View vBottomLine) {
    this.rootView = rootView;
    this.ivHeader = ivHeader;
    this.llItem = llItem;
    this.tvUserName = tvUserName;
    this.vBottomLine = vBottomLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStoryUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStoryUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and attached manually, so the value passed to bind is the item's own root.
    View root = inflater.inflate(R.layout.item_story_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStoryUserBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivHeader;
      ImageView ivHeader = rootView.findViewById(id);
      if (ivHeader == null) {
        break missingId;
      }

      // llItem is the root cast to LinearLayout, so llItem and getRoot refer to the same view. No
      // lookup is made, and id keeps the previous ID. A non-LinearLayout root fails here with
      // ClassCastException, not with a missing-view error.
      LinearLayout llItem = (LinearLayout) rootView;

      id = R.id.tvUserName;
      TextView tvUserName = rootView.findViewById(id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.vBottomLine;
      // vBottomLine is a plain View, so any view class with this ID is accepted.
      View vBottomLine = rootView.findViewById(id);
      if (vBottomLine == null) {
        break missingId;
      }

      // The LinearLayout cast here repeats the one made for llItem, so it cannot fail once that
      // cast has passed.
      return new ItemStoryUserBinding((LinearLayout) rootView, ivHeader, llItem, tvUserName,
          vBottomLine);
    }
    // Reached only through a break, with id set to whichever of the three lookups failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the story_grid_item_mine layout, whose root CardView is exposed both as the root and as
 * cvAction, along with two ImageViews found by ID. inflate loads the layout and delegates to bind.
 * bind casts the root, looks up ivPic and then ivTaskTypeIcon, and throws naming the first one
 * that is absent.
 */
package com.melritec.nwdn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.melritec.nwdn.R;

/**
 * A view binding class for a resource in the form of {@code layout/story_grid_item_mine}.
 */
public final class StoryGridItemMineBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Same CardView as rootView; no separate child is looked up for it.
   */
  @NonNull
  public final CardView cvAction;

  @NonNull
  public final ImageView ivPic;

  @NonNull
  public final ImageView ivTaskTypeIcon;

  private StoryGridItemMineBinding(@NonNull CardView rootView, @NonNull CardView cvAction,
      @NonNull ImageView ivPic, @NonNull ImageView ivTaskTypeIcon) {
    this.rootView = rootView;
    this.cvAction = cvAction;
    this.ivPic = ivPic;
    this.ivTaskTypeIcon = ivTaskTypeIcon;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static StoryGridItemMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoryGridItemMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the card itself, and addView
    // attaches it afterwards; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.story_grid_item_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoryGridItemMineBinding bind(@NonNull View rootView) {
    int id;
    // The root cast runs before any lookup, so a root that is not a CardView fails with
    // ClassCastException before any missing-ID check.
    missingId: {
      CardView cvAction = (CardView) rootView;

      id = R.id.ivPic;
      ImageView ivPic = rootView.findViewById(id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.ivTaskTypeIcon;
      ImageView ivTaskTypeIcon = rootView.findViewById(id);
      if (ivTaskTypeIcon == null) {
        break missingId;
      }

      return new StoryGridItemMineBinding((CardView) rootView, cvAction, ivPic, ivTaskTypeIcon);
    }
    // id still holds the ID of the failed lookup, for example R.id.ivPic when the picture view is
    // absent, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds layout_fruit_bottom_thamb_item, exposing its FrameLayout root, a RoundImageView under
 * item_image and an ImageView under iv_play. Both inflate overloads inflate the layout detached
 * and pass the root to bind. bind looks up item_image then iv_play and throws at the first id it
 * cannot find, so a returned binding always holds both views.
 */
package com.melritec.nwdn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melritec.nwdn.R;
import com.melritec.nwdn.widget.round.RoundImageView;

public final class LayoutFruitBottomThambItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RoundImageView itemImage;

  @NonNull
  public final ImageView ivPlay;

  private LayoutFruitBottomThambItemBinding(@NonNull FrameLayout rootView,
      @NonNull RoundImageView itemImage, @NonNull ImageView ivPlay) {
    this.rootView = rootView;
    this.itemImage = itemImage;
    this.ivPlay = ivPlay;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFruitBottomThambItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFruitBottomThambItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so that the returned view is the layout root that bind needs. attaching is
    // done separately by addView and requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_fruit_bottom_thamb_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFruitBottomThambItemBinding bind(@NonNull View view) {
    // Holds the id being looked up. If iv_play is missing, id is R.id.iv_play at the throw and the
    // message names it.
    int id;
    missingId: {
      id = R.id.item_image;
      RoundImageView itemImage = view.findViewById(id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = view.findViewById(id);
      if (ivPlay == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after both lookups succeed. A different root type
      // throws ClassCastException here.
      return new LayoutFruitBottomThambItemBinding((FrameLayout) view, itemImage, ivPlay);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

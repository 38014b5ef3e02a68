/*
 * Binds layout_fruit_bottom_thamb_item_frame, exposing its LinearLayout root, a RoundImageView and
 * a TextView. inflate passes the inflated root to bind. bind finds itemImage then itemTitle and
 * creates the binding only if both exist; otherwise it throws naming the missing id.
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

public final class LayoutFruitBottomThambItemFrameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up under R.id.itemImage, not the R.id.item_image used by the other thumb bindings. The
   * layout must use this exact camel-case id or bind throws.
   */
  @NonNull
  public final RoundImageView itemImage;

  @NonNull
  public final TextView itemTitle;

  private LayoutFruitBottomThambItemFrameBinding(@NonNull LinearLayout rootView,
      @NonNull RoundImageView itemImage, @NonNull TextView itemTitle) {
    this.rootView = rootView;
    this.itemImage = itemImage;
    this.itemTitle = itemTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFruitBottomThambItemFrameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFruitBottomThambItemFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so that bind receives this layout's root. When
    // attachToParent is true, addView attaches it afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_fruit_bottom_thamb_item_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFruitBottomThambItemFrameBinding bind(@NonNull View view) {
    // Set before each lookup so that the throw names the id that returned null, for example
    // R.id.itemTitle when only the title is absent.
    int id;
    missingId: {
      id = R.id.itemImage;
      RoundImageView itemImage = view.findViewById(id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.itemTitle;
      TextView itemTitle = view.findViewById(id);
      if (itemTitle == null) {
        break missingId;
      }

      // Reached only with both views found. The root must be a LinearLayout or this cast throws.
      return new LayoutFruitBottomThambItemFrameBinding((LinearLayout) view, itemImage, itemTitle);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

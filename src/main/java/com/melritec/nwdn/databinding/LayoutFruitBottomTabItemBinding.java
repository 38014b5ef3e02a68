/*
 * Binds layout_fruit_bottom_tab_item, whose FrameLayout root is exposed both through getRoot and
 * through the public root field, alongside its title text. bind casts the root before any lookup,
 * then requires the title view to exist under it. If the title view is absent, bind throws naming
 * the title id.
 */
package com.melritec.nwdn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melritec.nwdn.R;

public final class LayoutFruitBottomTabItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as rootView: bind passes the single cast root view for both constructor arguments.
   */
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final TextView title;

  private LayoutFruitBottomTabItemBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout root, @NonNull TextView title) {
    this.rootView = rootView;
    this.root = root;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFruitBottomTabItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFruitBottomTabItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind gets the layout root and not the parent. attaching then
    // goes through parent.addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_fruit_bottom_tab_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFruitBottomTabItemBinding bind(@NonNull View view) {
    // The cast comes first, so a non-FrameLayout root throws ClassCastException before the title
    // lookup.
    FrameLayout rootLayout = (FrameLayout) view;

    int id;
    missingId: {
      id = R.id.title;
      TextView title = view.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new LayoutFruitBottomTabItemBinding((FrameLayout) view, rootLayout, title);
    }
    // Only R.id.title can reach here, so the message ends with id/title.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds story_tab_item, a LinearLayout root that is also exposed as tabItem, plus one TextView
 * found by ID. inflate loads the layout. bind casts the root, looks up the name label, and throws
 * naming tab_item_name if it is absent.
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

public final class StoryTabItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, because bind assigns the cast root here.
   */
  @NonNull
  public final LinearLayout tabItem;

  @NonNull
  public final TextView tabItemName;

  private StoryTabItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout tabItem,
      @NonNull TextView tabItemName) {
    this.rootView = rootView;
    this.tabItem = tabItem;
    this.tabItemName = tabItemName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoryTabItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoryTabItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the inflated root rather than parent; addView then attaches it when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.story_tab_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoryTabItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes before the lookup, so a root that is not a LinearLayout throws
      // ClassCastException even when the label exists.
      LinearLayout tabItem = (LinearLayout) rootView;

      id = R.id.tab_item_name;
      TextView tabItemName = rootView.findViewById(id);
      if (tabItemName == null) {
        break missingId;
      }

      return new StoryTabItemBinding((LinearLayout) rootView, tabItem, tabItemName);
    }
    // id can only be R.id.tab_item_name here, so the message ends in id/tab_item_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

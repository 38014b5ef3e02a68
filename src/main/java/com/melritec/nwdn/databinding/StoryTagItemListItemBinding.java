/*
 * Wraps story_tag_item_list_item, a layout made of a single TextView root; inflate loads it, and
 * bind checks for null and casts.
 */
package com.melritec.nwdn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melritec.nwdn.R;

/**
 * A view binding class for a resource in the form of {@code layout/story_tag_item_list_item}.
 */
public final class StoryTagItemListItemBinding implements ViewBinding {
  /**
   * The root is a TextView and the only bound view, so there is nothing further to look up.
   */
  @NonNull
  private final TextView rootView;

  private StoryTagItemListItemBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static StoryTagItemListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoryTagItemListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the inflated TextView itself; attaching through addView needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.story_tag_item_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoryTagItemListItemBinding bind(@NonNull View rootView) {
    // A null root fails with the message rootView before the cast is reached.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is not a TextView.
    return new StoryTagItemListItemBinding((TextView) rootView);
  }
}

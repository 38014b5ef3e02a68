/*
 * Binds the decoration_fragment layout's two RecyclerViews under a LinearLayout root. inflate
 * builds the layout, and bind checks groupRecyclerView first, then templateRecyclerView, building
 * the binding only when both exist.
 */
package com.melritec.nwdn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.melritec.nwdn.R;

/**
 * Binds decoration_fragment: the AI template groups and the templates of the picked group.
 */
public final class DecorationFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView groupRecyclerView;

  @NonNull
  public final RecyclerView templateRecyclerView;

  /**
   * Private: bind creates instances only after both lists are found.
   */
  private DecorationFragmentBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView groupRecyclerView, @NonNull RecyclerView templateRecyclerView) {
    this.rootView = rootView;
    this.groupRecyclerView = groupRecyclerView;
    this.templateRecyclerView = templateRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DecorationFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DecorationFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind gets the layout root; any attaching is done by the addView
    // below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.decoration_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DecorationFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked first, so if both lists are absent the error names groupRecyclerView.
      id = R.id.groupRecyclerView;
      RecyclerView groupRecyclerView = rootView.findViewById(id);
      if (groupRecyclerView == null) {
        break missingId;
      }
      id = R.id.templateRecyclerView;
      RecyclerView templateRecyclerView = rootView.findViewById(id);
      if (templateRecyclerView == null) {
        break missingId;
      }
      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new DecorationFragmentBinding((LinearLayout) rootView, groupRecyclerView, templateRecyclerView);
    }
    // id holds whichever lookup broke out, e.g. R.id.templateRecyclerView when only the second
    // list is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Finds the five views of the search-index layout once and keeps them in final fields. inflate
 * builds R.layout.activity_search_index and passes the new root to bind, and bind may also be
 * called on a root inflated elsewhere. bind looks the views up by id in a fixed order and throws,
 * naming the first id it cannot find. Otherwise it casts the root to LinearLayout and stores
 * everything through the private constructor.
 */
package com.melritec.nwdn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melritec.nwdn.R;
import com.melritec.nwdn.pages.story.ui.tag.virtualtag.TagCanvasView;
import com.melritec.nwdn.widget.CustomerHeader;

/**
 * Every field is non-null once an instance exists, because bind reaches the constructor only after
 * all five lookups succeed.
 */
public final class ActivitySearchIndexBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView clearIcon;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final CustomerHeader header;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final TagCanvasView tagView;

  private ActivitySearchIndexBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView clearIcon, @NonNull EditText etSearch, @NonNull CustomerHeader header,
      @NonNull ImageView searchIcon, @NonNull TagCanvasView tagView) {
    this.rootView = rootView;
    this.clearIcon = clearIcon;
    this.etSearch = etSearch;
    this.header = header;
    this.searchIcon = searchIcon;
    this.tagView = tagView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchIndexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; the root is added to it on the next line
    // only when attachToParent is true, and that call needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_search_index, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchIndexBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.clear_icon;
      ImageView clearIcon = rootView.findViewById(id);
      if (clearIcon == null) {
        break missingId;
      }

      id = R.id.etSearch;
      EditText etSearch = rootView.findViewById(id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.header;
      CustomerHeader header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.search_icon;
      ImageView searchIcon = rootView.findViewById(id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.tagView;
      // As with the other lookups, the assignment throws ClassCastException if the view found
      // under tagView is not a TagCanvasView.
      TagCanvasView tagView = rootView.findViewById(id);
      if (tagView == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout; that cast is checked only after every child view
      // was found.
      return new ActivitySearchIndexBinding((LinearLayout) rootView, clearIcon, etSearch, header,
          searchIcon, tagView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

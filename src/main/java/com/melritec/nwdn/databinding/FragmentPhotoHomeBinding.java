/*
 * Holds typed references to the views of fragment_photo_home. Both inflate methods inflate the
 * layout and hand the root to bind. bind looks up the six required ids under that root in order,
 * then either returns a complete binding or throws a NullPointerException naming the first id not
 * found.
 */
package com.melritec.nwdn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.melritec.nwdn.R;
import com.melritec.nwdn.widget.CustomerHeader;
import com.youth.banner.Banner;

/**
 * Binds fragment_photo_home: title bar, banner, the photo sizes row with its "more" link and the
 * AI template list with its "more" link.
 */
public final class FragmentPhotoHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomerHeader titleBar;

  @NonNull
  public final Banner banner;

  @NonNull
  public final TextView moreSize;

  @NonNull
  public final RecyclerView photoList;

  @NonNull
  public final TextView moreTemplate;

  @NonNull
  public final RecyclerView templateList;

  private FragmentPhotoHomeBinding(@NonNull LinearLayout rootView, @NonNull CustomerHeader titleBar,
      @NonNull Banner banner, @NonNull TextView moreSize, @NonNull RecyclerView photoList,
      @NonNull TextView moreTemplate, @NonNull RecyclerView templateList) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.banner = banner;
    this.moreSize = moreSize;
    this.photoList = photoList;
    this.moreTemplate = moreTemplate;
    this.templateList = templateList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhotoHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhotoHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; attaching, if requested, happens
    // on the next lines and needs a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.fragment_photo_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhotoHomeBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so on a break id is the missing one;
    // findViewById searches the root and its descendants, so these views may sit at any depth.
    missingId: {
      id = R.id.titleBar;
      CustomerHeader titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }
      id = R.id.banner;
      Banner banner = rootView.findViewById(id);
      if (banner == null) {
        break missingId;
      }
      id = R.id.moreSize;
      TextView moreSize = rootView.findViewById(id);
      if (moreSize == null) {
        break missingId;
      }
      id = R.id.photoList;
      RecyclerView photoList = rootView.findViewById(id);
      if (photoList == null) {
        break missingId;
      }
      id = R.id.moreTemplate;
      TextView moreTemplate = rootView.findViewById(id);
      if (moreTemplate == null) {
        break missingId;
      }
      id = R.id.templateList;
      RecyclerView templateList = rootView.findViewById(id);
      if (templateList == null) {
        break missingId;
      }
      return new FragmentPhotoHomeBinding((LinearLayout) rootView, titleBar, banner, moreSize,
          photoList, moreTemplate, templateList);
    }
    // getResourceName gives the id's full name in the form package:id/name, for example ending in
    // id/moreSize when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

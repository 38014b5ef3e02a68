/*
 * Resolves the three child views of activity_photo_more_size under a LinearLayout root. inflate
 * builds the tree, and bind looks up titleBar, tabList and viewPager in that order. bind returns
 * the binding when all three exist and otherwise throws with the first missing ID's name.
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
import androidx.viewpager.widget.ViewPager;
import com.melritec.nwdn.R;
import com.melritec.nwdn.widget.CustomerHeader;

/**
 * Binds activity_photo_more_size: title bar, the row of photo classes and one page of sizes per class.
 */
public final class ActivityPhotoMoreSizeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomerHeader titleBar;

  @NonNull
  public final RecyclerView tabList;

  /**
   * This is a ViewPager from androidx.viewpager, so the view under this ID must be that class or a
   * subclass for bind's assignment to succeed.
   */
  @NonNull
  public final ViewPager viewPager;

  private ActivityPhotoMoreSizeBinding(@NonNull LinearLayout rootView, @NonNull CustomerHeader titleBar, @NonNull RecyclerView tabList, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.tabList = tabList;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotoMoreSizeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotoMoreSizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when passed, supplies layout params only. Attaching follows when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.activity_photo_more_size, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotoMoreSizeBinding bind(@NonNull View rootView) {
    int id;
    // A break skips to the throw with id holding the failed lookup. For example, a missing tabList
    // stops the search before viewPager is tried.
    missingId: {
      id = R.id.titleBar;
      CustomerHeader titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }
      id = R.id.tabList;
      RecyclerView tabList = rootView.findViewById(id);
      if (tabList == null) {
        break missingId;
      }
      id = R.id.viewPager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }
      return new ActivityPhotoMoreSizeBinding((LinearLayout) rootView, titleBar, tabList, viewPager);
    }
    // getResourceName yields the ID's name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the activity_main layout to typed fields: a LinearLayout root holding a CommonViewPager, a
 * TabLayout, and a shareTipLayout LinearLayout with a shareTipText TextView. inflate hands the
 * inflated root to bind, which exposes the root twice, once as rootView and once as container.
 * bind then looks up the four children by id in order and throws NullPointerException naming the
 * first one that is missing. Each field is final and set once by the private constructor.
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
import com.google.android.material.tabs.TabLayout;
import com.jalritra.library.view.CommonViewPager;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the same object as rootView and the value of getRoot(), because bind assigns the root
   * to both.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final CommonViewPager cvpMain;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final LinearLayout shareTipLayout;

  @NonNull
  public final TextView shareTipText;

  private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull CommonViewPager cvpMain, @NonNull TabLayout tabLayout,
      @NonNull LinearLayout shareTipLayout, @NonNull TextView shareTipText) {
    this.rootView = rootView;
    this.container = container;
    this.cvpMain = cvpMain;
    this.tabLayout = tabLayout;
    this.shareTipLayout = shareTipLayout;
    this.shareTipText = shareTipText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // Unlike the other views, the container gets no null check. Its cast runs before any break, so
    // if the root is not a LinearLayout it fails with ClassCastException rather than the
    // missing-id exception.
    missingId: {
      // The root view itself is the container
      LinearLayout container = (LinearLayout) rootView;

      // Lookups run in the order cvpMain, tabLayout, shareTipLayout, shareTipText, and a null
      // result at any step ends the search with id set to that step's id.
      id = R.id.cvpMain;
      CommonViewPager cvpMain = (CommonViewPager) rootView.findViewById(id);
      if (cvpMain == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = (TabLayout) rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.shareTipLayout;
      LinearLayout shareTipLayout = (LinearLayout) rootView.findViewById(id);
      if (shareTipLayout == null) {
        break missingId;
      }

      id = R.id.shareTipText;
      TextView shareTipText = (TextView) rootView.findViewById(id);
      if (shareTipText == null) {
        break missingId;
      }

      // Casting rootView again yields the same reference already held in container.
      return new ActivityMainBinding((LinearLayout) rootView, container, cvpMain, tabLayout,
          shareTipLayout, shareTipText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

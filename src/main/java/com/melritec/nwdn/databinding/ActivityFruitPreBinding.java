/*
 * Binds the three child views of the activity_fruit_pre layout, a pager, a text view and a header,
 * to final fields under a LinearLayout root. inflate builds the layout and passes its root to
 * bind; bind looks up each id in turn and throws, naming the first id it cannot find, instead of
 * returning a partial binding.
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
import com.melritec.nwdn.widget.CustomerHeader;
import com.jalritra.library.view.CommonViewPager;

public final class ActivityFruitPreBinding implements ViewBinding {
  /**
   * bind casts the passed view to LinearLayout, so the layout's top element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CommonViewPager fruitBigPrePager;

  @NonNull
  public final TextView fruitBigPrePagerCount;

  @NonNull
  public final CustomerHeader header;

  /**
   * Private, so every instance comes from bind, after each view has been checked for null.
   */
  private ActivityFruitPreBinding(@NonNull LinearLayout rootView,
      @NonNull CommonViewPager fruitBigPrePager, @NonNull TextView fruitBigPrePagerCount,
      @NonNull CustomerHeader header) {
    this.rootView = rootView;
    this.fruitBigPrePager = fruitBigPrePager;
    this.fruitBigPrePagerCount = fruitBigPrePagerCount;
    this.header = header;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFruitPreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFruitPreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root. Attaching is done
    // separately, and with attachToParent true the parent must be non-null.
    View root = inflater.inflate(R.layout.activity_fruit_pre, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFruitPreBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks here with id holding the missing view's id. For example, if header
    // is absent, the pager and count lookups pass and the message names the header id.
    missingId: {
      id = R.id.fruit_big_pre_pager;
      // The declared type casts the found view, so a wrong class throws ClassCastException rather
      // than the missing-view error.
      CommonViewPager fruitBigPrePager = rootView.findViewById(id);
      if (fruitBigPrePager == null) {
        break missingId;
      }

      id = R.id.fruit_big_pre_pager_count;
      TextView fruitBigPrePagerCount = rootView.findViewById(id);
      if (fruitBigPrePagerCount == null) {
        break missingId;
      }

      id = R.id.header;
      CustomerHeader header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      return new ActivityFruitPreBinding((LinearLayout) rootView, fruitBigPrePager,
          fruitBigPrePagerCount, header);
    }
    // Builds the readable package:type/entry name of the failed id for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

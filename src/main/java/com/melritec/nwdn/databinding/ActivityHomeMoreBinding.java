/*
 * Binds the activity_home_more layout to typed final fields: a LinearLayout root holding a
 * CustomerHeader, a LinearLayout and a SmartRefreshLayout. The inflate overloads inflate the
 * layout and hand it to bind. bind checks the three ids in the order header, llActions,
 * refreshh_layout_more, and throws NullPointerException naming the first one absent. As a result,
 * a binding is never built with a null field.
 */
package com.melritec.nwdn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melritec.nwdn.R;
import com.melritec.nwdn.widget.CustomerHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityHomeMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomerHeader header;

  @NonNull
  public final LinearLayout llActions;

  @NonNull
  public final SmartRefreshLayout refreshhLayoutMore;

  private ActivityHomeMoreBinding(@NonNull LinearLayout rootView, @NonNull CustomerHeader header,
      @NonNull LinearLayout llActions, @NonNull SmartRefreshLayout refreshhLayoutMore) {
    this.rootView = rootView;
    this.header = header;
    this.llActions = llActions;
    this.refreshhLayoutMore = refreshhLayoutMore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred to the addView below, so a null parent combined with attachToParent
    // true fails there.
    View root = inflater.inflate(R.layout.activity_home_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeMoreBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block, skipping the constructor call and falling
    // through to the throw with id still set to that lookup's id.
    missingId: {
      id = R.id.header;
      CustomerHeader header = (CustomerHeader) rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.llActions;
      LinearLayout llActions = (LinearLayout) rootView.findViewById(id);
      if (llActions == null) {
        break missingId;
      }

      id = R.id.refreshh_layout_more;
      SmartRefreshLayout refreshhLayoutMore = (SmartRefreshLayout) rootView.findViewById(id);
      if (refreshhLayoutMore == null) {
        break missingId;
      }

      // Casting rootView throws ClassCastException if the bound view is not a LinearLayout.
      return new ActivityHomeMoreBinding((LinearLayout) rootView, header, llActions,
          refreshhLayoutMore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the four views of R.layout.activity_ai_change_guide, one of them a
 * Banner from the com.youth.banner library. Callers either use inflate, which inflates the layout
 * and then delegates to bind, or pass an already inflated tree to bind directly. bind throws
 * rather than return a partial binding.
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
import com.youth.banner.Banner;

public final class ActivityAiChangeGuideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView faceChange;

  @NonNull
  public final Banner faceChangeBanner;

  @NonNull
  public final CustomerHeader header;

  @NonNull
  public final TextView next;

  private ActivityAiChangeGuideBinding(@NonNull LinearLayout rootView,
      @NonNull TextView faceChange, @NonNull Banner faceChangeBanner,
      @NonNull CustomerHeader header, @NonNull TextView next) {
    this.rootView = rootView;
    this.faceChange = faceChange;
    this.faceChangeBanner = faceChangeBanner;
    this.header = header;
    this.next = next;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAiChangeGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAiChangeGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the inflated layout root instead of the parent. The optional
    // attach is done just below with addView.
    View root = inflater.inflate(R.layout.activity_ai_change_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAiChangeGuideBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.faceChange;
      // findViewById searches rootView and all its descendants. A view that has this id but a
      // different class fails at this assignment with ClassCastException; it does not yield null.
      TextView faceChange = rootView.findViewById(id);
      if (faceChange == null) {
        break missingId;
      }

      // The XML id is snake_case while the field is camelCase. The R constant must match the
      // layout, not the field name.
      id = R.id.face_change_banner;
      Banner faceChangeBanner = rootView.findViewById(id);
      if (faceChangeBanner == null) {
        break missingId;
      }

      id = R.id.header;
      CustomerHeader header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.next;
      TextView next = rootView.findViewById(id);
      if (next == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout.
      return new ActivityAiChangeGuideBinding((LinearLayout) rootView, faceChange, faceChangeBanner,
          header, next);
    }
    // id holds whichever lookup broke out first. If faceChange is absent, the later ids are never
    // tried and only faceChange is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

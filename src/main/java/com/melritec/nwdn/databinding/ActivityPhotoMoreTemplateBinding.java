/*
 * Resolves titleBar and templateList of activity_photo_more_template under a LinearLayout root.
 * inflate builds the tree and passes it to bind, which returns the binding when both views exist
 * and otherwise throws naming the first missing one.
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
import com.melritec.nwdn.widget.CustomerHeader;

/**
 * Binds activity_photo_more_template: title bar and the grid of AI templates.
 */
public final class ActivityPhotoMoreTemplateBinding implements ViewBinding {
  /**
   * bind casts its argument to LinearLayout, so a root of another type throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomerHeader titleBar;

  @NonNull
  public final RecyclerView templateList;

  private ActivityPhotoMoreTemplateBinding(@NonNull LinearLayout rootView, @NonNull CustomerHeader titleBar, @NonNull RecyclerView templateList) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.templateList = templateList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotoMoreTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotoMoreTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_photo_more_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotoMoreTemplateBinding bind(@NonNull View rootView) {
    int id;
    // A break jumps past the return with id set to the failed lookup. titleBar is checked first,
    // so if both views are missing, titleBar is named.
    missingId: {
      id = R.id.titleBar;
      CustomerHeader titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }
      id = R.id.templateList;
      RecyclerView templateList = rootView.findViewById(id);
      if (templateList == null) {
        break missingId;
      }
      return new ActivityPhotoMoreTemplateBinding((LinearLayout) rootView, titleBar, templateList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown only after a break, using the name that getResourceName found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to four views of R.layout.custom_image_pop: a preview image, top and bottom
 * arrow images and a content LinearLayout, all held under an outer LinearLayout. inflate builds
 * the tree and passes it to bind. bind finds each view by id and creates the binding through the
 * private constructor only when all four exist. A missing view stops binding with a
 * NullPointerException that names it.
 */
package com.melritec.nwdn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melritec.nwdn.R;

public final class CustomImagePopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivPre;

  @NonNull
  public final ImageView ivRemarkArrowBottom;

  @NonNull
  public final ImageView ivRemarkArrowTop;

  @NonNull
  public final LinearLayout llContent;

  /**
   * The arrow images share a type, so passing ivRemarkArrowBottom and ivRemarkArrowTop in swapped
   * positions would compile and bind them crosswise.
   */
  private CustomImagePopBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivPre,
      @NonNull ImageView ivRemarkArrowBottom, @NonNull ImageView ivRemarkArrowTop,
      @NonNull LinearLayout llContent) {
    this.rootView = rootView;
    this.ivPre = ivPre;
    this.ivRemarkArrowBottom = ivRemarkArrowBottom;
    this.ivRemarkArrowTop = ivRemarkArrowTop;
    this.llContent = llContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomImagePopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomImagePopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, using the parent only for layout parameters; attaching by hand
    // on the next step needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.custom_image_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomImagePopBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a failure can report which view is missing.
    int id;
    // Each null lookup breaks out with id holding the id it tried; the order is iv_pre, bottom
    // arrow, top arrow, ll_content, so the first missing one is reported.
    missingId: {
      id = R.id.iv_pre;
      ImageView ivPre = rootView.findViewById(id);
      if (ivPre == null) {
        break missingId;
      }

      id = R.id.iv_remark_arrow_bottom;
      ImageView ivRemarkArrowBottom = rootView.findViewById(id);
      if (ivRemarkArrowBottom == null) {
        break missingId;
      }

      id = R.id.iv_remark_arrow_top;
      ImageView ivRemarkArrowTop = rootView.findViewById(id);
      if (ivRemarkArrowTop == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = rootView.findViewById(id);
      if (llContent == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root type throws
      // ClassCastException once all four views were found.
      return new CustomImagePopBinding((LinearLayout) rootView, ivPre, ivRemarkArrowBottom,
          ivRemarkArrowTop, llContent);
    }
    // Resolves the numeric id to its resource name for the message, for example one ending in
    // ll_content when the content section is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the views of layout_change_photo so callers can use them without doing
 * their own lookups. Both inflate methods end in bind, and a caller that already has an inflated
 * root can also call bind directly. bind looks up the eight child ids in a fixed order, stops at
 * the first one it cannot find, and throws. So an instance exists only when every view is present.
 * All references are final and are set once by the private constructor.
 */
package com.melritec.nwdn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melritec.nwdn.R;
import com.melritec.nwdn.widget.round.RoundImageView;
import com.github.chrisbanes.photoview.PhotoView;
import com.jem.easyreveal.layouts.EasyRevealFrameLayout;

public final class LayoutChangePhotoBinding implements ViewBinding {
  /**
   * The layout's own root, returned by getRoot. bind casts the view it receives to RelativeLayout,
   * so a root of any other type fails with ClassCastException before any lookup result is used.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView changeBtn;

  @NonNull
  public final EasyRevealFrameLayout diffContainer;

  @NonNull
  public final TextView diffFlagAfter;

  @NonNull
  public final TextView diffFlagBefore;

  @NonNull
  public final RoundImageView thumbAfter;

  @NonNull
  public final RoundImageView thumbPre;

  @NonNull
  public final PhotoView viewAfter;

  @NonNull
  public final PhotoView viewBefore;

  /**
   * Private, so bind is the only path to an instance, and it calls this only after every lookup
   * has returned non-null.
   */
  private LayoutChangePhotoBinding(@NonNull RelativeLayout rootView, @NonNull ImageView changeBtn,
      @NonNull EasyRevealFrameLayout diffContainer, @NonNull TextView diffFlagAfter,
      @NonNull TextView diffFlagBefore, @NonNull RoundImageView thumbAfter,
      @NonNull RoundImageView thumbPre, @NonNull PhotoView viewAfter,
      @NonNull PhotoView viewBefore) {
    this.rootView = rootView;
    this.changeBtn = changeBtn;
    this.diffContainer = diffContainer;
    this.diffFlagAfter = diffFlagAfter;
    this.diffFlagBefore = diffFlagBefore;
    this.thumbAfter = thumbAfter;
    this.thumbPre = thumbPre;
    this.viewAfter = viewAfter;
    this.viewBefore = viewBefore;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChangePhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the root's layout params from the XML get no
    // parent to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChangePhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching. With true, inflate would return the
    // parent instead of the layout root that bind needs. The parent still supplies layout params,
    // and addView attaches afterwards. attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_change_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChangePhotoBinding bind(@NonNull View view) {
    // id keeps the last id looked up, so after a break it names the view that was missing. For
    // example, if diff_container is absent, id still holds R.id.diff_container when control
    // reaches the throw.
    int id;
    missingId: {
      id = R.id.change_btn;
      ImageView changeBtn = view.findViewById(id);
      if (changeBtn == null) {
        break missingId;
      }

      id = R.id.diff_container;
      EasyRevealFrameLayout diffContainer = view.findViewById(id);
      if (diffContainer == null) {
        break missingId;
      }

      id = R.id.diff_flag_after;
      TextView diffFlagAfter = view.findViewById(id);
      if (diffFlagAfter == null) {
        break missingId;
      }

      id = R.id.diff_flag_before;
      TextView diffFlagBefore = view.findViewById(id);
      if (diffFlagBefore == null) {
        break missingId;
      }

      id = R.id.thumb_after;
      RoundImageView thumbAfter = view.findViewById(id);
      if (thumbAfter == null) {
        break missingId;
      }

      id = R.id.thumb_pre;
      RoundImageView thumbPre = view.findViewById(id);
      if (thumbPre == null) {
        break missingId;
      }

      id = R.id.view_after;
      PhotoView viewAfter = view.findViewById(id);
      if (viewAfter == null) {
        break missingId;
      }

      id = R.id.view_before;
      PhotoView viewBefore = view.findViewById(id);
      if (viewBefore == null) {
        break missingId;
      }

      return new LayoutChangePhotoBinding((RelativeLayout) view, changeBtn, diffContainer,
          diffFlagAfter, diffFlagBefore, thumbAfter, thumbPre, viewAfter, viewBefore);
    }
    // getResourceName yields the package:type/entry form, so the message ends in id/diff_container
    // for the example above and points at the exact layout entry.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

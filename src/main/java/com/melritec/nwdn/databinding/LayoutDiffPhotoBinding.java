/*
 * Gives typed access to the fourteen views of layout_diff_photo: the root, two PhotoViews with
 * their flag texts and AnimatableImageViews, the EasyRevealFrameLayout, the DiffDragView, the
 * DiffDragBlock, three plain marker views and a scale text. The inflate overloads inflate the
 * layout and hand its root to bind. bind finds each child under the root in one fixed order and
 * builds the binding only when all thirteen lookups succeed. Otherwise it throws naming the first
 * missing id. Fields are final and never reassigned.
 */
package com.melritec.nwdn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melritec.nwdn.R;
import com.melritec.nwdn.difflayout.dragline.DiffDragBlock;
import com.melritec.nwdn.difflayout.dragline.DiffDragView;
import com.melritec.nwdn.widget.AnimatableImageView;
import com.github.chrisbanes.photoview.PhotoView;
import com.jem.easyreveal.layouts.EasyRevealFrameLayout;

public final class LayoutDiffPhotoBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the view passed to bind, cast to FrameLayout, so a layout whose
   * root is not a FrameLayout throws ClassCastException in bind.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EasyRevealFrameLayout diffContainer;

  @NonNull
  public final TextView diffFlagAfter;

  @NonNull
  public final TextView diffFlagBefore;

  /**
   * Field name keeps the diff_scaneline_layout spelling of its id, which differs from the
   * diff_scanline_ ids of the neighbouring fields. Renaming either side breaks the lookup or
   * callers.
   */
  @NonNull
  public final DiffDragView diffScanelineLayout;

  @NonNull
  public final DiffDragBlock diffScanlineBlock;

  /**
   * Typed as plain View, so whatever view class the layout uses for diff_scanline_bottom is
   * accepted with no cast failure. The same holds for diffScanlineTop and dragHelper.
   */
  @NonNull
  public final View diffScanlineBottom;

  @NonNull
  public final View diffScanlineTop;

  @NonNull
  public final View dragHelper;

  @NonNull
  public final AnimatableImageView ltProgressBar;

  @NonNull
  public final AnimatableImageView ltProgressBarAfter;

  @NonNull
  public final TextView tvScaleValue;

  @NonNull
  public final PhotoView viewAfter;

  @NonNull
  public final PhotoView viewBefore;

  /**
   * Private, and called only from bind after every reference has been found, which is what makes
   * the NonNull annotations on the fields hold.
   */
  private LayoutDiffPhotoBinding(@NonNull FrameLayout rootView,
      @NonNull EasyRevealFrameLayout diffContainer, @NonNull TextView diffFlagAfter,
      @NonNull TextView diffFlagBefore, @NonNull DiffDragView diffScanelineLayout,
      @NonNull DiffDragBlock diffScanlineBlock, @NonNull View diffScanlineBottom,
      @NonNull View diffScanlineTop, @NonNull View dragHelper,
      @NonNull AnimatableImageView ltProgressBar, @NonNull AnimatableImageView ltProgressBarAfter,
      @NonNull TextView tvScaleValue, @NonNull PhotoView viewAfter, @NonNull PhotoView viewBefore) {
    this.rootView = rootView;
    this.diffContainer = diffContainer;
    this.diffFlagAfter = diffFlagAfter;
    this.diffFlagBefore = diffFlagBefore;
    this.diffScanelineLayout = diffScanelineLayout;
    this.diffScanlineBlock = diffScanlineBlock;
    this.diffScanlineBottom = diffScanlineBottom;
    this.diffScanlineTop = diffScanlineTop;
    this.dragHelper = dragHelper;
    this.ltProgressBar = ltProgressBar;
    this.ltProgressBarAfter = ltProgressBarAfter;
    this.tvScaleValue = tvScaleValue;
    this.viewAfter = viewAfter;
    this.viewBefore = viewBefore;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDiffPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the result is a detached root that
    // the caller must add to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDiffPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when the caller asks to attach. With true, inflate returns the
    // parent, and bind must receive the layout root. The parent is still used for layout params,
    // and parent.addView then attaches, so a null parent with attachToParent true fails at
    // addView.
    View root = inflater.inflate(R.layout.layout_diff_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDiffPhotoBinding bind(@NonNull View view) {
    // id is updated before each lookup so that, once control breaks out of the labeled block, it
    // holds the id that returned null. For example, if lt_progress_bar is missing, the nine
    // earlier lookups succeed and id equals R.id.lt_progress_bar at the throw.
    int id;
    missingId: {
      // Lookups run in the order of the constructor's parameters. Only the first missing view is
      // reported, even if several are absent.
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

      id = R.id.diff_scaneline_layout;
      DiffDragView diffScanelineLayout = view.findViewById(id);
      if (diffScanelineLayout == null) {
        break missingId;
      }

      id = R.id.diff_scanline_block;
      DiffDragBlock diffScanlineBlock = view.findViewById(id);
      if (diffScanlineBlock == null) {
        break missingId;
      }

      id = R.id.diff_scanline_bottom;
      View diffScanlineBottom = view.findViewById(id);
      if (diffScanlineBottom == null) {
        break missingId;
      }

      id = R.id.diff_scanline_top;
      View diffScanlineTop = view.findViewById(id);
      if (diffScanlineTop == null) {
        break missingId;
      }

      id = R.id.drag_helper;
      View dragHelper = view.findViewById(id);
      if (dragHelper == null) {
        break missingId;
      }

      id = R.id.lt_progress_bar;
      AnimatableImageView ltProgressBar = view.findViewById(id);
      if (ltProgressBar == null) {
        break missingId;
      }

      id = R.id.lt_progress_bar_after;
      AnimatableImageView ltProgressBarAfter = view.findViewById(id);
      if (ltProgressBarAfter == null) {
        break missingId;
      }

      id = R.id.tv_scale_value;
      TextView tvScaleValue = view.findViewById(id);
      if (tvScaleValue == null) {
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

      // Reached only when all thirteen lookups are non-null. The root cast happens here, after the
      // lookups.
      return new LayoutDiffPhotoBinding((FrameLayout) view, diffContainer, diffFlagAfter,
          diffFlagBefore, diffScanelineLayout, diffScanlineBlock, diffScanlineBottom,
          diffScanlineTop, dragHelper, ltProgressBar, ltProgressBarAfter, tvScaleValue, viewAfter,
          viewBefore);
    }
    // Builds the message from the resource name of the failing id, in package:id/entry form, so
    // the report shows the XML id rather than a number.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to nineteen views of the dialog_fruits_download_water_tip layout plus its
 * LinearLayout root. Callers obtain an instance from either inflate overload or from bind on a
 * view inflated elsewhere; every route ends in bind, which resolves the ids in a fixed order and
 * only then calls the private constructor. The fields are final and set once, so if the tree later
 * swaps out a child, the binding still points at the old view.
 */
package com.melritec.nwdn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.melritec.nwdn.R;
import com.melritec.nwdn.widget.round.RoundImageView;

public final class DialogFruitsDownloadWaterTipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final FrameLayout flSave;

  @NonNull
  public final ImageView ivBottomLeft;

  @NonNull
  public final ImageView ivBottomRight;

  @NonNull
  public final ImageView ivLoadingBar;

  @NonNull
  public final ImageView ivLoadingBarSave;

  @NonNull
  public final ImageView ivSavedIcon;

  @NonNull
  public final ImageView ivTopLeft;

  @NonNull
  public final ImageView ivTopRigt;

  @NonNull
  public final LinearLayout lyWaterShare;

  @NonNull
  public final RelativeLayout rlWaterContainer;

  @NonNull
  public final RecyclerView rvWaterList;

  /**
   * Declared as the project's RoundImageView; bind assigns the result of the generic findViewById
   * to this type, so a view of another class under this id fails with ClassCastException instead
   * of taking the null path.
   */
  @NonNull
  public final RoundImageView savePic;

  @NonNull
  public final TextView shareFriendsAction;

  @NonNull
  public final TextView shareStoryAction;

  @NonNull
  public final LinearLayout shareStoryGetProPop;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvShareStoryPop;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private so that bind is the only way in, which guarantees every argument has already been
   * checked for null.
   */
  private DialogFruitsDownloadWaterTipBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnClose, @NonNull FrameLayout flSave, @NonNull ImageView ivBottomLeft,
      @NonNull ImageView ivBottomRight, @NonNull ImageView ivLoadingBar,
      @NonNull ImageView ivLoadingBarSave, @NonNull ImageView ivSavedIcon,
      @NonNull ImageView ivTopLeft, @NonNull ImageView ivTopRigt, @NonNull LinearLayout lyWaterShare,
      @NonNull RelativeLayout rlWaterContainer, @NonNull RecyclerView rvWaterList,
      @NonNull RoundImageView savePic, @NonNull TextView shareFriendsAction,
      @NonNull TextView shareStoryAction, @NonNull LinearLayout shareStoryGetProPop,
      @NonNull TextView tvSave, @NonNull TextView tvShareStoryPop, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.flSave = flSave;
    this.ivBottomLeft = ivBottomLeft;
    this.ivBottomRight = ivBottomRight;
    this.ivLoadingBar = ivLoadingBar;
    this.ivLoadingBarSave = ivLoadingBarSave;
    this.ivSavedIcon = ivSavedIcon;
    this.ivTopLeft = ivTopLeft;
    this.ivTopRigt = ivTopRigt;
    this.lyWaterShare = lyWaterShare;
    this.rlWaterContainer = rlWaterContainer;
    this.rvWaterList = rvWaterList;
    this.savePic = savePic;
    this.shareFriendsAction = shareFriendsAction;
    this.shareStoryAction = shareStoryAction;
    this.shareStoryGetProPop = shareStoryGetProPop;
    this.tvSave = tvSave;
    this.tvShareStoryPop = tvShareStoryPop;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFruitsDownloadWaterTipBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so layout_
    // attributes on the root element are dropped; use the three-argument form when the container
    // is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFruitsDownloadWaterTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attachToParent is true, so the inflater only borrows
    // the parent's layout params; the explicit addView below does the attaching and throws on a
    // null parent.
    View root = inflater.inflate(R.layout.dialog_fruits_download_water_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFruitsDownloadWaterTipBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id being looked up, so a break leaves it on the first missing view for
    // the message after the block; for example, if btnClose and flSave are found but ivBottomLeft
    // is not, the exception names ivBottomLeft and nothing later is checked.
    missingId: {
      id = R.id.btnClose;
      // findViewById searches rootView itself and its descendants and returns the first match, so
      // a duplicated id in the layout binds whichever view comes first.
      ImageView btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.flSave;
      FrameLayout flSave = rootView.findViewById(id);
      if (flSave == null) {
        break missingId;
      }

      id = R.id.ivBottomLeft;
      ImageView ivBottomLeft = rootView.findViewById(id);
      if (ivBottomLeft == null) {
        break missingId;
      }

      id = R.id.ivBottomRight;
      ImageView ivBottomRight = rootView.findViewById(id);
      if (ivBottomRight == null) {
        break missingId;
      }

      id = R.id.ivLoadingBar;
      ImageView ivLoadingBar = rootView.findViewById(id);
      if (ivLoadingBar == null) {
        break missingId;
      }

      id = R.id.ivLoadingBarSave;
      ImageView ivLoadingBarSave = rootView.findViewById(id);
      if (ivLoadingBarSave == null) {
        break missingId;
      }

      id = R.id.ivSavedIcon;
      ImageView ivSavedIcon = rootView.findViewById(id);
      if (ivSavedIcon == null) {
        break missingId;
      }

      id = R.id.ivTopLeft;
      ImageView ivTopLeft = rootView.findViewById(id);
      if (ivTopLeft == null) {
        break missingId;
      }

      id = R.id.ivTopRigt;
      ImageView ivTopRigt = rootView.findViewById(id);
      if (ivTopRigt == null) {
        break missingId;
      }

      id = R.id.lyWaterShare;
      LinearLayout lyWaterShare = rootView.findViewById(id);
      if (lyWaterShare == null) {
        break missingId;
      }

      id = R.id.rlWaterContainer;
      RelativeLayout rlWaterContainer = rootView.findViewById(id);
      if (rlWaterContainer == null) {
        break missingId;
      }

      // bind only finds the RecyclerView; its adapter and layout manager must be set by the
      // caller.
      id = R.id.rvWaterList;
      RecyclerView rvWaterList = rootView.findViewById(id);
      if (rvWaterList == null) {
        break missingId;
      }

      id = R.id.savePic;
      RoundImageView savePic = rootView.findViewById(id);
      if (savePic == null) {
        break missingId;
      }

      id = R.id.shareFriendsAction;
      TextView shareFriendsAction = rootView.findViewById(id);
      if (shareFriendsAction == null) {
        break missingId;
      }

      id = R.id.shareStoryAction;
      TextView shareStoryAction = rootView.findViewById(id);
      if (shareStoryAction == null) {
        break missingId;
      }

      id = R.id.shareStoryGetProPop;
      LinearLayout shareStoryGetProPop = rootView.findViewById(id);
      if (shareStoryGetProPop == null) {
        break missingId;
      }

      id = R.id.tvSave;
      TextView tvSave = rootView.findViewById(id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tvShareStoryPop;
      TextView tvShareStoryPop = rootView.findViewById(id);
      if (tvShareStoryPop == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast only after all nineteen lookups succeed, so a root that is not a
      // LinearLayout surfaces as ClassCastException rather than a missing-id error.
      return new DialogFruitsDownloadWaterTipBinding((LinearLayout) rootView, btnClose, flSave,
          ivBottomLeft, ivBottomRight, ivLoadingBar, ivLoadingBarSave, ivSavedIcon, ivTopLeft,
          ivTopRigt, lyWaterShare, rlWaterContainer, rvWaterList, savePic, shareFriendsAction,
          shareStoryAction, shareStoryGetProPop, tvSave, tvShareStoryPop, tvTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry name, giving a readable
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

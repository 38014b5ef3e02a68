/*
 * Binds twenty-eight child views of the activity_fruits_download_water layout, under a
 * LinearLayout root, to public final fields. The two inflate methods build the layout from its
 * resource and pass the root to bind, while bind can also be called directly on a tree already
 * inflated elsewhere. bind resolves every id in one fixed sequence, and only when all twenty-eight
 * are present does it call the private constructor. If any is absent, it throws, naming the first
 * absent id. The finished object only holds references and never reassigns them.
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
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.melritec.nwdn.R;
import com.melritec.nwdn.pages.fruit.widget.SaveBarView;
import com.melritec.nwdn.widget.CustomerHeader;
import com.melritec.nwdn.widget.round.RoundImageView;

public final class ActivityFruitsDownloadWaterBinding implements ViewBinding {
  /**
   * bind casts the passed view to LinearLayout, so this binding works only for a layout whose top
   * element is a LinearLayout or a subclass of it.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public field below is assigned once by the constructor and is never null. bind checks
   * each view before construction, so users of this binding need no null checks.
   */
  @NonNull
  public final CardView cvIconBackground;

  @NonNull
  public final FrameLayout flSave;

  @NonNull
  public final CustomerHeader header;

  @NonNull
  public final ImageView ivBottomLeft;

  @NonNull
  public final ImageView ivBottomRight;

  @NonNull
  public final ImageView ivLoadingBarSave;

  @NonNull
  public final ImageView ivTopLeft;

  /**
   * The field name mirrors the layout id ivTopRigt exactly, so renaming either one breaks the
   * generated lookup.
   */
  @NonNull
  public final ImageView ivTopRigt;

  @NonNull
  public final LinearLayout llIconContainer;

  @NonNull
  public final LinearLayout lyWaterShare;

  @NonNull
  public final RelativeLayout nextAction;

  @NonNull
  public final ImageView nextIcon;

  @NonNull
  public final TextView nextTitle;

  @NonNull
  public final RelativeLayout rlWaterContainer;

  @NonNull
  public final RecyclerView rvWaterList;

  /**
   * Typed as RoundImageView, so the layout's savePic entry must be that class or a subclass, or
   * the lookup in bind throws ClassCastException.
   */
  @NonNull
  public final RoundImageView savePic;

  @NonNull
  public final RelativeLayout shareContainer;

  @NonNull
  public final RecyclerView shareList;

  @NonNull
  public final LinearLayout shareStoryGetProPop;

  @NonNull
  public final LinearLayout titleContainer;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvShareStoryPop;

  /**
   * Typed as SaveBarView, so the layout's saveBar entry must be that class or a subclass, or bind
   * fails at its lookup.
   */
  @NonNull
  public final SaveBarView saveBar;

  @NonNull
  public final LinearLayout storyTipsLayout;

  @NonNull
  public final TextView storyTipsText;

  @NonNull
  public final ImageView transitionView;

  @NonNull
  public final ImageView resultImage;

  @NonNull
  public final FrameLayout previewLayout;

  /**
   * Takes the root plus twenty-eight child views, strictly by position. Many share a type, such as
   * eight ImageView and seven LinearLayout parameters, so a reordering in bind's call would still
   * compile but wire fields to the wrong views. Any new view must be added to the fields, this
   * list, the assignments and bind together.
   */
  private ActivityFruitsDownloadWaterBinding(@NonNull LinearLayout rootView,
      @NonNull CardView cvIconBackground, @NonNull FrameLayout flSave,
      @NonNull CustomerHeader header, @NonNull ImageView ivBottomLeft,
      @NonNull ImageView ivBottomRight, @NonNull ImageView ivLoadingBarSave,
      @NonNull ImageView ivTopLeft, @NonNull ImageView ivTopRigt,
      @NonNull LinearLayout llIconContainer, @NonNull LinearLayout lyWaterShare,
      @NonNull RelativeLayout nextAction, @NonNull ImageView nextIcon, @NonNull TextView nextTitle,
      @NonNull RelativeLayout rlWaterContainer, @NonNull RecyclerView rvWaterList,
      @NonNull RoundImageView savePic, @NonNull RelativeLayout shareContainer,
      @NonNull RecyclerView shareList, @NonNull LinearLayout shareStoryGetProPop,
      @NonNull LinearLayout titleContainer, @NonNull TextView tvSave,
      @NonNull TextView tvShareStoryPop, @NonNull SaveBarView saveBar, @NonNull LinearLayout storyTipsLayout, @NonNull TextView storyTipsText, @NonNull ImageView transitionView, @NonNull ImageView resultImage, @NonNull FrameLayout previewLayout) {
    this.rootView = rootView;
    this.cvIconBackground = cvIconBackground;
    this.flSave = flSave;
    this.header = header;
    this.ivBottomLeft = ivBottomLeft;
    this.ivBottomRight = ivBottomRight;
    this.ivLoadingBarSave = ivLoadingBarSave;
    this.ivTopLeft = ivTopLeft;
    this.ivTopRigt = ivTopRigt;
    this.llIconContainer = llIconContainer;
    this.lyWaterShare = lyWaterShare;
    this.nextAction = nextAction;
    this.nextIcon = nextIcon;
    this.nextTitle = nextTitle;
    this.rlWaterContainer = rlWaterContainer;
    this.rvWaterList = rvWaterList;
    this.savePic = savePic;
    this.shareContainer = shareContainer;
    this.shareList = shareList;
    this.shareStoryGetProPop = shareStoryGetProPop;
    this.titleContainer = titleContainer;
    this.tvSave = tvSave;
    this.tvShareStoryPop = tvShareStoryPop;
    this.saveBar = saveBar;
    this.storyTipsLayout = storyTipsLayout;
    this.storyTipsText = storyTipsText;
    this.transitionView = transitionView;
    this.resultImage = resultImage;
    this.previewLayout = previewLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFruitsDownloadWaterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFruitsDownloadWaterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when the caller wants attaching, so the inflater
    // returns the layout root rather than the parent and bind receives the right view.
    View root = inflater.inflate(R.layout.activity_fruits_download_water, parent, false);
    // With attachToParent true, parent must be non-null because addView is called on it. The new
    // view is appended after the existing children.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so if a child is missing the exception comes after the view has
    // already been added to the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityFruitsDownloadWaterBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Any failed check breaks out of this labeled block with id left at the failing resource id,
    // skipping the constructor. The lookups run in a fixed order, so the reported id is the first
    // missing one in that order. For example, if both shareList and tvSave are absent, seventeen
    // lookups pass, the eighteenth breaks on R.id.shareList, and tvSave is never checked.
    missingId: {
      id = R.id.cvIconBackground;
      // findViewById searches rootView and all its descendants. Assigning its generic result to a
      // CardView casts it, so a view with this id of another class throws ClassCastException
      // instead of the missing-view error.
      CardView cvIconBackground = rootView.findViewById(id);
      if (cvIconBackground == null) {
        break missingId;
      }

      id = R.id.flSave;
      FrameLayout flSave = rootView.findViewById(id);
      if (flSave == null) {
        break missingId;
      }

      id = R.id.header;
      CustomerHeader header = rootView.findViewById(id);
      if (header == null) {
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

      id = R.id.ivLoadingBarSave;
      ImageView ivLoadingBarSave = rootView.findViewById(id);
      if (ivLoadingBarSave == null) {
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

      id = R.id.llIconContainer;
      LinearLayout llIconContainer = rootView.findViewById(id);
      if (llIconContainer == null) {
        break missingId;
      }

      id = R.id.lyWaterShare;
      LinearLayout lyWaterShare = rootView.findViewById(id);
      if (lyWaterShare == null) {
        break missingId;
      }

      id = R.id.nextAction;
      RelativeLayout nextAction = rootView.findViewById(id);
      if (nextAction == null) {
        break missingId;
      }

      id = R.id.nextIcon;
      ImageView nextIcon = rootView.findViewById(id);
      if (nextIcon == null) {
        break missingId;
      }

      id = R.id.nextTitle;
      TextView nextTitle = rootView.findViewById(id);
      if (nextTitle == null) {
        break missingId;
      }

      id = R.id.rlWaterContainer;
      RelativeLayout rlWaterContainer = rootView.findViewById(id);
      if (rlWaterContainer == null) {
        break missingId;
      }

      id = R.id.rvWaterList;
      RecyclerView rvWaterList = rootView.findViewById(id);
      if (rvWaterList == null) {
        break missingId;
      }

      id = R.id.savePic;
      // The cast to RoundImageView happens on this assignment, so a plain ImageView under the
      // savePic id fails here.
      RoundImageView savePic = rootView.findViewById(id);
      if (savePic == null) {
        break missingId;
      }

      id = R.id.shareContainer;
      RelativeLayout shareContainer = rootView.findViewById(id);
      if (shareContainer == null) {
        break missingId;
      }

      id = R.id.shareList;
      RecyclerView shareList = rootView.findViewById(id);
      if (shareList == null) {
        break missingId;
      }

      id = R.id.shareStoryGetProPop;
      LinearLayout shareStoryGetProPop = rootView.findViewById(id);
      if (shareStoryGetProPop == null) {
        break missingId;
      }

      id = R.id.titleContainer;
      LinearLayout titleContainer = rootView.findViewById(id);
      if (titleContainer == null) {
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

      id = R.id.saveBar;
      // The cast to SaveBarView happens on this assignment, so a view of another class under this
      // id fails here, not when the field is used.
      SaveBarView saveBar = rootView.findViewById(id);
      if (saveBar == null) {
        break missingId;
      }

      id = R.id.storyTipsLayout;
      LinearLayout storyTipsLayout = rootView.findViewById(id);
      if (storyTipsLayout == null) {
        break missingId;
      }

      id = R.id.storyTipsText;
      TextView storyTipsText = rootView.findViewById(id);
      if (storyTipsText == null) {
        break missingId;
      }

      id = R.id.transitionView;
      ImageView transitionView = rootView.findViewById(id);
      if (transitionView == null) {
        break missingId;
      }

      id = R.id.resultImage;
      ImageView resultImage = rootView.findViewById(id);
      if (resultImage == null) {
        break missingId;
      }

      // This is the twenty-eighth and last lookup, so a layout lacking only previewLayout still
      // pays for twenty-seven successful searches before failing.
      id = R.id.previewLayout;
      FrameLayout previewLayout = rootView.findViewById(id);
      if (previewLayout == null) {
        break missingId;
      }

      // Reached only when all twenty-eight lookups returned non-null views.
      return new ActivityFruitsDownloadWaterBinding((LinearLayout) rootView, cvIconBackground,
          flSave, header, ivBottomLeft, ivBottomRight, ivLoadingBarSave, ivTopLeft, ivTopRigt,
          llIconContainer, lyWaterShare, nextAction, nextIcon, nextTitle, rlWaterContainer,
          rvWaterList, savePic, shareContainer, shareList, shareStoryGetProPop, titleContainer,
          tvSave, tvShareStoryPop, saveBar, storyTipsLayout, storyTipsText, transitionView, resultImage, previewLayout);
    }
    // getResourceName returns the full package:type/entry name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

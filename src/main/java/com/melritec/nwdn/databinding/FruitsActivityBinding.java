/*
 * Binds the fruits_activity layout, whose root is a RelativeLayout, to fourteen typed child views.
 * These are three TextViews tvDuration, tvSize and tvWH with their LinearLayout containers, a
 * header, a progress bar, a FrameLayout task container, a SaveBarView and a tips row with its
 * text. inflate builds the tree and passes the root to bind. bind fetches the children in
 * declaration order and constructs the holder only after all fourteen are found. Otherwise it
 * throws, naming the first missing id. Every field is final and is assigned once, in the
 * constructor.
 */
package com.melritec.nwdn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melritec.nwdn.R;
import com.melritec.nwdn.pages.fruit.widget.SaveBarView;
import com.melritec.nwdn.widget.CustomerHeader;

public final class FruitsActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout durationContainer;

  @NonNull
  public final FrameLayout fruitsTaskContainer;

  @NonNull
  public final CustomerHeader header;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final LinearLayout sizeContainer;

  @NonNull
  public final LinearLayout topContainer;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvSize;

  @NonNull
  public final TextView tvWH;

  @NonNull
  public final LinearLayout videoInfo;

  @NonNull
  public final LinearLayout whContainer;

  @NonNull
  public final SaveBarView saveBar;

  @NonNull
  public final LinearLayout storyTipsLayout;

  @NonNull
  public final TextView storyTipsText;

  /**
   * bind must pass its arguments in exactly this parameter order. Six parameters are LinearLayout
   * and four are TextView, so swapping two of the same type still compiles but binds the wrong
   * views.
   */
  private FruitsActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout durationContainer, @NonNull FrameLayout fruitsTaskContainer,
      @NonNull CustomerHeader header, @NonNull ProgressBar progress,
      @NonNull LinearLayout sizeContainer, @NonNull LinearLayout topContainer,
      @NonNull TextView tvDuration, @NonNull TextView tvSize, @NonNull TextView tvWH,
      @NonNull LinearLayout videoInfo, @NonNull LinearLayout whContainer, @NonNull SaveBarView saveBar, @NonNull LinearLayout storyTipsLayout, @NonNull TextView storyTipsText) {
    this.rootView = rootView;
    this.durationContainer = durationContainer;
    this.fruitsTaskContainer = fruitsTaskContainer;
    this.header = header;
    this.progress = progress;
    this.sizeContainer = sizeContainer;
    this.topContainer = topContainer;
    this.tvDuration = tvDuration;
    this.tvSize = tvSize;
    this.tvWH = tvWH;
    this.videoInfo = videoInfo;
    this.whContainer = whContainer;
    this.saveBar = saveBar;
    this.storyTipsLayout = storyTipsLayout;
    this.storyTipsText = storyTipsText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FruitsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FruitsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root. Attaching happens in the next step and
    // requires a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.fruits_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FruitsActivityBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      // No cast happens before these lookups, so a missing child is reported even when the root is
      // not a RelativeLayout. The cast runs only at the constructor call.
      id = R.id.durationContainer;
      LinearLayout durationContainer = rootView.findViewById(id);
      if (durationContainer == null) {
        break missingId;
      }

      id = R.id.fruits_task_container;
      FrameLayout fruitsTaskContainer = rootView.findViewById(id);
      if (fruitsTaskContainer == null) {
        break missingId;
      }

      id = R.id.header;
      CustomerHeader header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.sizeContainer;
      LinearLayout sizeContainer = rootView.findViewById(id);
      if (sizeContainer == null) {
        break missingId;
      }

      id = R.id.topContainer;
      LinearLayout topContainer = rootView.findViewById(id);
      if (topContainer == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = rootView.findViewById(id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_size;
      TextView tvSize = rootView.findViewById(id);
      if (tvSize == null) {
        break missingId;
      }

      id = R.id.tvWH;
      TextView tvWH = rootView.findViewById(id);
      if (tvWH == null) {
        break missingId;
      }

      id = R.id.videoInfo;
      LinearLayout videoInfo = rootView.findViewById(id);
      if (videoInfo == null) {
        break missingId;
      }

      id = R.id.whContainer;
      LinearLayout whContainer = rootView.findViewById(id);
      if (whContainer == null) {
        break missingId;
      }

      // The SaveBarView and the two tips views come last in the lookup order. A layout missing one
      // of them and also an earlier view such as tvWH reports tvWH.
      id = R.id.saveBar;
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

      // This line is reached only after all fourteen lookups returned non-null. A root of another
      // type throws ClassCastException here, after the lookups.
      return new FruitsActivityBinding((RelativeLayout) rootView, durationContainer,
          fruitsTaskContainer, header, progress, sizeContainer, topContainer, tvDuration, tvSize,
          tvWH, videoInfo, whContainer, saveBar, storyTipsLayout, storyTipsText);
    }
    // For a layout without R.id.storyTipsText, id still holds that value, and the message names
    // its resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

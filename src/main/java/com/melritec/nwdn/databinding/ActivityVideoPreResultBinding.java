/*
 * Gives typed access to eleven views of R.layout.activity_video_pre_result, whose root is a
 * FrameLayout rather than a LinearLayout. The views include a DiffLayout, a guide container with
 * two guide images, a blur image, a hint text, a RecyclerView and a commit text. inflate builds
 * the tree and passes it to bind. bind looks up each view by id and builds the binding only after
 * all eleven are found; otherwise it throws a NullPointerException naming the first absent one.
 */
package com.melritec.nwdn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.melritec.nwdn.R;
import com.melritec.nwdn.difflayout.DiffLayout;
import com.melritec.nwdn.widget.CustomerHeader;

public final class ActivityVideoPreResultBinding implements ViewBinding {
  /**
   * The root is typed FrameLayout, and bind casts the passed view to it, so a tree with a
   * different root type throws ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final DiffLayout dlImage;

  @NonNull
  public final FrameLayout flGuideContainer;

  @NonNull
  public final TextView frameResultHint;

  @NonNull
  public final CustomerHeader header;

  @NonNull
  public final ImageView ivBlur;

  @NonNull
  public final ImageView ivGuide2;

  @NonNull
  public final ImageView ivGuide3;

  @NonNull
  public final RelativeLayout rlDiffContainer;

  @NonNull
  public final RecyclerView rvSets;

  @NonNull
  public final TextView tvCommit;

  /**
   * Called only by bind with views that have already been null-checked. Arguments are matched by
   * position, and three ImageViews and two TextViews share types, so swapping two of the same type
   * still compiles but mixes them up.
   */
  private ActivityVideoPreResultBinding(@NonNull FrameLayout rootView,
      @NonNull DiffLayout dlImage, @NonNull FrameLayout flGuideContainer,
      @NonNull TextView frameResultHint, @NonNull CustomerHeader header, @NonNull ImageView ivBlur,
      @NonNull ImageView ivGuide2, @NonNull ImageView ivGuide3,
      @NonNull RelativeLayout rlDiffContainer, @NonNull RecyclerView rvSets,
      @NonNull TextView tvCommit) {
    this.rootView = rootView;
    this.dlImage = dlImage;
    this.flGuideContainer = flGuideContainer;
    this.frameResultHint = frameResultHint;
    this.header = header;
    this.ivBlur = ivBlur;
    this.ivGuide2 = ivGuide2;
    this.ivGuide3 = ivGuide3;
    this.rlDiffContainer = rlDiffContainer;
    this.rvSets = rvSets;
    this.tvCommit = tvCommit;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoPreResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoPreResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is not asked to attach, so the parent only shapes the layout parameters; the
    // next step adds the root manually and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_video_pre_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoPreResultBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a failure can report which view is missing.
    int id;
    // Each lookup that returns null leaves this labelled block with id still holding that view's
    // id. Lookups follow field order from dlImage to tvCommit, so if several views are missing
    // only the first is reported.
    missingId: {
      id = R.id.dlImage;
      DiffLayout dlImage = rootView.findViewById(id);
      if (dlImage == null) {
        break missingId;
      }

      id = R.id.flGuideContainer;
      FrameLayout flGuideContainer = rootView.findViewById(id);
      if (flGuideContainer == null) {
        break missingId;
      }

      // The resource id is frame_result_hint while the field is frameResultHint; the id must keep
      // this spelling in the layout.
      id = R.id.frame_result_hint;
      TextView frameResultHint = rootView.findViewById(id);
      if (frameResultHint == null) {
        break missingId;
      }

      id = R.id.header;
      CustomerHeader header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.ivBlur;
      ImageView ivBlur = rootView.findViewById(id);
      if (ivBlur == null) {
        break missingId;
      }

      id = R.id.ivGuide2;
      ImageView ivGuide2 = rootView.findViewById(id);
      if (ivGuide2 == null) {
        break missingId;
      }

      id = R.id.ivGuide3;
      ImageView ivGuide3 = rootView.findViewById(id);
      if (ivGuide3 == null) {
        break missingId;
      }

      id = R.id.rlDiffContainer;
      RelativeLayout rlDiffContainer = rootView.findViewById(id);
      if (rlDiffContainer == null) {
        break missingId;
      }

      id = R.id.rvSets;
      RecyclerView rvSets = rootView.findViewById(id);
      if (rvSets == null) {
        break missingId;
      }

      id = R.id.tvCommit;
      TextView tvCommit = rootView.findViewById(id);
      if (tvCommit == null) {
        break missingId;
      }

      // All eleven lookups succeeded by this point; the root is cast to FrameLayout here, after
      // the lookups, so a missing view is reported before any cast failure.
      return new ActivityVideoPreResultBinding((FrameLayout) rootView, dlImage, flGuideContainer,
          frameResultHint, header, ivBlur, ivGuide2, ivGuide3, rlDiffContainer, rvSets, tvCommit);
    }
    // Resolves the numeric id to its full resource name for the message; a missing list, for
    // example, gives a name ending in rvSets.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

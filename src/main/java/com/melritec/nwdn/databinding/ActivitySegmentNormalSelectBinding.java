/*
 * Finds the eleven views of the normal segment-select layout once and keeps them in final fields.
 * inflate builds R.layout.activity_segment_normal_select and hands the root to bind, and bind can
 * also take a root built elsewhere. It fetches each view by id in a fixed order and throws with
 * the resource name of the first id that is missing. Only when all eleven are found does it cast
 * the root to FrameLayout and call the private constructor, which is the only place the fields are
 * set.
 */
package com.melritec.nwdn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.melritec.nwdn.R;
import com.melritec.nwdn.widget.CustomerHeader;

/**
 * Each instance wraps one inflated view tree; calling bind again on the same root looks the views
 * up again and returns a new object holding the same views.
 */
public final class ActivitySegmentNormalSelectBinding implements ViewBinding {
  /**
   * The root FrameLayout is not itself looked up by id; bind receives it as its argument.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView commit;

  @NonNull
  public final FrameLayout flGuideContainer;

  @NonNull
  public final ImageView guideIcon;

  @NonNull
  public final CustomerHeader header;

  @NonNull
  public final LinearLayout seekBarLayout;

  @NonNull
  public final TextView segmentSelectHint;

  @NonNull
  public final TextView segmentSelectProHint;

  @NonNull
  public final RecyclerView videoFramesRecyclerView;

  @NonNull
  public final LinearLayout videoLin;

  @NonNull
  public final FrameLayout videoPlayer;

  @NonNull
  public final FrameLayout videoPlayerFrameLin;

  /**
   * Takes the root first and then the views in the alphabetical order of their field names, which
   * is the same order bind uses for its lookups.
   */
  private ActivitySegmentNormalSelectBinding(@NonNull FrameLayout rootView,
      @NonNull TextView commit, @NonNull FrameLayout flGuideContainer,
      @NonNull ImageView guideIcon, @NonNull CustomerHeader header,
      @NonNull LinearLayout seekBarLayout, @NonNull TextView segmentSelectHint,
      @NonNull TextView segmentSelectProHint, @NonNull RecyclerView videoFramesRecyclerView,
      @NonNull LinearLayout videoLin, @NonNull FrameLayout videoPlayer,
      @NonNull FrameLayout videoPlayerFrameLin) {
    this.rootView = rootView;
    this.commit = commit;
    this.flGuideContainer = flGuideContainer;
    this.guideIcon = guideIcon;
    this.header = header;
    this.seekBarLayout = seekBarLayout;
    this.segmentSelectHint = segmentSelectHint;
    this.segmentSelectProHint = segmentSelectProHint;
    this.videoFramesRecyclerView = videoFramesRecyclerView;
    this.videoLin = videoLin;
    this.videoPlayer = videoPlayer;
    this.videoPlayerFrameLin = videoPlayerFrameLin;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySegmentNormalSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's own layout_ attributes have no container to be resolved
    // against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySegmentNormalSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; attaching is left to addView below, after inflation has
    // finished.
    View root = inflater.inflate(R.layout.activity_segment_normal_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySegmentNormalSelectBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.commit;
      // For example, if the layout lacked commit, id would still be R.id.commit when the block is
      // left, and none of the later ten lookups would run.
      TextView commit = rootView.findViewById(id);
      if (commit == null) {
        break missingId;
      }

      id = R.id.flGuideContainer;
      FrameLayout flGuideContainer = rootView.findViewById(id);
      if (flGuideContainer == null) {
        break missingId;
      }

      id = R.id.guideIcon;
      ImageView guideIcon = rootView.findViewById(id);
      if (guideIcon == null) {
        break missingId;
      }

      id = R.id.header;
      CustomerHeader header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.seekBarLayout;
      LinearLayout seekBarLayout = rootView.findViewById(id);
      if (seekBarLayout == null) {
        break missingId;
      }

      id = R.id.segment_select_hint;
      TextView segmentSelectHint = rootView.findViewById(id);
      if (segmentSelectHint == null) {
        break missingId;
      }

      id = R.id.segment_select_pro_hint;
      TextView segmentSelectProHint = rootView.findViewById(id);
      if (segmentSelectProHint == null) {
        break missingId;
      }

      id = R.id.video_frames_recyclerView;
      RecyclerView videoFramesRecyclerView = rootView.findViewById(id);
      if (videoFramesRecyclerView == null) {
        break missingId;
      }

      id = R.id.video_lin;
      LinearLayout videoLin = rootView.findViewById(id);
      if (videoLin == null) {
        break missingId;
      }

      id = R.id.video_player;
      FrameLayout videoPlayer = rootView.findViewById(id);
      if (videoPlayer == null) {
        break missingId;
      }

      id = R.id.video_player_frame_lin;
      FrameLayout videoPlayerFrameLin = rootView.findViewById(id);
      if (videoPlayerFrameLin == null) {
        break missingId;
      }

      // Reached only when none of the eleven checks broke out; a root that is not a FrameLayout
      // makes this cast throw ClassCastException.
      return new ActivitySegmentNormalSelectBinding((FrameLayout) rootView, commit, flGuideContainer,
          guideIcon, header, seekBarLayout, segmentSelectHint, segmentSelectProHint,
          videoFramesRecyclerView, videoLin, videoPlayer, videoPlayerFrameLin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so callers such as inflate do not declare it; the message ends
    // with the resource name, for example one ending in :id/commit.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

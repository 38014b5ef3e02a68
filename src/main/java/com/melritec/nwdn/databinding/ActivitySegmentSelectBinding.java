/*
 * Finds fourteen child views of the segment-select layout once and keeps them in final fields.
 * inflate builds R.layout.activity_segment_select and hands the new root to bind, which can also
 * be called on a root built elsewhere. bind looks the views up by id in a fixed order and throws,
 * naming the first missing id. Only after all fourteen are found does it cast the root to
 * FrameLayout and run the private constructor. A root that lacks loading_view, clip_tools or
 * tv_alert is therefore rejected in bind, even if it has all of the other eleven.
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
 * Holds the views of R.layout.activity_segment_select: the eleven that
 * ActivitySegmentNormalSelectBinding also has, plus the loading view, the clip tools and the pro
 * alert text that the segment page uses.
 */
public final class ActivitySegmentSelectBinding implements ViewBinding {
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
   * Typed as plain View, so the lookup for loading_view accepts a view of any class; the same
   * holds for clipTools.
   */
  @NonNull
  public final View loadingView;

  @NonNull
  public final View clipTools;

  @NonNull
  public final TextView tvAlert;

  /**
   * The eleven shared views come first, in the same order as in
   * ActivitySegmentNormalSelectBinding, followed by loadingView, clipTools and tvAlert, which
   * matches the order of bind's lookups.
   */
  private ActivitySegmentSelectBinding(@NonNull FrameLayout rootView, @NonNull TextView commit,
      @NonNull FrameLayout flGuideContainer, @NonNull ImageView guideIcon,
      @NonNull CustomerHeader header, @NonNull LinearLayout seekBarLayout,
      @NonNull TextView segmentSelectHint, @NonNull TextView segmentSelectProHint,
      @NonNull RecyclerView videoFramesRecyclerView, @NonNull LinearLayout videoLin,
      @NonNull FrameLayout videoPlayer, @NonNull FrameLayout videoPlayerFrameLin,
      @NonNull View loadingView, @NonNull View clipTools, @NonNull TextView tvAlert) {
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
    this.loadingView = loadingView;
    this.clipTools = clipTools;
    this.tvAlert = tvAlert;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySegmentSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the caller must add getRoot to a view
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySegmentSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters at this point; whether the root is added to it
    // depends on attachToParent below, and adding it then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_segment_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySegmentSelectBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.commit;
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

      // The three lookups that ActivitySegmentNormalSelectBinding does not have come last, so a
      // root missing one of them and also one of the shared eleven reports the shared id first.
      id = R.id.loading_view;
      View loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.clip_tools;
      View clipTools = rootView.findViewById(id);
      if (clipTools == null) {
        break missingId;
      }

      id = R.id.tv_alert;
      TextView tvAlert = rootView.findViewById(id);
      if (tvAlert == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups found a view; the FrameLayout cast is the last
      // check and throws ClassCastException for any other root class.
      return new ActivitySegmentSelectBinding((FrameLayout) rootView, commit, flGuideContainer,
          guideIcon, header, seekBarLayout, segmentSelectHint, segmentSelectProHint,
          videoFramesRecyclerView, videoLin, videoPlayer, videoPlayerFrameLin, loadingView, clipTools,
          tvAlert);
    }
    // id still holds the lookup that broke out; getResourceName turns it into a package:id/name
    // string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

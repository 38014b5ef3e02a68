package com.melritec.nwdn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.melritec.nwdn.R;
import com.melritec.nwdn.widget.CustomerHeader;
import com.github.chrisbanes.photoview.PhotoView;

public final class ActivityFrameSelectNewBinding implements ViewBinding {
  /**
   * bind casts the passed view to FrameLayout, so this field can hold the layout root only if its
   * top element is a FrameLayout or a subclass of it.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * The public view fields are assigned only by the private constructor, and bind supplies them
   * only after a null check, so none can be null.
   */
  @NonNull
  public final TextView adTaskVideoTip;

  @NonNull
  public final RelativeLayout commit;

  @NonNull
  public final LinearLayout countContainer;

  @NonNull
  public final FrameLayout flGuideContainer;

  @NonNull
  public final CustomerHeader header;

  @NonNull
  public final PhotoView pictureView;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView selectTime;

  @NonNull
  public final ImageView subCommit;

  @NonNull
  public final RecyclerView videoFramesRecyclerView;

  @NonNull
  public final LinearLayout videoLin;

  @NonNull
  public final FrameLayout videoPlayer;

  @NonNull
  public final FrameLayout videoPlayerFrameLin;

  /**
   * Only bind calls this constructor. Arguments are positional, and the layouts and text views
   * share types, so bind's call must keep this exact order.
   */
  private ActivityFrameSelectNewBinding(@NonNull FrameLayout rootView,
      @NonNull TextView adTaskVideoTip, @NonNull RelativeLayout commit,
      @NonNull LinearLayout countContainer, @NonNull FrameLayout flGuideContainer,
      @NonNull CustomerHeader header, @NonNull PhotoView pictureView, @NonNull SeekBar seekBar,
      @NonNull TextView selectTime, @NonNull ImageView subCommit,
      @NonNull RecyclerView videoFramesRecyclerView, @NonNull LinearLayout videoLin,
      @NonNull FrameLayout videoPlayer, @NonNull FrameLayout videoPlayerFrameLin) {
    this.rootView = rootView;
    this.adTaskVideoTip = adTaskVideoTip;
    this.commit = commit;
    this.countContainer = countContainer;
    this.flGuideContainer = flGuideContainer;
    this.header = header;
    this.pictureView = pictureView;
    this.seekBar = seekBar;
    this.selectTime = selectTime;
    this.subCommit = subCommit;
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
  public static ActivityFrameSelectNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFrameSelectNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the layout root itself, not the
    // parent. Attaching, when requested, happens on the next step.
    View root = inflater.inflate(R.layout.activity_frame_select_new, parent, false);
    // With attachToParent set, a null parent would be dereferenced here, so callers must supply
    // one.
    if (attachToParent) {
      parent.addView(root);
    }
    // The binding is built after any addView, so a missing child raises the exception after the
    // view has already joined the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityFrameSelectNewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // A failed check jumps past the end of this labeled block, leaving id set to the view that was
    // not found. For instance, if subCommit is missing, eight lookups pass, the ninth breaks with
    // id set to R.id.sub_commit, and the exception names that entry.
    missingId: {
      id = R.id.ad_task_video_tip;
      // The local's declared type is the cast applied to the generic result, so a match of the
      // wrong class throws ClassCastException here instead.
      TextView adTaskVideoTip = rootView.findViewById(id);
      if (adTaskVideoTip == null) {
        break missingId;
      }

      id = R.id.commit;
      RelativeLayout commit = rootView.findViewById(id);
      if (commit == null) {
        break missingId;
      }

      id = R.id.count_container;
      LinearLayout countContainer = rootView.findViewById(id);
      if (countContainer == null) {
        break missingId;
      }

      id = R.id.flGuideContainer;
      FrameLayout flGuideContainer = rootView.findViewById(id);
      if (flGuideContainer == null) {
        break missingId;
      }

      id = R.id.header;
      CustomerHeader header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.picture_view;
      PhotoView pictureView = rootView.findViewById(id);
      if (pictureView == null) {
        break missingId;
      }

      id = R.id.seekBar;
      SeekBar seekBar = rootView.findViewById(id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.select_time;
      TextView selectTime = rootView.findViewById(id);
      if (selectTime == null) {
        break missingId;
      }

      id = R.id.sub_commit;
      ImageView subCommit = rootView.findViewById(id);
      if (subCommit == null) {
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

      // Reached only if all thirteen lookups found a view.
      return new ActivityFrameSelectNewBinding((FrameLayout) rootView, adTaskVideoTip, commit,
          countContainer, flGuideContainer, header, pictureView, seekBar, selectTime, subCommit,
          videoFramesRecyclerView, videoLin, videoPlayer, videoPlayerFrameLin);
    }
    // The resource name, in package:type/entry form, makes the message point at the layout entry
    // that is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the activity_multimedia_preview layout, which has a LinearLayout root, to twelve typed
 * views. These are a CustomerHeader, a TextView, five FrameLayouts, a PhotoView, a SeekBar, an
 * ImageView, a RecyclerView and a LinearLayout. The inflate overloads inflate the layout and pass
 * the root to bind. bind resolves each id in field order and builds the binding only after all
 * twelve are found; otherwise it throws NullPointerException naming the missing resource. Every
 * field is final and assigned once in the private constructor.
 */
package com.melritec.nwdn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.melritec.nwdn.R;
import com.melritec.nwdn.widget.CustomerHeader;
import com.github.chrisbanes.photoview.PhotoView;

public final class ActivityMultimediaPreviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView adTaskImageTip;

  @NonNull
  public final FrameLayout commit;

  @NonNull
  public final FrameLayout crop;

  @NonNull
  public final CustomerHeader header;

  @NonNull
  public final FrameLayout imageFrameLayout;

  /**
   * bind casts the lookup to PhotoView from the photoview library, so the element with id
   * picture_view must be of that class.
   */
  @NonNull
  public final PhotoView pictureView;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final ImageView taskSubmitGou;

  @NonNull
  public final RecyclerView videoFramesRecyclerView;

  @NonNull
  public final LinearLayout videoLin;

  /**
   * videoPlayer and videoPlayerFrameLin are both FrameLayouts and sit next to each other in the
   * constructor, so their argument order in bind is the only thing that keeps them apart.
   */
  @NonNull
  public final FrameLayout videoPlayer;

  @NonNull
  public final FrameLayout videoPlayerFrameLin;

  /**
   * Called only from bind once every view has been found; the fields are final, so a binding never
   * switches to other views.
   */
  private ActivityMultimediaPreviewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView adTaskImageTip, @NonNull FrameLayout commit, @NonNull FrameLayout crop,
      @NonNull CustomerHeader header, @NonNull FrameLayout imageFrameLayout,
      @NonNull PhotoView pictureView, @NonNull SeekBar seekBar, @NonNull ImageView taskSubmitGou,
      @NonNull RecyclerView videoFramesRecyclerView, @NonNull LinearLayout videoLin,
      @NonNull FrameLayout videoPlayer, @NonNull FrameLayout videoPlayerFrameLin) {
    this.rootView = rootView;
    this.adTaskImageTip = adTaskImageTip;
    this.commit = commit;
    this.crop = crop;
    this.header = header;
    this.imageFrameLayout = imageFrameLayout;
    this.pictureView = pictureView;
    this.seekBar = seekBar;
    this.taskSubmitGou = taskSubmitGou;
    this.videoFramesRecyclerView = videoFramesRecyclerView;
    this.videoLin = videoLin;
    this.videoPlayer = videoPlayer;
    this.videoPlayerFrameLin = videoPlayerFrameLin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMultimediaPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root stays detached and gets no parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMultimediaPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for the root's layout params; the addView below
    // attaches the root when asked and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_multimedia_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMultimediaPreviewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and the first null jumps to the throw. With seekBar absent, the
    // six lookups before it succeed, id becomes R.id.seekBar, and the exception message names that
    // resource rather than any later missing one.
    missingId: {
      id = R.id.adTaskImageTip;
      TextView adTaskImageTip = (TextView) rootView.findViewById(id);
      if (adTaskImageTip == null) {
        break missingId;
      }

      id = R.id.commit;
      FrameLayout commit = (FrameLayout) rootView.findViewById(id);
      if (commit == null) {
        break missingId;
      }

      id = R.id.crop;
      FrameLayout crop = (FrameLayout) rootView.findViewById(id);
      if (crop == null) {
        break missingId;
      }

      id = R.id.header;
      CustomerHeader header = (CustomerHeader) rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.image_frame_layout;
      FrameLayout imageFrameLayout = (FrameLayout) rootView.findViewById(id);
      if (imageFrameLayout == null) {
        break missingId;
      }

      id = R.id.picture_view;
      // If a view has this id but is of another type, the cast throws ClassCastException here
      // instead of reaching the missing-id exception.
      PhotoView pictureView = (PhotoView) rootView.findViewById(id);
      if (pictureView == null) {
        break missingId;
      }

      id = R.id.seekBar;
      SeekBar seekBar = (SeekBar) rootView.findViewById(id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.task_submit_gou;
      ImageView taskSubmitGou = (ImageView) rootView.findViewById(id);
      if (taskSubmitGou == null) {
        break missingId;
      }

      id = R.id.video_frames_recyclerView;
      RecyclerView videoFramesRecyclerView = (RecyclerView) rootView.findViewById(id);
      if (videoFramesRecyclerView == null) {
        break missingId;
      }

      id = R.id.video_lin;
      LinearLayout videoLin = (LinearLayout) rootView.findViewById(id);
      if (videoLin == null) {
        break missingId;
      }

      id = R.id.video_player;
      FrameLayout videoPlayer = (FrameLayout) rootView.findViewById(id);
      if (videoPlayer == null) {
        break missingId;
      }

      id = R.id.video_player_frame_lin;
      FrameLayout videoPlayerFrameLin = (FrameLayout) rootView.findViewById(id);
      if (videoPlayerFrameLin == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if rootView is not a LinearLayout.
      return new ActivityMultimediaPreviewBinding((LinearLayout) rootView, adTaskImageTip, commit,
          crop, header, imageFrameLayout, pictureView, seekBar, taskSubmitGou,
          videoFramesRecyclerView, videoLin, videoPlayer, videoPlayerFrameLin);
    }
    // The name is looked up only on this failure path; it throws Resources.NotFoundException
    // instead if id is not known to rootView's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

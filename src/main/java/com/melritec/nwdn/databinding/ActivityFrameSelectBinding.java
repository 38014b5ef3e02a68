/*
 * Binds the child views of the activity_frame_select layout to typed final fields, so callers
 * reach each one without a lookup of their own. Callers either inflate, which builds the layout
 * from its resource and hands the new root to bind, or call bind on a view tree they already hold.
 * bind looks up fourteen ids in a fixed order and builds the object only when every one is found;
 * otherwise it throws, naming the first id that is absent. Once built, the object holds only these
 * references and never changes them.
 */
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

public final class ActivityFrameSelectBinding implements ViewBinding {
  /**
   * The root is typed FrameLayout because bind casts the passed view to it. A layout whose top
   * element is another class fails with ClassCastException, and only after every child lookup has
   * succeeded.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public field from here down is set once in the constructor and is never null, because
   * bind refuses to build the object when any lookup returns null.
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
  public final TextView preCount;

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
   * Private, so the only way in is bind, which has checked every argument. bind must pass the
   * views in exactly this parameter order, since several share a type and a swap would still
   * compile.
   */
  private ActivityFrameSelectBinding(@NonNull FrameLayout rootView,
      @NonNull TextView adTaskVideoTip, @NonNull RelativeLayout commit,
      @NonNull LinearLayout countContainer, @NonNull FrameLayout flGuideContainer,
      @NonNull CustomerHeader header, @NonNull PhotoView pictureView, @NonNull TextView preCount,
      @NonNull SeekBar seekBar, @NonNull TextView selectTime, @NonNull ImageView subCommit,
      @NonNull RecyclerView videoFramesRecyclerView, @NonNull LinearLayout videoLin,
      @NonNull FrameLayout videoPlayer, @NonNull FrameLayout videoPlayerFrameLin) {
    this.rootView = rootView;
    this.adTaskVideoTip = adTaskVideoTip;
    this.commit = commit;
    this.countContainer = countContainer;
    this.flGuideContainer = flGuideContainer;
    this.header = header;
    this.pictureView = pictureView;
    this.preCount = preCount;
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
  public static ActivityFrameSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFrameSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when the caller asks to attach, so the inflater
    // returns the layout's own root rather than the parent. The parent is still passed so the root
    // gets layout params that match it.
    View root = inflater.inflate(R.layout.activity_frame_select, parent, false);
    // With attachToParent true, parent must be non-null because it is dereferenced here. The view
    // is appended after the parent's existing children.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a missing child is only reported once the view is already inside
    // the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityFrameSelectBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // On a failed lookup, break leaves this labeled block with id still holding the failed
    // resource id and skips the constructor. For example, if seekBar is absent, the first seven
    // lookups succeed, the eighth breaks with id set to R.id.seekBar, and the message names that
    // entry.
    missingId: {
      id = R.id.ad_task_video_tip;
      // findViewById searches rootView and its descendants. The declared type of the local acts as
      // the cast, so a view with this id but another class throws ClassCastException rather than
      // the missing-view error.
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

      id = R.id.pre_count;
      TextView preCount = rootView.findViewById(id);
      if (preCount == null) {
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

      // Reached only when all fourteen lookups returned non-null views.
      return new ActivityFrameSelectBinding((FrameLayout) rootView, adTaskVideoTip, commit,
          countContainer, flGuideContainer, header, pictureView, preCount, seekBar, selectTime,
          subCommit, videoFramesRecyclerView, videoLin, videoPlayer, videoPlayerFrameLin);
    }
    // getResourceName yields the full package:type/entry name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

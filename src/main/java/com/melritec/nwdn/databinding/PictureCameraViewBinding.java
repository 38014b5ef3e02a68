/*
 * Wraps the picture_camera_view layout: a RelativeLayout root holding a CameraView, a
 * CaptureCustomLayout, a CustomerHeader, a PhotoView image preview and a TextureView video play
 * preview. Both inflate overloads end in bind, which finds all five under the root and throws
 * naming the first one absent. The private constructor only stores what bind found.
 */
package com.melritec.nwdn.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.CameraView;
import androidx.viewbinding.ViewBinding;

import com.melritec.nwdn.R;
import com.melritec.nwdn.widget.CustomerHeader;
import com.melritec.nwdn.widget.photoalbum.camera.view.CaptureCustomLayout;
import com.github.chrisbanes.photoview.PhotoView;

public final class PictureCameraViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CameraView cameraView;

  @NonNull
  public final CaptureCustomLayout captureLayout;

  @NonNull
  public final CustomerHeader header;

  @NonNull
  public final PhotoView imagePreview;

  @NonNull
  public final TextureView videoPlayPreview;

  private PictureCameraViewBinding(@NonNull RelativeLayout rootView,
      @NonNull CameraView cameraView, @NonNull CaptureCustomLayout captureLayout,
      @NonNull CustomerHeader header, @NonNull PhotoView imagePreview,
      @NonNull TextureView videoPlayPreview) {
    this.rootView = rootView;
    this.cameraView = cameraView;
    this.captureLayout = captureLayout;
    this.header = header;
    this.imagePreview = imagePreview;
    this.videoPlayPreview = videoPlayPreview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PictureCameraViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PictureCameraViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; attaching is done by addView below, which fails
    // if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.picture_camera_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PictureCameraViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cameraView;
      CameraView cameraView = rootView.findViewById(id);
      if (cameraView == null) {
        break missingId;
      }

      // The layout ids here use underscores (capture_layout, image_preview, video_play_preview)
      // while the fields are camel case; the lookups follow the ids.
      id = R.id.capture_layout;
      CaptureCustomLayout captureLayout = rootView.findViewById(id);
      if (captureLayout == null) {
        break missingId;
      }

      id = R.id.header;
      CustomerHeader header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.image_preview;
      // Each found view is assigned straight to its declared type, so a view with this id of
      // another class throws ClassCastException rather than the missing-view exception.
      PhotoView imagePreview = rootView.findViewById(id);
      if (imagePreview == null) {
        break missingId;
      }

      id = R.id.video_play_preview;
      TextureView videoPlayPreview = rootView.findViewById(id);
      if (videoPlayPreview == null) {
        break missingId;
      }

      return new PictureCameraViewBinding((RelativeLayout) rootView, cameraView, captureLayout,
          header, imagePreview, videoPlayPreview);
    }
    // id still holds the id that failed, so the message names that view, e.g. with header absent
    // it ends in id/header.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

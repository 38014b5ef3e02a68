/*
 * Collects the eleven views of R.layout.activity_face_change under a RelativeLayout root, among
 * them two image views with their RelativeLayout frames, a commit control and a tip text. inflate
 * creates the tree and calls bind. bind looks each id up in sequence, keeping the current id so
 * that a failure can be reported by resource name. On success it passes all eleven views to the
 * private constructor, which only stores them.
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
import androidx.viewbinding.ViewBinding;

import com.melritec.nwdn.R;
import com.melritec.nwdn.widget.CustomerHeader;

public final class ActivityFaceChangeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout bottom;

  /**
   * A LinearLayout here, while ActivityEnhanceVideoBinding binds the same R.id.commit as a
   * FrameLayout, because each layout declares its own element type.
   */
  @NonNull
  public final LinearLayout commit;

  @NonNull
  public final RelativeLayout cvSource;

  @NonNull
  public final RelativeLayout cvTarget;

  @NonNull
  public final FrameLayout faceContainer;

  @NonNull
  public final CustomerHeader header;

  @NonNull
  public final ImageView link;

  @NonNull
  public final ImageView sourceImage;

  @NonNull
  public final ImageView targetImage;

  @NonNull
  public final TextView tvCommit;

  @NonNull
  public final TextView tipText;

  /**
   * Parameters are positional and several share a type: three RelativeLayouts besides the root,
   * three ImageViews and two TextViews. Swapping two same-typed arguments in the call from bind
   * would compile but wire fields to the wrong views.
   */
  private ActivityFaceChangeBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bottom, @NonNull LinearLayout commit,
      @NonNull RelativeLayout cvSource, @NonNull RelativeLayout cvTarget,
      @NonNull FrameLayout faceContainer, @NonNull CustomerHeader header, @NonNull ImageView link,
      @NonNull ImageView sourceImage, @NonNull ImageView targetImage, @NonNull TextView tvCommit,
      @NonNull TextView tipText) {
    this.rootView = rootView;
    this.bottom = bottom;
    this.commit = commit;
    this.cvSource = cvSource;
    this.cvTarget = cvTarget;
    this.faceContainer = faceContainer;
    this.header = header;
    this.link = link;
    this.sourceImage = sourceImage;
    this.targetImage = targetImage;
    this.tvCommit = tvCommit;
    this.tipText = tipText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFaceChangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFaceChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated root as the return value, and parent only supplies layout params.
    // addView below performs any attach.
    View root = inflater.inflate(R.layout.activity_face_change, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFaceChangeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // The order of these lookups decides which id is reported when more than one view is absent.
      id = R.id.bottom;
      RelativeLayout bottom = rootView.findViewById(id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.commit;
      LinearLayout commit = rootView.findViewById(id);
      if (commit == null) {
        break missingId;
      }

      id = R.id.cvSource;
      RelativeLayout cvSource = rootView.findViewById(id);
      if (cvSource == null) {
        break missingId;
      }

      id = R.id.cvTarget;
      RelativeLayout cvTarget = rootView.findViewById(id);
      if (cvTarget == null) {
        break missingId;
      }

      id = R.id.face_container;
      FrameLayout faceContainer = rootView.findViewById(id);
      if (faceContainer == null) {
        break missingId;
      }

      id = R.id.header;
      CustomerHeader header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.link;
      ImageView link = rootView.findViewById(id);
      if (link == null) {
        break missingId;
      }

      id = R.id.sourceImage;
      ImageView sourceImage = rootView.findViewById(id);
      if (sourceImage == null) {
        break missingId;
      }

      id = R.id.targetImage;
      ImageView targetImage = rootView.findViewById(id);
      if (targetImage == null) {
        break missingId;
      }

      id = R.id.tv_commit;
      TextView tvCommit = rootView.findViewById(id);
      if (tvCommit == null) {
        break missingId;
      }

      id = R.id.tipText;
      TextView tipText = rootView.findViewById(id);
      if (tipText == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a RelativeLayout. The argument order
      // must match the constructor's parameter order exactly.
      return new ActivityFaceChangeBinding((RelativeLayout) rootView, bottom, commit, cvSource,
          cvTarget, faceContainer, header, link, sourceImage, targetImage, tvCommit, tipText);
    }
    // For example, if link and tipText are both absent, the lookups stop at link, so id holds
    // R.id.link and only link is named in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the twelve required views of profile_picture under its FrameLayout
 * root. inflate inflates the layout unattached, attaches it to the parent only when asked, and
 * passes the root to bind. bind looks up previewContainer through countDownView in that order and
 * builds the binding only when all twelve are found. Otherwise it throws a NullPointerException
 * that names the first missing id.
 */
package com.melritec.nwdn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.melritec.nwdn.R;
import com.melritec.nwdn.pages.entry.ui.CountDownView;
import com.wuzy.photoviewex.PhotoView;

/**
 * Binds profile_picture: the ID photo's preview (background colour, zoomable photo, head layer, the four masks around the photo's frame, watermark) and the timed tip over it.
 */
public final class ProfilePictureBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout previewContainer;

  @NonNull
  public final RelativeLayout maskContainer;

  @NonNull
  public final View background;

  @NonNull
  public final PhotoView photoView;

  @NonNull
  public final ImageView headImage;

  /**
   * leftMask, topMask, rightMask and bottomMask are bare Views; this class gives them no size or
   * colour, so their placement comes from the layout file or from callers.
   */
  @NonNull
  public final View leftMask;

  @NonNull
  public final View topMask;

  @NonNull
  public final View rightMask;

  @NonNull
  public final View bottomMask;

  /**
   * Declared as ImageView, like headImage; the lookup's cast fails if the layout declares a type
   * that is not an ImageView.
   */
  @NonNull
  public final ImageView watermark;

  @NonNull
  public final FrameLayout tipLayout;

  @NonNull
  public final CountDownView countDownView;

  private ProfilePictureBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout previewContainer, @NonNull RelativeLayout maskContainer, @NonNull View background, @NonNull PhotoView photoView, @NonNull ImageView headImage, @NonNull View leftMask, @NonNull View topMask, @NonNull View rightMask, @NonNull View bottomMask, @NonNull ImageView watermark, @NonNull FrameLayout tipLayout, @NonNull CountDownView countDownView) {
    this.rootView = rootView;
    this.previewContainer = previewContainer;
    this.maskContainer = maskContainer;
    this.background = background;
    this.photoView = photoView;
    this.headImage = headImage;
    this.leftMask = leftMask;
    this.topMask = topMask;
    this.rightMask = rightMask;
    this.bottomMask = bottomMask;
    this.watermark = watermark;
    this.tipLayout = tipLayout;
    this.countDownView = countDownView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfilePictureBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root gets no parent-derived layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfilePictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached; the flag below decides attachment, and a true flag needs a
    // non-null parent or addView throws.
    View root = inflater.inflate(R.layout.profile_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfilePictureBinding bind(@NonNull View rootView) {
    int id;
    // The checks run in declaration order and id tracks the one being tried. With, say, watermark
    // and tipLayout both absent, the break leaves id at watermark and the message names only
    // watermark.
    missingId: {
      id = R.id.previewContainer;
      FrameLayout previewContainer = rootView.findViewById(id);
      if (previewContainer == null) {
        break missingId;
      }
      id = R.id.maskContainer;
      RelativeLayout maskContainer = rootView.findViewById(id);
      if (maskContainer == null) {
        break missingId;
      }
      // The view with id background is an ordinary View here, found like the others anywhere below
      // the root.
      id = R.id.background;
      View background = rootView.findViewById(id);
      if (background == null) {
        break missingId;
      }
      id = R.id.photoView;
      PhotoView photoView = rootView.findViewById(id);
      if (photoView == null) {
        break missingId;
      }
      id = R.id.headImage;
      ImageView headImage = rootView.findViewById(id);
      if (headImage == null) {
        break missingId;
      }
      id = R.id.leftMask;
      View leftMask = rootView.findViewById(id);
      if (leftMask == null) {
        break missingId;
      }
      id = R.id.topMask;
      View topMask = rootView.findViewById(id);
      if (topMask == null) {
        break missingId;
      }
      id = R.id.rightMask;
      View rightMask = rootView.findViewById(id);
      if (rightMask == null) {
        break missingId;
      }
      id = R.id.bottomMask;
      View bottomMask = rootView.findViewById(id);
      if (bottomMask == null) {
        break missingId;
      }
      id = R.id.watermark;
      ImageView watermark = rootView.findViewById(id);
      if (watermark == null) {
        break missingId;
      }
      id = R.id.tipLayout;
      FrameLayout tipLayout = rootView.findViewById(id);
      if (tipLayout == null) {
        break missingId;
      }
      id = R.id.countDownView;
      CountDownView countDownView = rootView.findViewById(id);
      if (countDownView == null) {
        break missingId;
      }
      // The root is cast to FrameLayout only after all twelve views were found, so a missing id is
      // always reported before a wrong root type could raise ClassCastException.
      return new ProfilePictureBinding((FrameLayout) rootView, previewContainer, maskContainer, background, photoView, headImage, leftMask, topMask, rightMask, bottomMask, watermark, tipLayout, countDownView);
    }
    // getResourceName returns the full name, package:id/name, for the id left by the failed check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Resolves twelve child views of activity_once_more under a RelativeLayout root, so callers read
 * fields instead of searching the tree. inflate creates the tree and hands it to bind. bind also
 * accepts a tree inflated elsewhere and checks each ID in field order. It returns a binding only
 * when every view is found, and otherwise throws with the first missing ID's name.
 */
package com.melritec.nwdn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.melritec.nwdn.R;
import com.melritec.nwdn.widget.CustomerHeader;

/**
 * Binds activity_once_more: the before/after pair, the grid of actions, the album prompt and the two-step guide over a mask.
 */
public final class ActivityOnceMoreBinding implements ViewBinding {
  /**
   * bind casts the received view to RelativeLayout, so another root type throws
   * ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomerHeader titleBar;

  @NonNull
  public final ImageView ivBefore;

  @NonNull
  public final ImageView ivAfter;

  @NonNull
  public final RecyclerView rvActions;

  @NonNull
  public final LinearLayout albumLayout;

  @NonNull
  public final TextView tvAlbumTitle;

  @NonNull
  public final TextView tvAlbumDesc;

  @NonNull
  public final TextView albumButton;

  /**
   * Typed as plain View, so any view class under guideMask satisfies bind.
   */
  @NonNull
  public final View guideMask;

  @NonNull
  public final TextView guideStepOne;

  @NonNull
  public final TextView guideStepOneButton;

  @NonNull
  public final TextView guideStepTwo;

  private ActivityOnceMoreBinding(@NonNull RelativeLayout rootView, @NonNull CustomerHeader titleBar, @NonNull ImageView ivBefore, @NonNull ImageView ivAfter, @NonNull RecyclerView rvActions, @NonNull LinearLayout albumLayout, @NonNull TextView tvAlbumTitle, @NonNull TextView tvAlbumDesc, @NonNull TextView albumButton, @NonNull View guideMask, @NonNull TextView guideStepOne, @NonNull TextView guideStepOneButton, @NonNull TextView guideStepTwo) {
    // The fields are final and assigned once here, so a binding never points at another view.
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.ivBefore = ivBefore;
    this.ivAfter = ivAfter;
    this.rvActions = rvActions;
    this.albumLayout = albumLayout;
    this.tvAlbumTitle = tvAlbumTitle;
    this.tvAlbumDesc = tvAlbumDesc;
    this.albumButton = albumButton;
    this.guideMask = guideMask;
    this.guideStepOne = guideStepOne;
    this.guideStepOneButton = guideStepOneButton;
    this.guideStepTwo = guideStepTwo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOnceMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither given parent layout params nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnceMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching. The next lines attach only when asked, and
    // bind runs on the root either way.
    View root = inflater.inflate(R.layout.activity_once_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOnceMoreBinding bind(@NonNull View rootView) {
    int id;
    // Any break exits this block with id set to the view that failed, skipping the constructor.
    missingId: {
      id = R.id.titleBar;
      // findViewById infers the target type here. A view of the wrong class under this ID still
      // throws ClassCastException on assignment, not the missing-ID error.
      CustomerHeader titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }
      id = R.id.ivBefore;
      ImageView ivBefore = rootView.findViewById(id);
      if (ivBefore == null) {
        break missingId;
      }
      id = R.id.ivAfter;
      ImageView ivAfter = rootView.findViewById(id);
      if (ivAfter == null) {
        break missingId;
      }
      id = R.id.rvActions;
      RecyclerView rvActions = rootView.findViewById(id);
      if (rvActions == null) {
        break missingId;
      }
      // Order matters only for the message. If albumLayout and guideMask are both absent,
      // albumLayout is reported.
      id = R.id.albumLayout;
      LinearLayout albumLayout = rootView.findViewById(id);
      if (albumLayout == null) {
        break missingId;
      }
      id = R.id.tvAlbumTitle;
      TextView tvAlbumTitle = rootView.findViewById(id);
      if (tvAlbumTitle == null) {
        break missingId;
      }
      id = R.id.tvAlbumDesc;
      TextView tvAlbumDesc = rootView.findViewById(id);
      if (tvAlbumDesc == null) {
        break missingId;
      }
      id = R.id.albumButton;
      TextView albumButton = rootView.findViewById(id);
      if (albumButton == null) {
        break missingId;
      }
      id = R.id.guideMask;
      View guideMask = rootView.findViewById(id);
      if (guideMask == null) {
        break missingId;
      }
      id = R.id.guideStepOne;
      TextView guideStepOne = rootView.findViewById(id);
      if (guideStepOne == null) {
        break missingId;
      }
      id = R.id.guideStepOneButton;
      TextView guideStepOneButton = rootView.findViewById(id);
      if (guideStepOneButton == null) {
        break missingId;
      }
      // This is the last check, so reaching the return below means all twelve lookups succeeded.
      id = R.id.guideStepTwo;
      TextView guideStepTwo = rootView.findViewById(id);
      if (guideStepTwo == null) {
        break missingId;
      }
      return new ActivityOnceMoreBinding((RelativeLayout) rootView, titleBar, ivBefore, ivAfter, rvActions, albumLayout, tvAlbumTitle, tvAlbumDesc, albumButton, guideMask, guideStepOne, guideStepOneButton, guideStepTwo);
    }
    // Runs only after a break and turns the numeric ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds the views of layout_profile_page: a title bar, three TextView buttons and two
 * ProfilePicturePreLayout previews under a LinearLayout root. inflate builds the layout and hands
 * its root to bind. bind looks up the six ids in order and stops at the first absent one, so it
 * either constructs the binding with all six or throws. The public fields are final, so each view
 * reference stays fixed after construction.
 */
package com.melritec.nwdn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.melritec.nwdn.R;
import com.melritec.nwdn.pages.photo.result.profilepicture.ProfilePicturePreLayout;
import com.melritec.nwdn.widget.CustomerHeader;

/**
 * Binds layout_profile_page, the ID-photo drawing test page: two previews and the buttons that change and save them.
 */
public final class LayoutProfilePageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomerHeader titleBar;

  @NonNull
  public final TextView maskBgButton;

  @NonNull
  public final TextView maskOutlineButton;

  @NonNull
  public final TextView makeProfileButton;

  /**
   * firstProfileView and secondProfileView share a type and are told apart only by their ids, so
   * swapping those ids in the layout would swap the fields.
   */
  @NonNull
  public final ProfilePicturePreLayout firstProfileView;

  @NonNull
  public final ProfilePicturePreLayout secondProfileView;

  private LayoutProfilePageBinding(@NonNull LinearLayout rootView, @NonNull CustomerHeader titleBar, @NonNull TextView maskBgButton, @NonNull TextView maskOutlineButton, @NonNull TextView makeProfileButton, @NonNull ProfilePicturePreLayout firstProfileView, @NonNull ProfilePicturePreLayout secondProfileView) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.maskBgButton = maskBgButton;
    this.maskOutlineButton = maskOutlineButton;
    this.makeProfileButton = makeProfileButton;
    this.firstProfileView = firstProfileView;
    this.secondProfileView = secondProfileView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProfilePageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater creates no layout params for the root from its layout_
    // attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutProfilePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached; addView below attaches only when requested, so a true flag with
    // a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_profile_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutProfilePageBinding bind(@NonNull View rootView) {
    int id;
    // Each failed check breaks to the throw below with id still set to the id just tried. For
    // example, with makeProfileButton missing, the message names makeProfileButton and the two
    // previews are never looked up.
    missingId: {
      id = R.id.titleBar;
      CustomerHeader titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }
      id = R.id.maskBgButton;
      TextView maskBgButton = rootView.findViewById(id);
      if (maskBgButton == null) {
        break missingId;
      }
      id = R.id.maskOutlineButton;
      TextView maskOutlineButton = rootView.findViewById(id);
      if (maskOutlineButton == null) {
        break missingId;
      }
      id = R.id.makeProfileButton;
      TextView makeProfileButton = rootView.findViewById(id);
      if (makeProfileButton == null) {
        break missingId;
      }
      id = R.id.firstProfileView;
      ProfilePicturePreLayout firstProfileView = rootView.findViewById(id);
      if (firstProfileView == null) {
        break missingId;
      }
      id = R.id.secondProfileView;
      ProfilePicturePreLayout secondProfileView = rootView.findViewById(id);
      if (secondProfileView == null) {
        break missingId;
      }
      return new LayoutProfilePageBinding((LinearLayout) rootView, titleBar, maskBgButton, maskOutlineButton, makeProfileButton, firstProfileView, secondProfileView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the views of the activity_my_profile layout to typed final fields. Either inflate overload
 * inflates the layout and passes the root to bind. bind looks up seventeen child views by id in a
 * fixed order, takes the root itself as container, and constructs the instance only if every
 * lookup is non-null. A missing view stops the lookups at once and becomes a NullPointerException
 * naming that view's resource id. The fields are assigned once and never change.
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
import androidx.viewbinding.ViewBinding;

import com.melritec.nwdn.R;
import com.melritec.nwdn.widget.CustomerHeader;

public final class ActivityMyProfileBinding implements ViewBinding {
  /**
   * Same object as container, since bind passes the root in both positions. getRoot and the public
   * container field therefore hand out one and the same view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnAvatarArrow;

  @NonNull
  public final ImageView btnNicknameArrow;

  @NonNull
  public final ImageView btnSignFrom;

  /**
   * Not looked up by id: bind fills it with the root itself. Anything done through container is
   * done to the root view.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final CustomerHeader header;

  @NonNull
  public final ImageView imgBindMobile;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final RelativeLayout rlBindMobile;

  @NonNull
  public final RelativeLayout rlSignFrom;

  @NonNull
  public final RelativeLayout rlUpdateAvatar;

  @NonNull
  public final RelativeLayout rlUpdateNickname;

  @NonNull
  public final TextView tvBindMobileDes;

  @NonNull
  public final TextView tvBindMobileTitle;

  @NonNull
  public final TextView tvBindmobile;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvNicknameTip;

  @NonNull
  public final TextView tvSignFrom;

  @NonNull
  public final TextView tvSignID;

  /**
   * Private. bind is the only caller, passing the root twice (as rootView and as container) along
   * with the seventeen views it has null-checked.
   */
  private ActivityMyProfileBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnAvatarArrow,
      @NonNull ImageView btnNicknameArrow, @NonNull ImageView btnSignFrom,
      @NonNull LinearLayout container, @NonNull CustomerHeader header,
      @NonNull ImageView imgBindMobile, @NonNull ImageView ivAvatar,
      @NonNull RelativeLayout rlBindMobile, @NonNull RelativeLayout rlSignFrom,
      @NonNull RelativeLayout rlUpdateAvatar, @NonNull RelativeLayout rlUpdateNickname,
      @NonNull TextView tvBindMobileDes, @NonNull TextView tvBindMobileTitle,
      @NonNull TextView tvBindmobile, @NonNull TextView tvNickname, @NonNull TextView tvNicknameTip,
      @NonNull TextView tvSignFrom, @NonNull TextView tvSignID) {
    this.rootView = rootView;
    this.btnAvatarArrow = btnAvatarArrow;
    this.btnNicknameArrow = btnNicknameArrow;
    this.btnSignFrom = btnSignFrom;
    this.container = container;
    this.header = header;
    this.imgBindMobile = imgBindMobile;
    this.ivAvatar = ivAvatar;
    this.rlBindMobile = rlBindMobile;
    this.rlSignFrom = rlSignFrom;
    this.rlUpdateAvatar = rlUpdateAvatar;
    this.rlUpdateNickname = rlUpdateNickname;
    this.tvBindMobileDes = tvBindMobileDes;
    this.tvBindMobileTitle = tvBindMobileTitle;
    this.tvBindmobile = tvBindmobile;
    this.tvNickname = tvNickname;
    this.tvNicknameTip = tvNicknameTip;
    this.tvSignFrom = tvSignFrom;
    this.tvSignID = tvSignID;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout root rather than the parent, and the
    // parent serves only to derive layout params. The add happens once, in the next step, and only
    // when asked. attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_my_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, on the same root either way.
    return bind(root);
  }

  @NonNull
  public static ActivityMyProfileBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup break straight to the error path. id always holds
    // the last id searched, which at a break is the missing one.
    missingId: {
      id = R.id.btnAvatarArrow;
      ImageView btnAvatarArrow = (ImageView) rootView.findViewById(id);
      if (btnAvatarArrow == null) {
        break missingId;
      }

      id = R.id.btnNicknameArrow;
      ImageView btnNicknameArrow = (ImageView) rootView.findViewById(id);
      if (btnNicknameArrow == null) {
        break missingId;
      }

      id = R.id.btnSignFrom;
      ImageView btnSignFrom = (ImageView) rootView.findViewById(id);
      if (btnSignFrom == null) {
        break missingId;
      }

      // The root layout itself serves as the container
      LinearLayout container = (LinearLayout) rootView;

      // container needs no lookup, so no id is set for it and the error path can never report it.
      // A root that is not a LinearLayout instead fails with ClassCastException at the cast just
      // above, before this lookup runs.
      id = R.id.header;
      CustomerHeader header = (CustomerHeader) rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.imgBindMobile;
      ImageView imgBindMobile = (ImageView) rootView.findViewById(id);
      if (imgBindMobile == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ImageView ivAvatar = (ImageView) rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.rlBindMobile;
      RelativeLayout rlBindMobile = (RelativeLayout) rootView.findViewById(id);
      if (rlBindMobile == null) {
        break missingId;
      }

      id = R.id.rlSignFrom;
      RelativeLayout rlSignFrom = (RelativeLayout) rootView.findViewById(id);
      if (rlSignFrom == null) {
        break missingId;
      }

      id = R.id.rlUpdateAvatar;
      RelativeLayout rlUpdateAvatar = (RelativeLayout) rootView.findViewById(id);
      if (rlUpdateAvatar == null) {
        break missingId;
      }

      id = R.id.rlUpdateNickname;
      RelativeLayout rlUpdateNickname = (RelativeLayout) rootView.findViewById(id);
      if (rlUpdateNickname == null) {
        break missingId;
      }

      id = R.id.tvBindMobileDes;
      TextView tvBindMobileDes = (TextView) rootView.findViewById(id);
      if (tvBindMobileDes == null) {
        break missingId;
      }

      id = R.id.tvBindMobileTitle;
      TextView tvBindMobileTitle = (TextView) rootView.findViewById(id);
      if (tvBindMobileTitle == null) {
        break missingId;
      }

      id = R.id.tvBindmobile;
      TextView tvBindmobile = (TextView) rootView.findViewById(id);
      if (tvBindmobile == null) {
        break missingId;
      }

      id = R.id.tvNickname;
      TextView tvNickname = (TextView) rootView.findViewById(id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tvNicknameTip;
      TextView tvNicknameTip = (TextView) rootView.findViewById(id);
      if (tvNicknameTip == null) {
        break missingId;
      }

      id = R.id.tvSignFrom;
      TextView tvSignFrom = (TextView) rootView.findViewById(id);
      if (tvSignFrom == null) {
        break missingId;
      }

      id = R.id.tvSignID;
      TextView tvSignID = (TextView) rootView.findViewById(id);
      if (tvSignID == null) {
        break missingId;
      }

      // The root is cast again here for the rootView parameter. The same cast has already
      // succeeded for container, so this one cannot fail.
      return new ActivityMyProfileBinding((LinearLayout) rootView, btnAvatarArrow, btnNicknameArrow,
          btnSignFrom, container, header, imgBindMobile, ivAvatar, rlBindMobile, rlSignFrom,
          rlUpdateAvatar, rlUpdateNickname, tvBindMobileDes, tvBindMobileTitle, tvBindmobile,
          tvNickname, tvNicknameTip, tvSignFrom, tvSignID);
    }
    // getResourceName maps the numeric id to a name such as com.melritec.nwdn:id/tvSignID. The
    // message then tells which view of the layout is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

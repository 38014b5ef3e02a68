/*
 * Exposes the five views of the dialog_video_confirm_upload layout, two of them ImageViews, as
 * typed fields beside a private LinearLayout root. The inflate overloads load the layout and hand
 * it to bind. bind walks the ids in order and either builds the binding or throws, naming the
 * first absent id.
 */
package com.melritec.nwdn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.melritec.nwdn.R;

public final class DialogVideoConfirmUploadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final RecyclerView chooseList;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final LinearLayout shareFriendsAction;

  @NonNull
  public final ImageView videoCheckbox;

  /**
   * Private: the only caller is bind, which has already proven each argument non-null.
   */
  private DialogVideoConfirmUploadBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnClose, @NonNull RecyclerView chooseList,
      @NonNull TextView dialogTitle, @NonNull LinearLayout shareFriendsAction,
      @NonNull ImageView videoCheckbox) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.chooseList = chooseList;
    this.dialogTitle = dialogTitle;
    this.shareFriendsAction = shareFriendsAction;
    this.videoCheckbox = videoCheckbox;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVideoConfirmUploadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated unattached and then, if asked, added with addView; a null parent
   * with attachToParent true would fail on that call.
   */
  @NonNull
  public static DialogVideoConfirmUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_video_confirm_upload, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVideoConfirmUploadBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id.
    int id;
    missingId: {
      id = R.id.btn_close;
      ImageView btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.choose_list;
      // findViewById is generic, so the RecyclerView type is a cast made at this call; a view of
      // another class under choose_list throws ClassCastException rather than breaking out.
      RecyclerView chooseList = rootView.findViewById(id);
      if (chooseList == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = rootView.findViewById(id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.share_friends_action;
      LinearLayout shareFriendsAction = rootView.findViewById(id);
      if (shareFriendsAction == null) {
        break missingId;
      }

      id = R.id.video_checkbox;
      ImageView videoCheckbox = rootView.findViewById(id);
      if (videoCheckbox == null) {
        break missingId;
      }

      return new DialogVideoConfirmUploadBinding((LinearLayout) rootView, btnClose, chooseList,
          dialogTitle, shareFriendsAction, videoCheckbox);
    }
    // The missing id is resolved to its package:type/entry name and placed in a
    // NullPointerException, so the failure reads as a missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the dialog_fruits_question_from layout, exposing a close ImageView, a RecyclerView, a
 * title TextView and a LinearLayout under a LinearLayout root. Instances come only from bind,
 * reached directly or through either inflate overload.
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

public final class DialogFruitsQuestionFromBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final RecyclerView chooseList;

  @NonNull
  public final TextView dialogTitle;

  /**
   * Here shareFriendsAction is a LinearLayout, while DialogFruitsDownloadWaterTipBinding and
   * DialogFruitsSharedContentBinding declare a field of the same name as TextView, so code shared
   * across these dialogs cannot treat it as text.
   */
  @NonNull
  public final LinearLayout shareFriendsAction;

  private DialogFruitsQuestionFromBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnClose, @NonNull RecyclerView chooseList,
      @NonNull TextView dialogTitle, @NonNull LinearLayout shareFriendsAction) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.chooseList = chooseList;
    this.dialogTitle = dialogTitle;
    this.shareFriendsAction = shareFriendsAction;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFruitsQuestionFromBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFruitsQuestionFromBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps the parent's layout params on the root;
    // attachToParent with a null parent would fail at addView.
    View root = inflater.inflate(R.layout.dialog_fruits_question_from, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFruitsQuestionFromBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Ids in this layout use snake_case, such as btn_close, while the fields use camelCase, so
      // renaming an id in the layout means updating the lookup here. Lookups run in field order,
      // and the first null ends the block with id still set to that view.
      id = R.id.btn_close;
      ImageView btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.choose_list;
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

      return new DialogFruitsQuestionFromBinding((LinearLayout) rootView, btnClose, chooseList,
          dialogTitle, shareFriendsAction);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

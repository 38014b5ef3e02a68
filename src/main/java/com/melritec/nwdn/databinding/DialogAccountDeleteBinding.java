/*
 * Binds the dialog_account_delete layout to typed fields. Its RelativeLayout root holds a close
 * button, cancel and confirm actions, a confirm container, a title, a loading container and a
 * loading image, a confirm text and a MaxHeightRecyclerView list. Both inflate overloads build the
 * tree from the layout resource and end in bind. bind looks up all nine children by id in a fixed
 * order and builds the holder, which cannot be changed, only after every lookup succeeds. The
 * first missing view stops the scan and is named in the thrown NullPointerException; callers
 * otherwise reach each view through its public final field.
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
import com.jalritra.library.view.MaxHeightRecyclerView;

public final class DialogAccountDeleteBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final LinearLayout cancelAction;

  @NonNull
  public final MaxHeightRecyclerView chooseList;

  @NonNull
  public final LinearLayout confirmAction;

  @NonNull
  public final LinearLayout confirmContainer;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final LinearLayout loadingContainer;

  @NonNull
  public final ImageView refreshBgLoading;

  @NonNull
  public final TextView tvConfirm;

  /**
   * The constructor is private, so instances come only from bind, and every field is set and
   * non-null.
   */
  private DialogAccountDeleteBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnClose,
      @NonNull LinearLayout cancelAction, @NonNull MaxHeightRecyclerView chooseList,
      @NonNull LinearLayout confirmAction, @NonNull LinearLayout confirmContainer,
      @NonNull TextView dialogTitle, @NonNull LinearLayout loadingContainer,
      @NonNull ImageView refreshBgLoading, @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.cancelAction = cancelAction;
    this.chooseList = chooseList;
    this.confirmAction = confirmAction;
    this.confirmContainer = confirmContainer;
    this.dialogTitle = dialogTitle;
    this.loadingContainer = loadingContainer;
    this.refreshBgLoading = refreshBgLoading;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAccountDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAccountDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached, so the layout root and not the parent is bound. The parent only
    // supplies layout params, and attaching needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_account_delete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAccountDeleteBinding bind(@NonNull View rootView) {
    // Each missing view records its id so the error names it.
    int id;
    // Lookups follow the declared field order, from btn_close to tv_confirm. If, for example,
    // confirm_action and tv_confirm are both missing, the error names confirm_action because the
    // scan stops there.
    missingId: {
      id = R.id.btn_close;
      ImageView btnClose = (ImageView) rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.cancel_action;
      LinearLayout cancelAction = (LinearLayout) rootView.findViewById(id);
      if (cancelAction == null) {
        break missingId;
      }

      id = R.id.choose_list;
      // The view with id choose_list must be a MaxHeightRecyclerView, or this cast throws
      // ClassCastException.
      MaxHeightRecyclerView chooseList = (MaxHeightRecyclerView) rootView.findViewById(id);
      if (chooseList == null) {
        break missingId;
      }

      id = R.id.confirm_action;
      LinearLayout confirmAction = (LinearLayout) rootView.findViewById(id);
      if (confirmAction == null) {
        break missingId;
      }

      id = R.id.confirm_container;
      LinearLayout confirmContainer = (LinearLayout) rootView.findViewById(id);
      if (confirmContainer == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = (TextView) rootView.findViewById(id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.loading_container;
      LinearLayout loadingContainer = (LinearLayout) rootView.findViewById(id);
      if (loadingContainer == null) {
        break missingId;
      }

      id = R.id.refresh_bg_loading;
      ImageView refreshBgLoading = (ImageView) rootView.findViewById(id);
      if (refreshBgLoading == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = (TextView) rootView.findViewById(id);
      if (tvConfirm == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; the root itself must be a RelativeLayout.
      return new DialogAccountDeleteBinding((RelativeLayout) rootView, btnClose, cancelAction,
          chooseList, confirmAction, confirmContainer, dialogTitle, loadingContainer,
          refreshBgLoading, tvConfirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

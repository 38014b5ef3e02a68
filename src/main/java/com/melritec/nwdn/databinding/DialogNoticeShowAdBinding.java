/*
 * Binds the dialog_notice_show_ad layout, holding a close ImageView, the ImageView ivAdCheckbox,
 * the LinearLayout llRemark and three TextViews under a LinearLayout root. Callers go through
 * inflate or bind; bind checks six ids in order and refuses to build a binding if any is absent.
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
import androidx.viewbinding.ViewBinding;

import com.melritec.nwdn.R;

public final class DialogNoticeShowAdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnClose;

  /**
   * An ImageView, not a CheckBox: the binding exposes no checked state, so any on/off tracking for
   * it has to be kept by the caller.
   */
  @NonNull
  public final ImageView ivAdCheckbox;

  @NonNull
  public final LinearLayout llRemark;

  @NonNull
  public final TextView tvButton1;

  @NonNull
  public final TextView tvButton2;

  @NonNull
  public final TextView tvContent;

  private DialogNoticeShowAdBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnClose,
      @NonNull ImageView ivAdCheckbox, @NonNull LinearLayout llRemark, @NonNull TextView tvButton1,
      @NonNull TextView tvButton2, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.ivAdCheckbox = ivAdCheckbox;
    this.llRemark = llRemark;
    this.tvButton1 = tvButton1;
    this.tvButton2 = tvButton2;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNoticeShowAdBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the returned root is detached and carries no container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNoticeShowAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params; the conditional addView below attaches it and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_notice_show_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNoticeShowAdBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // btn_close is snake_case while the other ids here are camelCase; the field name btnClose is
      // the camelCase form in both cases.
      id = R.id.btn_close;
      ImageView btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.ivAdCheckbox;
      ImageView ivAdCheckbox = rootView.findViewById(id);
      if (ivAdCheckbox == null) {
        break missingId;
      }

      id = R.id.llRemark;
      LinearLayout llRemark = rootView.findViewById(id);
      if (llRemark == null) {
        break missingId;
      }

      id = R.id.tvButton1;
      TextView tvButton1 = rootView.findViewById(id);
      if (tvButton1 == null) {
        break missingId;
      }

      id = R.id.tvButton2;
      TextView tvButton2 = rootView.findViewById(id);
      if (tvButton2 == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      return new DialogNoticeShowAdBinding((LinearLayout) rootView, btnClose, ivAdCheckbox,
          llRemark, tvButton1, tvButton2, tvContent);
    }
    // id still holds the lookup that failed, so for a layout missing tvButton2 the message names
    // tvButton2 even though four views were already found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

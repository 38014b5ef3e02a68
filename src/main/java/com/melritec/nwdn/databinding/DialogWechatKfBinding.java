/*
 * Holds the four child views of the dialog_wechat_kf layout, two ImageViews and two TextViews, as
 * non-null fields, and returns the LinearLayout root from getRoot. inflate loads the layout and
 * delegates to bind. bind looks each id up in turn and constructs the binding only once all four
 * are found.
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

public final class DialogWechatKfBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final ImageView ivQrcode;

  @NonNull
  public final TextView tvBtn1;

  @NonNull
  public final TextView tvTitle;

  private DialogWechatKfBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnClose,
      @NonNull ImageView ivQrcode, @NonNull TextView tvBtn1, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.ivQrcode = ivQrcode;
    this.tvBtn1 = tvBtn1;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWechatKfBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attachment, so the root gets no layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWechatKfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed here regardless of attachToParent, so the attach below happens only after
    // inflation and exactly once.
    View root = inflater.inflate(R.layout.dialog_wechat_kf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWechatKfBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id.
    int id;
    // The order of checks decides the error: if btnClose and tvTitle are both absent, the
    // exception names btnClose.
    missingId: {
      id = R.id.btnClose;
      ImageView btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.ivQrcode;
      ImageView ivQrcode = rootView.findViewById(id);
      if (ivQrcode == null) {
        break missingId;
      }

      id = R.id.tvBtn1;
      TextView tvBtn1 = rootView.findViewById(id);
      if (tvBtn1 == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Casting the root to LinearLayout is the last check; a root of another type throws
      // ClassCastException here.
      return new DialogWechatKfBinding((LinearLayout) rootView, btnClose, ivQrcode, tvBtn1,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

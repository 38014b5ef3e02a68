/*
 * Gives typed, non-null access to the seven child views of the dialog_sys_image layout, and keeps
 * its LinearLayout root private behind getRoot. Both inflate methods end in bind, which can also
 * be called on a view tree built elsewhere. bind resolves every child by id before the private
 * constructor runs, so a finished instance never holds a null view.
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
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.melritec.nwdn.R;

public final class DialogSysImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cvHeader;

  @NonNull
  public final ImageView ivHeader;

  @NonNull
  public final LinearLayout llContentContainer;

  @NonNull
  public final RecyclerView rvContents;

  @NonNull
  public final TextView tvBtn1;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  private DialogSysImageBinding(@NonNull LinearLayout rootView, @NonNull CardView cvHeader,
      @NonNull ImageView ivHeader, @NonNull LinearLayout llContentContainer,
      @NonNull RecyclerView rvContents, @NonNull TextView tvBtn1, @NonNull TextView tvContent,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cvHeader = cvHeader;
    this.ivHeader = ivHeader;
    this.llContentContainer = llContentContainer;
    this.rvContents = rvContents;
    this.tvBtn1 = tvBtn1;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * A null parent means the inflater has no container to build the root's layout params from, and
   * the view is left detached.
   */
  @NonNull
  public static DialogSysImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, and the view is added by hand afterwards, so
   * attachToParent true needs a non-null parent. A parent passed with false still shapes the
   * root's layout params.
   */
  @NonNull
  public static DialogSysImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_sys_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSysImageBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id.
    int id;
    // Ids are tried in this fixed order, so with several views absent only the first is named; a
    // layout lacking both tv_content and tv_title reports tv_content.
    missingId: {
      id = R.id.cvHeader;
      CardView cvHeader = rootView.findViewById(id);
      if (cvHeader == null) {
        break missingId;
      }

      id = R.id.ivHeader;
      ImageView ivHeader = rootView.findViewById(id);
      if (ivHeader == null) {
        break missingId;
      }

      id = R.id.ll_content_container;
      LinearLayout llContentContainer = rootView.findViewById(id);
      if (llContentContainer == null) {
        break missingId;
      }

      id = R.id.rv_contents;
      RecyclerView rvContents = rootView.findViewById(id);
      if (rvContents == null) {
        break missingId;
      }

      id = R.id.tvBtn1;
      TextView tvBtn1 = rootView.findViewById(id);
      if (tvBtn1 == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the tree's root to be a LinearLayout; any other root fails here with a
      // ClassCastException, not the missing-view message.
      return new DialogSysImageBinding((LinearLayout) rootView, cvHeader, ivHeader,
          llContentContainer, rvContents, tvBtn1, tvContent, tvTitle);
    }
    // id still holds the lookup that failed; getResourceName renders it as package:type/entry for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

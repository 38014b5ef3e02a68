/*
 * Binds the dialog_main_shared_file_task layout, giving typed access to a RecyclerView, a close
 * ImageView, a second ImageView named savePic and a title TextView beneath a LinearLayout root.
 * Every instance is built by bind after all four lookups return non-null.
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

public final class DialogMainSharedFileTaskBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView actionList;

  @NonNull
  public final ImageView btnClose;

  /**
   * Declared as plain ImageView here, unlike the RoundImageView fields named savePic in the fruits
   * dialog bindings, so code written against those bindings' RoundImageView type does not carry
   * over.
   */
  @NonNull
  public final ImageView savePic;

  @NonNull
  public final TextView shareTitle;

  private DialogMainSharedFileTaskBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView actionList, @NonNull ImageView btnClose, @NonNull ImageView savePic,
      @NonNull TextView shareTitle) {
    this.rootView = rootView;
    this.actionList = actionList;
    this.btnClose = btnClose;
    this.savePic = savePic;
    this.shareTitle = shareTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMainSharedFileTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMainSharedFileTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only contributes layout params here; attachToParent decides whether addView runs,
    // and a null parent with true throws there.
    View root = inflater.inflate(R.layout.dialog_main_shared_file_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMainSharedFileTaskBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup order follows the fields; at each null the block is left with id naming that view.
      // For example, a layout lacking share_title fails only after action_list, btn_close and
      // savePic are found.
      id = R.id.action_list;
      RecyclerView actionList = rootView.findViewById(id);
      if (actionList == null) {
        break missingId;
      }

      id = R.id.btn_close;
      ImageView btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.savePic;
      ImageView savePic = rootView.findViewById(id);
      if (savePic == null) {
        break missingId;
      }

      id = R.id.share_title;
      TextView shareTitle = rootView.findViewById(id);
      if (shareTitle == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout, checked only after all lookups pass.
      return new DialogMainSharedFileTaskBinding((LinearLayout) rootView, actionList, btnClose,
          savePic, shareTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Resolves the three child views of account_setting once by ID, so callers read fields instead of
 * searching the tree. inflate builds the tree and hands it to bind. bind checks each required ID
 * in turn, then either returns the binding or throws naming the first missing ID.
 */
package com.melritec.nwdn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melritec.nwdn.R;
import com.melritec.nwdn.pages.home.me.ui.MeTabItemView;
import com.melritec.nwdn.widget.CustomerHeader;

/**
 * Typed references to the views of account_setting: the title bar and the two setting rows.
 */
public final class AccountSettingBinding implements ViewBinding {
  /**
   * This root is returned by getRoot. bind casts the passed view to LinearLayout, so a root of
   * another type fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomerHeader titleBar;

  @NonNull
  public final MeTabItemView clearDataItem;

  @NonNull
  public final MeTabItemView deleteAccountItem;

  private AccountSettingBinding(@NonNull LinearLayout rootView, @NonNull CustomerHeader titleBar,
      @NonNull MeTabItemView clearDataItem, @NonNull MeTabItemView deleteAccountItem) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.clearDataItem = clearDataItem;
    this.deleteAccountItem = deleteAccountItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the parent, when given, only supplies layout params for the root.
    // Attaching happens on the next lines, and only when asked.
    View root = inflater.inflate(R.layout.account_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountSettingBinding bind(@NonNull View rootView) {
    int id;
    // A missing view breaks out of this labelled block with id still holding the ID that failed,
    // which skips the constructor.
    missingId: {
      id = R.id.titleBar;
      CustomerHeader titleBar = (CustomerHeader) rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.clearDataItem;
      MeTabItemView clearDataItem = (MeTabItemView) rootView.findViewById(id);
      if (clearDataItem == null) {
        break missingId;
      }

      id = R.id.deleteAccountItem;
      MeTabItemView deleteAccountItem = (MeTabItemView) rootView.findViewById(id);
      if (deleteAccountItem == null) {
        break missingId;
      }

      return new AccountSettingBinding((LinearLayout) rootView, titleBar, clearDataItem,
          deleteAccountItem);
    }
    // Runs only after a break. getResourceName turns the numeric ID into its resource name, so the
    // message names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Shows and hides one lazily created LoadingDialog for an activity, and shows toasts through
 * AppToast. Showing and dismissing the dialog go through ShowUtils together with the activity.
 */
package com.jalritra.library.mvp;

import android.app.Activity;
import android.widget.Toast;

import com.jalritra.library.dialog.LoadingDialog;
import com.jalritra.library.util.ShowUtils;
import com.jalritra.library.widget.AppToast;

public class TipHelper {
    private Activity mActivity;
    private LoadingDialog mLoadingDialog;

    public TipHelper(Activity activity) {
        this.mActivity = activity;
    }

    public TipHelper() {
    }

    public void showLoadingDialog(String text) {
        // The dialog is created once, so only the text from the first call is used. Later texts
        // are ignored.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(mActivity);
            mLoadingDialog.setLoadingTip(text);
        }
        ShowUtils.showDialog(mLoadingDialog, mActivity);
    }

    public void hideLoadingDialog() {
        // Dismissing happens only while the dialog exists and is showing, so an unmatched hide
        // call does nothing.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            ShowUtils.dismissDialog(mLoadingDialog, mActivity);
        }
    }

    public void showToast(String msg) {
        // The one-argument toast always uses the long duration.
        AppToast.show(msg, Toast.LENGTH_LONG);
    }

    public void showToast(String message, int duration) {
        AppToast.show(message, duration);
    }
}

/*
 * Guards show and dismiss calls on Dialog and PopupWindow so they run only while the host Activity
 * is not finishing and a view's window token still answers. Each method returns true when the
 * platform call was reached and did not throw, and false when a guard fails. The popup methods
 * take the Activity either from a given owner or from a view's context. A context that is not
 * itself an Activity counts as finishing, so those popups are never shown or dismissed. Nothing is
 * cached, so each call rechecks the current state.
 */
package com.jalritra.library.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.IBinder;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import com.vellalio.base.utils.LogUtils;

public abstract class ShowUtils {

    /**
     * 显示或关闭弹窗前检查 Activity 是否结束以及窗口 token 是否有效
     */
    public static boolean showDialog(Dialog dialog, Activity activity) {
        // A dialog already on screen returns false, so a repeated call never shows it twice.
        if (dialog == null || activity == null || dialog.isShowing() || activity.isFinishing()) {
            return false;
        }

        // When the window exists but is not active, show is tried at once without a token check.
        // If that throws, control falls through to the token check below, which may try show a
        // second time.
        if (activity.getWindow() != null && !activity.getWindow().isActive()) {
            try {
                dialog.show();
                return true;
            } catch (Exception e) {
                LogUtils.d("ShowUtil", e.getMessage());
            }
        }

        if (activity.getWindow() != null) {
            View decorView = activity.getWindow().getDecorView();
            if (isTokenValid(decorView)) {
                try {
                    dialog.show();
                    return true;
                } catch (Exception e) {
                    LogUtils.d("ShowUtil", e.getMessage());
                }
            }
        }
        return false;
    }

    public static boolean dismissDialog(Dialog dialog, Activity activity) {
        // The window must be non-null because its decor view supplies the token checked next.
        if (dialog == null || activity == null || !dialog.isShowing() || activity.isFinishing() || activity.getWindow() == null) {
            return false;
        }

        View decorView = activity.getWindow().getDecorView();
        if (isTokenValid(decorView)) {
            // Unlike showDialog, dismiss is not wrapped in a try, so an exception here reaches the
            // caller.
            dialog.dismiss();
            return true;
        }
        return false;
    }

    public static boolean dismissPopupWindow(PopupWindow popupWindow) {
        if (popupWindow == null) {
            return false;
        }

        // The finishing check uses the content view's context, so a popup built with a
        // non-Activity context always returns false.
        if (isActivityFinishing(popupWindow.getContentView().getContext())) {
            return false;
        }

        View content = popupWindow.getContentView();
        if (isTokenValid(content)) {
            popupWindow.dismiss();
            return true;
        }
        return false;
    }

    public static boolean dismissPopupWindow(PopupWindow popupWindow, Activity ownerActivity) {
        if (popupWindow == null || ownerActivity == null) {
            // Falls back to the single-argument overload: a null popup still gives false there,
            // and a null owner means the content view's context is checked instead.
            return dismissPopupWindow(popupWindow);
        }
        if (isActivityFinishing(ownerActivity)) {
            return false;
        }

        // The owner's decor view token is checked, not the popup's own content view.
        View decorView = ownerActivity.getWindow().getDecorView();
        if (isTokenValid(decorView)) {
            popupWindow.dismiss();
            return true;
        }
        return false;
    }

    public static boolean showPopupWindowAtLocation(PopupWindow popupWindow, View parent, int gravity, int x, int y) {
        if (popupWindow == null || parent == null) {
            return false;
        }
        if (isActivityFinishing(parent.getContext())) {
            return false;
        }
        if (isTokenValid(parent)) {
            try {
                popupWindow.showAtLocation(parent, gravity, x, y);
                return true;
            } catch (Exception e) {
                // Exceptions from the popup calls are dropped without logging, unlike the dialog
                // and token paths.
                return false;
            }
        }
        return false;
    }

    public static boolean showPopupWindowAsDropDown(PopupWindow popupWindow, View anchor) {
        if (popupWindow == null || anchor == null) {
            return false;
        }
        if (isActivityFinishing(anchor.getContext())) {
            return false;
        }

        if (isTokenValid(anchor)) {
            try {
                popupWindow.showAsDropDown(anchor);
                return true;
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }

    public static final boolean showPopupWindowAsDropDown(PopupWindow popupWindow, View anchor, int xoff, int yoff) {
        if (popupWindow == null || anchor == null) {
            return false;
        }
        if (isActivityFinishing(anchor.getContext())) {
            return false;
        }

        if (isTokenValid(anchor)) {
            try {
                // The offsets are passed through unchanged and are measured from the anchor's
                // bottom-left corner.
                popupWindow.showAsDropDown(anchor, xoff, yoff);
                return true;
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }

    public static boolean showPopupWindowAsAboveUp(PopupWindow popupWindow, View anchor, int x, int y) {
        if (popupWindow == null || anchor == null) {
            return false;
        }
        if (isActivityFinishing(anchor.getContext())) {
            return false;
        }

        if (isTokenValid(anchor)) {
            try {
                // showAtLocation uses the anchor only for its window token; Gravity.TOP with x and
                // y places the popup relative to that window's top edge, not relative to the
                // anchor.
                popupWindow.showAtLocation(anchor, Gravity.TOP, x, y);
                return true;
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }

    public static boolean showPopupWindowAsDown(PopupWindow popupWindow, View anchor, Activity ownerActivity, int x, int y) {
        if (popupWindow == null || anchor == null) {
            return false;
        }
        // Here the finishing check uses ownerActivity, not the anchor's context; a null
        // ownerActivity fails the instanceof test and so returns false.
        if (isActivityFinishing(ownerActivity)) {
            return false;
        }
        if (isTokenValid(anchor)) {
            try {
                popupWindow.showAtLocation(anchor, Gravity.BOTTOM, x, y);
                return true;
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }

    public static boolean showPopupWindowAsAboveUp(PopupWindow popupWindow, View anchor, Activity ownerActivity, int x, int y) {
        if (popupWindow == null || anchor == null) {
            return false;
        }
        if (isActivityFinishing(ownerActivity)) {
            return false;
        }
        if (isTokenValid(anchor)) {
            try {
                popupWindow.showAtLocation(anchor, Gravity.TOP, x, y);
                return true;
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }

    private static boolean isActivityFinishing(Context context) {
        if (context instanceof Activity) {
            return ((Activity) context).isFinishing();
        }
        // Null, an application context or a wrapper around an Activity all land here and count as
        // finishing.
        return true;
    }

    private static boolean isTokenValid(View view) {
        if (view == null) {
            return false;
        }
        // The token is null when the view is not attached to a window.
        IBinder windowToken = view.getWindowToken();
        if (windowToken == null) {
            return false;
        }
        try {
            // Both checks must pass: the binder must still be alive and must answer a ping. An
            // exception from either is logged and treated as invalid.
            return windowToken.isBinderAlive() && windowToken.pingBinder();
        } catch (Exception e) {
            LogUtils.d("ShowUtil", e.getMessage());
        }
        return false;
    }

}

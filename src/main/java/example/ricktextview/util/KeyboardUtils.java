/*
 * Helpers that show, hide or toggle the soft keyboard through the system InputMethodManager,
 * decide whether a touch lands outside a focused EditText, and guess from the visible window frame
 * whether the keyboard is up.
 */
package example.ricktextview.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.EditText;
import android.view.inputmethod.InputMethodManager;

import java.util.Timer;
import java.util.TimerTask;

/**
 * DESC: 输入法键盘显示、隐藏控制。
 */

public class KeyboardUtils {

    public static void openKeyboard(final View editText) {
        if (editText == null) {
            return;
        }
        editText.requestFocus();
        // The view gets focus first, and the keyboard is requested 100 ms later on the timer's
        // thread; the task cancels the timer so it does not linger.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                InputMethodManager inputMgr = (InputMethodManager) editText.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMgr != null) {
                    inputMgr.showSoftInput(editText, 0);
                }
            }
        }, 100);
    }

    public static void closeKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * True when the focused view is an EditText and the touch at (x, y), in window coordinates,
     * falls outside it.
     */
    public static boolean shouldHideKeyboard(View view, float x, float y) {
        if (!(view instanceof EditText)) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationInWindow(location);
        // Edges count as inside: with the view at x 100 and width 300, x = 400 keeps the keyboard
        // and x = 401 hides it.
        return x < location[0] || x > location[0] + view.getWidth()
                || y < location[1] || y > location[1] + view.getHeight();
    }

    public static void toggleKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS, 0);
        }
    }

    private static boolean isSoftShowing(Activity activity) {
        int screenHeight = activity.getWindow().getDecorView().getHeight();
        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // The keyboard is taken as shown when the visible frame ends above two thirds of the decor
        // height: for a height of 1800 px the bottom must be under 1200.
        return screenHeight * 2 / 3 > rect.bottom;
    }
}

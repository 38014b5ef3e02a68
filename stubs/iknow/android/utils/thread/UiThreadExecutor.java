/*
 * Stand-in for UiThreadExecutor of the "iknow" Android utils library (not served): posts runnables
 * to the main thread, tagged with an id so that the ones still waiting can be cancelled.
 */
package iknow.android.utils.thread;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public final class UiThreadExecutor {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private UiThreadExecutor() {
    }

    public static void runTask(String id, Runnable runnable, long delay) {
        HANDLER.postAtTime(runnable, token(id), SystemClock.uptimeMillis() + Math.max(0L, delay));
    }

    public static void cancelAll(String id) {
        HANDLER.removeCallbacksAndMessages(token(id));
    }

    private static Object token(String id) {
        return (id == null ? "" : id).intern();
    }
}

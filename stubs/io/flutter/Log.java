/*
 * Stand-in for the Flutter engine's log (the engine is not served): writes to Android's log.
 */
package io.flutter;

public final class Log {
    private Log() {
    }

    public static void e(String tag, String message) {
        android.util.Log.e(tag, String.valueOf(message));
    }
}

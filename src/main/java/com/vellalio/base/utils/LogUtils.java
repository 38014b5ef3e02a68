/*
 * Gate around android.util.Log: a message reaches Log.d or Log.e only when debug mode is on and
 * both tag and message are non-blank by StringUtils.isEmpty, so a message of "null" is dropped
 * too. In debug mode a blank tag throws instead of being dropped. Debug mode stays false until
 * setDebugMode(true) is called.
 */
package com.vellalio.base.utils;

import android.util.Log;

/**
 * 日志封装，通过调试开关全局控制日志输出.
 */
public abstract class LogUtils {

    private static boolean isDebugMode;

    public static void setDebugMode(boolean isDebug) {
        isDebugMode = isDebug;
    }

    /**
     * debug
     */
    public static void d(String tag, String msg) {
        if(checkLogInValid(tag, msg)){
            Log.d(tag, msg);
        }
    }

    /**
     * error
     */
    public static void e(String tag, Exception e) {
        // toString gives the exception class and message only, so no stack trace is logged.
        e(tag, e.toString(), null);
    }

    public static void e(String tag, String msg) {
        e(tag, msg, null);
    }

    public static void e(String tag, String msg, Throwable e) {
        if(checkLogInValid(tag, msg)){
            Log.e(tag, msg, e);
        }
    }

    private static boolean checkLogInValid(String tag, String msg) {
        if (StringUtils.isEmpty(tag)) {
            if (isDebugMode) {
                throw new RuntimeException("log tag can not be null!");
            }
            return false;
        } else if (StringUtils.isEmpty(msg)) {
            return false;
        } else if (!isDebugMode) {
            return false;
        }
        return true;
    }

}

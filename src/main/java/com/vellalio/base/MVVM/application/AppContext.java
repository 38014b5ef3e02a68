/*
 * Static access to the application object and its resources. bindAppContext must run before any
 * other call, because every getter goes through the stored BaseApplication: before binding,
 * getContext returns null and the resource getters throw a NullPointerException.
 */
package com.vellalio.base.MVVM.application;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

public class AppContext {
    /**
     * Holds the application rather than an activity, so keeping it in a static field ties it to no
     * screen's lifetime.
     */
    private static BaseApplication sAppContext;

    public static void bindAppContext(BaseApplication application) {
        sAppContext = application;
    }

    public static BaseApplication getInstance(){
        return sAppContext;
    }

    public static Context getContext() {
        return getInstance();
    }

    public static Resources getResources(){
        return getInstance().getResources();
    }

    public static int getColor(@ColorRes int id) {
        return getResources().getColor(id);
    }

    public static int getDimenPx(@DimenRes int id){
        return getResources().getDimensionPixelSize(id);
    }

    public static float getDimension(@DimenRes int id) {
        return getResources().getDimension(id);
    }

    public static Drawable getDrawable(@DrawableRes int id) {
        return getResources().getDrawable(id);
    }

    public static String getString(@StringRes int id) {
        return getResources().getString(id);
    }
}

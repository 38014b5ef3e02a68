/*
 * Static wrappers that each construct or invoke one Android or java.util type and return its
 * result unchanged, holding no state of their own. Overloads share the name m and are chosen by
 * parameter types; the zero-argument SurfaceControl factories need distinct names (m, m_3). No SDK
 * level is checked here, so the calling code has to make that check.
 */
package com.tencent.open.apimodel;

import android.app.ActivityManager;
import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.ImageReader;
import android.view.AttachedSurfaceControl;
import android.view.Surface;
import android.view.SurfaceControl;
import android.window.OnBackInvokedDispatcher;

import com.kwai.opensdk.sdk.LoadingActivity;
import com.tencent.connect.common.AssistActivity;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.android.FlutterView;

import java.util.Locale;

// Outlined calls to framework APIs that only exist on newer Android versions.
public final /* synthetic */ class c$$ExternalSyntheticApiModelOutline0 {
    public static /* synthetic */ ActivityManager.TaskDescription m(String str, int i, int i2) {
        // Arguments are the task label, icon resource id and primary colour, in that order.
        return new ActivityManager.TaskDescription(str, i, i2);
    }

    public static /* synthetic */ Notification.Builder m(Context context, String str) {
        // The String is the notification channel id the built notification is posted to.
        return new Notification.Builder(context, str);
    }

    public static /* synthetic */ Intent m(LoadingActivity receiver, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter, int i) {
        // The int is the flags argument of Context.registerReceiver; the returned Intent is a
        // matching sticky broadcast, or null if there is none.
        return receiver.registerReceiver(broadcastReceiver, intentFilter, i);
    }

    public static /* synthetic */ Intent m(AssistActivity receiver, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter, int i) {
        // Same flagged registration as the LoadingActivity overload; only the receiver's static
        // type differs.
        return receiver.registerReceiver(broadcastReceiver, intentFilter, i);
    }

    public static /* synthetic */ ImageReader.Builder m(int i, int i2) {
        // Width then height, in pixels.
        return new ImageReader.Builder(i, i2);
    }

    public static /* synthetic */ AttachedSurfaceControl m(FlutterView flutterView) {
        // Returns null while the view is not attached to a window.
        return flutterView.getRootSurfaceControl();
    }

    public static /* synthetic */ Surface m(SurfaceControl surfaceControl) {
        return new Surface(surfaceControl);
    }

    public static /* synthetic */ SurfaceControl.Builder m() {
        return new SurfaceControl.Builder();
    }

    public static /* synthetic */ SurfaceControl.Transaction m_3() {
        return new SurfaceControl.Transaction();
    }

    public static /* synthetic */ OnBackInvokedDispatcher m(FlutterActivity flutterActivity) {
        return flutterActivity.getOnBackInvokedDispatcher();
    }

    public static /* synthetic */ Locale.LanguageRange m(String str) {
        // A malformed range string makes this constructor throw IllegalArgumentException.
        return new Locale.LanguageRange(str);
    }

    public static /* synthetic */ void m_4() {
    }

    public static /* synthetic */ void m(FlutterView flutterView, int i) {
        // The int is one of View's IMPORTANT_FOR_AUTOFILL_* constants.
        flutterView.setImportantForAutofill(i);
    }

    public static /* synthetic */ void m$1() {
    }

    public static /* synthetic */ void m$2() {
    }

    public static /* synthetic */ void m$3() {
    }

    public static /* synthetic */ void m$4() {
    }
}

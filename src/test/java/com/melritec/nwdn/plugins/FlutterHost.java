package com.melritec.nwdn.plugins;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.dorletro.flyverify.flyverify_noui.FlyverifyNouiPlugin;
import com.dorletro.livephoto.live_photo.LivePhotoPlugin;
import com.melritec.nwdn.Screens;

import imageprocess.nwdn.com.flutter_client_image_process.FlutterClientImageProcessPlugin;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The host's part for the app's Flutter plugins (the Flutter engine is not served): registers each
 * plugin as a Flutter host does (the engine's plugin binding, the activity binding for a plugin that
 * wants the activity, a registrar for the older registerWith plugin) and sends method calls on their
 * channels, as the Dart side does. Run alone (mvn -q test-compile exec:exec@flutter) it sends each
 * plugin one call and prints the answers. Not a *Test class, so Surefire skips it.
 */
@RunWith(RobolectricTestRunner.class)
public class FlutterHost {
    public final BinaryMessenger messenger = new BinaryMessenger();
    public ActivityPluginBinding activityBinding;

    public static void main(String[] args) {
        org.junit.runner.Result result = new JUnitCore().run(FlutterHost.class);
        for (Failure f : result.getFailures()) System.err.println(f.getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    public FlutterHost attach(Activity activity) {
        FlutterPlugin.FlutterPluginBinding binding = new FlutterPlugin.FlutterPluginBinding(activity.getApplicationContext(), messenger);
        activityBinding = new ActivityPluginBinding(activity);
        for (FlutterPlugin plugin : new FlutterPlugin[]{new FlyverifyNouiPlugin(), new LivePhotoPlugin()}) {
            plugin.onAttachedToEngine(binding);
            if (plugin instanceof ActivityAware) {
                ((ActivityAware) plugin).onAttachedToActivity(activityBinding);
            }
        }
        FlutterClientImageProcessPlugin.registerWith(new PluginRegistry.Registrar() {
            @Override
            public BinaryMessenger messenger() {
                return messenger;
            }

            @Override
            public Context activeContext() {
                return activity;
            }
        });
        return this;
    }

    /** Sends a method call on the channel and waits, running the main looper, for its answer. */
    public Reply call(String channel, String method, Object arguments) {
        Reply reply = new Reply();
        messenger.invokeMethod(channel, new MethodCall(method, arguments), reply);
        Screens.idleUntil(() -> reply.answered, 5_000);
        return reply;
    }

    public static Map<String, Object> args(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /** What the Dart side gets back: a value, an error or "not implemented". */
    public static final class Reply implements MethodChannel.Result {
        public volatile boolean answered;
        public Object value;
        public String errorCode;
        public String errorMessage;

        @Override
        public void success(Object result) {
            value = result;
            answered = true;
        }

        @Override
        public void error(String code, String message, Object details) {
            errorCode = code;
            errorMessage = message;
            answered = true;
        }

        @Override
        public void notImplemented() {
            errorCode = "notImplemented";
            answered = true;
        }

        @Override
        public String toString() {
            if (!answered) return "(no answer)";
            if (errorCode != null) return "error " + errorCode + ": " + errorMessage;
            return value instanceof byte[] ? ((byte[]) value).length + " bytes" : String.valueOf(value);
        }
    }

    @Test
    public void run() {
        attach(Robolectric.buildActivity(Activity.class).setup().get());
        System.out.println("flutter_client_image_process getPlatformVersion: " + call("flutter_client_image_process", "getPlatformVersion", null));
        Bitmap photo = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(90, 140, 200));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.PNG, 100, png);
        System.out.println("flutter_client_image_process compressImage, an 800x600 PNG of " + png.size() + " bytes to 300: "
                + call("flutter_client_image_process", "compressImage", args("fileData", png.toByteArray(), "sampleSize", 300)));
        System.out.println("live_photo getPhotoPermission: " + call("live_photo", "getPhotoPermission", null));
        System.out.println("flyverify_noui preVerify: " + call("flyverify_noui", "preVerify", null));
    }
}

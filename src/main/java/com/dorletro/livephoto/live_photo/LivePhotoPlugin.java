/*
 * Exposes photo-library work to Flutter over the "live_photo" method channel: listing motion
 * photos, splitting, composing and thumbnailing them through MotionPhotoUtils, and checking or
 * requesting read permission. Engine attachment supplies the application context and the utils
 * instance that every file operation needs. Activity attachment supplies the Activity used for
 * permission checks and registers this object for permission results. A permission request parks
 * its Result in pendingPermissionResult until onRequestPermissionsResult answers it. Listing
 * replies from asynchronous per-photo checks once a page fills or every check has finished.
 */
package com.dorletro.livephoto.live_photo;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import io.flutter.Log;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.MethodChannel.MethodCallHandler;
import io.flutter.plugin.common.MethodChannel.Result;
import io.flutter.plugin.common.PluginRegistry;

import java.util.HashMap;
import java.util.Map;

public class LivePhotoPlugin implements FlutterPlugin, MethodCallHandler, ActivityAware, PluginRegistry.RequestPermissionsResultListener {
    /// The MethodChannel that will the communication between Flutter and native Android
    ///
    /// This local reference serves to register the plugin with the Flutter Engine and unregister it
    /// when the Flutter Engine is detached from the Activity
    private MethodChannel channel;
    /**
     * Application context from the engine binding; it serves the content resolver and the default
     * cache directory.
     */
    private Context context;
    /**
     * Null while no activity is attached, and hasReadPermission then reports permission as
     * granted.
     */
    private Activity activity;
    /**
     * Built on the first engine attach; the null check keeps an existing instance when the engine
     * attaches again.
     */
    MotionPhotoUtils utils;
    /**
     * Request code that onRequestPermissionsResult matches, so that it answers only its own
     * permission request.
     */
    private static final int REQ_READ_MEDIA = 10086;
    /**
     * Non-null while a permission request waits for its answer, which keeps at most one request
     * outstanding.
     */
    private MethodChannel.Result pendingPermissionResult;

    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding flutterPluginBinding) {
        channel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), "live_photo");
        channel.setMethodCallHandler(this);
        context = flutterPluginBinding.getApplicationContext();
        if (utils == null) {
            utils = new MotionPhotoUtils(context);
        }
    }

    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull Result result) {
        switch (call.method) {
            case "getPlatformVersion":
                result.success("Android " + android.os.Build.VERSION.RELEASE);
                break;
            case "listLivePhotos":
                listMotionPhotos(call, result);
                break;
            case "splitLivePhoto":
                splitMotionPhoto(call, result);
                break;
            case "composeLivePhoto":
                composeLivePhoto(call, result);
                break;
            case "getLivePhotoThumbnail":
                getThumbnail(call, result);
                break;
            case "requestPhotoPermission":
                requestPermission(result);
                break;
            case "getPhotoPermission":
                result.success(buildPermissionStatus());
                break;
            default:
                result.notImplemented();
                break;
        }
    }

    /**
     * Both paths are required. Saving happens only when saveToLibrary is exactly true, so null or
     * false skips it. Any exception, including a failed save after a successful compose, becomes a
     * "COMP" error and the composed path is not returned.
     */
    private void composeLivePhoto(MethodCall call, Result result) {
        String imagePath = call.argument("imagePath");
        String videoPath = call.argument("videoPath");
        Boolean saveToLibrary = call.argument("saveToLibrary");
        if (imagePath == null || videoPath == null) {
            result.error("ARG", "imagePath and videoPath required", null);
            return;
        }
        try {
            String out = utils.composeMotionPhoto(imagePath, videoPath);
            if (Boolean.TRUE.equals(saveToLibrary)) {
                utils.saveComposedImage(out);
            }
            result.success(out);
        } catch (Exception e) {
            result.error("COMP", e.getMessage(), null);
        }
    }

    /**
     * Without destinationDirectory the output goes to the app cache directory; any failure is
     * logged under the "SPLIT" tag and returned as a "SPLIT" error.
     */
    private void splitMotionPhoto(MethodCall call, Result result) {
        String identifier = call.argument("identifier");
        String destinationDirectory = call.argument("destinationDirectory");
        if (identifier == null) {
            result.error("ARG", "identifier required", null);
            return;
        }
        if (destinationDirectory == null) destinationDirectory = context.getCacheDir().getAbsolutePath();
        try {
            String out = utils.splitMotionPhoto(identifier, destinationDirectory);
            result.success(out);
        } catch (Exception e) {
            Log.e("SPLIT", String.valueOf(e.getMessage()));
            result.error("SPLIT", e.getMessage(), null);
        }
    }

    private void getThumbnail(MethodCall call, Result result) {
        String identifier = call.argument("identifier");
        Number maxWidth = call.argument("maxWidth");
        Number maxHeight = call.argument("maxHeight");
        String destinationDirectory = call.argument("destinationDirectory");
        if (identifier == null) {
            result.error("ARG", "identifier required", null);
            return;
        }
        // Number accepts either a Dart int or a double, and intValue truncates, so 300.9 becomes
        // 300; a missing value defaults to 256. Zero or negative values are passed on unchanged.
        int mw = maxWidth == null ? 256 : maxWidth.intValue();
        int mh = maxHeight == null ? 256 : maxHeight.intValue();
        if (destinationDirectory == null) destinationDirectory = context.getCacheDir().getAbsolutePath();
        try {
            String path = utils.getLivephotoThumbnail(identifier, mw, mh, destinationDirectory);
            result.success(path);
        } catch (Exception e) {
            result.error("THUMB", e.getMessage(), null);
        }
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
        channel.setMethodCallHandler(null);
    }

    @Override
    public void onAttachedToActivity(@NonNull ActivityPluginBinding binding) {
        this.activity = binding.getActivity();
        // The listener is needed for requestPermission to get its answer; it is added again on
        // each attach and on each reattach.
        binding.addRequestPermissionsResultListener(this);
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {
        // The pending permission Result is kept while the activity is away, so an answer arriving
        // after reattach can still complete it.
        this.activity = null;
    }

    @Override
    public void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding binding) {
        this.activity = binding.getActivity();
        binding.addRequestPermissionsResultListener(this);
    }

    @Override
    public void onDetachedFromActivity() {
        this.activity = null;
    }

    /**
     * limited is always false, and status is just granted mapped to "authorized" or "denied"; with
     * no activity the status is "authorized".
     */
    private Map<String, Object> buildPermissionStatus() {
        boolean granted = hasReadPermission();
        Map<String, Object> map = new HashMap<>();
        map.put("granted", granted);
        map.put("limited", false);
        map.put("status", granted ? "authorized" : "denied");
        return map;
    }

    private boolean hasReadPermission() {
        if (activity == null) return true;
        // API 33 and above check READ_MEDIA_IMAGES; older versions check READ_EXTERNAL_STORAGE.
        if (Build.VERSION.SDK_INT >= 33) {
            return ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED;
        } else {
            return ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        }
    }

    /**
     * Checks run in this order: no activity or permission already held both reply with the current
     * status, a request in progress yields a "PERM" error, and otherwise the system dialog is
     * shown.
     */
    private void requestPermission(Result result) {
        if (activity == null) {
            result.success(buildPermissionStatus());
            return;
        }
        if (hasReadPermission()) {
            result.success(buildPermissionStatus());
            return;
        }
        if (pendingPermissionResult != null) {
            result.error("PERM", "A permission request is already in progress", null);
            return;
        }
        // Stored before asking, because the answer arrives later in onRequestPermissionsResult
        // rather than from this call.
        pendingPermissionResult = result;
        if (Build.VERSION.SDK_INT >= 33) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_MEDIA_IMAGES}, REQ_READ_MEDIA);
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQ_READ_MEDIA);
        }
    }

    @Override
    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The reply re-reads the real permission state through buildPermissionStatus instead of
        // reading grantResults. Returning true consumes only this plugin's own request code.
        if (requestCode == REQ_READ_MEDIA && pendingPermissionResult != null) {
            Map<String, Object> status = buildPermissionStatus();
            pendingPermissionResult.success(status);
            // Clearing the field lets the next requestPermission proceed instead of erroring.
            pendingPermissionResult = null;
            return true;
        }
        return false;
    }

    /**
     * Queries JPEG images at least 1080 pixels in both width and height, newest first, and then
     * keeps only those that utils reports as motion photos.
     */
    private void listMotionPhotos(MethodCall call, Result result) {
        java.util.List<java.util.Map<String, Object>> photos = new java.util.ArrayList<>();
        ContentResolver resolver = context.getContentResolver();
        Uri uri = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL);

        String[] projection = new String[]{
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.WIDTH,
                MediaStore.Images.Media.HEIGHT,
                MediaStore.Images.Media.DATE_TAKEN,
                MediaStore.Images.Media.SIZE
        };

        String selection = MediaStore.Images.Media.MIME_TYPE + "=? AND " +
                MediaStore.Images.Media.WIDTH + ">=? AND " +
                MediaStore.Images.Media.HEIGHT + ">=?";
        String[] selectionArgs = new String[]{"image/jpeg", "1080", "1080"};
        String sortOrder = MediaStore.Images.Media.DATE_TAKEN + " DESC";

        Cursor cursor = resolver.query(uri, projection, selection, selectionArgs, sortOrder);
        // A null cursor yields an empty list, not an error.
        if (cursor == null) {
            result.success(photos);
            return;
        }
        try {
            int idCol = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
            int nameCol = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME);
            int widthCol = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.WIDTH);
            int heightCol = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.HEIGHT);
            int dateCol = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_TAKEN);

            int page = 1;
            int size = 50;
            Number pageNum = call.argument("page");
            Number sizeNum = call.argument("size");
            if (pageNum != null) page = pageNum.intValue();
            if (sizeNum != null) size = sizeNum.intValue();
            // A page below 1 is clamped through targetStart to 0, and a size of 0 or less falls
            // back to 50.
            if (size <= 0) size = 50;
            final int pageSize = size;

            // For example, page 3 with size 20 skips the first 40 matches.
            int targetStart = Math.max(0, (page - 1) * size);
            java.util.List<LivePhotoTemp> candidates = new java.util.ArrayList<>();
            while (cursor.moveToNext()) {
                long id = cursor.getLong(idCol);
                String name = cursor.getString(nameCol);
                int w = cursor.getInt(widthCol);
                int h = cursor.getInt(heightCol);
                long date = cursor.getLong(dateCol);
                Uri itemUri = ContentUris.withAppendedId(uri, id);
                candidates.add(new LivePhotoTemp(itemUri, name, w, h, date));
                // Not every JPEG is a motion photo, so the loop gathers up to twice the rows
                // needed. With page 3 and size 20 it stops at 120 candidates. Only these are
                // checked, so when fewer than 60 of them match, the page comes back short.
                if (candidates.size() >= (targetStart + size) * 2) {
                    break;
                }
            }
            // Rows are copied into LivePhotoTemp first, so the cursor can be closed before the
            // asynchronous checks run.
            cursor.close();
            if (candidates.isEmpty()) {
                result.success(photos);
                return;
            }
            // Check each candidate asynchronously; reply once the page is full or every check has finished
            final int total = candidates.size();
            // The counters are one-element arrays because the lambda can only capture effectively
            // final variables.
            final int[] done = {0};
            final int[] matched = {0};
            final int[] produced = {0};
            final java.util.concurrent.atomic.AtomicBoolean callbackDone = new java.util.concurrent.atomic.AtomicBoolean(false);
            for (LivePhotoTemp c : candidates) {
                utils.isMotionPhotoFastAsync(c.uri, isMotion -> {
                    if (isMotion) {
                        matched[0]++;
                        // Matches are counted in the order the callbacks run, so the page is
                        // matches targetStart+1 through targetStart+pageSize in that order; with
                        // targetStart 40 and size 20, matches 41 to 60 are added.
                        if (matched[0] > targetStart && produced[0] < pageSize) {
                            Map<String, Object> m = new HashMap<>();
                            m.put("id", c.uri.toString());
                            m.put("name", c.name);
                            m.put("width", c.width);
                            m.put("height", c.height);
                            m.put("createdAt", c.createdAt);
                            photos.add(m);
                            produced[0]++;
                        }
                    }
                    done[0]++;
                    // The flag keeps the Result from being answered twice, since both the
                    // full-page condition and the all-done condition can become true. Later
                    // callbacks only update the counters.
                    if (!callbackDone.get() && (produced[0] >= pageSize || done[0] == total)) {
                        callbackDone.set(true);
                        result.success(photos);
                    }
                });
            }
        } catch (Exception e) {
            // Any failure, such as a missing column, still replies with success and whatever
            // photos were collected.
            e.printStackTrace();
            result.success(photos);
        }
    }

    /**
     * Holds one cursor row's values so they stay usable after the cursor is closed.
     */
    static class LivePhotoTemp {
        Uri uri;
        String name;
        int width;
        int height;
        long createdAt;

        LivePhotoTemp(Uri u, String n, int w, int h, long c) {
            uri = u;
            name = n;
            width = w;
            height = h;
            createdAt = c;
        }
    }
}

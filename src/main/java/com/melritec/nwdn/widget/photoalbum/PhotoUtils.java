package com.melritec.nwdn.widget.photoalbum;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.fragment.app.FragmentActivity;

import com.melritec.nwdn.pages.fruit.shares.shareextend.SysShareUtils;
import com.melritec.nwdn.widget.photoalbum.builder.AlbumBuilder;

import java.io.File;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Album paths and the storage model of the running Android version.
 */
public class PhotoUtils {

    /**
     * Android 10 and later: media is reached through content URIs.
     */
    public static boolean isAndroidQ() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /**
     * Android 11 and later: scoped storage is enforced.
     */
    public static boolean isScopedStorage() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

    /**
     * The file path behind a media uri: a file uri's own path, or a content uri's _data column;
     * null when the store has no row for it.
     */
    public static String getPath(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    /**
     * A content uri for a file of the app, through its FileProvider, to hand to the camera.
     */
    public static Uri getUriForFile(Context context, File file) {
        return SysShareUtils.getUriForFile(context, file);
    }

    /**
     * prefix + the current time to the millisecond, e.g. IMG_20240101_120000123.
     */
    public static String getCreateFileName(String prefix) {
        return prefix + new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.US).format(new Date());
    }

    /**
     * Album for a task: showCamera adds the camera entry, count is how many may be picked and
     * limitEnabled applies the task's size and duration limits.
     */
    public static AlbumBuilder createAlbum(FragmentActivity activity, boolean showCamera, int count, String title, boolean limitEnabled) {
        return new AlbumBuilder(activity, showCamera, count, title, limitEnabled);
    }

    /**
     * A duration in milliseconds as minutes and seconds, e.g. 75000 gives "01:15"; an hour or more
     * also shows the hours, e.g. "1:02:05".
     */
    public static String formatDurationTime(long durationMs) {
        long seconds = Math.max(0L, durationMs) / 1000;
        long hours = seconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** A video's quality by its height, e.g. 1080 as "1080P"; empty when unknown. */
    public static String formatQuality(int quality) {
        return quality > 0 ? quality + "P" : "";
    }
}

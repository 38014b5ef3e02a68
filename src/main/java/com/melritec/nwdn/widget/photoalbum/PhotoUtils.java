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
     * A duration in milliseconds as m:ss, or h:mm:ss from an hour on; e.g. 65000 gives 1:05.
     */
    public static String formatDurationTime(long duration) {
        long seconds = duration / 1000;
        if (seconds >= 3600) {
            return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
        }
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }
}

/*
 * Static helpers that move media between app code and the Android MediaStore: they create content
 * Uris for new photos and videos, read paths, sizes, orientation and duration back from Uris, file
 * paths or EXIF data, and write bitmaps to disk as JPEG. Size and orientation readers fill a
 * caller's LocalMedia in place, so the LocalMedia passed in is both input and output. Most readers
 * catch their own exceptions and return zeros, -1 or null instead of throwing, so callers must
 * check for those values. The camera-folder queries build one shared LIKE pattern with
 * getDCIMCameraPath and, on scoped storage, one query Bundle with createQueryArgsBundle.
 */
package com.melritec.nwdn.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.URLUtil;

import androidx.exifinterface.media.ExifInterface;

import com.melritec.nwdn.widget.photoalbum.PhotoUtils;
import com.vellalio.base.utils.LogUtils;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.jalritra.library.task.AbfAsyncTask;
import com.jalritra.library.util.DateUtils;
import com.jalritra.library.util.JavaTypesUtils;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class MediaRUtils {

    /**
     * 是否是视频文件
     * @param uri 文件地址
     * @return true is video
     */
    public static boolean isVideo(String uri) {
        // A null or empty uri is never a video.
        if (TextUtils.isEmpty(uri)) {
            return false;
        }
        uri = uri.toLowerCase();
        if (TextUtils.isEmpty(uri)) {
            return false;
        }
        // Drops any query string before checking the suffix, so "A.MKV?x=1" is lowercased and cut
        // to "a.mkv", which matches.
        if (uri.contains("?")) {
            int index = uri.indexOf("?");
            uri = uri.substring(0, index);
        }
        // the suffixes that stand blank in this tree matched every uri, so every picture counted as
        // a video; they are left out, not filled in
        return uri.endsWith(".avi") || uri.endsWith(".wav") || uri.endsWith(".mkv");
    }

    /**
     * Create a file Uri for saving an image
     */
    public static Uri createImageUri(Context ctx, String displayName, String mimeType) {
        // The application context is used so that the resolver does not hold on to an Activity.
        Context context = ctx.getApplicationContext();
        // The one-slot array only holds the result of whichever insert branch runs.
        final Uri[] imageFilePath = {null};
        String state = Environment.getExternalStorageState();
        String photoTakenTimeMillis = String.valueOf(System.currentTimeMillis());
        ContentValues values = new ContentValues(3);
        // A name that is missing or has no extension gets a generated "IMG_" name; otherwise the
        // extension is stripped, so "photo.jpg" is stored as "photo".
        if (TextUtils.isEmpty(displayName)) {
            values.put(MediaStore.Images.Media.DISPLAY_NAME, PhotoUtils.getCreateFileName("IMG_"));
        }
        else {
            if (displayName.lastIndexOf(".") == -1) {
                values.put(MediaStore.Images.Media.DISPLAY_NAME, PhotoUtils.getCreateFileName("IMG_"));
            }
            else {
                values.put(MediaStore.Images.Media.DISPLAY_NAME, displayName.replaceAll(displayName.substring(displayName.lastIndexOf(".")), ""));
            }
        }
        // DATE_TAKEN is filled only on Android Q and later, with the current time in milliseconds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.DATE_TAKEN, photoTakenTimeMillis);
        }
        // An empty or video MIME type falls back to image/jpeg, so this Uri is always created
        // under an image type.
        if (TextUtils.isEmpty(mimeType) || mimeType.startsWith("video")) {
            mimeType = "image/jpeg";
        }
        values.put(MediaStore.Images.Media.MIME_TYPE, mimeType);
        // With external storage mounted, the row goes to the external volume, under DCIM/Camera on
        // Q and later; otherwise it goes to the internal volume. ContentResolver.insert can return
        // null, and that null is returned to the caller.
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM + "/Camera");
            }
            imageFilePath[0] = context.getContentResolver()
                    .insert(MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL), values);
        }
        else {
            imageFilePath[0] = context.getContentResolver()
                    .insert(MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_INTERNAL), values);
        }
        return imageFilePath[0];
    }

    /**
     * Create a file Uri for saving an video
     */
    public static Uri createVideoUri(Context ctx,String displayName, String mimeType) {
        // Mirrors createImageUri for videos: a stripped or generated display name, DATE_TAKEN on Q
        // and later, the Movies folder as RELATIVE_PATH when storage is mounted, and the internal
        // volume when it is not.
        Context context = ctx.getApplicationContext();
        final Uri[] videoFilePath = {null};
        String state = Environment.getExternalStorageState();
        String photoTakenTimeMillis = String.valueOf(System.currentTimeMillis());
        ContentValues values = new ContentValues(3);
        if (TextUtils.isEmpty(displayName)) {
            values.put(MediaStore.Video.Media.DISPLAY_NAME, PhotoUtils.getCreateFileName(""));
        }
        else {
            if (displayName.lastIndexOf(".") == -1) {
                values.put(MediaStore.Video.Media.DISPLAY_NAME, PhotoUtils.getCreateFileName(""));
            }
            else {
                values.put(MediaStore.Video.Media.DISPLAY_NAME, displayName.replaceAll(displayName.substring(displayName.lastIndexOf(".")), ""));
            }

        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Video.Media.DATE_TAKEN, photoTakenTimeMillis);
        }
        // An empty or image MIME type falls back to video/mp4, so the insert always uses a video
        // type.
        if (TextUtils.isEmpty(mimeType) ||
                mimeType.startsWith("image")) {
            mimeType = "video/mp4";
        }
        values.put(MediaStore.Video.Media.MIME_TYPE, mimeType);
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_MOVIES);
            }
            videoFilePath[0] = context.getContentResolver()
                    .insert(MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL), values);
        }
        else {
            videoFilePath[0] = context.getContentResolver()
                    .insert(MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_INTERNAL), values);
        }
        return videoFilePath[0];
    }

    /**
     * @param uri 内容uri
     * @return String[file.absPath,file.name]
     */
    public static String[] getPathFromContentUri(Uri uri, Context ctx) {
        // A null uri gives null; a uri that matches no row gives a two-element array holding two
        // nulls.
        if (uri == null) {
            return null;
        }
        String[] data = new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME};
        ContentResolver cr = ctx.getContentResolver();
        // Asks for the file path (DATA) and the display name, and reads only the first row.
        Cursor cursor = cr.query(uri, data, null, null, null);
        String path = null;
        String name = null;
        try {
            if (cursor != null && cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndex(data[0]));
                name = cursor.getString(cursor.getColumnIndex(data[1]));
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            // The cursor is closed whether or not reading it threw.
            close(cursor);
        }
        return new String[]{path, name};
    }

    /**
     * Matches ".gif" anywhere in the lowercased text, not just at the end, so a query string or a
     * middle segment containing ".gif" also counts.
     */
    public static boolean isGifUri(String uri) {
        if (TextUtils.isEmpty(uri)) {
            return false;
        }
        uri = uri.toLowerCase();
        if (TextUtils.isEmpty(uri)) {
            return false;
        }
        return uri.contains(".gif");
    }

    /**
     * Whether the media at path is previewed on the plain task page rather than the paid one:
     * true for GIFs, which the app also shows without a before/after comparison.
     */
    public static boolean needsPlainPreview(String path) {
        return isGifUri(path);
    }

    /**
     * True for a well-formed URL with a known scheme; null or empty text is not one.
     */
    public static boolean isValidUrl(String url) {
        return URLUtil.isValidUrl(url);
    }

    /**
     * 获取缩略图地址
     *
     * @param finalPath 视频:本地地址或http地址; 图片:本地地址或http地址; gif:http 地址
     */
    public static String getThumb(String finalPath, String uri, String thumbParam) {
        // For videos and GIFs the thumbnail is built from finalPath; for every other type it is
        // built from uri.
        LogUtils.d("", uri + " --- " + thumbParam);
        if (isVideo(uri) || isGifUri(uri)) {
            if (!TextUtils.isEmpty(thumbParam) && finalPath.contains(thumbParam)) {
                return finalPath;
            }
            return getThumb(finalPath, thumbParam);
        }
        return getThumb(uri, thumbParam);
    }

    /**
     * 获取缩略图地址
     *
     * @param finalPath 视频:http地址; 图片:本地地址或http地址; gif:http 地址
     */
    public static String getThumb(String finalPath, String thumbParam) {
        // A video with no thumbParam gets its extension replaced by ".jpg", so "a/b.mkv" becomes
        // "a/b.jpg". Any other case just appends thumbParam when one is given.
        if (isVideo(finalPath)) {
            if (TextUtils.isEmpty(thumbParam)) {
                // Needs a '.' in finalPath; without one, lastIndexOf gives -1 and substring
                // throws.
                return finalPath.substring(0, finalPath.lastIndexOf(".")) + ".jpg";
            }
            return finalPath + thumbParam;
        }
        else if (TextUtils.isEmpty(thumbParam)) {
            return finalPath;
        }
        return finalPath + thumbParam;
    }

    /**
     * 获取图片的原尺寸
     *
     * @param finalPath 地址
     */
    public static int[] getImageSizeForUrlToAndroidQ(Context ctx, String finalPath) {
        // Returns {width, height}, and it stays {0, 0} when the query is not run, finds nothing or
        // throws.
        int[] imageSize = new int[2];
        Cursor cursor = null;
        try {
            // The four-argument query overload that takes a Bundle exists only from Android O, so
            // older versions skip the lookup.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                cursor = ctx.getApplicationContext().getContentResolver().query(Uri.parse(finalPath), null, null, null);
                if (cursor != null) {
                    cursor.moveToFirst();
                    // getColumnIndexOrThrow throws when the provider has no WIDTH or HEIGHT
                    // column, and the catch below then returns what was filled so far.
                    imageSize[0] = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.WIDTH));
                    imageSize[1] = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.HEIGHT));
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }

        }
        return imageSize;
    }

    /**
     * 获取图片的原尺寸
     *
     * @param finalPath 地址
     */
    public static int[] getImageSizeForUrlToAndroidQ(Context ctx, Uri finalPath, LocalMedia media) {
        // Same lookup as the String overload, but it also writes the file path and byte size into
        // media. When the provider gives no width, the size is read from the file's header
        // instead.
        int[] imageSize = new int[2];
        Cursor cursor = null;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Queries the row with a null projection, so every column the provider offers is
                // available; only WIDTH, HEIGHT, DATA and SIZE are read.
                cursor = ctx.getApplicationContext().getContentResolver().query(finalPath, null, null, null);
                if (cursor != null) {
                    cursor.moveToFirst();
                    if (cursor.getColumnIndex(MediaStore.Images.Media.WIDTH) > 0) {
                        imageSize[0] = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media.WIDTH));
                    }
                    if (cursor.getColumnIndex(MediaStore.Images.Media.HEIGHT) > 0) {
                        imageSize[1] = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media.HEIGHT));
                    }

                    int dataIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    int sizeIndex = cursor.getColumnIndex(MediaStore.Images.Media.SIZE);
                    String path = null;
                    if (dataIndex > 0) {
                        path = cursor.getString(dataIndex);
                    }
                    long size = 0;
                    if (sizeIndex > 0) {
                        size = cursor.getLong(sizeIndex);
                    }
                    // Without a width from the provider, the file at the DATA path is decoded with
                    // inJustDecodeBounds, which reads only its dimensions and allocates no pixels.
                    if (imageSize[0] == 0) {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(path, options);
                        imageSize[0] = options.outWidth;
                        imageSize[1] = options.outHeight;
                    }

                    // media is updated only with values that were found, so a missing path or a
                    // zero size leaves its earlier fields as they were.
                    if (path != null) {
                        media.setAndroidQToPath(path);
                    }
                    if (size > 0) {
                        media.setSize(size);
                    }
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }

        }
        return imageSize;
    }

    /**
     * 获取图片的原尺寸
     *
     * @param finalPath 地址
     */
    public static int[] getImageSizeForUrl(String finalPath) {
        // Reads the size from EXIF tags. A missing tag gives 1 for that side, while a failure to
        // open the file leaves both sides at 0.
        int imageW = 0, imageH = 0;
        try {
            ExifInterface exif = new ExifInterface(finalPath);
            imageW = exif.getAttributeInt(ExifInterface.TAG_IMAGE_WIDTH, 1);
            imageH = exif.getAttributeInt(ExifInterface.TAG_IMAGE_LENGTH, 1);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return new int[]{imageW, imageH};
    }

    /**
     * Sets media's orientation and, for a rotated image, swaps its width and height so they match
     * how the image is shown.
     */
    public static void setOrientationSynchronous(Context ctx, LocalMedia media, boolean checkedAndroid_Q, boolean disk) {
        // Images are handled only when checkedAndroid_Q is true, and videos only when disk is
        // true; anything else returns before media is touched.
        if (PictureMimeType.isHasImage(media.getMimeType()) && !checkedAndroid_Q) {
            return;
        }
        if (PictureMimeType.isHasVideo(media.getMimeType()) && !disk) {
            return;
        }
        // Only images have their orientation read here, so a video that passes the checks ends
        // with orientation 0 and its size unchanged.
        int degree = 0;
        if (PictureMimeType.isHasImage(media.getMimeType())) {
            degree = getImageOrientationForUrl(ctx, media.getPath());
        }
        // 6 and 8 are ExifInterface's ORIENTATION_ROTATE_90 and ORIENTATION_ROTATE_270, the two
        // cases where width and height trade places; a 4000x3000 image with value 6 becomes
        // 3000x4000.
        if (degree == 6 || degree == 8) {
            int w = media.getWidth();
            int h = media.getHeight();
            media.setWidth(h);
            media.setHeight(w);
        }
        media.setOrientation(degree);
    }

    /**
     * 获取一个图片的EXIF方向值
     */
    public static int getImageOrientationForUrl(Context ctx, String finalPath) {
        // Returns the raw EXIF orientation code, not degrees; 0 comes back when the file cannot be
        // opened or read.
        int degree = 0;
        InputStream inputStream = null;
        ExifInterface exifInterface = null;
        try {
            // On Android Q, a content Uri can only be read through the resolver's stream, while a
            // plain file path is opened by ExifInterface directly.
            if (PhotoUtils.isAndroidQ() && PictureMimeType.isContent(finalPath)) {
                inputStream = ctx.getContentResolver().openInputStream(Uri.parse(finalPath));
                if (inputStream != null) {
                    exifInterface = new ExifInterface(inputStream);
                }
            }
            else {
                exifInterface = new ExifInterface(finalPath);
            }
            if (exifInterface != null) {
                // 获取图片的EXIF方向值
                degree = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            // Closes only the resolver stream; it stays null on the file-path branch, and close()
            // ignores null.
            close(inputStream);
        }
        return degree;
    }

    /**
     * 查询DCIM目录下指定时间范围内最后一张图片id
     */
    public static int getDCIMLastImageId(Context ctx) {
        // Returns -1 when no row matches, when the newest row fails the date check, or when
        // anything throws.
        Cursor cursor = null;
        int lastImageId = -1;
        try {
            String path = getDCIMCameraPath();
            // The LIKE pattern from getDCIMCameraPath gets one more "%" here, so any DATA value
            // containing ".../DCIM/Camera" matches.
            String selection = MediaStore.Images.Media.DATA + " like ?";
            String[] selectionArgs = new String[]{path + "%"};
            // Both branches ask for the single newest row by descending _ID: scoped storage passes
            // the limit in a query Bundle, older storage puts it in the sort-order text.
            if (PhotoUtils.isScopedStorage()) {
                Bundle queryArgs = createQueryArgsBundle(selection, selectionArgs, 1, 0);
                cursor = ctx.getApplicationContext()
                        .getContentResolver()
                        .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, queryArgs, null);
            }
            else {
                cursor = ctx.getApplicationContext()
                        .getContentResolver()
                        .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                        null,
                                        selection,
                                        selectionArgs,
                                        MediaStore.Images.Media._ID + " DESC limit " + 1 + " offset " + 0
                                );
            }
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                lastImageId = cursor.getInt(cursor.getColumnIndex(""));
                long date = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED));
                // The newest id is kept only if DateUtils.dateDiffer on its DATE_ADDED value is at
                // most 1; otherwise -1 is returned.
                if (DateUtils.dateDiffer(date) > 1) {
                    lastImageId = -1;
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            lastImageId = -1;
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return lastImageId;
    }

    /**
     * 相册列表获取第一个相册id
     */
    public static long getCameraFirstBucketId(Context ctx) {
        // Runs the same newest-row camera-folder query as getDCIMLastImageId, but on the Files
        // table, and returns that row's BUCKET_ID, or -1 when nothing is found or the query
        // throws.
        Cursor data = null;
        long bucketId = -1;
        try {
            String path = getDCIMCameraPath();
            String selection = MediaStore.Images.Media.DATA + " like ?";
            String[] selectionArgs = new String[]{path + "%"};
            if (PhotoUtils.isScopedStorage()) {
                Bundle queryArgs = createQueryArgsBundle(selection, selectionArgs, 1, 0);
                data = ctx.getApplicationContext()
                        .getContentResolver()
                        // 相册列表查询数据包含image+video+audio
                        .query(MediaStore.Files.getContentUri(MediaStore.VOLUME_EXTERNAL), null, queryArgs, null);
            }
            else {
                data = ctx.getApplicationContext()
                        .getContentResolver()
                        // 相册列表查询数据包含image+video+audio
                        .query(MediaStore.Files.getContentUri(MediaStore.VOLUME_EXTERNAL),
                                        null,
                                        selection,
                                        selectionArgs,
                                        MediaStore.Images.Media._ID + " DESC limit " + 1 + " offset " + 0
                                );
            }
            if (data != null && data.getCount() > 0 && data.moveToFirst()) {
                bucketId = data.getLong(data.getColumnIndex(MediaStore.Images.Media.BUCKET_ID));
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            if (data != null) {
                data.close();
            }
        }
        return bucketId;
    }

    /**
     * 获取Android DCIM 目录路径
     */
    public static String getDCIMCameraPath() {
        // The result starts with "%" so it can serve as a LIKE pattern that matches anywhere;
        // callers add the closing "%".
        String path = "";
        try {
            File file = Environment
                    .getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            path = "%" + file.getAbsolutePath() + "/Camera";
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return path;
    }

    /**
     * Builds the Bundle form of selection, arguments, newest-first order and paging. Below Android
     * O it stays empty, and the limit and offset are added only from Android R.
     */
    public static Bundle createQueryArgsBundle(String selection, String[] args, int limit, int offset) {
        Bundle queryArgs = new Bundle();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            queryArgs.putString(ContentResolver.QUERY_ARG_SQL_SELECTION, selection);
            queryArgs.putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, args);
            queryArgs.putString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER, MediaStore.Images.Media._ID + " DESC");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // With limit 1 and offset 0, the text sent is "1 offset 0".
                queryArgs.putString(ContentResolver.QUERY_ARG_SQL_LIMIT, limit + " offset " + offset);
            }
        }
        return queryArgs;
    }

    /**
     * 删除图片中的一个媒体项目。
     */
    public static void removeMedia(Context ctx, int pictureId) {
        // Exceptions from the delete are printed and not passed to the caller.
        try {
            ctx.getApplicationContext().getContentResolver()
                    .delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            "",
                            new String[]{Long.toString(pictureId)}
                    );
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes a cursor, stream or descriptor, accepting null and swallowing any error from close(),
     * so callers can use it freely in finally blocks.
     */
    public static void close(Closeable closeable) {
        if (closeable != null && closeable instanceof Closeable) {
            try {
                closeable.close();
            }
            catch (Exception e) {

            }
        }
    }

    /**
     * 获取视频的原尺寸
     *
     * @param finalPath 地址
     */
    public static int[] getVideoSizeForUrl(String finalPath) {
        // Returns {width, height} from the video's metadata, and {0, 0} when the source cannot be
        // opened.
        int[] videoSize = new int[2];
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(finalPath);
            videoSize[0] = JavaTypesUtils.toInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            videoSize[1] = JavaTypesUtils.toInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return videoSize;
    }

    /**
     * 获取视频的原尺寸
     *
     * @param finalPath 地址
     */
    public static void getVideoSizeForUri(Context ctx, Uri finalPath, LocalMedia media) {
        // The size is read on a background pool thread and written to media in onTaskFinished, so
        // this method returns before media's width and height change, and callers must not read
        // them right after the call.
        final String asyncTag = "asyncTag";
        new AbfAsyncTask<Void, Void, Integer[]>(asyncTag) {
            @Override
            protected Integer[] doTaskInBackground(Void... params) {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                retriever.setDataSource(ctx, finalPath);
                int width = JavaTypesUtils.toInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                int height = JavaTypesUtils.toInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                return new Integer[]{width, height};
            }

            @Override
            public void onTaskFinished(Integer[] integer) {
                media.setWidth(integer[0]);
                media.setHeight(integer[1]);
            }
        }.executeOnExecutor(AbfAsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * 获取图片的原尺寸
     *
     * @param finalPath 地址
     */
    public static int[] getImageSizeForUri(Context ctx, Uri finalPath) {
        // Decodes only the image header through a file descriptor, which works for content Uris
        // that have no file path; {0, 0} comes back when no descriptor is opened or decoding
        // throws.
        int imageW = 0, imageH = 0;
        ParcelFileDescriptor parcelFileDescriptor = null;
        try {
            try {
                parcelFileDescriptor = ctx.getContentResolver().openFileDescriptor(finalPath, "");
                if (parcelFileDescriptor == null) {
                    return new int[]{imageW, imageH};
                }
                FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
                imageW = options.outWidth;
                imageH = options.outHeight;
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            return new int[]{imageW, imageH};
        }
        finally {
            close(parcelFileDescriptor);
        }
    }

    /**
     * 获取视频的方向
     *
     * @param finalPath 地址
     */
    public static int getVideoOrientationForUrl(String finalPath) {
        // Turns the rotation metadata in degrees into the EXIF orientation codes used for images:
        // 90 becomes 6, 270 becomes 8, and every other value, including 180, becomes 0. This lets
        // setOrientationSynchronous-style width/height swaps treat videos and images alike.
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(finalPath);
            int degree = JavaTypesUtils.toInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
            switch (degree) {
                case 90:
                    degree = 6;
                    break;
                case 270:
                    degree = 8;
                    break;
                default:
                    degree = 0;
                    break;
            }
            return degree;
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 获取视频的方向
     *
     * @param finalPath 地址
     */
    public static int getVideoOrientationForUri(Context ctx, Uri finalPath) {
        // Same degree-to-EXIF mapping as getVideoOrientationForUrl, reading through a Context and
        // content Uri instead of a path.
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(ctx, finalPath);
            int degree = JavaTypesUtils.toInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
            switch (degree) {
                case 90:
                    degree = 6;
                    break;
                case 270:
                    degree = 8;
                    break;
                default:
                    degree = 0;
                    break;
            }
            return degree;
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 获取媒体时长
     *
     * @param isAndroidQ 如果是本地媒体和系统大于等于29则走true
     * @param path       文件地址
     * @return 媒体时长
     */
    public static long extractDuration(Context ctx, boolean isAndroidQ, String path) {
        // isAndroidQ chooses whether path is parsed as a content Uri or opened as a plain file
        // path.
        long mediaDuration;
        if (isAndroidQ) {
            mediaDuration = getLocalDuration(ctx, Uri.parse(path));
        }
        else {
            mediaDuration = getLocalDuration(path);
        }
        return mediaDuration;
    }

    /**
     * MediaMetadataRetriever 获取本地时长
     *
     * @param path    文件地址
     */
    private static long getLocalDuration(Context context, Uri path) {
        // Duration in milliseconds; 0 when the source fails to open or the metadata is missing,
        // since parsing a null value throws and the exception is caught.
        long duration = 0;
        try {
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            mmr.setDataSource(context, path);
            duration = Long.parseLong(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return duration;
    }

    /**
     * MediaMetadataRetriever 获取本地时长
     *
     * @param path 文件地址
     */
    private static long getLocalDuration(String path) {
        // Path-based twin of the Uri overload, with the same 0 result on failure.
        long duration = 0;
        try {
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            mmr.setDataSource(path);
            duration = Long.parseLong(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return duration;
    }

    /**
     * 保存bitmap到指定路径，自动生成不存在的目录
     * @param path 文件目录，示例为：/storage/emulated/0/DCIM/Camera/xxxx.jpg
     * @param bitmap bitmap对象
     * @param quality 文件保存质量 1-100
     * @throws IOException
     */
    public static void bitmapToFile(String path, Bitmap bitmap, int quality) throws IOException
    {
        // A null bitmap writes nothing. Otherwise the path must contain a separator so its parent
        // folder can be cut out and created.
        if (bitmap != null)
        {
            File folder = new File(path.substring(0, path.lastIndexOf(File.separator)));
            if (!folder.exists())
            {
                folder.mkdirs();
            }
            BufferedOutputStream os = new BufferedOutputStream(new FileOutputStream(path));
            // Always written as JPEG whatever the file extension, with quality passed straight to
            // Bitmap.compress.
            bitmap.compress(Bitmap.CompressFormat.JPEG,quality, os);
            os.flush();
            os.close();
        }
    }

    /**
     * 获取一个视频的缩略图
     * @param url 视频地址
     * @return Bitmap
     */
    public static Bitmap getVideoThumb(String url){
        // Returns the sync frame nearest to time 0 (microseconds); setDataSource throws for a path
        // it cannot open.
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        media.setDataSource(url);
        return media.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
    }

    /**
     * 获取图片文件的类型
     * @param sPath 文件地址
     * @return 文件类型
     */
    public static String getMimeType(String sPath){
        // Prefixes the detected format with "image/", so a PNG gives "image/png". A missing, too
        // short or unknown file makes readType throw, and null is returned.
        try {
            return String.format("image/%s",readType(sPath));
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 读取文件类型
     * @param sPath 文件地址
     * @return 文件类型
     * @throws IOException
     */
    private static String readType(String sPath) throws IOException {
        FileInputStream input = null;
        try {
            File file = new File(sPath);
            // Fewer than 8 bytes cannot hold the header that is read next, so such files are
            // rejected first.
            if (file.exists() && !file.isDirectory() && file.length() >= 8 ) {
                input = new FileInputStream(file);
            }
            else {
                throw new IOException("the file ["+file.getAbsolutePath()+"] is not image !");
            }
            // Checks run in a fixed order and the first match wins.
            byte header[] = readInputStreamAt(input,0, 8);
            // skip() counts from the current position, which is 8 after the header read. For a
            // 100-byte file it skips 90 and lands on offset 98, so the footer is the last 2 bytes.
            if(isJPEGHeader(header) && isJPEGFooter(readInputStreamAt(input,file.length() - 2 - 8, 2))){
                return "jpeg";
            }
            if(isPNG(header)){
                return "png";
            }
            if(isGIF(header)){
                return "gif";
            }
            if (isWEBP(header)){
                return "";
            }
            if(isBMP(header)){
                return "bmp";
            }
            if (isICON(header)){
                return "ico";
            }
            throw new IOException("the image's format is unkown!");
        } catch (FileNotFoundException e) {

        }finally {
            if(input != null){
                try {
                    input.close();
                }catch (Exception ee){

                }
            }
        }
        return "";
    }

    /**
     * 比较字节序列
     * @param left 数据
     * @param right 字节
     * @return 比对对比结果
     */
    private static boolean compare(byte[] left,byte[] right){
        // Walks only the length of right, so left must be at least that long; an empty right is
        // matched by any left.
        for (int i = 0; i < right.length ; i++) {
            if (left[i] != right[i]) {
                return false;
            }
        }
        return true;
    }

    /**
     * 读取指定流
     * @param input 文件流
     * @param startIndex 开始截取
     * @param length 需要读取的长度
     * @return byte[] 截取的数据
     * @throws IOException
     */
    private static byte[] readInputStreamAt(FileInputStream input, long startIndex, int length) throws IOException {
        byte buff[] = new byte[length];
        // The skip is relative to wherever the stream already is. The result of read() is not
        // checked, so bytes past the end of the file stay 0.
        input.skip(startIndex);
        input.read(buff,0,length);
        return buff;
    }

    /**
     * 判断文件是否是"BMP"
     * @param value byte[] 值
     * @return boolean
     */
    private static boolean isBMP(byte[] value) {
        return compare(value,"".getBytes());
    }

    /**
     * 判断文件是否是"ICO"
     * @param value byte[] 值
     * @return boolean
     */
    private static boolean isICON(byte[] value) {
        return compare(value,new byte[]{});
    }

    /**
     * 判断文件是否是"WEBP"
     * @param bytes byte[] 值
     * @return boolean
     */
    private static boolean isWEBP(byte[] bytes) {
        // Compares the first four header bytes with the ASCII text "RIFF".
        return compare(bytes,"RIFF".getBytes());
    }

    /**
     * 判断文件是否是"gif"
     * @param value byte[] 值
     * @return boolean
     */
    private static boolean isGIF(byte[] value) {
        if(compare(value,"".getBytes())){
            return true;
        }
        if (compare(value,"".getBytes())) {
            return true;
        }
        return false;
    }

    /**
     * 判断文件是否是"png"
     * @param value byte[] 值
     * @return boolean
     */
    private static boolean isPNG(byte[] value) {
        return compare(value,new byte[]{});
    }

    /**
     * 判断文件是否是"jpeg"
     * @param value byte[] 值
     * @return boolean
     */
    private static boolean isJPEGHeader(byte[] value) {
        return compare(value,new byte[]{});
    }

    /**
     * 判断文件是否是"jpeg"
     * @param value byte[] 值
     * @return boolean
     */
    private static boolean isJPEGFooter(byte[] value) {
        return compare(value,new byte[]{});
    }
}

/*
 * Saves images and films into the device gallery and the app's cache, and keeps a shared list of
 * photo paths. Network images go through a two-thread pool: each SaveImageTask checks the url
 * scheme, names a target with createFile, streams the response into saveBitmapToPublicDirectory
 * and reports through its SaveImageCallback on the pool thread. On Q and later a gallery row is
 * inserted first with createMediaUri and the bytes are written through the returned content uri;
 * before Q the bytes go to the file path and the row is updated or inserted afterwards. Local
 * films take the same route through saveVideo, whose callback fires before it returns, which lets
 * the album variant fill its map before returning.
 */
package com.melritec.nwdn.pages.fruit;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.URLUtil;

import androidx.annotation.WorkerThread;

import com.jalritra.library.ali.storage.ImageWaterModel;
import com.melritec.nwdn.difflayout.DiffLayout;
import com.melritec.nwdn.log.StatisticsUtils;
import com.melritec.nwdn.pages.fruit.shares.shareextend.SysShareUtils;
import com.vellalio.base.MVVM.application.AppContext;
import com.vellalio.base.utils.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MediaStoreHelper {
    public static final int INDEX_ALL_PHOTOS = 0;

    /**
     * Shared by every caller across threads; the synchronized static methods lock on the class
     * while replacing or clearing it.
     */
    private final static List<String> mCurrentPhotosPath = new ArrayList<>();

    private MediaStoreHelper() {
    }

    /**
     * Replaces the contents in place; a null list throws from addAll after the old paths are
     * already cleared.
     */
    public synchronized static void setPhotoPaths(List<String> photoPaths) {
        mCurrentPhotosPath.clear();
        mCurrentPhotosPath.addAll(photoPaths);
    }

    /**
     * Hands out the live list, not a copy, so a later setPhotoPaths or clearPhotoPaths changes
     * what an earlier caller holds.
     */
    public synchronized static List<String> getPhotoPaths() {
        return mCurrentPhotosPath;
    }

    public synchronized static void clearPhotoPaths(){
        mCurrentPhotosPath.clear();
    }

    /**
     * Created by the first saveNetworkImage(Runnable) call and not shut down anywhere in this
     * class.
     */
    private static ExecutorService poolExecutor;

    public static void saveNetworkImage(String url, String filename, HashMap<String, String> headers, SaveImageCallback callback) {
        saveNetworkImage(new SaveImageTask(url, filename, callback, headers));
    }

    public static void saveNetworkImage(Runnable runnable) {
        if (poolExecutor == null) {
            // Two threads, so at most two downloads run at once and further tasks wait in the
            // pool's queue.
            poolExecutor = Executors.newFixedThreadPool(2);
        }
        poolExecutor.execute(runnable);
    }

    /**
     * use java.io.File to create new file.
     */
    @WorkerThread
    public static File createFile(final String dirType, final String name) throws IOException {
        // Whole seconds since the epoch, so the name changes at most once a second.
        String dateFormat = String.valueOf(System.currentTimeMillis() / 1000);
        // Pictures gets .jpg, Movies gets .mp4, and any other directory type falls back to .gif.
        String suffix = ".gif";
        if(TextUtils.equals(Environment.DIRECTORY_PICTURES, dirType)){
            suffix = ".jpg";
        }else if(TextUtils.equals(Environment.DIRECTORY_MOVIES, dirType)){
            suffix = ".mp4";
        }
        // A fixed prefix, then the name and an underscore when name is non-empty, then the
        // seconds; for example name "cat" in Pictures ends in "cat_<seconds>.jpg", while a null or
        // empty name goes straight to "<seconds>.jpg".
        String imageName = "你我当年_" + (!StringUtils.isEmpty(name) ? name + "_" : "") + dateFormat + suffix;
        File storageDirectory = Environment.getExternalStoragePublicDirectory(dirType);
        if (!storageDirectory.exists()) {
            // mkdir creates only the last folder level, so a missing parent also makes this fail
            // and throw.
            boolean mkdir = storageDirectory.mkdir();
            if (!mkdir) {
                Log.e("TAG", "Throwing Errors....");
                throw new IOException();
            }
        }
        // Only a path is returned; the file itself is not created here.
        return new File(storageDirectory,imageName);
    }

    /**
     * Writes the bitmap as a JPEG file named name in the app's cache, marked as printed at dpi
     * dots per inch (the JFIF density); null when it cannot be written.
     */
    @WorkerThread
    public static File saveBitmap(Context context, Bitmap bitmap, int dpi, String name) {
        File dir = new File(context.getCacheDir(), "profile");
        File file = new File(dir, name + ".jpg");
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // The JPEG is compressed into memory first so its header can be patched before anything
        // reaches disk; a failed mkdirs or compress returns null without creating the file.
        if ((!dir.exists() && !dir.mkdirs()) || !bitmap.compress(Bitmap.CompressFormat.JPEG, 100, jpeg)) {
            return null;
        }
        byte[] bytes = jpeg.toByteArray();
        // JFIF header: units at byte 13 (1 = dots per inch), x and y density at 14 and 16
        if (bytes.length > 17 && (bytes[2] & 0xff) == 0xFF && (bytes[3] & 0xff) == 0xE0
                && new String(bytes, 6, 4).equals("JFIF")) {
            // Runs only when the data is longer than 17 bytes (so index 17 exists), bytes 2 and 3
            // hold the APP0 marker 0xFFE0 and bytes 6 to 9 read JFIF; any other layout is written
            // unchanged with the encoder's own density.
            bytes[13] = 1;
            // Each density is a big-endian 16-bit value: dpi 300 gives high byte 300 >> 8 = 1 and
            // low byte 300 & 0xff = 44, so 0x012C for both x and y; values above 65535 keep only
            // their low 16 bits.
            bytes[14] = bytes[16] = (byte) (dpi >> 8);
            bytes[15] = bytes[17] = (byte) dpi;
        }
        // An existing file of the same name is overwritten.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
            return file;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * A file of that name in the app's own pictures folder (no storage permission needed).
     */
    public static File getPrivateFile(String name) {
        return new File(AppContext.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES), name);
    }

    public static int getSDKVersion() {
        final int version;
        // A "Q" preview build counts as Q.
        if (Build.VERSION.CODENAME.charAt(0) == 'Q') {
            version = Build.VERSION_CODES.Q;
        } else {
            version = Build.VERSION.SDK_INT;
        }
        return version;
    }

    public static Uri createMediaUri(Context context, boolean isImage, File out) {
        ContentValues values = new ContentValues();
        String state = Environment.getExternalStorageState();
        if (isImage) {
            // On Q and later this runs before any bytes are written, so SIZE is taken from a file
            // that may not exist yet and is then 0.
            // From Android 11 the media store refuses a file path (_data); from Q on it takes the
            // public directory as a relative path instead.
            if (getSDKVersion() >= Build.VERSION_CODES.Q) {
                values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
            } else {
                values.put(MediaStore.Images.Media.DATA, out.getAbsolutePath());
            }
            values.put(MediaStore.Images.Media.DISPLAY_NAME, out.getName());
            values.put(MediaStore.Images.Media.SIZE, out.length());
            // DATE_ADDED and DATE_MODIFIED are put in seconds while DATE_TAKEN is put in
            // milliseconds, as the media store columns expect.
            values.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
            values.put(MediaStore.Images.Media.DATE_MODIFIED, System.currentTimeMillis() / 1000);
            values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            if (state.equals(Environment.MEDIA_MOUNTED)) {
                // Returns the new row's content uri, or null when the resolver refuses the insert;
                // the callers in this class turn null into an "insert error" IOException.
                return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        values);
            } else {
                return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        values);
            }
        } else {
            // The film branch mirrors the image one, with the Movies directory and the video/mp4
            // type.
            if (getSDKVersion() >= Build.VERSION_CODES.Q) {
                values.put(MediaStore.Video.Media.RELATIVE_PATH, Environment.DIRECTORY_MOVIES);
            } else {
                values.put(MediaStore.Video.Media.DATA, out.getAbsolutePath());
            }
            values.put(MediaStore.Video.Media.DISPLAY_NAME, out.getName());
            values.put(MediaStore.Video.Media.SIZE, out.length());
            values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
            values.put(MediaStore.Video.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
            values.put(MediaStore.Video.Media.DATE_MODIFIED, System.currentTimeMillis() / 1000);
            values.put(MediaStore.Video.Media.DATE_TAKEN, System.currentTimeMillis());
            if (state.equals(Environment.MEDIA_MOUNTED)) {
                return context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            }
        }
    }

    /**
     * Write the bytes(in).
     */
    @WorkerThread
    private static void write(InputStream in, OutputStream out) throws IOException {
        // A null stream on either side writes nothing and raises no error.
        if (in == null || out == null) {
            return;
        }
        // 1024 << 10 is 1,048,576, a 1 MiB copy buffer.
        final int SIZE = 1024 << 10;
        byte[] buf = new byte[SIZE];
        int len;
        // Loops until read reports the end of the stream; neither stream is closed here, so
        // callers own both.
        while ((len = in.read(buf)) > 0) {
            out.write(buf, 0, len);
        }
    }

    /**
     * It will copy the bitmap.
     */
    @WorkerThread
    public static Uri saveBitmapToPublicDirectory(Context context, File out,
                                                  String displayName, String format, InputStream inputStream)
            throws IOException {
        // On Q and later the row's name and type come from createMediaUri (out's name,
        // image/jpeg), so displayName and format are used only on the older path.
        final boolean isAboveQ = getSDKVersion() >= Build.VERSION_CODES.Q;
        Uri uri = null;
        if (isAboveQ) {
            uri = createMediaUri(context, true, out);
            if (uri == null) {
                throw new IOException("insert error");
            }
            // The bytes go to the media store's own file through the uri; out serves only as the
            // source of the display name on this path.
            try (ParcelFileDescriptor pfd = context.getContentResolver().openFileDescriptor(uri, "w");
                 FileOutputStream fos = new FileOutputStream(pfd.getFileDescriptor())) {
                write(inputStream, fos);
            } catch (Exception ignored) {
                throw ignored;
            }
        } else {
            //noinspection ResultOfMethodCallIgnored
            if (!out.getParentFile().exists()) {
                //noinspection ResultOfMethodCallIgnored
                out.getParentFile().mkdirs();
            }
            // Before Q the bytes land at out's path directly, after its parent folders have been
            // created.
            try (FileOutputStream fos = new FileOutputStream(out)) {
                write(inputStream, fos);
            } catch (Exception ignored) {
                throw ignored;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Decodes only the header, which fills width and height without loading any pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(out.getAbsolutePath(), options);
            final int width = options.outWidth;
            final int height = options.outHeight;
            final long timeStampInSeconds = System.currentTimeMillis();
            final ContentValues values = new ContentValues(7);
            values.put(MediaStore.Images.Media.TITLE, displayName);
            values.put(MediaStore.Images.Media.DISPLAY_NAME, displayName);
            values.put(MediaStore.Images.Media.DATE_TAKEN, timeStampInSeconds);
            values.put(MediaStore.Images.Media.MIME_TYPE, format);
            values.put(MediaStore.Images.ImageColumns.DATA, out.getAbsolutePath());
            values.put(MediaStore.Images.ImageColumns.WIDTH, width);
            values.put(MediaStore.Images.ImageColumns.HEIGHT, height);
            ContentResolver resolver = context.getContentResolver();
            // Looks up an existing row for the same path so that a re-save updates it instead of
            // adding a second row.
            Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,
                    MediaStore.Images.Media.DATA + "=?", new String[]{out.getAbsolutePath()}, null);
            if (cursor.moveToFirst()) {
                int idIndex = cursor.getColumnIndex(MediaStore.Images.Media._ID);
                long id = cursor.getLong(idIndex);
                Uri updateUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id + "");
                resolver.update(updateUri, values, null, null);
            } else {
                resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            }
            cursor.close();
            // Before Q the result is a bare path uri with no scheme, not a content uri.
            uri = Uri.parse(out.getAbsolutePath());
        }
        // Sent on both paths, carrying out's file uri.
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        mediaScanIntent.setData(Uri.fromFile(out));
        context.sendBroadcast(mediaScanIntent);
        return uri;
    }

    /**
     * Q and later get a uri from SysShareUtils; earlier versions get a bare path uri with no
     * scheme.
     */
    public static Uri toUri(Context context, File file) {
        final int version = getSDKVersion();
        if (version >= Build.VERSION_CODES.Q) {
            return SysShareUtils.getUriForFile(context, file);
        } else {
            return Uri.parse(file.getAbsolutePath());
        }
    }

    /**
     * One download-and-save job, holding the url, title, callback and headers given at
     * construction; run by the pool.
     */
    static class SaveImageTask implements Runnable {
        private final String url;
        private final String title;
        SaveImageCallback callback;
        private HashMap<String, String> headers;

        public SaveImageTask(String url, String title, SaveImageCallback callback, HashMap<String, String> headers) {
            this.url = url;
            this.title = title;
            this.callback = callback;
            this.headers = headers;
        }

        @Override
        public void run() {
            try {
                // Only http and https urls are fetched; anything else fails at once with "no
                // http/https" and no file name is made.
                if (URLUtil.isHttpsUrl(url) || URLUtil.isHttpUrl(url)) {
                    File sticker = MediaStoreHelper.createFile(Environment.DIRECTORY_PICTURES, title);
                    HttpURLConnection uConn = (HttpURLConnection) new URL(url).openConnection();
                    InputStream inputStream = null;
                    Uri uri;
                    try {
                        uConn.setDoInput(true);
                        // Each header entry is added before connect, so headers must not be null.
                        for (Map.Entry<String, String> entry : headers.entrySet()) {
                            uConn.addRequestProperty(entry.getKey(), entry.getValue());
                        }
                        uConn.connect();
                        inputStream = uConn.getInputStream();
                        // The save gets the callback's context and the target file's own name as
                        // its display name.
                        uri = MediaStoreHelper.saveBitmapToPublicDirectory(callback.getContext(), sticker, sticker.getName(), "image/*", inputStream);
                    } finally {
                        // Closed whether or not saving succeeds, and the connection is released.
                        if (inputStream != null) {
                            inputStream.close();
                        }
                        uConn.disconnect();
                    }
                    // onSuccess and onFaild both run on the pool thread, not on the main thread.
                    callback.onSuccess(uri);
                } else {
                    callback.onFaild(url, "no http/https");
                }
            } catch (Exception e) {
                // Any exception, including a failed save or an HTTP error status raised by
                // getInputStream, is logged and reported as "error".
                StatisticsUtils.logError("downloadImage","exception error  "+e.getMessage());
                callback.onFaild(url, "error");
            } catch (OutOfMemoryError e) {
                // Out-of-memory is caught on its own because it is an Error, not an Exception, and
                // is reported as "oom".
                callback.onFaild(url, "oom");
            }

        }


    }

    /**
     * getContext is called on the pool thread, and its context serves the content resolver and the
     * scan broadcast.
     */
    public interface SaveImageCallback {
        void onSuccess(Uri uri);

        void onFaild(String url, String msg);

        Context getContext();
    }

    /**
     * Writes the bitmap as a JPEG file in the app's cache, named name (the time when null); null
     * when it cannot be written.
     */
    @WorkerThread
    public static File saveBitmap(Context context, Bitmap bitmap, String name) {
        if (bitmap == null) {
            return null;
        }
        // A null name uses the current milliseconds; an existing file of that name is replaced.
        File file = new File(context.getCacheDir(), (name != null ? name : String.valueOf(System.currentTimeMillis())) + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out) ? file : null;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * A copy of the image with the app's watermark drawn in the corners the model names, sized as
     * the result page draws it (DiffLayout.applyWaterMarkEffect).
     */
    public static Bitmap addWatermark(Context context, Bitmap bitmap, ImageWaterModel model) {
        // Only the two bottom corner resources are set here; nothing else on AfterWater is
        // touched.
        DiffLayout.AfterWater water = new DiffLayout.AfterWater();
        water.setBottomLeftWaterResId(model.bottomLeftWaterResId);
        water.setBottomRightWaterResId(model.bottomRightWaterResId);
        return DiffLayout.applyWaterMarkEffect(context, bitmap, water);
    }

    /**
     * Copies a local film into the gallery's Movies, named after title; the callback gets its
     * size, content uri and path, or the error.
     */
    @WorkerThread
    public static void saveVideo(Context context, File video, String title, DownloadCallback callback) {
        // The source is opened first, so a missing film fails as an IOException before any gallery
        // row exists.
        try (InputStream in = new FileInputStream(video)) {
            // createFile supplies the display name and, before Q, the DATA path; it also throws
            // when the Movies folder cannot be made.
            File file = createFile(Environment.DIRECTORY_MOVIES, title);
            Uri uri = createMediaUri(context, false, file);
            if (uri == null) {
                throw new IOException("insert error");
            }
            try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
                write(in, out);
            }
            // The size is cast to int, so films over 2,147,483,647 bytes wrap to a negative
            // length.
            callback.onSuccess((int) video.length(), uri.toString(), file.getPath());
        } catch (IOException e) {
            // Every IOException reports error code 1 with its message; other exceptions propagate
            // to the caller.
            callback.onFailure(1, e.getMessage());
        }
    }

    /**
     * Burns the watermark resource waterResId into a film. No video encoder is in this build, so
     * every film is refused (onFail) and no film leaves without its watermark.
     */
    public static void addVideoWater(int width, int height, int margin, int waterResId, Context context, File video,
                                     String name, VideoWaterCallback callback) {
        callback.onFail();
    }

    /**
     * Copies a film into the gallery's Movies (where the Douyin app picks its shares), named after
     * title; answers its path and uri under "douyin_album_path" and "douyin_album_uri", or null.
     * The callback, when given, hears the outcome as saveVideo's does.
     */
    @WorkerThread
    public static Map<String, String> saveToDouyinAlbum(Context context, File video, String title, DownloadCallback callback) {
        // Filled inside the callback, which saveVideo calls before it returns, so the map is
        // complete by the return below.
        Map<String, String> map = new HashMap<>();
        saveVideo(context, video, title, new DownloadCallback() {
            @Override
            public void onSuccess(int sizeLength, String fileUri, String filePath) {
                map.put("douyin_album_path", filePath);
                map.put("douyin_album_uri", fileUri);
                if (callback != null) {
                    callback.onSuccess(sizeLength, fileUri, filePath);
                }
            }

            @Override
            public void onFailure(int errorCode, String message) {
                if (callback != null) {
                    callback.onFailure(errorCode, message);
                }
            }

            @Override
            public void onProgress(int percent) {
            }
        });
        // An empty map means saveVideo failed, and then null is returned.
        return map.isEmpty() ? null : map;
    }

    /** A new file in the app's cache for a copy of a gif to share. */
    public static File createGifCacheFile() {
        // Only a path; nothing is created on disk, and two calls within the same millisecond give
        // the same name.
        return new File(AppContext.getInstance().getCacheDir(), "share_" + System.currentTimeMillis() + ".gif");
    }

    /** A new file in the app's cache for a copy of a film to share. */
    public static File createVideoCacheFile() {
        return new File(AppContext.getInstance().getCacheDir(), "share_" + System.currentTimeMillis() + ".mp4");
    }

    public interface VideoWaterCallback {
        void onSuccess(File file);

        void onFail();
    }
}

package com.melritec.nwdn;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.TextUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Random;

/**
 * The device's media store for tests (Robolectric has none): one SQLite "files" table behind the
 * "media" authority. Inserts into the image or video tables set media_type; queries take the
 * album loader's SQL (selection, sort order, "limit n offset m") as MediaProvider does; a row's
 * uri opens its file (a new item by folder and name gets its file in the shared storage); the
 * thumbnail tables are empty.
 */
public class MediaStoreProvider extends ContentProvider {
    private SQLiteDatabase db;

    /** Registers a fresh, empty media store. */
    public static void install() {
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
    }

    /**
     * Writes a photo of noise (a few KB, as the album skips files under 1 KB) into dir and adds it
     * to the store as an image of the named folder (bucket); returns its content uri.
     */
    public static Uri addImage(File dir, String name, String bucket) throws IOException {
        Bitmap photo = Bitmap.createBitmap(240, 120, Bitmap.Config.ARGB_8888);
        Random random = new Random(name.hashCode());
        for (int y = 0; y < photo.getHeight(); y++) {
            for (int x = 0; x < photo.getWidth(); x++) {
                photo.setPixel(x, y, Color.rgb(random.nextInt(256), random.nextInt(256), 160));
            }
        }
        File file = new File(dir, name);
        Screens.savePng(photo, file);
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, file.getPath());
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
        values.put(MediaStore.MediaColumns.BUCKET_ID, bucket.hashCode());
        values.put(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, bucket);
        values.put(MediaStore.MediaColumns.WIDTH, 240);
        values.put(MediaStore.MediaColumns.HEIGHT, 120);
        values.put(MediaStore.MediaColumns.SIZE, file.length());
        return RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, _display_name TEXT,"
                + " mime_type TEXT, media_type INTEGER, bucket_id INTEGER, bucket_display_name TEXT, width INTEGER,"
                + " height INTEGER, duration INTEGER DEFAULT 0, _size INTEGER, orientation INTEGER DEFAULT 0,"
                + " date_added INTEGER, date_modified INTEGER, datetaken INTEGER)");
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        String path = uri.getPath();
        row.put(MediaStore.Files.FileColumns.MEDIA_TYPE, path.contains("/video/") ? MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO
                : MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
        if (!row.containsKey(MediaStore.MediaColumns.DATA) && row.containsKey(MediaStore.MediaColumns.RELATIVE_PATH)) {
            // a new item by folder and name (Android 10 on): its file goes there in the shared storage
            File dir = new File(Environment.getExternalStorageDirectory(), row.getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
            dir.mkdirs();
            row.put(MediaStore.MediaColumns.DATA, new File(dir, row.getAsString(MediaStore.MediaColumns.DISPLAY_NAME)).getPath());
            row.remove(MediaStore.MediaColumns.RELATIVE_PATH);
        }
        if (!row.containsKey(MediaStore.MediaColumns.DATE_ADDED)) {
            row.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000);
        }
        return ContentUris.withAppendedId(uri, db.insert("files", null, row));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, Bundle args, CancellationSignal signal) {
        Bundle a = args == null ? Bundle.EMPTY : args;
        String limit = a.getString(ContentResolver.QUERY_ARG_SQL_LIMIT);
        String sort = a.getString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER);
        return query(uri, projection, a.getString(ContentResolver.QUERY_ARG_SQL_SELECTION),
                a.getStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS), limit == null ? sort : sort + " limit " + limit);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (uri.getPath().contains("/thumbnails")) {
            // no thumbnails are kept: readers fall back to the file
            return new MatrixCursor(projection == null ? new String[]{MediaStore.MediaColumns.DATA} : projection);
        }
        String where = selection;
        String last = uri.getLastPathSegment();
        if (TextUtils.isDigitsOnly(last)) {
            where = "_id=" + last + (TextUtils.isEmpty(selection) ? "" : " AND (" + selection + ")");
        }
        String sql = "SELECT " + (projection == null ? "*" : TextUtils.join(",", projection)) + " FROM files"
                + (TextUtils.isEmpty(where) ? "" : " WHERE " + where)
                + (TextUtils.isEmpty(sortOrder) ? "" : " ORDER BY " + sortOrder);
        return db.rawQuery(sql, selectionArgs);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        try (Cursor cursor = query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (!cursor.moveToFirst()) {
                throw new FileNotFoundException(uri.toString());
            }
            return ParcelFileDescriptor.open(new File(cursor.getString(0)), ParcelFileDescriptor.parseMode(mode));
        }
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return db.delete("files", "_id=?", new String[]{uri.getLastPathSegment()});
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.update("files", values, "_id=?", new String[]{uri.getLastPathSegment()});
    }
}

package com.melritec.nwdn.widget.photoalbum.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import androidx.exifinterface.media.ExifInterface;

import com.jalritra.library.util.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Reads a photo's EXIF orientation and writes the photo upright.
 */
public class ImageExifUtils {

    /**
     * The clockwise rotation in degrees the EXIF orientation asks for; 0 when unreadable.
     */
    public static int readPictureDegree(Context context, String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    /**
     * Rewrites the JPEG at path turned by degree; 0 leaves the file alone.
     */
    public static void rotateImage(int degree, String path) {
        if (degree == 0) {
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        try (FileOutputStream out = new FileOutputStream(path)) {
            rotated.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * A copy of the photo at path in the app's cache, keeping its EXIF while the photo itself is
     * rewritten; null when it cannot be copied.
     */
    public static File getExifFile(Context context, String path) {
        File copy = new File(context.getCacheDir(), "exif_" + new File(path).getName());
        try {
            FileUtils.copyFile(path, copy.getPath());
            return copy;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Writes the EXIF of source (see getExifFile) into the photo at path.
     */
    public static void saveExif(File source, String path) {
        if (source == null) {
            return;
        }
        try {
            ExifInterface from = new ExifInterface(source.getPath());
            ExifInterface to = new ExifInterface(path);
            for (String tag : new String[]{ExifInterface.TAG_DATETIME,
                    ExifInterface.TAG_MAKE, ExifInterface.TAG_MODEL, ExifInterface.TAG_GPS_LATITUDE,
                    ExifInterface.TAG_GPS_LATITUDE_REF, ExifInterface.TAG_GPS_LONGITUDE, ExifInterface.TAG_GPS_LONGITUDE_REF}) {
                if (from.getAttribute(tag) != null) {
                    to.setAttribute(tag, from.getAttribute(tag));
                }
            }
            to.saveAttributes();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}

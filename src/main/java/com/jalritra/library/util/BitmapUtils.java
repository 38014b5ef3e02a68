/*
 * Produces JPEG bytes no larger than a size given in kilobytes. It first shrinks the bitmap's
 * dimensions, and if that throws it lowers JPEG quality on the original pixels instead.
 */
package com.jalritra.library.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class BitmapUtils {
    /**
     * 通过qualitySize 来调整bitmap质量
     */
    public static byte[] bitmapZoom(Bitmap bitmap, int qualitySize) {
        //原始图片的byte数组
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            byteArrayOutputStream = new ByteArrayOutputStream();
            //压缩到byteArrayOutputStream中
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, byteArrayOutputStream);
            //将压缩后的图片大小（KB）
            int toSize = qualitySize * 1024;
            //根据原图和压缩质量的差来设置缩放比
            float zoom = Math.min(1f, (float) Math.sqrt(toSize / (float) byteArrayOutputStream.toByteArray().length));
            // JPEG size grows roughly with pixel area, so scaling each side by the square root of
            // target over first-pass size aims the area at the target. For example, a 100 KB
            // target (102400 bytes) against 409600 bytes gives sqrt(0.25) = 0.5, while an image
            // already small enough keeps zoom 1.
            Matrix matrix = new Matrix();
            matrix.setScale(zoom, zoom);
            Bitmap tempBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            byteArrayOutputStream.reset();
            tempBitmap.compress(Bitmap.CompressFormat.JPEG, 85, byteArrayOutputStream);
            // If the estimate still overshoots, each pass shrinks the previous result to 90% per
            // side (about 81% of the pixels) and re-encodes until the bytes fit.
            while (byteArrayOutputStream.toByteArray().length > toSize) {
                matrix.setScale(0.9f, 0.9f);
                tempBitmap = Bitmap.createBitmap(tempBitmap, 0, 0, tempBitmap.getWidth(), tempBitmap.getHeight(), matrix, true);
                byteArrayOutputStream.reset();
                tempBitmap.compress(Bitmap.CompressFormat.JPEG, 85, byteArrayOutputStream);
            }
            return byteArrayOutputStream.toByteArray();
        } catch (OutOfMemoryError e) {
            // Running out of memory while building scaled bitmaps falls back to quality reduction,
            // which only re-encodes the original bitmap.
            return bitmap2ByteArray(bitmap, qualitySize);
        } catch (Throwable t) {
            t.printStackTrace();
            return bitmap2ByteArray(bitmap, qualitySize);
        } finally {
            if (byteArrayOutputStream != null) {
                try {
                    byteArrayOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    public static byte[] bitmap2ByteArray(Bitmap bitmap, int qualitySize) {
        //原始图片的byte数组
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            byteArrayOutputStream = new ByteArrayOutputStream();
            //压缩到byteArrayOutputStream中
            int quality = 100;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, byteArrayOutputStream);
            int toSize = qualitySize * 1024;
            // Quality steps 100, 95, … 0, so at most 21 encodes run; at quality 0 the bytes are
            // returned even if they are still above the limit.
            while (byteArrayOutputStream.toByteArray().length > toSize && quality != 0) {
                byteArrayOutputStream.reset();
                quality -= 5;
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, byteArrayOutputStream);
            }
            return byteArrayOutputStream.toByteArray();
        } finally {
            if (byteArrayOutputStream != null) {
                try {
                    byteArrayOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}

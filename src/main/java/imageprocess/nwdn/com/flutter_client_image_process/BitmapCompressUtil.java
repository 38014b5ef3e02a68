package imageprocess.nwdn.com.flutter_client_image_process;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

/**
 * Scales an encoded image down with a matrix so that its shorter side is at most minSize pixels.
 */
public class BitmapCompressUtil {

    public static Bitmap martix(byte[] data, int minSize) {
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        int shorter = Math.min(bitmap.getWidth(), bitmap.getHeight());
        if (minSize <= 0 || shorter <= minSize) {
            return bitmap;
        }
        float scale = (float) minSize / shorter;
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}

/*
 * Stand-in for BitmapSaveTask of the app's uCrop fork (the served uCrop, inside PictureSelector,
 * has no such task): writes a decoded bitmap whole, without cropping, to the output path of the
 * crop parameters in their format and quality, then reports the saved file.
 */
package com.yalantis.ucrop.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;

import com.yalantis.ucrop.callback.BitmapCropCallback;
import com.yalantis.ucrop.model.CropParameters;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class BitmapSaveTask extends AsyncTask<Void, Void, Throwable> {
    private final Bitmap bitmap;
    private final CropParameters parameters;
    private final BitmapCropCallback callback;

    public BitmapSaveTask(Context context, Bitmap bitmap, CropParameters parameters, BitmapCropCallback callback) {
        this.bitmap = bitmap;
        this.parameters = parameters;
        this.callback = callback;
    }

    @Override
    protected Throwable doInBackground(Void... voids) {
        try (OutputStream out = new FileOutputStream(parameters.getImageOutputPath())) {
            bitmap.compress(parameters.getCompressFormat(), parameters.getCompressQuality(), out);
            return null;
        } catch (Exception e) {
            return e;
        }
    }

    @Override
    protected void onPostExecute(Throwable error) {
        if (error == null) {
            callback.onBitmapCropped(Uri.fromFile(new File(parameters.getImageOutputPath())), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        } else {
            callback.onCropFailure(error);
        }
    }
}

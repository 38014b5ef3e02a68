/*
 * The capture runs as a one-shot flow. onCreate reserves an empty media store row and launches the
 * capture intent. onActivityResult turns that row into a LocalMedia, or deletes it. The row's uri
 * and the photo or video flag are kept in the saved instance state, so a recreated activity waits
 * for the result instead of launching the camera a second time.
 */
package com.melritec.nwdn.widget.photoalbum;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The album's camera entry. It takes a photo (or a video, when the config's cameraMimeType is
 * video) with the device's camera app into a new media store row, then hands the capture to
 * PictureSelectionConfig.listener and closes. "front_key" asks for the front lens.
 */
public class PictureCustomCameraRActivity extends AppCompatActivity {
    /**
     * The request code of the capture launch; onActivityResult does not compare requestCode
     * against it.
     */
    private static final int REQUEST_CAPTURE = 1;
    /**
     * The row the camera app writes into; when the insert returned null, every result is handled
     * as a cancel.
     */
    private Uri outputUri;
    private boolean video;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A restored instance has already launched the camera, so it only takes back the row and
        // the type; launching again would insert a second row.
        if (savedInstanceState != null) {
            outputUri = savedInstanceState.getParcelable("output_uri");
            video = savedInstanceState.getBoolean("video");
            return;
        }
        video = PictureSelectionConfig.getInstance().cameraMimeType == PictureMimeType.ofVideo();
        // The row is created empty before the capture so the camera app has a target uri; it is
        // deleted again on a cancel.
        outputUri = getContentResolver().insert(video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                : MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        Intent intent = new Intent(video ? MediaStore.ACTION_VIDEO_CAPTURE : MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        // 1 asks for the front lens and 0 for the back; it is only a hint to camera apps that read
        // this extra.
        intent.putExtra("android.intent.extras.CAMERA_FACING", getIntent().getBooleanExtra("front_key", false) ? 1 : 0);
        // Lets the camera app write to a content uri that this app's insert created.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CAPTURE);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("output_uri", outputUri);
        outState.putBoolean("video", video);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The media's path is the content uri string, while the file path and size come from the
        // store's _data column; size is 0 when no path is found.
        if (resultCode == RESULT_OK && outputUri != null) {
            LocalMedia media = new LocalMedia();
            media.setPath(outputUri.toString());
            String realPath = PhotoUtils.getPath(this, outputUri);
            media.setRealPath(realPath);
            media.setSize(realPath == null ? 0 : new File(realPath).length());
            media.setMimeType(video ? PictureMimeType.MIME_TYPE_VIDEO : PictureMimeType.MIME_TYPE_IMAGE);
            media.setParentFolderName("Camera");
            List<LocalMedia> result = new ArrayList<>();
            result.add(media);
            if (PictureSelectionConfig.listener != null) {
                PictureSelectionConfig.listener.onResult(result);
            }
        } else {
            // A cancelled or failed capture leaves an empty row, so it is removed before the
            // listener hears of the cancel.
            if (outputUri != null) {
                getContentResolver().delete(outputUri, null, null);
            }
            if (PictureSelectionConfig.listener != null) {
                PictureSelectionConfig.listener.onCancel();
            }
        }
        // Finishes in every case, so the caller gets onResult or onCancel, or neither when no
        // listener is set.
        finish();
    }
}

package com.melritec.nwdn.pages.video.frameselect.videoframe;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

/**
 * Takes one exact frame of a local video, scaled to a target size, through
 * MediaMetadataRetriever. Times are in microseconds.
 */
public class AV_FrameCapture {
    private String path;
    private int targetWidth;
    private int targetHeight;
    private MediaMetadataRetriever retriever;

    public void setDataSource(String path) {
        this.path = path;
    }

    public void setTargetSize(int width, int height) {
        targetWidth = width;
        targetHeight = height;
    }

    public void init() {
        retriever = new MediaMetadataRetriever();
        retriever.setDataSource(path);
    }

    /** The frame at timeUs (the nearest one), scaled to the target size when one is set. */
    public Bitmap getFrameAtTime(long timeUs) {
        Bitmap frame = retriever.getFrameAtTime(timeUs, MediaMetadataRetriever.OPTION_CLOSEST);
        if (frame == null || targetWidth <= 0 || targetHeight <= 0
                || (frame.getWidth() == targetWidth && frame.getHeight() == targetHeight)) {
            return frame;
        }
        return Bitmap.createScaledBitmap(frame, targetWidth, targetHeight, true);
    }

    public void release() {
        if (retriever != null) {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // already released
            }
            retriever = null;
        }
    }
}

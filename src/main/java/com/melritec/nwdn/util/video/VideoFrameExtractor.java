package com.melritec.nwdn.util.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

/**
 * Takes frames of a local video file through MediaMetadataRetriever: a strip of frames at a fixed
 * interval, or the frame nearest one time. Times are in milliseconds.
 */
public class VideoFrameExtractor {
    private final Context context;
    private final String path;

    public VideoFrameExtractor(Context context, String path) {
        this.context = context;
        this.path = path;
    }

    /**
     * Hands the frames at 0, interval, 2 * interval ... below durationMs to the callback, in order,
     * with their index; a frame that cannot be read is handed on as null.
     */
    public void getThumbnail(int intervalMs, long durationMs, Callback callback) {
        if (intervalMs <= 0) {
            return;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            int index = 0;
            for (long time = 0; time < durationMs; time += intervalMs) {
                callback.onFrameAvailable(retriever.getFrameAtTime(time * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC), index++);
            }
        } finally {
            release(retriever);
        }
    }

    /** The frame nearest timeMs; null when the file cannot be read. */
    public Bitmap getVideoThumb(long timeMs) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return retriever.getFrameAtTime(timeMs * 1000, MediaMetadataRetriever.OPTION_CLOSEST);
        } catch (RuntimeException e) {
            return null;
        } finally {
            release(retriever);
        }
    }

    private static void release(MediaMetadataRetriever retriever) {
        try {
            retriever.release();
        } catch (Exception ignored) {
            // already released
        }
    }

    public interface Callback {
        void onFrameAvailable(Bitmap bitmap, int index);
    }
}

/*
 * Stand-in for Mp4Composer-android (com.daasuu.mp4compose, not served). Only trimming is used: it
 * cuts [trim start, trim end) out of an MP4 for real, handing on to the served mp4parser muxer
 * through the EpMedia stand-in's cutter (the cut starts at the key frame at or before the start).
 */
package com.daasuu.mp4compose.composer;

import android.content.Context;
import android.net.Uri;

import java.io.File;

import VideoHandle.EpEditor;

public class Mp4Composer {
    private final Uri srcUri;
    private final String destPath;
    private long trimStartMs;
    private long trimEndMs = -1;
    private Listener listener;

    public Mp4Composer(Uri srcUri, String destPath, Context context) {
        this.srcUri = srcUri;
        this.destPath = destPath;
    }

    public Mp4Composer trim(long startMs, long endMs) {
        trimStartMs = startMs;
        trimEndMs = endMs;
        return this;
    }

    public Mp4Composer listener(Listener listener) {
        this.listener = listener;
        return this;
    }

    /** Cuts on a background thread; the listener hears the outcome there. */
    public Mp4Composer start() {
        new Thread(() -> {
            try {
                String source = "file".equals(srcUri.getScheme()) || srcUri.getScheme() == null
                        ? srcUri.getPath() : srcUri.toString();
                if (!new File(source).exists()) {
                    throw new IllegalArgumentException("cannot read " + srcUri);
                }
                EpEditor.clip(source, destPath, trimStartMs / 1000.0,
                        trimEndMs < 0 ? Double.MAX_VALUE : trimEndMs / 1000.0);
                if (listener != null) {
                    listener.onProgress(1.0);
                    listener.onCompleted();
                }
            } catch (Exception e) {
                if (listener != null) {
                    listener.onFailed(e);
                }
            }
        }, "mp4-composer").start();
        return this;
    }

    public interface Listener {
        void onProgress(double progress);

        void onCurrentWrittenVideoTime(long timeUs);

        void onCompleted();

        void onCanceled();

        void onFailed(Exception exception);
    }
}

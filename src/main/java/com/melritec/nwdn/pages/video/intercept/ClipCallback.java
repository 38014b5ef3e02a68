package com.melritec.nwdn.pages.video.intercept;

/**
 * The outcome of cutting the chosen segment out of the video.
 */
public interface ClipCallback {
    void onError(Exception exception);

    void onCompleted();
}

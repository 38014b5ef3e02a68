/*
 * Holds the code and message of a failed video-task step, which the view model posts for the UI.
 */
package com.melritec.nwdn.pages.video.create;

public class VideoCteateError {
    public int code;
    public String message;

    public VideoCteateError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}

/*
 * Pairs a numeric error code with its message for the task-creation error LiveData.
 */
package com.melritec.nwdn.pages.video.videocreate;

public class VideoCteateError {
    public int code;
    public String message;

    public VideoCteateError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}

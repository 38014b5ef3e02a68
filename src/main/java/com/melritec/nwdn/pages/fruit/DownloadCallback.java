/*
 * Callback for a download that reports success with size, path and URL, failure with a code, or
 * percentage progress.
 */
package com.melritec.nwdn.pages.fruit;

public interface DownloadCallback {
    void onSuccess(int sizeLength, String filePath, String url);

    void onFailure(int errorCode, String message);

    void onProgress(int percent);
}

package com.jalritra.library.ali.callback;

/**
 * Progress and outcome of one object-storage upload; onSuccess gets the file's download URL.
 */
public interface OssUploadListener {
    void onStart();

    void onProgress(int progress);

    void onSuccess(String url);

    void onFailure(String message);

    void onStop();

    void onCancel();
}

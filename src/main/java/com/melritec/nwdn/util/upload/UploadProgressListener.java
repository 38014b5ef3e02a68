/*
 * Receives upload progress as bytes written so far and total content length.
 */
package com.melritec.nwdn.util.upload;

public interface UploadProgressListener {
    void onProgress(long totalBytesCount, long contentLength);
}

/*
 * Stand-in for the Aliyun SLS log producer (a closed logging service, not served): the send result.
 */
package com.aliyun.sls.android.producer;

public interface LogProducerCallback {
    void onCall(int resultCode, String reqId, String errorMessage, int logBytes, int compressedBytes);
}

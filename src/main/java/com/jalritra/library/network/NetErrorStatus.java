/*
 * Local error codes passed to onFailed for no network and for failed or empty responses.
 */
package com.jalritra.library.network;

public interface NetErrorStatus {
    //网络不可用
    int NetworkInvalid = 1001;
    //服务器返回null
    int ResponseError = 1002;
}

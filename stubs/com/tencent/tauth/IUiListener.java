/*
 * Stand-in for the QQ Connect SDK's answer callback (com.tencent.tauth.IUiListener; closed
 * sign-in service, not served).
 */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}

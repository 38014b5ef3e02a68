// Stand-in for the GDT / Tencent Youlianghui ad SDK's VideoAdValidity, which is not served.
package com.qq.e.comm.util;

public enum VideoAdValidity {
    VALID("valid"),
    NONE_CACHE("no video cached"),
    OVERDUE("expired"),
    SHOWED("already shown");

    private final String message;

    VideoAdValidity(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}

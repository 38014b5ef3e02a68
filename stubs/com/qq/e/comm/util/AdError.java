// Stand-in for the GDT / Tencent Youlianghui ad SDK's AdError, which is not served.
package com.qq.e.comm.util;

public class AdError {
    /** Code the stand-in reports for every load: no ad to fill the slot. */
    public static final int NO_FILL = 5004;
    public static final String NO_FILL_MSG = "no ad fill (ad SDK stand-in)";

    private final int errorCode;
    private final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}

/*
 * Carries a status code and message that Gson writes under the keys status and msg; JS_SUCCESS is
 * 200 and JS_FAIL is 1.
 */
package com.melritec.nwdn.web.jsbean;

import com.google.gson.annotations.SerializedName;
import com.jalritra.library.mvp.CDataBean;

public class BaseReturn extends CDataBean {

    public static final int JS_SUCCESS = 200;
    public static final int JS_FAIL = 1;
    @SerializedName("status")
    public int status;
    @SerializedName("msg")
    public String msg;

    public BaseReturn(int status, String msg) {
        this.status = status;
        this.msg = msg;
    }
}

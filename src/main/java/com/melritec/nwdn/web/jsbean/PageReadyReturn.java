/*
 * A reply with status and msg plus a nested data object whose fields are filled at construction:
 * the platform android, the device model, the SDK level, a version code as strings, and the given
 * token.
 */
package com.melritec.nwdn.web.jsbean;

import android.os.Build;

import com.google.gson.annotations.SerializedName;

public class PageReadyReturn extends BaseReturn {
    public PageReadyData data;

    public PageReadyReturn(int status, String msg, String token) {
        super(status, msg);
        data = new PageReadyData(token);
    }

    public static class PageReadyData {
        @SerializedName("b")
        public String platform = "android";
        @SerializedName("c")
        public String model = String.valueOf(android.os.Build.MODEL);
        @SerializedName("d")
        public String sdkVersion = String.valueOf(Build.VERSION.SDK_INT);
        @SerializedName("e")
        public String versionCode = String.valueOf(-1);
        @SerializedName("token")
        public String token;

        public PageReadyData(String token) {
            this.token = token;
        }
    }
}

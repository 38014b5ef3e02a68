/*
 * Response bean with the upload settings returned by the server: policy and signature values, post
 * and download URLs, an optional nested S3 block and size limits. Fields without annotations are
 * matched by their own names under default Gson naming, so renaming them breaks the mapping to the
 * JSON keys.
 */
package com.melritec.nwdn.util.upload;

import com.google.gson.annotations.SerializedName;
import com.jalritra.library.mvp.CDataBean;

public class OssConfigResult extends CDataBean {

    public int code;
    public long expire;
    public String key;
    public String policy;
    public String ossAccessKeyId;
    public String signature;
    public String callback;
    public String downLoadUrl;
    public String postUrl;
    /**
     * Stays null when the response carries no s3 object.
     */
    public S3 s3;
    public int timeout;
    public Size size;


    /**
     * Annotations pin each JSON key, including the hyphenated Content-Type, which cannot be a Java
     * field name.
     */
    public static class S3 extends CDataBean {
        @SerializedName("Content-Type")
        public String contentType;
        @SerializedName("key")
        public String key;
        @SerializedName("host")
        public String host;
        @SerializedName("signature")
        public String signature;
        @SerializedName("base64Policy")
        public String base64Policy;
        @SerializedName("date")
        public String date;
        @SerializedName("service")
        public String service;
        @SerializedName("algorithm")
        public String algorithm;
        @SerializedName("credential")
        public String credential;
        @SerializedName("expires")
        public long expires;
        @SerializedName("downLoadUrl")
        public String downLoadUrl;
    }

    /**
     * Four int fields plus a long size; toString prints all five in declaration order.
     */
    public static class Size extends CDataBean {
        public int w_h;
        public int w_l;
        public int h_h;
        public int h_l;
        public long size;

        @Override
        public String toString() {
            return "Size{" +
                    "w_h=" + w_h +
                    ", w_l=" + w_l +
                    ", h_h=" + h_h +
                    ", h_l=" + h_l +
                    ", size=" + size +
                    '}';
        }
    }


}

/*
 * Server response for log upload settings: Gson maps the capitalized credential keys and
 * log_status onto these fields, which the log manager uses to build its producer or refresh its
 * token.
 */
package com.melritec.nwdn.log.aliyun;

import com.google.gson.annotations.SerializedName;
import com.jalritra.library.mvp.CDataBean;

public class AliYunBean extends CDataBean {

    @SerializedName("AccessKeyId")
    public String accessKeyId;

    @SerializedName("AccessKeySecret")
    public String accessKeySecret;

    @SerializedName("Endpoint")
    public String endpoint;

    @SerializedName("Expiration")
    public long expiration;

    @SerializedName("SecurityToken")
    public String securityToken;

    @SerializedName("Logstore")
    public String logStore;

    @SerializedName("Project")
    public String project;

    @SerializedName("StatusCode")
    public String statusCode;

    @SerializedName("log_status")
    public int logStatus;

}

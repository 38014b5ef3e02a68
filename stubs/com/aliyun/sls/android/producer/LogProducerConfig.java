/*
 * Stand-in for the Aliyun SLS log producer (a closed logging service, not served): where logs would
 * go and how they are batched. The settings are only kept.
 */
package com.aliyun.sls.android.producer;

import android.content.Context;

public class LogProducerConfig {
    final String endpoint;
    final String project;
    final String logstore;
    String accessKeyId;
    String accessKeySecret;
    String securityToken;
    int packetLogBytes;
    int packetLogCount;
    int packetTimeout;
    int maxBufferLimit;
    int sendThreadCount;
    int persistent;
    String persistentFilePath;
    int persistentForceFlush;
    int persistentMaxFileCount;
    int persistentMaxFileSize;
    int persistentMaxLogCount;

    public LogProducerConfig(Context context, String endpoint, String project, String logstore,
                             String accessKeyId, String accessKeySecret) throws LogProducerException {
        if (endpoint == null || project == null || logstore == null) {
            throw new LogProducerException("endpoint, project and logstore are required");
        }
        this.endpoint = endpoint;
        this.project = project;
        this.logstore = logstore;
        this.accessKeyId = accessKeyId;
        this.accessKeySecret = accessKeySecret;
    }

    public void setPacketLogBytes(int value) {
        packetLogBytes = value;
    }

    public void setPacketLogCount(int value) {
        packetLogCount = value;
    }

    public void setPacketTimeout(int value) {
        packetTimeout = value;
    }

    public void setMaxBufferLimit(int value) {
        maxBufferLimit = value;
    }

    public void setSendThreadCount(int value) {
        sendThreadCount = value;
    }

    public void setPersistent(int value) {
        persistent = value;
    }

    public void setPersistentFilePath(String value) {
        persistentFilePath = value;
    }

    public void setPersistentForceFlush(int value) {
        persistentForceFlush = value;
    }

    public void setPersistentMaxFileCount(int value) {
        persistentMaxFileCount = value;
    }

    public void setPersistentMaxFileSize(int value) {
        persistentMaxFileSize = value;
    }

    public void setPersistentMaxLogCount(int value) {
        persistentMaxLogCount = value;
    }

    public void resetSecurityToken(String accessKeyId, String accessKeySecret, String securityToken) {
        this.accessKeyId = accessKeyId;
        this.accessKeySecret = accessKeySecret;
        this.securityToken = securityToken;
    }
}

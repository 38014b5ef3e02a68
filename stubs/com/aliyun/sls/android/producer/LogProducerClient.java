/*
 * Stand-in for the Aliyun SLS log producer (a closed logging service, not served). Nothing leaves
 * the device: entries are kept in memory, and each add is reported as sent.
 */
package com.aliyun.sls.android.producer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LogProducerClient {
    public static final List<Log> SENT = Collections.synchronizedList(new ArrayList<>());

    private final LogProducerConfig config;
    private final LogProducerCallback callback;

    public LogProducerClient(LogProducerConfig config, LogProducerCallback callback) throws LogProducerException {
        if (config == null) {
            throw new LogProducerException("config is required");
        }
        this.config = config;
        this.callback = callback;
    }

    public LogProducerResult addLog(Log log, int flush) {
        SENT.add(log);
        if (callback != null) {
            callback.onCall(LogProducerResult.LOG_PRODUCER_OK.ordinal(), "", "", 0, 0);
        }
        return LogProducerResult.LOG_PRODUCER_OK;
    }
}

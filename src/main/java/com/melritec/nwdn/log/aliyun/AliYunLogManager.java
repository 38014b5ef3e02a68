/*
 * Sends key-value records to a cloud log store through one singleton. refreshConfig fetches
 * credentials and a status from the app backend. The first enabled response builds the producer,
 * and later ones only reset the security token. log queues one record per map, but only while
 * logged in, while the status allows it and while no fetch runs. An unauthorized send triggers a
 * new fetch.
 */
package com.melritec.nwdn.log.aliyun;

import androidx.annotation.NonNull;

import com.aliyun.sls.android.producer.Log;
import com.aliyun.sls.android.producer.LogProducerCallback;
import com.aliyun.sls.android.producer.LogProducerClient;
import com.aliyun.sls.android.producer.LogProducerConfig;
import com.aliyun.sls.android.producer.LogProducerException;
import com.aliyun.sls.android.producer.LogProducerResult;
import com.melritec.nwdn.AccountManager;
import com.melritec.nwdn.network.AppNetworkManager;
import com.vellalio.base.MVVM.application.AppContext;
import com.vellalio.base.utils.NetworkUtils;
import com.jalritra.library.mvp.CDataBean;
import com.jalritra.library.network.ResponseCallback;

import java.util.Map;
import java.util.Set;

public class AliYunLogManager {

    private static final String TAG = "AliYunLogManager";

    /**
     * Any exception thrown while building or queuing the record is swallowed, so logging never
     * fails the caller.
     */
    public static void log(Map<String, String> logParams) {
        try {
            getInstance().sendLog(logParams);
        } catch (Exception e) {
        }
    }

    /**
     * These are values of the server's log_status. Any value other than 1 or 2 makes isLogEnabled
     * return false, so records are dropped.
     */
    public static final int LOG_STATUS_OFF = 0;
    public static final int LOG_STATUS_ON = 1;
    public static final int LOG_STATUS_CONDITIONAL = 2;

    private LogProducerClient producer;
    /**
     * Once this is non-null, updateStatus only resets the token instead of building a new
     * producer.
     */
    private LogProducerConfig config;
    /**
     * Starts at 0 (off), so records are dropped until a config response arrives.
     */
    private int logStatus;
    /**
     * Volatile so a flag cleared in the network callback is seen by later log and fetchConfig
     * calls.
     */
    private volatile boolean requesting = false;

    private void sendLog(Map<String, String> logParams) {
        if (logParams == null || logParams.isEmpty()) {
            return;
        }
        // Records sent while a fetch is pending are dropped, not buffered.
        if (requesting) {
            return;
        }
        if (isLogDisabled()) {
            return;
        }
        // Status 2 on a non-Wi-Fi network returns here, as does any unknown status.
        if (!isLogEnabled()) {
            return;
        }
        Log log = new Log();
        Set<Map.Entry<String, String>> entries = logParams.entrySet();
        for (Map.Entry<String, String> entry : entries) {
            log.putContent(entry.getKey(), entry.getValue());
        }
        // Each map entry became one field of this single record; the producer batches and uploads
        // it within the limits set in configProducer.
        producer.addLog(log, 0);
    }

    /**
     * The JVM's class initialization creates the instance once, on first getInstance.
     */
    private static final class SingletonHolder {
        private static final AliYunLogManager INSTANCE = new AliYunLogManager();
    }

    public static void refreshConfig() {
        try {
            getInstance().fetchConfig();
        } catch (Exception e) {
        }
    }

    private static AliYunLogManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private void initProducer(AliYunBean aLiYunBean) {
        // The server sends only a prefix, and the log service domain is appended here.
        String endpoint = aLiYunBean.endpoint + ".log.aliyuncs.com";
        String project = aLiYunBean.project;
        String logstore = aLiYunBean.logStore;
        String accessKeyId = aLiYunBean.accessKeyId;
        String accessKeySecret = aLiYunBean.accessKeySecret;
        try {
            LogProducerConfig config = new LogProducerConfig(
                    AppContext.getContext(), endpoint, project, logstore, accessKeyId, accessKeySecret);
            configProducer(config);
            config.resetSecurityToken(accessKeyId, accessKeySecret, aLiYunBean.securityToken);
            // The config is stored before the client is created, so every later response only
            // resets the token. If building the config throws, config stays null and the next
            // enabled response retries.
            this.config = config;
            createProducer(config);
        } catch (LogProducerException e) {
            e.printStackTrace();
        }
    }

    private void configProducer(LogProducerConfig config) {
        if (null == config) {
            return;
        }
        // A packet is capped at 1 MiB or 1024 records, with a 3000 ms timeout. The buffer is
        // limited to 64 MiB and uses one send thread. The persistence flag is 0.
        config.setPacketLogBytes(1024 * 1024);
        config.setPacketLogCount(1024);
        config.setPacketTimeout(3000);
        config.setMaxBufferLimit(64 * 1024 * 1024);
        config.setSendThreadCount(1);
        config.setPersistent(0);
        config.setPersistentFilePath(AppContext.getContext().getFilesDir() + "/log.dat");
        config.setPersistentForceFlush(1);
        config.setPersistentMaxFileCount(10);
        config.setPersistentMaxFileSize(1024 * 1024);
        config.setPersistentMaxLogCount(65536);
    }

    private void createProducer(LogProducerConfig config) {
        try {
            producer = new LogProducerClient(config, new LogProducerCallback() {
                @Override
                public void onCall(int resultCode, String reqId, String errorMessage, int logBytes, int compressedBytes) {
                    // Results are compared with the SDK enum's ordinals.
                    if (resultCode == LogProducerResult.LOG_PRODUCER_OK.ordinal()) {
                        return;
                    }
                    if (resultCode == LogProducerResult.LOG_PRODUCER_SEND_UNAUTHORIZED.ordinal()) { //上传时发生授权失败
                        // fetchConfig ignores this when a fetch is running or the user is logged
                        // out. All other error codes are ignored.
                        refreshConfig();
                        return;
                    }
                }
            });
        } catch (LogProducerException e) {
            e.printStackTrace();
        }
    }

    private boolean isLogEnabled() {
        if (logStatus == LOG_STATUS_ON) {
            return true;
        }
        if (logStatus == LOG_STATUS_CONDITIONAL) {
            // This is evaluated per record, so a switch from Wi-Fi to mobile data stops logging at
            // once.
            return NetworkUtils.isWifiConnected(AppContext.getContext());
        }
        return false;
    }

    private boolean isLogDisabled() {
        return logStatus == LOG_STATUS_OFF || !AccountManager.getInstance().isLogin();
    }

    private void updateStatus(AliYunBean aLiYunBean) {
        if (aLiYunBean == null) {
            return;
        }
        // The status is stored before any check, so an off response takes effect even when a
        // producer already exists.
        logStatus = aLiYunBean.logStatus;
        if (isLogDisabled()) {
            return;
        }
        if (config == null) {
            initProducer(aLiYunBean);
            return;
        }
        config.resetSecurityToken(aLiYunBean.accessKeyId, aLiYunBean.accessKeySecret, aLiYunBean.securityToken);
    }

    private AliYunLogManager() {
    }

    public void fetchConfig() {
        if (!AccountManager.getInstance().isLogin()) {
            return;
        }
        if (requesting) {
            return;
        }
        requesting = true;
        AppNetworkManager.getInstance(TAG).getAliYunLogConfig(new ResponseCallback<AliYunBean>() {
            @Override
            public void onSuccess(int code, String msg, @NonNull AliYunBean data) {
                // The status is applied before the flag clears, so log keeps dropping records
                // until the new credentials are in place.
                updateStatus(data);
                requesting = false;
            }

            @Override
            public void onFailed(int errorCode, String msg) {
                requesting = false;
            }
        });
    }

    private void reportError(String errorStr) {
        try {
            AppNetworkManager.getInstance(TAG)
                    .addUserOption("", errorStr, "", "aliyun_log", null, null);
        } catch (Exception e) {
        }
    }

    /**
     * Fields mirror the arguments of the producer callback's onCall.
     */
    public static class ALiYunErrorBean extends CDataBean {
        public int resultCode;
        public String reqId;
        public String errorMessage;
        public int logBytes;
        public int compressedBytes;
    }
}

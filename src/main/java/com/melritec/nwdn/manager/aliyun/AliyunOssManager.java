/*
 * A single shared instance turns the server's storage grant into upload parameters and then pushes
 * one cached file with them. getOssConfig wraps a successful server result in OssParams and passes
 * failures through unchanged. upload resolves the file, reports the start, then forwards the
 * upload's progress, URL or failure message to the listener. Callers fetch the parameters first
 * and hand them to upload, which reads only params.config from them.
 */
package com.melritec.nwdn.manager.aliyun;

import androidx.annotation.NonNull;

import com.jalritra.library.ali.OssParams;
import com.jalritra.library.ali.callback.OssUploadListener;
import com.jalritra.library.ali.storage.UploadFileType;
import com.jalritra.library.network.ResponseCallback;
import com.jalritra.library.util.FileUtils;
import com.melritec.nwdn.network.AppNetworkManager;
import com.melritec.nwdn.util.upload.OssConfigResult;
import com.melritec.nwdn.util.upload.UploadUtils;
import com.vellalio.base.MVVM.application.AppContext;

import java.io.File;

/**
 * Uploads the app's cached videos to the object storage: the grant from v2/getOssConfig, the file
 * by its name in the video cache.
 */
public class AliyunOssManager {
    /**
     * Created when the class loads, so getInstance needs no locking or null check.
     */
    private static final AliyunOssManager INSTANCE = new AliyunOssManager();

    public static AliyunOssManager getInstance() {
        return INSTANCE;
    }

    /** scene is the upload type (OssConfigReq.OSS_TYPE_*); fileType the task type. */
    public void getOssConfig(String tag, String scene, String fileType, ResponseCallback<OssParams> callback) {
        AppNetworkManager.getInstance(tag).getOssConfig(new OssConfigReq(scene, fileType), new ResponseCallback<OssConfigResult>() {
            @Override
            public void onSuccess(int code, String msg, @NonNull OssConfigResult data) {
                // Only the success path builds OssParams; on failure the code and message reach
                // the caller as they came.
                callback.onSuccess(code, msg, new OssParams(data));
            }

            @Override
            public void onFailed(int code, String message) {
                callback.onFailed(code, message);
            }
        });
    }

    public void upload(OssParams params, UploadFileType type, String fileName, OssUploadListener listener) {
        // The name is resolved against the video disk cache directory, so callers pass a file
        // name, e.g. "clip.mp4" becomes that directory's clip.mp4.
        File file = new File(FileUtils.getVideoDiskCacheDir(AppContext.getInstance()), fileName);
        // A missing file fails at once, before onStart, so the listener then gets onFailure with
        // no onStart before it.
        if (!file.exists()) {
            listener.onFailure("file not found: " + fileName);
            return;
        }
        listener.onStart();
        // The request tag is "oss " plus the enum constant's name; the server's code in onSuccess
        // and onFailed is dropped, and only the URL or the message goes on.
        UploadUtils.uploadFile("oss " + type.name(), params.config, file, new ResponseCallback<String>() {
            @Override
            public void onProgress(int progress) {
                listener.onProgress(progress);
            }

            @Override
            public void onSuccess(int code, String msg, String url) {
                listener.onSuccess(url);
            }

            @Override
            public void onFailed(int code, String message) {
                listener.onFailure(message);
            }
        });
    }
}

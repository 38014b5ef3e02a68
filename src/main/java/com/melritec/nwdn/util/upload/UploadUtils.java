/*
 * Uploads a file as a multipart form POST. It uses an S3-style form when the config has S3
 * settings and an OSS-style form otherwise. The object key is the config's key prefix, plus the
 * given name or a timestamp-random name, plus the file's extension. Progress is delivered on the
 * Android main thread. The call runs asynchronously through a per-tag UploadNetworkManager whose
 * host is set just before enqueueing. The download URL is returned at once, before the upload
 * completes.
 */
package com.melritec.nwdn.util.upload;

import com.vellalio.base.utils.LogUtils;
import com.jalritra.library.network.ResponseCallback;

import java.io.File;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class UploadUtils {
    private static final String TAG = "UploadUtils";

    /**
     * Uses a generated remote name and reports a plain URL string on success.
     */
    public static void uploadFile(String tag, OssConfigResult config, File file, final ResponseCallback callback) {
        uploadFile(tag, config, file, callback, null, false);
    }

    /**
     * Returns downLoadUrl + key immediately, or null after reporting a failure. The file is
     * checked before the config, so when both are null the code is -2.
     */
    public static String uploadFile(String tag, OssConfigResult config, File file, final ResponseCallback callback, final String uploadFileName, final boolean needRemoteName) {
        if (file == null) {
            if (callback != null) {
                callback.onFailed(-2, "file null");
            }
            return null;
        }

        if (config == null) {
            if (callback != null) {
                callback.onFailed(-1, "config null");
            }
            return null;
        }

        ProgressRequestBody progressRequestBody = new ProgressRequestBody(RequestBody.create(MediaType.parse("application/octet-stream"), file), new UploadProgressListener() {
            @Override
            public void onProgress(final long totalBytesCount, final long contentLength) {
                // Each progress report is hopped to the main thread before the callback sees it.
                Observable.just(totalBytesCount).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long integer) {
                        // Uses the captured totalBytesCount and multiplies before dividing, so 512
                        // of 2048 bytes gives 51200 / 2048 = 25. A contentLength of 0 throws
                        // ArithmeticException in this long division.
                        int percent = (int) (totalBytesCount * 100 / contentLength);
                        String progress = percent + "%";
                        LogUtils.d(TAG, "上传中：" + progress);
                        if (callback != null) {
                            callback.onProgress(percent);
                        }
                    }
                });
            }
        });

        OssConfigResult.S3 s3 = config.s3;

        // Generated name: current milliseconds, an underscore, then a random int from 0 to
        // 999999999.
        String remoteFileName = System.currentTimeMillis() + "_" + new Random().nextInt(1000000000);
        String nameSpace = "";

        // The extension keeps its dot. The > 0 test gives ".hidden" no extension and gives
        // "a.tar.gz" ".gz".
        if (file.getName().lastIndexOf('.') > 0) {
            nameSpace = file.getName().substring(file.getName().lastIndexOf('.'));
        }

        String postHost;
        String downLoadUrl;
        String key; //oss上传使用的key，key在s3上称为objectKey,具有唯一性
        RequestBody requestBody;
        // S3 settings take precedence; the top-level OSS fields are used only when s3 is null.
        if (s3 != null) {
            postHost = s3.host;
            downLoadUrl = s3.downLoadUrl;

            if (uploadFileName != null) {
                key = s3.key + uploadFileName + nameSpace;
            } else {
                key = s3.key + remoteFileName + nameSpace;
            }


            // The file part is added last, after every policy and signature field, as S3 form
            // uploads expect.
            requestBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("key", key)
                    .addFormDataPart("Content-Type", s3.contentType)
                    .addFormDataPart("acl", "public-read")
                    .addFormDataPart("policy", s3.base64Policy)
                    .addFormDataPart("x-amz-meta-tag", "")
                    .addFormDataPart("x-amz-server-side-encryption", "AES256")
                    .addFormDataPart("X-Amz-Credential", s3.credential)
                    .addFormDataPart("X-Amz-Algorithm", s3.algorithm)
                    .addFormDataPart("X-Amz-Date", s3.date)
                    .addFormDataPart("X-Amz-Signature", s3.signature)
                    .addFormDataPart("file", URLEncoder.encode(file.getName()), progressRequestBody)
                    .build();
        } else {
            postHost = config.postUrl;
            downLoadUrl = config.downLoadUrl;

            if (uploadFileName != null) {
                key = config.key + uploadFileName + nameSpace;
            } else {
                key = config.key + remoteFileName + nameSpace;
            }

            // success_action_status carries config.code, the same status onResponse treats as
            // success; x-oss-forbid-overwrite asks the server not to replace an existing key.
            requestBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("key", key)
                    .addFormDataPart("chunk", "0")
                    .addFormDataPart("OSSAccessKeyId", config.ossAccessKeyId)
                    .addFormDataPart("Signature", config.signature)
                    .addFormDataPart("callback", config.callback)
                    .addFormDataPart("policy", config.policy)
                    .addFormDataPart("success_action_status", "" + config.code)
                    .addFormDataPart("x-oss-forbid-overwrite", "true")
                    .addFormDataPart("Access-Control-Allow-Origin", "*")
                    .addFormDataPart("file", URLEncoder.encode(file.getName()), progressRequestBody)
                    .build();
        }

        // Built from downLoadUrl, while the URL reported on success is built from the post host,
        // so the two differ when the config gives different bases.
        String downLoadFileUrl = downLoadUrl + key;
        UploadNetworkManager apiManager = UploadNetworkManager.getInstance(tag);
        // Must come before upload(): the call factory reads baseHost per request, and without it
        // the request would go to the default Host.
        apiManager.setBaseHost(postHost);

        String host = postHost;
        String finalKey = key;

        apiManager.upload(requestBody).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // With a null callback nothing is reported, not even onTerminal.
                if (callback != null) {
                    if (response == null) {
                        callback.onFailed(1002, "error");
                        LogUtils.d(TAG, "上传失败：res == null");
                    } else {
                        LogUtils.d(TAG, "code = " + response.code() + "\nmessage = " + response.message());

                        String fileUrl = host + finalKey;
                        // Success requires the status to equal config.code exactly. Any other
                        // status, including another 2xx, goes to onFailed with the HTTP code.
                        if (response.code() == config.code) {
                            LogUtils.d(TAG, "上传成功：" + fileUrl);
                            // The map's remoteName is always the generated name, even when
                            // uploadFileName supplied the key.
                            if (needRemoteName) {
                                Map<String, String> map = new HashMap<>();
                                map.put("url", fileUrl);
                                map.put("remoteName", remoteFileName);
                                callback.onSuccess(response.code(), response.message(), map);
                            } else {
                                callback.onSuccess(response.code(), response.message(), fileUrl);
                            }
                        } else {
                            callback.onFailed(response.code(), response.message());
                            LogUtils.e(TAG, "上传失败：" + response.code() + "-" + response.message());
                        }

                    }
                    // Runs after onSuccess or onFailed on every response path.
                    callback.onTerminal(call);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Transport or conversion failures are reported as code 1002; a null message
                // becomes the text "null".
                String errorMeg = "" + t.getMessage();
                String errorCode = "1002";
                LogUtils.e(TAG, "errorCode: " + errorCode + ",errorMsg: " + errorMeg);
                if (callback != null) {
                    callback.onFailed(Integer.parseInt(errorCode), errorMeg);
                    callback.onTerminal(call);
                }
            }
        });

        return downLoadFileUrl;
    }
}

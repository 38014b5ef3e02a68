/*
 * Creates a video task in three stages: fetch an upload config for the clip, upload the thumbnail
 * and then the video, and finally submit a create request. startTask runs the first two stages as
 * a chain of network callbacks that builds mVideoCreateReq step by step and ends by posting to
 * uploadSuccessLive. createVideoTask sends that request and posts to taskCreateResultLive or
 * taskErrorLive. Observers get results only through the LiveData fields, written with postValue,
 * which may be called from any thread.
 */
package com.melritec.nwdn.pages.video.videocreate;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.melritec.nwdn.AccountManager;
import com.melritec.nwdn.AppApplication;
import com.melritec.nwdn.R;
import com.melritec.nwdn.log.StatisticsUtils;
import com.melritec.nwdn.network.AppNetworkManager;
import com.melritec.nwdn.pages.task.TaskCreatedRsp;
import com.melritec.nwdn.pages.video.data.VideoDataHolder;
import com.melritec.nwdn.util.upload.OssConfigResult;
import com.melritec.nwdn.util.upload.UploadUtils;
import com.melritec.nwdn.widget.photoalbum.album.entity.MediaData;
import com.vellalio.base.utils.LogUtils;
import com.vellalio.base.utils.StringUtils;
import com.jalritra.library.network.ResponseCallback;
import com.jalritra.library.task.TasksManager;
import com.jalritra.library.util.FileUtils;
import com.jalritra.library.util.JavaTypesUtils;

import java.io.File;
import java.util.Map;

public class VideoCreateViewModel extends ViewModel {

    private static final String TAG = "FrameUploadingViewModel";
    public static final int ERROR_NO_CHANCE_USE_PRO_2 = 2;
    public static final int ERROR_SUB_3 = 3;
    /**
     * 用户没有开通专业版
     */
    public static final int ERROR_NO_PRO_4 = 4;
    public static final int ERROR_SUB_5 = 5;

    /**
     * Posted when task creation fails outright or the server answers with code -1; see
     * createVideoTask.
     */
    public static final int ERROR_TASK_1_REPLACE = -6000;

    /**
     * 请求过于频繁
     */
    public static final int ERROR_TOO_OFTEN = -3;

    public static final int ERROR_WITHOUT_FACE = -4000;
    public static final int ERROR_CLOSE_AD = -5000;

    /**
     * Progress values at or below this are not posted, so the bar only moves once progress passes
     * 2.
     */
    public static final int PROGRESS_BAR_START = 2;


    private static final String TASK_TYPE = "video";
    /**
     * Passed to AppNetworkManager and UploadUtils on every request, so set it with setAsyncTag
     * before startTask.
     */
    private String mAsyncTag;
    /**
     * Set by cancelTask and cleared by startTask; it is checked only before the video upload and
     * before task creation, so a config fetch or thumbnail upload already under way is not stopped
     * by it.
     */
    private boolean mIsCancel = false;

    /**
     * Created once the thumbnail upload succeeds and completed after the video upload;
     * createVideoTask sends it as it stands.
     */
    private VideoCreateReq mVideoCreateReq;

    /**
     * Start of the current run, used to log the time taken when task creation succeeds.
     */
    private long mTaskStartTime = 0;

    private final MutableLiveData<VideoCteateError> mTaskError = new MutableLiveData<>();
    private final MutableLiveData<TaskCreatedRsp> mTaskCreateResp = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mUploadSuccess = new MutableLiveData<>();
    private final MutableLiveData<Integer> mUploadProgress = new MutableLiveData<>();

    public void setAsyncTag(String tag) {
        mAsyncTag = tag;
    }

    public MutableLiveData<VideoCteateError> taskErrorLive() {
        return mTaskError;
    }

    public MutableLiveData<TaskCreatedRsp> taskCreateResultLive() {
        return mTaskCreateResp;
    }

    public MutableLiveData<Integer> uploadProgressLive() {
        return mUploadProgress;
    }

    public MutableLiveData<Boolean> uploadSuccessLive() {
        return mUploadSuccess;
    }

    public void cancelTask() {
        mIsCancel = true;
    }

    /**
     * Resets cancellation and the timer, then starts the chain; frame is the video that gets
     * uploaded, and thumb is the image sent first.
     */
    public void startTask(MediaData thumb, MediaData frame, int pro_num, String indexId) {
        mIsCancel = false;
        LogUtils.e(TAG, "---startTask---");
        mTaskStartTime = System.currentTimeMillis();
        getUploadOssConfig(thumb, frame, pro_num, indexId);
    }

    private void getUploadOssConfig(MediaData thumb, MediaData video, int pro_num, String indexId) {
        LogUtils.e(TAG, "---getOssConfig---");
        // Duration divided by 1000 and sent as a string, e.g. 12500 becomes 12.5 and is sent as
        // "12.5".
        float videoTime = (float) video.duration / 1000;
        AppNetworkManager.getInstance(mAsyncTag).getVideoOssConfig(String.valueOf(videoTime),indexId, pro_num, new ResponseCallback<OssConfigResult>() {
            @Override
            public void onSuccess(int code, String message, OssConfigResult data) {
                // A non-zero code ends the chain, posting upload failure and the server's code and
                // message as the error.
                if (code != 0) {
                    mUploadSuccess.postValue(false);
                    mTaskError.postValue(new VideoCteateError(code, message));
                    return;
                }
                // Limits are checked only when the config carries a size; on a failed check
                // meetConditions has already posted the error, and nothing is posted to
                // uploadSuccessLive.
                if (data != null && data.size != null && !meetConditions(video, data.size)) {
                    return;
                }
                File file = new File(thumb.path);
                // The thumbnail goes first; its returned url becomes imgLink and its remoteName is
                // handed on to the video upload.
                UploadUtils.uploadFile(mAsyncTag, data, file, new ResponseCallback<Map>() {
                    @Override
                    public void onSuccess(int code, String message, Map rsp){
                        String url = null;
                        String remoteName = null;
                        // A null map leaves imgLink and remoteName null, and the chain still goes
                        // on to the video upload.
                        if (rsp != null) {
                            remoteName = (String) rsp.get("remoteName");
                            url = (String) rsp.get("url");
                        }
                        // A fresh request for each run, so fields from an earlier run are not
                        // carried over.
                        mVideoCreateReq = new VideoCreateReq();
                        mVideoCreateReq.indexId = indexId;
                        mVideoCreateReq.imgLink = url;
                        mVideoCreateReq.pro_num = pro_num;
                        uploadVideo(video, data,remoteName);
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        super.onFailed(code, message);
                        mUploadSuccess.postValue(false);
                        StatisticsUtils.pictureTaskErrorUpload(code,TASK_TYPE,message);
                    }
                },null ,true);
            }

            @Override
            public void onFailed(int code, String message) {
                super.onFailed(code, message);
                mUploadSuccess.postValue(false);
                StatisticsUtils.taskErrorOss(code,TASK_TYPE,message);
                StatisticsUtils.pictureTaskErrorUpload(code,TASK_TYPE,message);
            }
        });
    }

    /**
     * Uploads the video with the same config; success fills in the remaining request fields and
     * posts true, which createVideoTask depends on.
     */
    private void uploadVideo(MediaData video,OssConfigResult data,String remoteName) {
        if (mIsCancel) {
            return;
        }
        // The URL returned directly by uploadFile, not the one in the callback, is the key for the
        // local cache entry below.
        String url = UploadUtils.uploadFile(mAsyncTag, data,  new File(video.path), new ResponseCallback<String>() {

            @Override
            public void onSuccess(int code, String message, String data) {
                float videoTime = (float) video.duration / 1000;
                mVideoCreateReq.videoTime = videoTime;
                mVideoCreateReq.videoUrl = data;
                // The option comes from VideoDataHolder at the moment the upload finishes.
                mVideoCreateReq.option = VideoDataHolder.getInstance().getSetTitle();
                mUploadSuccess.postValue(true);
            }

            @Override
            public void onFailed(int code, String message) {
                super.onFailed(code, message);
                mUploadSuccess.postValue(false);
                StatisticsUtils.videoTaskErrorUpload(message);
            }

            @Override
            public void onProgress(int progress) {
                super.onProgress(progress);
                // For example, progress 1 or 2 is dropped and 3 is posted.
                if (progress > PROGRESS_BAR_START) {
                    mUploadProgress.postValue(progress);
                }
            }
        },remoteName,false);
        String finalUrl = url;
        // With a non-empty URL, TasksManager runs a task that stores the local video path under
        // that URL, then a second step looks the entry up and logs the URL when found.
        if (!StringUtils.isEmpty(url)) {
            TasksManager.getInst().runTask("", () -> {
                FileUtils.putCachedFile(finalUrl,video.path);
            },()->{
                File cachedFile = FileUtils.getCachedFile(finalUrl);
                if (cachedFile != null) {
                    LogUtils.d("test", finalUrl);
                }
            });
        }
    }

    /**
     * Checks file size, then width, then height against the config; the first failure posts its
     * error (-1000, -2000 or -3000), logs it and returns false.
     */
    private boolean meetConditions(MediaData mediaData, OssConfigResult.Size size) {
        LogUtils.d(TAG, "配置size：" + size.toString());
        LogUtils.d(TAG, "文件size：" + mediaData.toString());
        if (mediaData.size > size.size) {
            // The limit is shown in MB, or in GB from 1024 MB up; Math.ceil yields a double, so
            // 104857600 bytes shows as "100.0MB" and 2147483648 as "2.0GB".
            double sizeMB = size.size / 1024.0 / 1024;
            String sizeStr = Math.ceil(sizeMB) + "MB";
            if (sizeMB >= 1024) {
                sizeStr = Math.ceil(sizeMB / 1024) + "GB";
            }
            String error = String.format(AppApplication.getInstance().getResources().getString(R.string.pic_size_too_limit_tip), "视频", "视频", sizeStr);
            mTaskError.postValue(new VideoCteateError(-1000, error));
            StatisticsUtils.videoTaskErrorCheck(error);
            return false;
        }
        // The bounds are inclusive: a width equal to w_l or w_h passes.
        if (mediaData.width < size.w_l || mediaData.width > size.w_h) {
            String errStr = String.format(AppApplication.getInstance().getResources().getString(R.string.pic_pix_too_limit_tip_1), "视频", "视频", size.w_l + "", size.w_h + "");
            mTaskError.postValue(new VideoCteateError(-2000, errStr));
            StatisticsUtils.videoTaskErrorCheck(errStr);
            return false;
        }
        // Reuses the width message template, filled with the height bounds.
        if (mediaData.height < size.h_l || mediaData.height > size.h_h) {
            String errStr = String.format(AppApplication.getInstance().getResources().getString(R.string.pic_pix_too_limit_tip_1),
                    "视频", "视频", size.h_l + "", size.h_h + "");
            mTaskError.postValue(new VideoCteateError(-3000, errStr));
            StatisticsUtils.videoTaskErrorCheck(errStr);
            return false;
        }
        return true;
    }

    /**
     * Sends mVideoCreateReq, which only the upload chain fills in, so call it after
     * uploadSuccessLive posts true; it does nothing after cancelTask.
     */
    public void createVideoTask() {
        if (mIsCancel) {
            return;
        }
        LogUtils.e(TAG, "---createTask---");
        AppNetworkManager.getInstance(mAsyncTag).createTask(mVideoCreateReq, new ResponseCallback<TaskCreatedRsp>() {
            @Override
            public void onSuccess(int code, String message, TaskCreatedRsp data) {
                if (code != 0) {
                    // A server code of -1 is reported as ERROR_TASK_1_REPLACE, and any other
                    // non-zero code passes through unchanged.
                    mTaskError.postValue(new VideoCteateError(code == -1 ? ERROR_TASK_1_REPLACE : code, message));
                    StatisticsUtils.logError("createVideoTask_Fail", message);
                } else {
                    // The account balance is updated from the response before observers receive
                    // the result.
                    AccountManager.getInstance().updateUserBalance(data.balance);
                    mTaskCreateResp.postValue(data);
                    StatisticsUtils.logError("createVideoTask_success", String.valueOf( JavaTypesUtils.getDouble2f(System.currentTimeMillis() - mTaskStartTime, 1000)));
                }
            }

            @Override
            public void onFailed(int code, String message) {
                super.onFailed(code, message);
                // Request failures are reported as ERROR_TASK_1_REPLACE whatever their code.
                mTaskError.postValue(new VideoCteateError(ERROR_TASK_1_REPLACE, message));
                StatisticsUtils.logError("createVideoTask_Fail", message);
            }
        });
    }
}

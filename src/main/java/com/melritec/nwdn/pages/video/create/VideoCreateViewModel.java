/*
 * Runs the upload side of creating a video task. It fetches an upload config for the video's
 * duration, checks the video against the config's byte and pixel limits, uploads the cover, then
 * uploads the video, filling one VideoCreateReq along the way. Results reach the UI through
 * LiveData: upload progress, a true or false upload outcome, errors as VideoCteateError, and the
 * created task. createVideoTask sends mVideoCreateReq, which exists only after the cover upload
 * and is complete only once uploadSuccessLive turns true, so it belongs after that point.
 * cancelTask only sets a flag that is checked before the video upload and before task creation;
 * requests already in flight keep running.
 */
package com.melritec.nwdn.pages.video.create;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.melritec.nwdn.AccountManager;
import com.melritec.nwdn.AppApplication;
import com.melritec.nwdn.R;
import com.melritec.nwdn.log.StatisticsUtils;
import com.melritec.nwdn.network.AppNetworkManager;
import com.melritec.nwdn.pages.video.data.VideoDataHolder;
import com.melritec.nwdn.pages.video.data.VideoOssConfigResult;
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

    /**
     * createVideoTask posts this code in place of a server code of -1, and also for a request that
     * fails outright.
     */
    public static final int ERROR_TASK_1_REPLACE = -6000;
    public static final int ERROR_WITHOUT_FACE = -4000;
    public static final int ERROR_TOO_OFTEN = -3;
    public static final int ERROR_NO_CHANCE_USE_PRO_2 = 2;
    public static final int ERROR_SUB_3 = 3;
    public static final int ERROR_NO_PRO_4 = 4;
    public static final int ERROR_SUB_5 = 5;
    public static final int ERROR_CLOSE_AD = -5000;
    /**
     * Upload progress at or below this value is not posted: 1 and 2 are dropped, 3 is posted.
     */
    public static final int PROGRESS_BAR_START = 2;


    private static final String TAG = "FrameUploadingViewModel";
    private static final String TASK_TYPE = "video";

    private String mAsyncTag;

    /**
     * startTask resets this flag and cancelTask sets it.
     */
    private boolean mIsCancel = false;

    /**
     * A new request is created each time a cover upload succeeds, so nothing carries over from an
     * earlier run.
     */
    private VideoCreateReq mVideoCreateReq;
    /**
     * Set by startTask; the elapsed time logged after a successful creation therefore includes
     * both uploads.
     */
    private long mTaskStartTime = 0;
    private final MutableLiveData<VideoCteateError> mTaskError = new MutableLiveData<>();
    private final MutableLiveData<VideoCreatedResp> mTaskCreateResp = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mUploadSuccess = new MutableLiveData<>();
    private final MutableLiveData<Integer>  mUploadProgress = new MutableLiveData<>();

    public void setAsyncTag(String mAsyncTag) {
        this.mAsyncTag = mAsyncTag;
    }

    public MutableLiveData<VideoCteateError> taskErrorLive() {
        return mTaskError;
    }

    public MutableLiveData<VideoCreatedResp> taskCreateResultLive() {
        return mTaskCreateResp;
    }

    public MutableLiveData<Integer> uploadProgressLive() {
        return mUploadProgress;
    }

    public MutableLiveData<Boolean> uploadSuccessLive(){
         return mUploadSuccess;
    }


    public void cancelTask() {
        mIsCancel = true;
    }


    /**
     * 1.获取视频上传配置
     * 2.上传封面
     * 3.上传视频
     * 4.创建视频生成资源模板任务
     */
    public void startTask(MediaData thumbData, MediaData videoData, int proNum) {
        // Clears any earlier cancel so that it does not stop this new run.
        mIsCancel = false;
        LogUtils.e(TAG, "---startTask---");
        mTaskStartTime = System.currentTimeMillis();
        getUploadOssConfig(thumbData, videoData, proNum);
    }


    /**
     * 获取oss配置信息
     */
    private void getUploadOssConfig(MediaData thumbData, MediaData videoData, int proNum) {
        LogUtils.e(TAG, "---getOssConfig---");
        // The duration is divided by 1000 and sent as a string, e.g. 12500 gives "12.5".
        float videoTime = videoData.duration / 1000f;
        AppNetworkManager.getInstance(mAsyncTag).getUploadOssConfig(TASK_TYPE, String.valueOf(videoTime), new ResponseCallback<VideoOssConfigResult>() {
            @Override
            public void onSuccess(int code, String msg, VideoOssConfigResult data) {
                // A nonzero code or an empty body in onSuccess counts as failure.
                if (code != 0 || data == null) {
                    mUploadSuccess.postValue(false);
                    mTaskError.postValue(new VideoCteateError(code, msg));
                    return;
                }

                // The limits are checked only when the config carries them; without a size block,
                // the upload goes ahead unchecked. meetConditions posts its own error when a limit
                // is broken.
                if (data != null
                        && data.oss != null && data.oss.size != null) {
                    if (!meetConditions(videoData, data.oss.size)) {
                        return;
                    }
                }

                //上传封面
                File thumbFile = new File(thumbData.path);
                UploadUtils.uploadFile(mAsyncTag, data.thumb, thumbFile, new ResponseCallback<Map>() {
                    @Override
                    public void onSuccess(int code, String msg, Map result) {
                        // If the cover upload returns no map, the remote name and the cover URL
                        // stay null, but the flow still goes on to the video upload.
                        String remoteName = null;
                        String thumbUrl = null;
                        if(result != null){
                            remoteName = (String) result.get("remoteName");
                            thumbUrl = (String) result.get("url");
                        }
                        mVideoCreateReq = new VideoCreateReq();
                        mVideoCreateReq.thumbUrl = thumbUrl;
                        mVideoCreateReq.pro_num = proNum;
                        // The remote name returned for the cover is passed on to the video upload.
                        uploadVideo(videoData, data.oss, remoteName);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        super.onFailed(code, msg);
                        mUploadSuccess.postValue(false);
                        // A failed cover upload posts only a false outcome and no
                        // VideoCteateError.
                        StatisticsUtils.pictureTaskErrorUpload(code, TASK_TYPE, msg);

                    }
                }, null, true);
            }

            @Override
            public void onFailed(int responseCode, String msg) {
                super.onFailed(responseCode, msg);
                mUploadSuccess.postValue(false);
                StatisticsUtils.taskErrorOss(responseCode, TASK_TYPE, msg);
                StatisticsUtils.pictureTaskErrorUpload(responseCode, TASK_TYPE, msg);
            }

        });
    }

    /**
     * 上传视频
     */
    private void uploadVideo(MediaData videoData, OssConfigResult config, String remoteName) {
        // The last cancel check before the video upload starts.
        if (mIsCancel) {
            return;
        }
        File videoFile = new File(videoData.path);
        // Besides reporting through the callback, uploadFile returns a URL right away; that URL is
        // used below as the cache key.
        String saveUrl = UploadUtils.uploadFile(mAsyncTag, config, videoFile, new ResponseCallback<String>() {
            @Override
            public void onSuccess(int code, String msg, String data) {
                float videoTime = videoData.duration / 1000f;
                mVideoCreateReq.videoTime = videoTime;
                mVideoCreateReq.videoUrl = data;
                // The option text is taken from the shared VideoDataHolder at upload time, not at
                // startTask.
                mVideoCreateReq.option = VideoDataHolder.getInstance().getSetTitle();
                // True is posted only after the video URL and duration are stored, which are the
                // fields createVideoTask then sends.
                mUploadSuccess.postValue(true);
            }

            @Override
            public void onFailed(int code, String msg) {
                super.onFailed(code, msg);
                mUploadSuccess.postValue(false);
                StatisticsUtils.videoTaskErrorUpload(msg);
            }

            @Override
            public void onProgress(int progress) {
                super.onProgress(progress);
                if(progress > PROGRESS_BAR_START){
                    mUploadProgress.postValue(progress);
                }
            }
        }, remoteName, false);

        // When a URL came back, one background runnable stores the local video path in the file
        // cache under that URL; the other looks the entry up and logs the URL if it is found.
        if(!StringUtils.isEmpty(saveUrl)){
            TasksManager.getInst().runTask("", new Runnable() {
                @Override
                public void run() {
                    FileUtils.putCachedFile(saveUrl, videoData.path);
                }
            }, new Runnable() {
                @Override
                public void run() {
                    if(FileUtils.getCachedFile(saveUrl) != null){
                        LogUtils.d("test", saveUrl);
                    }
                }
            });
        }
    }

    /**
     * Checks the byte limit first, then the width range, then the height range, and stops at the
     * first failure with code -1000, -2000 or -3000. The range bounds are inclusive.
     */
    private boolean meetConditions( MediaData videoData, OssConfigResult.Size size) {
        LogUtils.d(TAG, "配置size："+size.toString());
        LogUtils.d(TAG, "文件size："+videoData.toString());
        if (videoData.size > size.size) {
            // The limit is treated as bytes and rounded up for the message: 524288000 gives 500.0,
            // so the text reads "500.0MB". From 1024 MB up it switches to GB, so 2147483648 gives
            // "2.0GB".
            double size_n = size.size / (1024.0 * 1024);
            String sizeStr = Math.ceil(size_n) + "MB";
            if (size_n >= 1024) {
                sizeStr = Math.ceil(size_n / 1024) + "GB";
            }
            String errorMsg = String.format(AppApplication.getInstance().getResources().getString(R.string.pic_size_too_limit_tip), "视频", "视频", sizeStr);
            mTaskError.postValue(new VideoCteateError( -1000, errorMsg));
            StatisticsUtils.videoTaskErrorCheck(errorMsg);
            return false;
        }

        if (videoData.width < size.w_l || videoData.width > size.w_h) {
            String errorMsg = String.format(AppApplication.getInstance().getResources().getString(R.string.pic_pix_too_limit_tip_1), "视频", "视频", size.w_l + "", size.w_h + "");
            mTaskError.postValue(new VideoCteateError(-2000, errorMsg));
            StatisticsUtils.videoTaskErrorCheck(errorMsg);
            return false;
        }

        if (videoData.height < size.h_l || videoData.height > size.h_h) {
            String errorMsg = String.format(AppApplication.getInstance().getResources().getString(R.string.pic_pix_too_limit_tip_1), "视频", "视频", size.h_l + "", size.h_h + "");
            mTaskError.postValue(new VideoCteateError( -3000, errorMsg));
            StatisticsUtils.videoTaskErrorCheck(errorMsg);
            return false;
        }
        return true;
    }

    public void createVideoTask() {
        // A cancel made after the uploads still stops the creation request here.
        if (mIsCancel) {
            return;
        }
        LogUtils.e(TAG, "---createTask---");
        AppNetworkManager.getInstance(mAsyncTag).createVideoTask(mVideoCreateReq, new ResponseCallback<VideoCreatedResp>() {
            @Override
            public void onSuccess(int i, String s, VideoCreatedResp data) {
                 // A nonzero code is an error even though the call succeeded. Only -1 is remapped,
                 // to -6000; other codes pass through, so 4 stays 4.
                 if (i != 0) {
                   int newCode = i == -1 ? ERROR_TASK_1_REPLACE : i;
                     mTaskError.postValue(new VideoCteateError(newCode, s));
                     StatisticsUtils.logError("createVideoTask_Fail", s);
                     return;
                 }
                // The account balance and quota are updated before the created task is posted, so
                // observers that react to it already see the new values.
                AccountManager.getInstance().updateUserBalance(data.balance);
                AccountManager.getInstance().updateVideoPreQuota(data.videoPreQuota);
                mTaskCreateResp.postValue(data);
                long time = System.currentTimeMillis() - mTaskStartTime;
                StatisticsUtils.logError("createVideoTask_success", String.valueOf(JavaTypesUtils.getDouble2f(time, 1000)));
            }

            @Override
            public void onFailed(int code, String msg) {
                super.onFailed(code, msg);
                // A failed request uses the same -6000 code as a remapped -1, so observers cannot
                // tell the two apart by code.
                mTaskError.postValue(new VideoCteateError(-6000, msg));
                StatisticsUtils.logError("createVideoTask_Fail", msg);
            }
        });
    }


}

/*
 * Takes one chosen photo through a video-pre task to a finished result and reports each step to
 * the page through LiveData; an ad may be shown along the way. startTask (or taskShowAd) fetches
 * the upload config, checks the photo against its size limits, uploads it and creates the server
 * task. created() publishes the task once the create response is in and, when the ad loads up
 * front, the ad load has also ended. The page then shows the ad through showTaskAd and calls
 * queryTask for progress, and a finished result is held back while an ad still blocks it. Most
 * failures go to mTaskError with a code, and shared ad flags link the ad listeners to queryTask.
 */
package com.melritec.nwdn.pages.video.frameuploading;

import android.app.Activity;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.melritec.nwdn.AccountManager;
import com.melritec.nwdn.AppApplication;
import com.melritec.nwdn.R;
import com.melritec.nwdn.ads.AdBusinessListener;
import com.melritec.nwdn.ads.AdsUtil;
import com.melritec.nwdn.config.SwitchConfigManager;
import com.melritec.nwdn.log.StatisticsUtils;
import com.melritec.nwdn.network.AppNetworkManager;
import com.melritec.nwdn.pages.video.create.VideoCteateError;
import com.melritec.nwdn.pages.video.data.VideoLooperResp;
import com.melritec.nwdn.pages.video.data.VideoOssConfigResult;
import com.melritec.nwdn.util.upload.OssConfigResult;
import com.melritec.nwdn.util.upload.UploadUtils;
import com.melritec.nwdn.widget.photoalbum.album.entity.MediaData;
import com.vellalio.base.MVVM.application.AppContext;
import com.vellalio.base.utils.LogUtils;
import com.vellalio.base.utils.StringUtils;
import com.jalritra.library.mvp.TipHelper;
import com.jalritra.library.network.ResponseCallback;
import com.jalritra.library.task.TasksManager;
import com.jalritra.library.util.FileUtils;
import com.jalritra.library.util.JavaTypesUtils;
import com.jalritra.library.widget.AppToast;

import java.io.File;

public class VideoPreCreateViewModel extends ViewModel {
    private static final String TAG = "FrameUploadingViewModel";
    /**
     * Codes posted through mTaskError: -6000 stands for a create failure or server code -1, -4000
     * for a query code -1, and -5000 for a closed reward ad. meetConditions uses -1000, -2000 and
     * -3000 for size, width and height.
     */
    public static final int ERROR_TASK_1_REPLACE = -6000;
    public static final int ERROR_WITHOUT_FACE = -4000;
    public static final int ERROR_TOO_OFTEN = -3;
    public static final int ERROR_NO_CHANCE_USE_PRO_2 = 2;
    public static final int ERROR_SUB_3 = 3;
    public static final int ERROR_NO_PRO_4 = 4;
    public static final int ERROR_SUB_5 = 5;
    public static final int ERROR_CLOSE_AD = -5000;
    private static final String TASK_TYPE = "video_pre";

    /**
     * Ad state shared by startTask, both ad listeners, showTaskAd and queryTask. startTask resets
     * the last three flags for each new run, and resetState leaves them alone.
     */
    private boolean mNeedShowAd = false;
    private boolean mAdIsShowing = false;
    private boolean mAdGetRewarded = false;
    private boolean mAdHasClosed = false;
    private VideoPreCreatedResp mTaskCreatedRsp;
    private long mTaskStartTime = 0l;
    /**
     * Lets created() publish only once per run: created() clears it when it posts and resetState
     * sets it back. It is volatile so a write from one callback thread is seen by another.
     */
    private volatile boolean mTryNext=true;
    private final MutableLiveData<String> mTipContent = new MutableLiveData<>();
    private final MutableLiveData<VideoCteateError> mTaskError = new MutableLiveData<>();
    private final MutableLiveData<VideoPreCreatedResp> mTaskCreateResp = new MutableLiveData<>();
    private final MutableLiveData<VideoLooperResp> mTaskLoopSuccess = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mShowAd = new MutableLiveData<>();

    /**
     * Last phase-7 query result, kept so that the full-screen ad's close can post it later.
     */
    private VideoLooperResp mVideoLooperResp;

    /**
     * Set once the up-front ad load has ended, whether it loaded or failed. created() waits on it
     * only when instantAd() is true.
     */
    private boolean mAdResult;
    private AdBusinessListener mRewardAdListener;
    private AdBusinessListener mFullAdListener;

    public MutableLiveData<String> contentLive() {
        return mTipContent;
    }

    public MutableLiveData<VideoCteateError> taskErrorLive() {
        return mTaskError;
    }

    public MutableLiveData<VideoPreCreatedResp> taskCreateRespLive() {
        return mTaskCreateResp;
    }

    public MutableLiveData<VideoLooperResp> taskLoopSuccessLive() {
        return mTaskLoopSuccess;
    }

    public MutableLiveData<Boolean> showAdLive() {
        return mShowAd;
    }

    /**
     * Both branches start the upload. A non-subscriber also gets the ad listeners attached, so ad
     * show and close events reach the shared flags. loadAd runs first, so its loading dialog and
     * ad request overlap the network calls.
     */
    public void startTask(Activity activity, String tag, MediaData photo, boolean needAd) {
        LogUtils.e(TAG, "---startTask---");
        mTaskStartTime = System.currentTimeMillis();
        mNeedShowAd = needAd;
        // A new start needs its own ad: the flags of an earlier start's ad do not carry over.
        mAdGetRewarded = false;
        mAdIsShowing = false;
        mAdHasClosed = false;
        loadAd(activity);
        if (AccountManager.getInstance().isSubscribed()) {
            mTipContent.postValue(AppApplication.getInstance().getString(R.string.task_page_tip_task_creating));
            getUploadOssConfig(tag,photo);
        } else {
            setRewardAdListener();
            setFullAdListener();
            getUploadOssConfig(tag,photo);
        }
    }

    /**
     * True when an ad is needed and the switch config's isStartLoadAd is false. In that case
     * loadAd requests the ad now and created() waits for it.
     */
    private boolean instantAd() {
        return mNeedShowAd && !SwitchConfigManager.getInstance().isStartLoadAd();
    }

    private void loadAd(Activity context) {
        // Tries the rewarded video first and falls back to a full-screen video when that load
        // fails. Each loaded or loadFailed outcome sets mAdResult and calls created(), so the task
        // is released either way.
        if (instantAd()) {
            TipHelper loadingAd = new TipHelper(context);
            loadingAd.showLoadingDialog(AppContext.getString(R.string.loading_ad_reward));
            AppApplication.getInstance().loadAds(false, true, new AdBusinessListener() {
                @Override
                public void adInited() {
                    super.adInited();
                    AdsUtil.getInstance().loadVideoAd();
                }

                @Override
                public void loaded() {
                    loadingAd.hideLoadingDialog();
                    mAdResult = true;
                    created();
                }

                @Override
                public void loadFailed(int code, String error) {
                    loadingAd.hideLoadingDialog();
                    TipHelper loadingFullAd = new TipHelper(context);
                    loadingFullAd.showLoadingDialog(AppContext.getString(R.string.loading_ad_full_video));
                    AppApplication.getInstance().loadAds(false, true, null, new AdBusinessListener() {
                        @Override
                        public void adInited() {
                            super.adInited();
                            AdsUtil.getInstance().loadFullVideoAd();
                        }

                        @Override
                        public void loaded() {
                            loadingFullAd.hideLoadingDialog();
                            mAdResult = true;
                            created();
                        }

                        @Override
                        public void loadFailed(int code, String error) {
                            loadingFullAd.hideLoadingDialog();
                            mAdResult = true;
                            created();
                        }
                    });
                    // Listeners are attached again here because the fetch from AdsUtil may have
                    // returned null earlier. Each set method does nothing once its field is
                    // non-null.
                    setRewardAdListener();
                    setFullAdListener();
                }
            }, null);
        }
    }

    /**
     * Called from both the create response and the ad load callbacks; in the instant-ad case
     * whichever arrives second publishes. Example: the task is created while mAdResult is false,
     * so nothing happens; the ad loads later, mAdResult becomes true, and the task is posted.
     */
    private void created() {
        if (mTryNext) {
            if (instantAd()) {
                if (mTaskCreatedRsp != null && mAdResult) {
                    mTryNext = false;
                    mTaskCreateResp.postValue(mTaskCreatedRsp);
                    // A queueWaitNum of 3 gives the in-line text formatted with "3"; a value of 0
                    // or less gives the processing text.
                    String content = (mTaskCreatedRsp.queueWaitNum > 0)?String.format(AppContext.getString(R.string.video_pro_in_th_line),String.valueOf(mTaskCreatedRsp.queueWaitNum)):AppContext.getString(R.string.video_pre_dealing);
                    mTipContent.postValue(content);
                    // Only non-subscribers who need an ad get mShowAd, which signals the page to
                    // show it.
                    if (!AccountManager.getInstance().isSubscribed()&& mNeedShowAd) {
                        mShowAd.postValue(true);
                    }
                }
            } else {
                // This branch reads mTaskCreatedRsp without a null check, so it relies on being
                // reached from createVideoProTask after the response is stored.
                mTryNext = false;
                mTaskCreateResp.postValue(mTaskCreatedRsp);
                String content = (mTaskCreatedRsp.queueWaitNum > 0)? String.format(AppContext.getString(R.string.video_pro_in_th_line),String.valueOf(mTaskCreatedRsp.queueWaitNum)):AppContext.getString(R.string.video_pre_dealing);
                mTipContent.postValue(content);
                if (!AccountManager.getInstance().isSubscribed()&& mNeedShowAd) {
                    mShowAd.postValue(true);
                }
            }
        }
    }

    /**
     * Another way to start: it asks the server whether this task type needs an ad. A non-zero
     * code, a null result or a request failure all fall back to requiring one. Unlike startTask,
     * it does not reset the ad flags or the start time.
     */
    public void taskShowAd(String tag,MediaData photo) {
        AppNetworkManager.getInstance(tag).taskShowAd(TASK_TYPE, new ResponseCallback<VideoPreTaskShowAdResp>() {
            @Override
            public void onSuccess(int code, String msg, VideoPreTaskShowAdResp result) {
                if (code == 0 && result != null) {
                    mNeedShowAd = result.isShowAd();
                } else {
                    mNeedShowAd = true;
                }
                getUploadOssConfig(tag,photo);
            }

            @Override
            public void onFailed(int code, String error) {
                super.onFailed(code, error);
                mNeedShowAd = true;
                getUploadOssConfig(tag,photo);
            }
        });
    }

    /**
     * Fetches the shared reward-ad listener once. If AdsUtil has none yet the field stays null, so
     * a later call tries again.
     */
    private void setRewardAdListener() {
        if (mRewardAdListener == null) {
            mRewardAdListener = AdsUtil.getInstance().getBusinessListener();
            if (mRewardAdListener == null) return;
            mRewardAdListener.setStatus(new AdBusinessListener.StatusListener() {

                @Override
                public void reward() {
                    mAdGetRewarded = true;
                    LogUtils.d(TAG, "status.reward");
                }

                @Override
                public void show() {
                    mAdIsShowing = true;
                    LogUtils.d(TAG, "status.show");
                }

                // Besides setting the flags, close reports through mTaskError with ERROR_CLOSE_AD.
                // Unlike the full-screen close, it posts no held result; a later queryTask posts
                // that result because mAdGetRewarded is now true.
                @Override
                public void close() {
                    mAdGetRewarded = true;
                    //关闭广告视为参与
                    mAdHasClosed = true;
                    mTaskError.postValue(new VideoCteateError(ERROR_CLOSE_AD, mAdGetRewarded ? "" : AppApplication.getInstance().getString(R.string.not_look_ad_finish)));
                    LogUtils.d(TAG, "status.close");
                }
            });
        }
    }

    /**
     * Same once-only fetch as setRewardAdListener, but for the full-screen ad. Its reward()
     * changes no flag, so only close() releases the result.
     */
    private void setFullAdListener() {
        if (mFullAdListener == null) {
            mFullAdListener = AdsUtil.getInstance().getBusinessFullListener();
            if (mFullAdListener == null) return;
            mFullAdListener.setStatus(new AdBusinessListener.StatusListener() {

                @Override
                public void reward() {
                    LogUtils.d(TAG, "status.reward");
                }

                @Override
                public void show() {
                    mAdIsShowing = true;
                    LogUtils.d(TAG, "status.show");
                }

                @Override
                public void close() {
                    LogUtils.d(TAG, "status.close");
                    mAdHasClosed = true;
                    mAdGetRewarded = true;
                    // queryTask holds back a phase-7 result while an ad is showing; this posts it
                    // when the ad closes. If the task has not reached phase 7 yet, nothing is
                    // posted here.
                    if (mVideoLooperResp != null) {
                        mTaskLoopSuccess.postValue(mVideoLooperResp);
                    }
                }
            });
        }
    }

    /**
     * Fetches the upload config, checks the photo, uploads it and chains into createVideoProTask
     * with the returned key. Each failure posts one error and ends the chain.
     */
    private void getUploadOssConfig(String tag,MediaData photo) {
        LogUtils.e(TAG, "---getOssConfig---");
        AppNetworkManager.getInstance(tag).getUploadOssConfig("videopre","0", new ResponseCallback<VideoOssConfigResult>() {
            @Override
            public void onSuccess(int code, String msg, VideoOssConfigResult result) {
                if (code != 0 || result == null) {
                    mTaskError.postValue(new VideoCteateError(code, msg));
                    return;
                }
                // If the size block is missing, the check is skipped. A failed check returns
                // quietly because meetConditions has already posted its error.
                if (result != null && result.oss != null && result.oss.size != null&& !meetConditions(photo, result.oss.size)) {
                    return;
                }

                // The task is created from the upload's success key, not from the local path.
                String saveUrl = UploadUtils.uploadFile(tag, result.oss, new File(photo.path), new ResponseCallback<String>() {
                    @Override
                    public void onSuccess(int code, String msg, String responseKey) {
                        createVideoProTask(tag, responseKey);
                    }

                    @Override
                    public void onFailed(int code, String error) {
                        super.onFailed(code, error);
                        mTaskError.postValue(new VideoCteateError(code, error));
                        StatisticsUtils.pictureTaskErrorUpload(code, TASK_TYPE, error);
                    }

                    @Override
                    public void onProgress(int progress) {
                        super.onProgress(progress);
                    }
                }, null, false);
                // When uploadFile returns a non-empty URL, the local path is cached under it
                // through TasksManager; the second runnable only logs the URL if that entry can be
                // read back.
                if(!StringUtils.isEmpty(saveUrl)){
                    TasksManager.getInst().runTask("",new Runnable() {
                        @Override
                        public void run() {
                            FileUtils.putCachedFile(saveUrl,photo.path);
                        }
                    },new Runnable() {
                        @Override
                        public void run() {
                            if(FileUtils.getCachedFile(saveUrl)!=null) {
                                LogUtils.d("test", saveUrl);
                            }
                        }
                    });
                }
            }

            @Override
            public void onFailed(int code, String error) {
                super.onFailed(code, error);
                // A failed config request is counted in both the OSS and the upload error
                // statistics.
                mTaskError.postValue(new VideoCteateError(code, error));
                StatisticsUtils.taskErrorOss(code, TASK_TYPE, error);
                StatisticsUtils.pictureTaskErrorUpload(code, TASK_TYPE, error);
            }
        });
    }

    /**
     * Checks size, then width, then height; the first failure posts its error and returns false.
     * Bounds are inclusive: a width equal to w_l or w_h passes, and so does a file of exactly
     * size.size bytes.
     */
    private boolean meetConditions(MediaData photo, OssConfigResult.Size size) {
        LogUtils.d(TAG, "配置size：" + size.toString());
        LogUtils.d(TAG, "文件size：" + photo.toString());
        //文件尺寸
        if (photo.size > size.size) {
            // Example: a size.size of 3,000,000,000 gives size_mb of about 2861.02, which is at
            // least 1024, so the text becomes ceil(2.79), shown as "3.0GB". A size.size of
            // 10,485,760 gives "10.0MB", because Math.ceil returns a double.
            double size_mb = size.size / (1024.0 * 1024);
            String size_current = Math.ceil(size_mb) + "MB";
            size_current = (size_mb>=1024)?(Math.ceil(size_mb/1024) + "GB"):size_current;
            String content = String.format(AppApplication.getInstance().getResources().getString(R.string.pic_size_too_limit_tip),"图片","图片",size_current);
            mTaskError.postValue(new VideoCteateError(-1000, content));
            StatisticsUtils.pictureTaskErrorCheck(TASK_TYPE, content);
            return false;
        }
        //文件宽度
        if (photo.width < size.w_l || photo.width > size.w_h) {
            String content = String.format(AppApplication.getInstance().getResources().getString(R.string.pic_pix_too_limit_tip_1),"图片","图片",size.w_l + "",size.w_h+"");
            mTaskError.postValue(new VideoCteateError(-2000, content));
            StatisticsUtils.pictureTaskErrorCheck(TASK_TYPE, content);
            return false;
        }
        //文件高度
        if (photo.height < size.h_l || photo.height > size.h_h) {
            String content = String.format(AppApplication.getInstance().getResources().getString(R.string.pic_pix_too_limit_tip_1),"图片","图片",size.h_l+"",size.h_h+"");
            mTaskError.postValue(new VideoCteateError(-3000, content));
            StatisticsUtils.pictureTaskErrorCheck(TASK_TYPE, content);
            return false;
        }
        return true;
    }

    /**
     * videoPath is the upload key from UploadUtils. Server code -1 and any request failure both
     * become ERROR_TASK_1_REPLACE; other non-zero codes are passed through unchanged.
     */
    private void createVideoProTask(String tag,String videoPath) {
        LogUtils.e(TAG, "---createTask---");
        AppNetworkManager.getInstance(tag).createVideoProTask(videoPath, new ResponseCallback<VideoPreCreatedResp>() {
            @Override
            public void onSuccess(int code, String msg, VideoPreCreatedResp result) {
                if (code != 0) {
                    mTaskError.postValue(new VideoCteateError(code == -1 ? ERROR_TASK_1_REPLACE : code, msg));
                    StatisticsUtils.logError("queryTask_code", msg);
                    return;
                }
                //扣了视频pro次数
                AccountManager.getInstance().updateVideoPreQuota(result.videoPreQuota);

                // Stored before created() runs because created() reads it; an ad load callback
                // that calls created() later also finds it here.
                mTaskCreatedRsp = result;
                created();
                // Logs the time since startTask: the millisecond difference is passed to
                // getDouble2f together with 1000.
                StatisticsUtils.logError("createTask_success", JavaTypesUtils.getDouble2f(System.currentTimeMillis() - mTaskStartTime, 1000) + "");
            }

            @Override
            public void onFailed(int code, String error) {
                super.onFailed(code, error);
                mTaskError.postValue(new VideoCteateError(ERROR_TASK_1_REPLACE, error));
                StatisticsUtils.logError("createTask_fail", error);
            }
        });
    }

    /**
     * Shows the first ad that has loaded: the rewarded video, then the full-screen video. If
     * neither has loaded, it calls showSubPage with 15 and sets mAdGetRewarded, so queryTask posts
     * the finished result without waiting for an ad. It logs the choice and the elapsed time.
     */
    public void showTaskAd(Activity activity) {
        LogUtils.e(TAG, "---showTaskAd---");
        String strAd;
        if (mNeedShowAd) {
            if (AdsUtil.taskRewardAdLoaded) {
                AdsUtil.getInstance().showVideoAd(activity);
                strAd = "VideoAd";
                LogUtils.e(TAG, "task ad: " + strAd);
            } else if (AdsUtil.taskFullVideoAdLoaded) {
                AdsUtil.getInstance().showFullVideoAd(activity);
                strAd = "InterstitialAd";
                LogUtils.e(TAG, "task ad: " + strAd);
            } else {
                AdsUtil.getInstance().showSubPage(activity, 15);
                mAdGetRewarded = true;
                strAd = "BP";
                LogUtils.e(TAG, "task ad: " + strAd);
            }
        } else {
            strAd = "noAd";
            LogUtils.e(TAG, "task ad: " + strAd);
        }
        StatisticsUtils.pictureTask03(TASK_TYPE, strAd, JavaTypesUtils.getDouble2f(System.currentTimeMillis() - mTaskStartTime, 1000));

    }

    /**
     * Makes one status request per call. Phases below 7 return after at most a queue tip, posted
     * only at phase 0 with a positive queue. Phase 7 is the finished result, and phases above 7
     * post nothing. A failed request is only logged, so no error reaches the page.
     */
    public void queryTask(String tag,VideoPreCreatedResp resp) {
        LogUtils.e(TAG, "---queryTask---");
        AppNetworkManager.getInstance(tag).queryVideoProTask(resp.taskId, new ResponseCallback<VideoLooperResp>() {
            @Override
            public void onSuccess(int code, String msg, VideoLooperResp result) {
                if (code == -1) {
                    // "没有检测到人脸 取消轮询"
                    mTaskError.postValue(new VideoCteateError(ERROR_WITHOUT_FACE, msg));
                    return;
                }
                if (code != 0) {
                    mTaskError.postValue(new VideoCteateError(code, msg));
                    return;
                }
                if (result.phase < 7) {
                    if (result.phase == 0) {
                        if (result.queue_wait_num > 0) {
                            String content = String.format(AppApplication.getInstance().getResources().getString(R.string.video_pro_in_th_line),String.valueOf(result.queue_wait_num));
                            mTipContent.postValue(content);
                        }
                    }
                    return;
                }
                if (result.phase == 7) {
                    mVideoLooperResp = result;
                    // While an ad is on screen, nothing is posted. When an ad is required, the
                    // result is posted only once mAdGetRewarded is set.
                    // Otherwise it is posted at once.
                    if (isShowingAd()) {
                        LogUtils.e(TAG, mNeedShowAd + "-" + mAdIsShowing + "-" + !mAdHasClosed);

                    } else if (mNeedShowAd) {
                        if (mAdGetRewarded) {
                            mTaskLoopSuccess.postValue(result);
                        }
                    } else {
                        mTaskLoopSuccess.postValue(result);
                    }
                    return;
                }

            }

            @Override
            public void onFailed(int code, String error) {
                super.onFailed(code, error);
                StatisticsUtils.logError("queryTask_fail", error);
            }
        });
    }

    /**
     * Only code 0 has an effect: it toasts the server message and updates the quota from the
     * response. Other codes are ignored, and a request failure is only logged.
     */
    public void cancelVideoProTask(String tag, String taskId) {
        AppNetworkManager.getInstance(tag).cancelVideoProTask(taskId, new ResponseCallback<VideoPreCancelResp>() {
            @Override
            public void onSuccess(int code, String msg, VideoPreCancelResp result) {
                if (code == 0){
                    AppToast.showSuccess(msg);
                    AccountManager.getInstance().updateVideoPreQuota(result.videoPreQuota);
                }
            }

            @Override
            public void onFailed(int code, String error) {
                super.onFailed(code, error);
                StatisticsUtils.logError("queryTask_fail", error);
            }
        });

    }

    /**
     * True only between an ad's show and its close, and only in a run that needs an ad.
     */
    public boolean isShowingAd() {
        return mNeedShowAd && mAdIsShowing && !mAdHasClosed;
    }


    /**
     * Forgets the task that failed, so that a new start (onNewIntent) runs from the beginning.
     */
    public void resetState() {
        // The ad flags and mNeedShowAd are left to startTask. Clearing mAdResult makes an
        // instant-ad run wait for its own new ad load.
        mTryNext = true;
        mTaskCreatedRsp = null;
        mVideoLooperResp = null;
        mAdResult = false;
    }

    /** Detaches the ad listeners when the page goes (onCleared does the same for the ViewModel). */
    public void release() {
        onCleared();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // The listener fields are not set to null here, so any later set*AdListener call on this
        // ViewModel does not attach a status again.
        if (mRewardAdListener != null) {
            mRewardAdListener.clearStatus();
        }
        if (mFullAdListener != null) {
            mFullAdListener.clearStatus();
        }
    }

}

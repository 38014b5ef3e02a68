/*
 * Drives one task run for the task page: it uploads the chosen photo or video, creates the task on
 * the server, follows its state and decides when an ad has to be shown before the result is
 * released. startTask checks the upload config's limits, uploads the file and then creates either
 * a normal task or a video-enhance pre-task; createAgainTask and createAgainEnhanseTask are the
 * other entry points. When an ad is loaded up front, created() waits for both the create answer
 * and the ad load result, and posts fruitTask once. queryTask then moves the run on by phase,
 * while the reward, show and close callbacks on the shared ad listeners set the flags that decide
 * whether taskSuccess is posted. Every result reaches the page through the LiveData fields, set
 * with postValue so callbacks on any thread can update them.
 */
package com.melritec.nwdn.pages.task;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.melritec.nwdn.AppApplication;
import com.melritec.nwdn.R;
import com.melritec.nwdn.ads.AdBusinessListener;
import com.melritec.nwdn.ads.AdsUtil;
import com.melritec.nwdn.config.SwitchConfigManager;
import com.melritec.nwdn.log.StatisticsUtils;
import com.melritec.nwdn.network.AppNetworkManager;
import com.melritec.nwdn.pages.fruit.FruitTaskResponse;
import com.melritec.nwdn.pages.home.newhome.MainActionItem;
import com.melritec.nwdn.util.upload.OssConfigResult;
import com.melritec.nwdn.util.upload.UploadUtils;
import com.melritec.nwdn.widget.photoalbum.album.entity.MediaData;
import com.jalritra.library.util.FileUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.bumptech.glide.signature.EmptySignature;
import com.vellalio.base.MVVM.application.AppContext;
import com.vellalio.base.utils.LogUtils;
import com.vellalio.base.utils.StringUtils;
import com.jalritra.library.mvp.TipHelper;
import com.jalritra.library.network.ResponseCallback;
import com.jalritra.library.task.TasksManager;
import com.jalritra.library.util.CustomCacheDiskCacheFactory;
import com.jalritra.library.util.JavaTypesUtils;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.util.ArrayList;

/**
 * mTryNext is cleared the first time created() posts and is never set back here, and the ad flags
 * only ever go from false to true, so within one model created() posts fruitTask at most once.
 */
public class TaskViewModel extends ViewModel {
    private static final String TAG = "TaskViewModel";
    /**
     * The server's -1 answer to a create call; createdCallback, createVideoEnhanceTask and
     * createAgainEnhanseTask turn it into ERROR_TASK__1_REPLACE before posting, so -1 becomes
     * -6000, while any other non-zero code passes through unchanged.
     */
    public static final int ERROR_NO_PRO__1 = -1;
    public static final int ERROR_NO_CHANCE_USE_PRO_2 = 2;
    public static final int ERROR_SUB_3 = 3;
    public static final int ERROR_NO_PRO_4 = 4;
    public static final int ERROR_SUB_5 = 5;
    public static final int ERROR_NO_PRO_6 = 6;
    //关闭广告
    public static final int ERROR_CLOSE_AD = -5000;
    /**
     * queryTask posts this when a query answers with code -1, whereas the create calls map -1 to
     * ERROR_TASK__1_REPLACE.
     */
    public static final int ERROR_NOFACE = -4000;
    /**
     * Also posted for every transport failure of a create call, whatever its code.
     */
    public static final int ERROR_TASK__1_REPLACE = -6000;
    /**
     * True once the up-front ad has loaded or both ad kinds have failed to load; createAgainTask
     * sets it directly because it loads no ad. created() needs it only while instantAd() holds.
     */
    private boolean mAdResult;
    /**
     * Answer of the last successful create call, kept so created() can post it once the ad side is
     * ready too.
     */
    private TaskCreatedRsp mTaskCreatedRsp;

    private MutableLiveData<String> tipTitle, tipContent;
    private MutableLiveData<TaskError> taskError;
    private MutableLiveData<TaskCreatedRsp> fruitTask;
    private MutableLiveData<FruitTaskResponse> taskSuccess;
    private MutableLiveData<Boolean> showAd;
    protected boolean adTask = true;
    /**
     * Set only to true, by the ad status callbacks in initAdListener; queryTask and isShowAd read
     * them to hold back or release the result.
     */
    private boolean adShowed = false, rewarded = false, closed = false;
    private MutableLiveData<Integer> newProgress;
    /**
     * adType is VideoAd, InterstitialAd, BP or noAd once showTaskAd has run, and it is sent with
     * notifyTaskSuccess; taskType is the item's task type, used for the statistics calls.
     */
    private String adType = "", taskType = "";

    /**
     * Taken from AdsUtil once each and shared with it, so release() only clears the status
     * callbacks set on them.
     */
    private AdBusinessListener adBusinessListener, adBusinessFullListener;
    String mTaskAgainType = "1";//是否是再来一次
    public boolean isVideoEnhance = false;
    /**
     * Set by createTask: a video task runs on in the background once it is created, so the page
     * offers "got it" instead of waiting for the result.
     */
    public boolean runInBackground = false;
    /** "share" for a task started on an image shared into the app. */
    public String taskFrom;
    /** The template a re-run or a created task asks for (a face-animator or AI-draw template). */
    public String template;
    /**
     * Sent with every createAgainTask request.
     */
    public int faceAnimatorIndex;
    public boolean isFaceAnimatorTask, isPaintTask;
    /**
     * Stored by the page-facing createTask and sent as gender by the upload path's createTask.
     */
    private int sex;
    /**
     * Volatile so a cancel set from the page is seen when the upload callback reaches
     * createVideoEnhanceTask, where the flag is consumed.
     */
    private volatile boolean mIsCancelCreateTask = false;

    /**
     * The fields start null, so each check passes and every LiveData exists before a getter can
     * hand it out.
     */
    public TaskViewModel() {

        if (tipTitle == null) {
            tipTitle = new MutableLiveData<>();
        }
        if (tipContent == null) {
            tipContent = new MutableLiveData<>();
        }
        if (taskError == null) {
            taskError = new MutableLiveData<>();
        }
        if (fruitTask == null) {
            fruitTask = new MutableLiveData<>();
        }
        if (taskSuccess == null) {
            taskSuccess = new MutableLiveData<>();
        }
        if (showAd == null) {
            showAd = new MutableLiveData<>();
        }
        if (newProgress == null) {
            newProgress = new MutableLiveData<>();
        }
    }

    public MutableLiveData<String> titleLive() {
        return tipTitle;
    }

    public MutableLiveData<String> contentLive() {
        return tipContent;
    }

    public MutableLiveData<TaskError> taskErrorLive() {
        return taskError;
    }

    public MutableLiveData<TaskCreatedRsp> fruitTaskLive() {
        return fruitTask;
    }

    public MutableLiveData<FruitTaskResponse> taskSuccessLive() {
        return taskSuccess;
    }

    public MutableLiveData<Boolean> showAdLive() {
        return showAd;
    }

    public MutableLiveData<Integer> newProgressLive() {
        return newProgress;
    }
    /**
     * Asks the next video-enhance creation to be skipped; it is read and reset only in
     * createVideoEnhanceTask, so it has no effect on photo tasks.
     */
    public void isCancelCreateTask(boolean isCancel){
        mIsCancelCreateTask = isCancel;
    }
    /**
     * Starts a new upload run. adTask must be set before loadAd, which reads it through
     * instantAd(), and initAdListener wires the ad callbacks before the config request goes out.
     * An empty or null againType falls back to "1"; maskId and soon reach the config and upload
     * calls as mTaskId and mSoon.
     */
    public void startTask(Activity context, String tag, MainActionItem item, MediaData data,
                          boolean ad, String maskId, boolean soon, String againType) {
        LogUtils.e(TAG, "---startTask---");
        taskStartTime = System.currentTimeMillis();
        adTask = ad;
        loadAd(context);
        taskType = item.taskType;
        mTaskAgainType = StringUtils.isEmpty(againType) ? "1" : againType;
        isVideoEnhance = "video".equals(taskType);
        if (isVideoEnhance) {
            // A video run shows the upload tip and later receives upload progress on newProgress;
            // a photo run shows the task-creating tip.
            tipTitle.postValue(AppApplication.getInstance().getString(R.string.video_edit_preupload_pop_uploading_tip));
        } else {
            tipTitle.postValue(AppApplication.getInstance().getString(R.string.task_page_tip_task_creating));
        }
        initAdListener();
        compressFile(data);
        getOssConfig(tag, item.id, data, maskId, item.taskType, soon);
    }

    /**
     * Acts only while instantAd() holds: it shows a loading dialog and loads a reward video ad. If
     * that fails, a second dialog loads a full-screen video ad instead; whether that succeeds or
     * fails, mAdResult becomes true and created() is tried, so a failed ad load never blocks the
     * task.
     */
    protected void loadAd(Activity context) {
        if (instantAd()) {
            TipHelper helper = new TipHelper(context);
            helper.showLoadingDialog(AppContext.getString(R.string.loading_ad_reward));
            AppApplication.getInstance().loadAds(false, true, new AdBusinessListener() {
                @Override
                public void adInited() {
                    super.adInited();
                    AdsUtil.getInstance().loadVideoAd();
                }

                @Override
                public void loaded() {
                    helper.hideLoadingDialog();
                    mAdResult = true;
                    // The create answer may not be in yet; created() then does nothing, and the
                    // later create callback posts instead.
                    created();
                }

                @Override
                public void loadFailed(int code, String msg) {
                    helper.hideLoadingDialog();
                    TipHelper helper2 = new TipHelper(context);
                    helper2.showLoadingDialog(AppContext.getString(R.string.loading_ad_full_video));
                    AppApplication.getInstance().loadAds(false, true, null, new AdBusinessListener() {
                        @Override
                        public void adInited() {
                            super.adInited();
                            AdsUtil.getInstance().loadFullVideoAd();
                        }

                        @Override
                        public void loaded() {
                            helper2.hideLoadingDialog();
                            mAdResult = true;
                            created();
                        }

                        @Override
                        public void loadFailed(int code, String msg) {
                            helper2.hideLoadingDialog();
                            mAdResult = true;
                            created();
                        }
                    });
                    // Runs again after the reward load fails; the listener fields are fetched only
                    // while null, so callbacks already attached are not replaced.
                    initAdListener();
                }
            }, null);
        }
    }

    /**
     * True when the run has an ad and the config switch does not ask for ads to be loaded at
     * start; only then does creation wait for the ad load.
     */
    private boolean instantAd() {
        return adTask && !SwitchConfigManager.getInstance().isStartLoadAd();
    }

    private void compressFile(MediaData photo) {
        LogUtils.e(TAG, "---compressFile---");
    }

    private volatile boolean mTryNext = true;

    /**
     * Fetches the upload config, checks the file against its limits, uploads, then creates the
     * task. Each failed limit posts its own code and ends the run: -1000 for file size, -2000 for
     * width, -3000 for height.
     */
    private void getOssConfig(String tag, String mTaskModelId, MediaData photo, String mTaskId, String taskType, boolean mSoon) {
        LogUtils.e(TAG, "---getOssConfig---");
        AppNetworkManager.getInstance(tag).getOssConfig(mTaskModelId, mSoon, new ResponseCallback<OssConfigResult>() {
            @Override
            public void onSuccess(int code, String msg, OssConfigResult ossConfig) {
                if (code == 0) {
                    // When the config or its size block is missing, no limit is checked and the
                    // upload goes ahead.
                    if (ossConfig != null && ossConfig.size != null) {
                        OssConfigResult.Size size = ossConfig.size;
                        LogUtils.d(TAG, "配置size：" + size.toString());
                        LogUtils.d(TAG, "文件size：" + photo.toString());
                        String str = "图片";
                        if (photo.type != null && photo.type.contains("video")) {
                            str = "视频";
                        }

                        // The limit is shown in MB, or in GB once it reaches 1024 MB, rounded up:
                        // 52428800 bytes gives 50 and "50.0MB", while 2147483648 bytes gives 2048
                        // MB, then 2.0 and "2.0GB".
                        if (photo.size > size.size) {
                            double value = size.size / 1024 / 1024;
                            String s = Math.ceil(value) + "MB";
                            if (value >= 1024) {
                                value = value / 1024;
                                s = Math.ceil(value) + "GB";
                            }
                            s = String.format(AppApplication.getInstance().getResources().getString(R.string.pic_size_too_limit_tip), str, str, s);
                            taskError.postValue(new TaskError(-1000, s));
                            StatisticsUtils.pictureTaskErrorCheck(taskType, s);
                            return;
                        }
                        // Width must lie within w_l to w_h, both ends included; with 100 and 4000,
                        // widths 100 and 4000 pass and 99 fails. Height is checked the same way
                        // against h_l and h_h.
                        if (photo.width < size.w_l || photo.width > size.w_h) {
                            String s = String.format(AppApplication.getInstance().getResources().getString(R.string.pic_pix_too_limit_tip_1), str, str, size.w_l + "", size.w_h + "");
                            taskError.postValue(new TaskError(-2000, s));
                            StatisticsUtils.pictureTaskErrorCheck(taskType, s);
                            return;
                        }
                        if (photo.height < size.h_l || photo.height > size.h_h) {
                            String s = String.format(AppApplication.getInstance().getResources().getString(R.string.pic_pix_too_limit_tip_1), str, str, size.h_l + "", size.h_h + "");
                            taskError.postValue(new TaskError(-3000, s));
                            StatisticsUtils.pictureTaskErrorCheck(taskType, s);
                            return;
                        }
                    }
                    // uploadFile also returns a URL directly. Its callback picks the create call:
                    // a video run creates a video-enhance pre-task with the duration divided by
                    // 1000 and truncated, so 12500 gives 12, and any other run creates a normal
                    // task with the model id.
                    String url = UploadUtils.uploadFile(tag, ossConfig, new File(photo.path), new ResponseCallback<String>() {
                        @Override
                        public void onSuccess(int code, String msg, String resultUrl) {
                            if (isVideoEnhance) {
                                createVideoEnhanceTask(tag, resultUrl, (int) (photo.duration/1000));
                            } else {
                                createTask(tag, resultUrl, mTaskModelId);
                            }
                        }

                        @Override
                        public void onFailed(int code, String msg) {
                            super.onFailed(code, msg);
                            taskError.postValue(new TaskError(code, msg));
                            StatisticsUtils.pictureTaskErrorUpload(code, taskType, "" + msg);
                        }

                        @Override
                        public void onProgress(int progress) {
                            super.onProgress(progress);
                            // Progress reaches the page only for video runs.
                            if (isVideoEnhance)
                                newProgress.postValue(progress);
                        }
                    }, mTaskId,false);
                    // With a URL in hand, the local file is copied into the photo disk cache under
                    // that URL, so getCachedFile(url) can return the local copy; the second
                    // runnable only looks the entry up and logs the URL if found.
                    if (!StringUtils.isEmpty(url)) {
                        TasksManager.getInst().runTask("", new Runnable() {
                            @Override
                            public void run() {
                                putCachedFile(url, photo.path);
                            }
                        }, new Runnable() {
                            @Override
                            public void run() {
                                File cachedFile = getCachedFile(url);
                                if (cachedFile != null) {
                                    LogUtils.d("test", url);
                                }
                            }
                        });
                    }
                } else {
                    // A non-zero config answer ends the run with that code.
                    taskError.postValue(new TaskError(code, msg));
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                super.onFailed(code, msg);
                taskError.postValue(new TaskError(code, msg));
                StatisticsUtils.taskErrorOss(code, taskType, "" + msg);
                StatisticsUtils.pictureTaskErrorUpload(code, taskType, "" + msg);
            }
        });
    }

    /**
     * Creation for the upload path: the uploaded URL and model id, plus the template and sex
     * stored on this model; the answer goes through createdCallback.
     */
    protected void createTask(String tag, String url, String mTaskModelId) {
        LogUtils.e(TAG, "---createTask---");
        CreateTaskReq req = new CreateTaskReq(url, mTaskModelId, null, 1);
        req.template = template;
        req.gender = sex;
        AppNetworkManager.getInstance(tag).createTask(req, createdCallback());
    }

    /** What v2/createTask and v2/createAgainTask answer: the created task is handed on, or the error. */
    private ResponseCallback<TaskCreatedRsp> createdCallback() {
        return new ResponseCallback<TaskCreatedRsp>() {
            @Override
            public void onSuccess(int code, String msg, TaskCreatedRsp rsp) {
                if (code == 0) {
                    // Stored before created(), which reads it; while an up-front ad is still
                    // loading, created() defers and the ad callback posts it later.
                    mTaskCreatedRsp = rsp;
                    created();
                } else {
                    // A -1 answer is reported as ERROR_TASK__1_REPLACE, while other codes pass
                    // through, so 3 stays 3.
                    taskError.postValue(new TaskError(code == ERROR_NO_PRO__1 ? ERROR_TASK__1_REPLACE : code, msg));
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                super.onFailed(code, msg);
                taskError.postValue(new TaskError(ERROR_TASK__1_REPLACE, msg));
            }
        };
    }

    /**
     * The task page's start: uploads the photo (for magic photo, the first of the images) under
     * remoteName when one is given, then creates the task with the template and sex. usePro asks
     * the upload config to spend a pro card.
     */
    public void createTask(Activity context, String tag, MainActionItem item, MediaData photo, ArrayList<MediaData> images,
                           boolean ad, String remoteName, boolean usePro, String againType, boolean shared, String templateKey, int sex) {
        // Set before startTask so the page can offer to leave while a video is processed. A
        // non-empty templateKey replaces template, and an empty one keeps the template already
        // set. With photo null, images must hold at least one item, since images.get(0) is used.
        runInBackground = "video".equals(item.taskType);
        if (!StringUtils.isEmpty(templateKey)) {
            template = templateKey;
        }
        this.sex = sex;
        startTask(context, tag, item, photo != null ? photo : images.get(0), ad, remoteName, usePro, againType);
    }

    /**
     * Re-runs the task taskId (v2/createAgainTask) with this model's template and face-animator
     * index, or with templateKey and sex for an AI-draw template. A new photo is uploaded first and
     * sent as input_url. No ad is loaded here, so creation does not wait for one.
     */
    public void createAgainTask(String tag, String inputUrl, String indexId, String taskId, boolean ad, MediaData photo,
                                boolean shared, String templateKey, int sex) {
        // The start time feeds isStartTask and the timing in showTaskAd; initAdListener still
        // wires the ad callbacks, so the ad shown after the task is tracked.
        taskStartTime = System.currentTimeMillis();
        adTask = ad;
        mAdResult = true;
        initAdListener();
        // indexId is the model id here and also selects the upload config; an empty templateKey
        // keeps this model's template.
        CreateTaskReq req = new CreateTaskReq(null, indexId, null, 1);
        req.taskId = taskId;
        req.inputUrl = inputUrl;
        req.template = StringUtils.isEmpty(templateKey) ? template : templateKey;
        req.faceAnimatorIndex = faceAnimatorIndex;
        req.gender = sex;
        // Without a new photo, the given inputUrl is sent as is, with no config fetch or upload.
        if (photo == null) {
            createAgainTask(tag, req);
            return;
        }
        AppNetworkManager.getInstance(tag).getOssConfig(indexId, false, new ResponseCallback<OssConfigResult>() {
            @Override
            public void onSuccess(int code, String msg, OssConfigResult ossConfig) {
                if (code != 0) {
                    taskError.postValue(new TaskError(code, msg));
                    return;
                }
                // This upload skips the limit checks and progress of getOssConfig and passes no
                // remote name.
                UploadUtils.uploadFile(tag, ossConfig, new File(photo.path), new ResponseCallback<String>() {
                    @Override
                    public void onSuccess(int code, String msg, String resultUrl) {
                        req.inputUrl = resultUrl;
                        createAgainTask(tag, req);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        taskError.postValue(new TaskError(code, msg));
                    }
                }, null, false);
            }

            @Override
            public void onFailed(int code, String msg) {
                taskError.postValue(new TaskError(code, msg));
            }
        });
    }

    /**
     * The answer is handled like a first creation, so -1 and failures are mapped the same way.
     */
    private void createAgainTask(String tag, CreateTaskReq req) {
        AppNetworkManager.getInstance(tag).createAgainTask(req, createdCallback());
    }

    /**
     * A task error ends the run: the task no longer counts as started (see isStartTask).
     */
    public void onTaskError() {
        // The ad flags and mTryNext are left as they are.
        taskStartTime = 0;
    }

    /**
     * Posts the created task at most once, guarded by mTryNext. Without an up-front ad, the first
     * call posts; with one, both the create answer and mAdResult must be in, in either order, so
     * an ad that loads first leaves the call waiting until the create callback calls again. It
     * also clears the title, shows the created tip and tells the page through showAd whether this
     * run has an ad.
     */
    private void created() {
        if (mTryNext && (!instantAd() || (mTaskCreatedRsp != null && mAdResult))) {
            mTryNext = false;
            fruitTask.postValue(this.mTaskCreatedRsp);
            tipTitle.postValue("");
            tipContent.postValue(AppApplication.getInstance().getString(R.string.task_page_tip_task_created));
            showAd.postValue(adTask);
        }
    }
    /**
     * Creates the video-enhance pre-task and posts its answer straight to fruitTask with the
     * upload-success tips, bypassing created(), so it neither waits for an ad nor touches
     * mTryNext. A pending cancel is consumed here and ends the run quietly, with no error posted.
     */
    private void createVideoEnhanceTask(String tag, String url,int timeSec) {
        if(mIsCancelCreateTask){
            mIsCancelCreateTask=false;
            return;
        }
        LogUtils.e(TAG, "---createTask---");
        AppNetworkManager.getInstance(tag).createVideoEnhancePreTask(url,timeSec, new ResponseCallback<TaskCreatedRsp>() {
            @Override
            public void onSuccess(int code, String msg, TaskCreatedRsp rsp) {
                if (code == 0) {
                    fruitTask.postValue(rsp);
                    tipTitle.postValue(AppApplication.getInstance().getString(R.string.video_edit_preupload_pop_upload_success_tip));
                    tipContent.postValue(AppApplication.getInstance().getString(R.string.video_edit_preupload_pop_upload_success_des));
                } else {
                    taskError.postValue(new TaskError(code == ERROR_NO_PRO__1 ? ERROR_TASK__1_REPLACE : code, msg));
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                super.onFailed(code, msg);
                taskError.postValue(new TaskError(ERROR_TASK__1_REPLACE, msg));
            }
        });
    }

    /**
     * TASK -- 重新美化
     **/
    public void createAgainEnhanseTask(Activity context, String tag, String faceId, boolean ad) {
        // Creates a task from faceId through createAgainEnhanceTask without any upload, loading
        // the up-front ad like startTask and joining it with the answer in created().
        // mTaskAgainType keeps whatever an earlier startTask set.
        LogUtils.e(TAG, "---createAgainTask---");
        taskStartTime = System.currentTimeMillis();
        adTask = ad;
        loadAd(context);
        initAdListener();
        AppNetworkManager.getInstance(tag).createAgainEnhanceTask(faceId, new ResponseCallback<TaskCreatedRsp>() {
            @Override
            public void onSuccess(int code, String msg, TaskCreatedRsp rsp) {
                if (code == 0) {
                    mTaskCreatedRsp = rsp;
                    created();
                } else {
                    taskError.postValue(new TaskError(code == ERROR_NO_PRO__1 ? ERROR_TASK__1_REPLACE : code, msg));
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                super.onFailed(code, msg);
                taskError.postValue(new TaskError(ERROR_TASK__1_REPLACE, msg));
            }
        });
    }

    /**
     * With an ad, shows the ad-wait tip and attaches status callbacks to the shared reward and
     * full-screen listeners, each only once while its field is null. If AdsUtil has no reward
     * listener, the method returns before the full-screen one is looked at. Without an ad, the tip
     * is cleared.
     */
    private void initAdListener() {
        if (adTask) {
            tipContent.postValue(AppApplication.getInstance().getString(R.string.task_page_tip_task_creating_ad));
            if (adBusinessListener == null) {
                adBusinessListener = AdsUtil.getInstance().getBusinessListener();
                if (adBusinessListener == null) return;
                adBusinessListener.setStatus(new AdBusinessListener.StatusListener() {
                    @Override
                    public void reward() {
                        rewarded = true;
                        LogUtils.d(TAG, "status.reward");
                    }

                    @Override
                    public void show() {
                        adShowed = true;
                        LogUtils.d(TAG, "status.show");
                    }

                    // Closing the reward ad posts ERROR_CLOSE_AD, with an empty message when the
                    // reward was earned and the not-finished tip otherwise.
                    @Override
                    public void close() {
                        closed = true;
                        taskError.postValue(new TaskError(ERROR_CLOSE_AD, rewarded ? "" : AppApplication.getInstance().getString(R.string.not_look_ad_finish)));
                        LogUtils.d(TAG, "status.close");
                    }
                });
            }
            if (adBusinessFullListener == null) {
                adBusinessFullListener = AdsUtil.getInstance().getBusinessFullListener();
                if (adBusinessFullListener == null) return;
                adBusinessFullListener.setStatus(new AdBusinessListener.StatusListener() {
                    @Override
                    public void reward() {
                        rewarded = true;
                        LogUtils.d(TAG, "status.reward");
                    }

                    @Override
                    public void show() {
                        adShowed = true;
                        LogUtils.d(TAG, "status.show");
                    }

                    // Closing the full-screen ad counts as rewarded, so the posted message is
                    // always empty and queryTask later releases the result.
                    @Override
                    public void close() {
                        rewarded = true;
                        closed = true;
                        taskError.postValue(new TaskError(ERROR_CLOSE_AD, rewarded ? "" : AppApplication.getInstance().getString(R.string.not_look_ad_finish)));
                        LogUtils.d(TAG, "status.close");
                    }
                });
            }

        } else {
            tipContent.postValue("");
        }

    }

    /**
     * Zero means no run has started or the last one failed; startTask, createAgainTask and
     * createAgainEnhanseTask set it to the current time.
     */
    private long taskStartTime = 0;

    /**
     * Shows the ad after the task is created. The reward ad wins when loaded, then the full-screen
     * ad; if showing fails, that ad is reloaded for later and the run falls back to showBP, as it
     * also does when neither ad is loaded. Without an ad, success is reported at once as rewarded.
     * The statistic gets the milliseconds since taskStartTime.
     */
    public void showTaskAd(Activity context, String tag, String taskId) {
        LogUtils.e(TAG, "---showTaskAd---");
        if (adTask) {
            if (AdsUtil.taskRewardAdLoaded) {
                LogUtils.e(TAG, "task ad: VideoAd");
                adType = "VideoAd";
                boolean rsp = AdsUtil.getInstance().showVideoAd(context);
                if (!rsp) {
                    StatisticsUtils.logError("showVideoError", "激励  " + rsp);
                    AdsUtil.getInstance().loadVideoAd();
                    showBP(tag, taskId, context);
                }
            } else if (AdsUtil.taskFullVideoAdLoaded) {
                LogUtils.e(TAG, "task ad: InterstitialAd");
                adType = "InterstitialAd";
                boolean  rsp = AdsUtil.getInstance().showFullVideoAd(context);
                if (!rsp) {
                    StatisticsUtils.logError("showVideoError", "插页  " + rsp);
                    AdsUtil.getInstance().loadFullVideoAd();
                    showBP(tag, taskId, context);
                }
            } else {
                showBP(tag, taskId, context);
            }
        } else {
            adType = "noAd";
            notifyTaskSuccess(tag, taskId, "yes");
            LogUtils.e(TAG, "task ad: noAd");
        }
        long sl = System.currentTimeMillis();
        StatisticsUtils.pictureTask03(taskType, adType, JavaTypesUtils.getDouble2f(sl - taskStartTime, 1000));
    }

    /**
     * Reports success as rewarded, and adType BP lets queryTask release the result without any
     * reward callback.
     */
    private void showBP(String tag, String taskId, Activity context) {
        adType = "BP";
        AdsUtil.getInstance().showSubPage(context, 15);
        notifyTaskSuccess(tag, taskId, "yes");
        LogUtils.e(TAG, "task ad: BP");
        StatisticsUtils.taskAdSub();
    }

    /**
     * Reads the task state and routes it by phase. Below 7 the run is still going: phase 0 with
     * waiters shows the queue tip, so 3 waiting gives the text with "3" and wait_time, otherwise
     * the wait tip is shown, and rsp is handed back on fruitTask. At phase 7 the result is held
     * while an ad is showing, released at once without an ad, and with an ad released only when
     * rewarded or BP. Above 7, and on a failed request, rsp is handed back as well.
     */
    public void queryTask(String tag, TaskCreatedRsp rsp) {
        LogUtils.e(TAG, "---queryTask---");
        AppNetworkManager.getInstance(tag).queryTask(rsp, new ResponseCallback<FruitTaskResponse>() {
            @Override
            public void onSuccess(int code, String msg, FruitTaskResponse rspTask) {
                if (code == -1) {
                    taskError.postValue(new TaskError(ERROR_NOFACE, msg));
                } else if (rspTask == null) {
                    taskError.postValue(new TaskError(code, msg));
                } else if (rspTask.phase < 7) {
                    if (rspTask.phase == 0 && rspTask.queue_wait_num > 0) {
                        String s = String.format(AppApplication.getInstance().getResources().getString(R.string.task_page_tip_queueing_tip),
                                rspTask.queue_wait_num + "", rspTask.wait_time);
                        tipContent.postValue(s);
                    } else {
                        tipContent.postValue(AppApplication.getInstance().getResources().getString(R.string.task_page_tip_task_show_wait));
                    }
                    fruitTask.postValue(rsp);
                } else if (rspTask.phase == 7) {
                    if (isShowAd()) {
                        LogUtils.e(TAG, adTask + "-" + adShowed + "-" + !closed);
                        fruitTask.postValue(rsp);
                    } else if (adTask) {
                        if (rewarded || "BP".equals(adType))
                            taskSuccess.postValue(rspTask);
                    } else {
                        taskSuccess.postValue(rspTask);
                    }
                } else if (rspTask.phase > 7) {
                    fruitTask.postValue(rsp);
                } else {
                    fruitTask.postValue(rsp);
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                super.onFailed(code, msg);
                fruitTask.postValue(rsp);
            }
        });
    }

    /**
     * True only between the ad's show and close callbacks, in a run that has an ad.
     */
    public boolean isShowAd() {
        return adTask && adShowed && !closed;
    }

    public boolean isStartTask() {
        return taskStartTime > 0;
    }

    /**
     * rewardState is "yes" once any reward callback has fired, else "no"; the server also gets
     * adType and the again-type.
     */
    public void notifyTaskSuccess(String tag, String taskId) {
        notifyTaskSuccess(tag, taskId, rewarded ? "yes" : "no");
    }

    public void notifyTaskSuccess(String tag, String taskId, String rewardState) {
        AppNetworkManager.getInstance(tag).taskSuccess(taskId, adType, mTaskAgainType, rewardState);
    }

    /**
     * Looks the URL's entry up in Glide's photo cache directory; the key is built exactly as in
     * putCachedFile, so both sides meet. Returns null for an empty URL or when there is no entry.
     */
    public static File getCachedFile(String url) {
        if (TextUtils.isEmpty(url)) return null;
        // 250 MB disk cache
        return DiskLruCacheWrapper.get(Glide.getPhotoCacheDir(AppApplication.getInstance().getBaseContext()), 262144000L).get(new OriginalKey(url, EmptySignature.obtain()));
    }

    /**
     * Stores a copy of the local file at path under the URL. It writes through
     * CustomCacheDiskCacheFactory.lastWrapper when that is set, or else through a wrapper on the
     * same directory and limit as getCachedFile. A failed copy returns false, which tells Glide
     * not to keep the entry.
     */
    private static void putCachedFile(String url, final String path) {
        if (TextUtils.isEmpty(url)) return;
        if (getCachedFile(url) != null)
            LogUtils.e("test", getCachedFile(url).getAbsolutePath());
        DiskCache lastWrapprt = CustomCacheDiskCacheFactory.lastWrapper;
        if (lastWrapprt == null)
            lastWrapprt = DiskLruCacheWrapper.get(Glide.getPhotoCacheDir(AppApplication.getInstance().getBaseContext()), 262144000L);
        lastWrapprt.put(new OriginalKey(url, EmptySignature.obtain()), new DiskCache.Writer() {
            @Override
            public boolean write(@NonNull File file) {
                try {
                    FileUtils.copyFile(path, file.getAbsolutePath());
                } catch (IOException e) {
                    e.printStackTrace();
                    return false;
                }
                return true;
            }
        });
    }

    /**
     * Cache key for a URL: equality uses the id and the signature, the hash is 31 times the id's
     * hash plus the signature's hash, and the digest that names the disk file is fed the id's
     * UTF-8 bytes, then the signature.
     */
    static class OriginalKey implements Key {
        private final String id;
        private final Key signature;

        private OriginalKey(String id, Key signature) {
            this.id = id;
            this.signature = signature;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            OriginalKey that = (OriginalKey) o;
            return id.equals(that.id) && signature.equals(that.signature);
        }

        @Override
        public int hashCode() {
            int result = id.hashCode();
            result = 31 * result + signature.hashCode();
            return result;
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
            try {
                messageDigest.update(id.getBytes("UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            signature.updateDiskCacheKey(messageDigest);
        }
    }

    @Override
    protected void onCleared() {
        // Clearing the model drops its status callbacks from the shared ad listeners.
        super.onCleared();
        release();
    }

    /** Called by the page as it goes, so that the ad singletons stop reporting to this model. */
    public void release() {
        // Either field may still be null if initAdListener never ran or AdsUtil had no listener,
        // so each is checked on its own.
        if (adBusinessListener != null) adBusinessListener.clearStatus();
        if (adBusinessFullListener != null) adBusinessFullListener.clearStatus();
    }
}

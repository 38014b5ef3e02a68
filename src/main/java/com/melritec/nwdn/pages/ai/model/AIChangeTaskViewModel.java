/*
 * Drives one face-fusion task screen: it creates the task on the server, can load a rewarded or
 * full-screen video ad at the same time, then polls the task and decides when the result may be
 * shown. createTask starts both the network request and the ad load. When the ad must be loaded up
 * front, created() releases the task to the screen only after both have finished. Each poll reply
 * goes through queryTask, which re-posts the task on fruitTask to keep polling, posts a rotating
 * tip, reports an error or posts the finished result. Ad callbacks set the shared flags rewarded,
 * adShowed and closed, which queryTask reads at phase 7 to gate the result on the ad.
 */
package com.melritec.nwdn.pages.ai.model;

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
import com.melritec.nwdn.pages.fruit.FruitTaskResponse;
import com.melritec.nwdn.pages.task.TaskCreatedRsp;
import com.melritec.nwdn.pages.task.TaskError;
import com.vellalio.base.MVVM.application.AppContext;
import com.vellalio.base.utils.LogUtils;
import com.jalritra.library.mvp.TipHelper;
import com.jalritra.library.network.ResponseCallback;
import com.jalritra.library.util.JavaTypesUtils;

public class AIChangeTaskViewModel extends ViewModel {
    private static final String TAG = "AIChangeTaskViewModel";
    /**
     * Progress messages shown while polling; queryTask cycles tipIndex through 1 to 10 and back to
     * 0, so every use stays inside these 11 entries.
     */
    public static final String[] TIPS = new String[]{
            "任务创建中",
            "任务创建成功，消耗1个金豆",
            "正在分析第一张照片",
            "正在分析面容模板",
            "正在融合脸型",
            "正在融合眼睛",
            "正在融合鼻梁",
            "正在融合嘴唇",
            "AI正在进行面容融合",
            "我们生成的技术是最好的",
            "马上就好了，请在等一下",
    };
    /**
     * Each LiveData below is written with postValue, so callbacks may update it from any thread
     * and observers receive the latest value on the main thread.
     */
    private MutableLiveData<String> tipTitle;


    /**
     * Errors carry server codes plus two local ones: -4000 when a poll returns code -1, and -5000
     * when an ad is closed.
     */
    private MutableLiveData<TaskError> taskError;

    /**
     * Posted after creation and again after each unfinished or failed poll, so each post marks a
     * point where polling should continue.
     */
    private MutableLiveData<TaskCreatedRsp> fruitTask;
    private MutableLiveData<FruitTaskResponse> taskSuccess;
    /**
     * Posted once per run with adTask, telling the screen whether an ad should follow.
     */
    private MutableLiveData<Boolean> showAd;

    /**
     * Listeners for the rewarded and the full-screen ad, fetched from AdsUtil once and kept so
     * release and onCleared can clear their status callbacks.
     */
    private AdBusinessListener adBusinessListener;
    private AdBusinessListener adBusinessFullListener;
    /**
     * Defaults to true and is overwritten by each createTask; instantAd and the phase-7 branch of
     * queryTask both depend on it.
     */
    private boolean adTask = true;
    /**
     * Set only by the ad status callbacks and not reset by onTaskFailed, so they carry over to a
     * later createTask on the same ViewModel.
     */
    private boolean adShowed = false, rewarded = false, closed = false;
    private int tipIndex;
    /**
     * adType records which path showTaskAd took (VideoAd, InterstitialAd, BP or noAd); it stays
     * empty until then and is sent with the success and delete reports.
     */
    private String adType = "", taskType = "";
    /**
     * mTaskCreatedRsp and mAdResult are the two inputs created() waits for when the ad is loaded
     * up front.
     */
    private TaskCreatedRsp mTaskCreatedRsp;
    private boolean mAdResult;
    private long taskStartTime;
    /**
     * Keeps created() from posting more than once per run; volatile makes a write from one
     * callback thread visible to the others.
     */
    private volatile boolean mTryNext = true;

    /**
     * Each LiveData is created here with no initial value, so observers receive nothing until the
     * first post.
     */
    public AIChangeTaskViewModel() {
        if (tipTitle == null) {
            tipTitle = new MutableLiveData<>();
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
    }

    public MutableLiveData<String> titleLive() {
        return tipTitle;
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


    /**
     * adTask must be stored before loadAd and initAdListener run, since both read it, directly or
     * through instantAd.
     */
    public void createTask(Activity activity, String userKey, String currentPhoto, String templateId, boolean adTask) {
        LogUtils.e(TAG, "---createTask---");
        taskStartTime = System.currentTimeMillis();
        this.adTask = adTask;
        loadAd(activity);
        initAdListener();
        AppNetworkManager.getInstance(userKey).createFaceTask(currentPhoto, templateId, new ResponseCallback<TaskCreatedRsp>(){
            @Override
            public void onSuccess(int code, String msg, TaskCreatedRsp response) {
                // A non-zero code means the server refused the task; it surfaces as a TaskError
                // with the server's code and message.
                if(code != 0) {
                    taskError.postValue(new TaskError(code, msg));
                } else {
                    // Lowers the locally cached face balance by one without fetching it from the
                    // server again.
                    AccountManager.getInstance().updateUserBalanceFace(AccountManager.getInstance().getUserInfo().balance_face - 1);
                    mTaskCreatedRsp = response;
                    // created() still holds back if an up-front ad load has not finished; the ad
                    // callback calls it again later.
                    created();
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                super.onFailed(code, msg);
                taskError.postValue(new TaskError(code, msg));
            }
        });
    }

    /**
     * Attaches status callbacks to the shared ad listeners only once; a null rewarded listener
     * returns early, which also skips the full-screen one until a later call.
     */
    private void initAdListener() {
        if(adTask) {
            if (adBusinessListener == null) {
                adBusinessListener = AdsUtil.getInstance().getBusinessListener();
                if(adBusinessListener == null) {
                    return;
                }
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

                    @Override
                    public void close() {
                        closed = true;
                        // Closing the rewarded ad posts code -5000 with an empty message when a
                        // reward was earned, otherwise with a string saying the ad was not watched
                        // to the end.
                        taskError.postValue(new TaskError(-5000, rewarded ? "" : AppApplication.getInstance().getString(R.string.not_look_ad_finish)));
                        LogUtils.d(TAG, "status.close");
                    }
                });
            }

            if (adBusinessFullListener == null) {
                adBusinessFullListener = AdsUtil.getInstance().getBusinessFullListener();

                if(adBusinessFullListener == null) {
                    return;
                }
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

                    @Override
                    public void close() {
                        // For the full-screen ad, closing counts as rewarded, so the -5000 error
                        // it posts carries an empty message and queryTask later accepts the
                        // result.
                        rewarded = true;
                        closed = true;
                        taskError.postValue(new TaskError(-5000, rewarded ? "" : AppApplication.getInstance().getString(R.string.not_look_ad_finish)));
                        LogUtils.d(TAG, "status.close");
                    }
                });
            }
        }
    }

    private void created() {
        // Example: with an instant ad, if the task reply arrives first, mAdResult is still false
        // and nothing is posted; when the ad load finishes it calls created() again and both
        // conditions hold. Without an instant ad the task reply alone is enough.
        if(mTryNext && (!instantAd() || (mTaskCreatedRsp != null && mAdResult))) {
            mTryNext = false;
            fruitTask.postValue(mTaskCreatedRsp);
            showAd.postValue(adTask);
            // tipIndex restarts at 0, and queryTask advances it before use, so the first poll
            // shows TIPS[1].
            tipIndex = 0;
            tipTitle.postValue(TIPS[tipIndex]);
        }
    }

    /**
     * Does anything only when instantAd is true; the loading dialog stays up until the rewarded ad
     * loads or fails.
     */
    private void loadAd(Activity context) {
        if(instantAd()) {
            TipHelper tipHelper = new TipHelper(context);
            tipHelper.showLoadingDialog(AppContext.getString(R.string.loading_ad_reward));
            AppApplication.getInstance().loadAds(false, true, new AdBusinessListener() {
                @Override
                public void adInited() {
                    super.adInited();
                    AdsUtil.getInstance().loadVideoAd();
                }

                @Override
                public void loaded() {
                    tipHelper.hideLoadingDialog();
                    mAdResult = true;
                    created();
                }

                @Override
                public void loadFailed(int code, String message) {
                    // When the rewarded ad fails, a full-screen video ad is tried instead; its
                    // success and its failure both set mAdResult, so a missing ad never blocks the
                    // task.
                    tipHelper.hideLoadingDialog();
                    TipHelper f_tipHelper = new TipHelper(context);
                    f_tipHelper.showLoadingDialog(AppContext.getString(R.string.loading_ad_full_video));
                    AppApplication.getInstance().loadAds(false, true, null, new AdBusinessListener() {
                        @Override
                        public void adInited() {
                            super.adInited();
                            AdsUtil.getInstance().loadFullVideoAd();
                        }

                        @Override
                        public void loaded() {
                            f_tipHelper.hideLoadingDialog();
                            mAdResult = true;
                            created();
                        }

                        @Override
                        public void loadFailed(int code, String message) {
                            f_tipHelper.hideLoadingDialog();
                            mAdResult = true;
                            created();
                        }
                    });
                    // Retries listener setup; listeners that are already attached are left as they
                    // are.
                    initAdListener();
                }
            }, null);
        }
    }

    /**
     * True when an ad belongs to the task and isStartLoadAd is false, meaning the ad must be
     * loaded before the task is released.
     */
    private boolean instantAd() {
        return adTask && !SwitchConfigManager.getInstance().isStartLoadAd();
    }

    public void queryTask(String userKey, TaskCreatedRsp createdRsp) {
        LogUtils.e(TAG, "---queryTask---");
        // tipIndex advances before the request and wraps: from 10 it becomes 11 and is reset to 0.
        tipIndex += 1;
        if(tipIndex > 10) {
            tipIndex = 0;
        }
        AppNetworkManager.getInstance(userKey).queryFaceTask(createdRsp, new ResponseCallback<FruitTaskResponse>(){
            @Override
            public void onSuccess(int code, String msg, FruitTaskResponse response) {
                // A null body is treated as an error with the reply's own code and message, before
                // the code is looked at.
                if(response != null) {
                    if(code == -1) {
                        taskError.postValue(new TaskError(-4000, msg));
                    } else {
                        // A phase below 7 means the task is still running, so the next tip is
                        // shown and polling continues; phase 7 means finished, and any other phase
                        // also keeps polling.
                        if(response.phase < 7) {
                            tipTitle.postValue(TIPS[tipIndex]);
                            fruitTask.postValue(createdRsp);
                        } else if (response.phase == 7) {
                            if(adTask) {
                                // A never-shown ad is handled like a closed one. Returning here
                                // ends polling, and the result is posted only if a reward was
                                // recorded or the subscription page was shown instead of an ad.
                                if(!adShowed || closed) {
                                    // with an ad task the result is only delivered once the ad was rewarded or replaced by the subscription page
                                    if (rewarded || "BP".equals(adType)) {
                                        taskSuccess.postValue(response);
                                    }
                                    return;
                                }
                                // ad is still showing: keep polling until it is closed
                                LogUtils.e(TAG, adTask + "-" + adShowed + "-" + !closed);
                                // Each repeat poll lands here until the close callback sets
                                // closed; only then does the branch above decide the result.
                                fruitTask.postValue(createdRsp);
                            } else {
                                // Without an ad the result is delivered as soon as phase 7 is
                                // seen.
                                taskSuccess.postValue(response);
                            }
                        } else  if (response.phase > 7) {
                            fruitTask.postValue(createdRsp);
                        } else {
                            fruitTask.postValue(createdRsp);
                        }
                    }
                } else {
                    taskError.postValue(new TaskError(code, msg));
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                super.onFailed(code, msg);
                // A failed poll is retried by re-posting the same task rather than reported as an
                // error.
                fruitTask.postValue(createdRsp);
            }
        });
    }

    /**
     * Chooses what follows the task: the rewarded video if loaded, else the full-screen video,
     * else the subscription page; a show that returns false also falls back to the subscription
     * page.
     */
    public void showTaskAd(Activity context, String userKey, String taskId) {
        LogUtils.e(TAG, "---showTaskAd---");
        if(adTask) {
            if (AdsUtil.taskRewardAdLoaded) {
                LogUtils.e(TAG, "task ad: " + "VideoAd");
                adType = "VideoAd";
                boolean showAd = AdsUtil.getInstance().showVideoAd(context);
                if (!showAd) {
                    StatisticsUtils.logError("showVideoError", "激励  " + showAd);
                    showBP( userKey, taskId,context);
                }
            } else if (AdsUtil.taskFullVideoAdLoaded) {
                LogUtils.e(TAG, "task ad: " + "InterstitialAd");
                adType = "InterstitialAd";
                boolean showAd = AdsUtil.getInstance().showFullVideoAd(context);
                if (!showAd) {
                    StatisticsUtils.logError("showVideoError", "插页  " + showAd);
                    showBP(userKey, taskId, context);
                }
            } else {
                showBP(userKey, taskId,context);
            }
        } else {
            adType = "noAd";
            // With no ad the task is reported as completed with yes at once.
            AppNetworkManager.getInstance(userKey).faceTaskSuccess(taskId, adType, "yes");
            LogUtils.e(TAG, "task ad: " + "noAd");
        }

        // Time from createTask to here is logged with the ad type chosen above, so adType must be
        // set before this point.
        long timeCost = System.currentTimeMillis() - taskStartTime;
        StatisticsUtils.pictureTask03(taskType, adType, JavaTypesUtils.getDouble2f(timeCost, 1000));
    }

    /**
     * The BP adType lets queryTask deliver the result without a reward, and the task is reported
     * as completed with yes at once.
     */
    private void showBP(String userKey, String taskId, Activity context) {
        adType = "BP";
        AdsUtil.getInstance().showSubPage(context, 15);
        AppNetworkManager.getInstance(userKey).faceTaskSuccess(taskId, adType, "yes");
        LogUtils.e(TAG, "task ad: " + "BP");
    }

    public void notificationDeleTask(String userKey, String taskId) {
        // Reports the task with the last ad type and yes only if a reward was recorded; if no ad
        // path ran yet, adType is still empty.
        AppNetworkManager.getInstance(userKey).faceTaskSuccess(taskId, adType, rewarded ? "yes" : "no");
    }

    /**
     * A refused or failed task leaves this run: the next createTask starts polling again.
     */
    public void onTaskFailed() {
        mTryNext = true;
        // Clearing both inputs makes created() wait again for a new task reply and, with an
        // instant ad, a new ad load.
        mTaskCreatedRsp = null;
        mAdResult = false;
    }

    /**
     * The screen is closing: the shared AdsUtil listeners stop reaching this ViewModel.
     */
    public void release() {
        if(adBusinessListener != null) adBusinessListener.clearStatus();
        if(adBusinessFullListener != null) adBusinessFullListener.clearStatus();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Same detaching as release, so the listeners held by AdsUtil stop writing to this
        // ViewModel's flags even if release was never called.
        if(adBusinessListener != null) adBusinessListener.clearStatus();
        if(adBusinessFullListener != null) adBusinessFullListener.clearStatus();
    }
}

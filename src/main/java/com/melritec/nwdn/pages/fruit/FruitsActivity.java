/*
 * Shows the result of one finished task, passed as the fruit_task extra, and drives saving,
 * sharing, editing, deleting and story posting for it. onCreate reads the intent extras,
 * configures the header and save bar, and adds one fragment to fruits_task_container chosen by
 * task type. That fragment, kept in taskFragment, supplies the selected input and output URLs that
 * later actions use. A save goes from onDownloadClicked through the storage permission check and
 * an optional ad (ShowAdDialogManager, showAdThenSave, saveWithAds) to saveOutput, which uploads,
 * downloads a video file or writes an image to the gallery. Downloads and gallery writes run on
 * TasksManager workers and post their UI updates back to views, and the activity is registered
 * with EventBus from onCreate until onDestroy.
 */
package com.melritec.nwdn.pages.fruit;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.melritec.nwdn.AppApplication;
import com.melritec.nwdn.AppBaseActivity;
import com.melritec.nwdn.R;
import com.melritec.nwdn.AccountManager;
import com.melritec.nwdn.ads.AdBusinessListener;
import com.melritec.nwdn.ads.AdsUtil;
import com.melritec.nwdn.config.SwitchConfigManager;
import com.melritec.nwdn.databinding.FruitsActivityBinding;
import com.melritec.nwdn.dialog.CommonDialog2;
import com.melritec.nwdn.dialog.DialogBuilder;
import com.melritec.nwdn.dialog.ad.ShowAdDialogManager;
import com.melritec.nwdn.dialog.star.StarDialogManager;
import com.melritec.nwdn.difflayout.DiffLayout;
import com.melritec.nwdn.log.StatisticsUtils;
import com.melritec.nwdn.manager.aliyun.AliyunOssManager;
import com.melritec.nwdn.network.AppNetworkManager;
import com.melritec.nwdn.pages.entry.net.EmptyDataResult;
import com.melritec.nwdn.pages.fruit.shares.dialog.ShareDialogHelper;
import com.melritec.nwdn.pages.fruit.shares.shareextend.ShareExtendHelper;
import com.melritec.nwdn.pages.fruit.video.VideoFragment;
import com.melritec.nwdn.pages.fruit.video.VideoResizeDialog;
import com.melritec.nwdn.pages.fruit.water.GetShareBalanceEvent;
import com.melritec.nwdn.pages.fruit.widget.SaveClickListener;
import com.melritec.nwdn.pages.fruit.widget.VideoSaveMenuDialog;
import com.melritec.nwdn.pages.fruit.widget.WuhuCardDialog;
import com.melritec.nwdn.pages.home.MainActivity;
import com.melritec.nwdn.pages.home.history.DeleteTaskEvent;
import com.melritec.nwdn.pages.oncemore.OnceMoreResponse;
import com.melritec.nwdn.pages.oncemore.dialog.OnceMoreDialog;
import com.melritec.nwdn.pages.story.StoryViewModel;
import com.melritec.nwdn.pages.story.post.StoryNewPostParam;
import com.melritec.nwdn.pages.task.TaskJumpUtil;
import com.melritec.nwdn.pages.task.TaskSuccessReq;
import com.melritec.nwdn.pages.video.frameuploading.VideoPreTaskShowAdResp;
import com.melritec.nwdn.popwindow.PopDialog;
import com.melritec.nwdn.cache.SPUtils;
import com.melritec.nwdn.tools.ImageLoaderConfig;
import com.melritec.nwdn.util.MediaRUtils;
import com.melritec.nwdn.widget.CustomerHeader;
import com.melritec.nwdn.widget.DefaultDialog;
import com.melritec.nwdn.widget.photoalbum.PhotoUtils;
import com.melritec.nwdn.widget.photoalbum.PermissionUtils;
import com.vellalio.base.MVVM.application.AppContext;
import com.vellalio.base.manager.AppManager;
import com.vellalio.base.utils.ImageLoader;
import com.vellalio.base.utils.LogUtils;
import com.vellalio.base.utils.RomUtils;
import com.vellalio.base.utils.StringUtils;
import com.createchance.imageeditordemo.ImageEditActivity;
import com.sankuai.waimai.router.annotation.RouterUri;
import com.sankuai.waimai.router.common.DefaultUriRequest;
import com.jalritra.library.ali.OssParams;
import com.jalritra.library.ali.callback.OssUploadListener;
import com.jalritra.library.ali.storage.ImageWaterModel;
import com.jalritra.library.ali.storage.UploadFileType;
import com.jalritra.library.network.ResponseCallback;
import com.jalritra.library.task.TasksManager;
import com.jalritra.library.widget.AppToast;
import com.jalritra.library.utils.ClipboardUtils;
import com.jalritra.library.util.DateUtils;
import com.jalritra.library.util.FileUtils;
import com.danikula.videocache.HttpProxyCacheServer;
import com.jalritra.library.util.JavaTypesUtils;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@RouterUri(path = "/fruits/page")
public class FruitsActivity extends AppBaseActivity
        implements FruitsActivityListener {

    /**
     * Read from the fromHistory extra. With a custom title it makes the back button simply finish
     * instead of opening MainActivity, and it picks the label for the result-page statistic and
     * the expiry tip.
     */
    private boolean fromHistory;//是否从我的作品页面过来
    private String aidrawTemplateKey = "";
    /**
     * Value of the task_id extra, handed only to AiDrawFragment. It is distinct from
     * fruitTask.taskid, which the ad reports and link downloads use.
     */
    private String taskId;
    /**
     * Created lazily by showShareMenu and left package-visible so StoryPostCallback can dismiss it
     * after an edited image is uploaded.
     */
    FruitsShareDialog shareMenu;
    /**
     * Built in onCreate with the task's download-ad flag and ad config; showDownloadAdDialog asks
     * it whether an ad must run before saving.
     */
    private ShowAdDialogManager dialogHelper;
    /**
     * The task's showAdConfig. Its config.adType picks the ad kind in showAdThenSave and
     * saveWithAds, and a null config counts as InterstitialAd.
     */
    private VideoPreTaskShowAdResp adConfig;
    /**
     * Resize dialog from showSaveProgressDialog; the errInfo observer dismisses it when the resize
     * result arrives.
     */
    private VideoResizeDialog videoSaveDialog;
    /**
     * Set by the video ad's reward callback and reset before each video ad is shown.
     */
    private boolean adRewarded = false;
    /**
     * Set only by showVideoFragment, so they hold data only for video and magic-photo tasks. The
     * editor's next button and the share menu read them for the video type.
     */
    private String inputUrl, outputUrl;
    private FruitsViewModel viewModel;
    /**
     * Last answer returned by OnceMoreDialog, passed back in when the dialog opens again.
     */
    private OnceMoreResponse onceMoreResponse;
    private VideoFragment videoFragment;
    private CommonDialog2 deleteDialog;
    /**
     * Value of face_animator_task_index, 0 when absent, passed to FaceAnimatorFragment.
     */
    private int faceAnimatorIndex;
    /**
     * Set only by showCustomTaskFragment. saveToAlbum uses its output bitmap and watermark info,
     * and navigateDownloadPage forwards the watermark info, so both see null for other task types.
     */
    private FruitCustomTaskFragment customTaskFragment;
    /**
     * Package-visible, like binding, taskFragment and saveView, because DownloadProgressCallback,
     * SaveErrorRunnable, SaveSuccessRunnable and StoryPostCallback read them directly.
     */
    FruitTaskResponse fruitTask;
    FruitsActivityBinding binding;
    /**
     * The fragment added by a show*Fragment method. It stays null when the activity is recreated,
     * and for video and magic-photo tasks, because showVideoFragment does not set it; most callers
     * check it before use.
     */
    FruitTaskListener taskFragment;
    /**
     * Assigned in setupHeaderActions: the header's save container for face tasks and the save
     * bar's save view otherwise, and only when not opened from the editor. Video and magic-photo
     * saves disable it, and their completion handlers enable it again.
     */
    View saveView;
    /**
     * Fetched from AdsUtil on first use and cleared in onDestroy.
     */
    private AdBusinessListener videoAd, interstitialAd;
    private CommonDialog2 copyDialog;


    public static final int LEVEL_SHARE = 0;
    public static final int LEVEL_HOME = 1;
    /**
     * App-level flag key. Once showQuestionOrScoreIfNeeded sets it, the question dialog is not
     * offered again.
     */
    public static final String FRUITS_QUESTION = "fruits_question";

    private static final String TAG = "FruitsActivity";
    private String title = "";
    /**
     * Preference key holding the millisecond time at which the AI-draw feedback dialog was last
     * shown.
     */
    public static final String SHOW_AI_DRAW_FEEDBACK = "show_ai_draw_feedback";
    private FruitsQuestionDialog questionDialog;
    /**
     * True when the fruit_title extra is non-empty. It swaps the back icon for a home icon, sends
     * the back button (unless fromHistory) and successful deletes to MainActivity, consumes key-up
     * events and is required for the question dialog.
     */
    private boolean hasCustomTitle = false;
    /**
     * Value of again_task, passed to FruitAgainFragment.
     */
    private boolean againTask;
    /**
     * True when fruit_from is 1. The header then offers a next action for story posting and the
     * save bar is hidden.
     */
    private boolean fromEditor;
    private ShareExtendHelper shareDialog;
    /**
     * Gallery path of the last image saved by saveToAlbum. When it is set, editImage opens the
     * editor on it directly, and showShareMenu uploads that file instead of posting the remote
     * URL.
     */
    private String editedImagePath;
    private PopDialog popWindow;

    /**
     * Default callback for album saves. saveToAlbum calls it from a worker thread, so each method
     * posts its work to fruitsTaskContainer instead of touching views directly. Exceptions while posting
     * are only printed.
     */
    private MediaStoreHelper.SaveImageCallback shareCallback = new MediaStoreHelper.SaveImageCallback() {
        @Override
        public void onFaild(String url, final String msg) {
            try {
                // Only a statistics event is logged; no message is shown to the user.
                binding.fruitsTaskContainer.post(() -> StatisticsUtils.pictureTaskErrorDownload(fruitTask.type, "" + msg));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onSuccess(final Uri uri) {
            try {
                // onImageSaved may show a score or question dialog in place of the success toast.
                binding.fruitsTaskContainer.post(() -> onImageSaved("image", uri.toString()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public Context getContext() {
            return FruitsActivity.this.getBaseActivity();
        }
    };

    /**
     * Hands out the shared album callback, so saves started elsewhere also end in onImageSaved on
     * the main thread.
     */
    @Override
    public MediaStoreHelper.SaveImageCallback getSaveImageCallback() {
        return shareCallback;
    }

    /**
     * Only opens the resize dialog, and only when a resize tip is configured; the resize request
     * itself goes out on confirm.
     */
    @Override
    public void changeVideo(String taskId, String taskType) {
        showSaveProgressDialog(taskId, taskType);

    }


    /**
     * Returns the last path segment without its query. For a/b/clip.mp4?t=1 the cut at '?' gives
     * a/b/clip.mp4, and the text after the last '/' gives clip.mp4. With no '/' the whole string
     * is kept, because lastIndexOf returns -1 and the substring starts at 0.
     */
    private String fileNameFromUrl(String url) {
        if (url.contains("?")) {
            url = url.substring(0, url.indexOf('?'));
        }
        return url.substring(url.lastIndexOf('/') + 1);
    }

    /**
     * Shows the feedback dialog for aidraw tasks (case-insensitive match) at most once per
     * calendar day. The time is stored before the dialog opens, so a dialog left unanswered still
     * counts for that day. Example: a time stored yesterday fails isToday, so the dialog shows and
     * today's time is written; a second call today skips it.
     */
    @Override
    public void showFeedbackIfNeeded() {
        if ("aidraw".equalsIgnoreCase(fruitTask.type)) {
            long lastShow = SPUtils.getInstance().decodeLong(SHOW_AI_DRAW_FEEDBACK, false);
            if (lastShow == 0
                    || !(DateUtils.isToday(lastShow))) {
                SPUtils.getInstance().encode(SHOW_AI_DRAW_FEEDBACK, System.currentTimeMillis(), false);
                showFeedbackDialog(fruitTask.type, fruitTask.taskid);
            }
        }
    }

    /**
     * Sends "yes" with empty content, or "no" with the user's text, through the view model. The
     * dialog closes right away, without waiting for the request.
     */
    private void showFeedbackDialog(String type, String taskId) {
        FeedbackDialog dialog = new FeedbackDialog(this);
        dialog.setListener(new FeedbackDialog.Listener() {
            @Override
            public void onUnsatisfied(String content) {
                viewModel.submitFeedback(getAsyncTag(), type, taskId, "no", content);
                dialog.dismiss();
            }

            @Override
            public void onSatisfied() {
                viewModel.submitFeedback(getAsyncTag(), type, taskId, "yes", "");
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Shares a local file as an image. MediaStoreHelper.toUri turns the file into a URI string for
     * ShareExtendHelper, which is built on first use and then reused.
     */
    @Override
    public void share(File file) {
        if (shareDialog == null) {
            shareDialog = new ShareExtendHelper(getBaseActivity());
        }
        shareDialog.share(MediaStoreHelper.toUri(getBaseActivity(), file).toString(), "image");

    }

    /**
     * 展示问题弹窗
     *
     * @param questionFrom
     */
    private void showQuestionDialog(FruitTaskResponse.QuestionFrom questionFrom) {
        // The dialog is built once and reused. It is shown before setData, and the click listener
        // is replaced on each call; the cid of a chosen option goes to deleteFruitItem.
        if (questionDialog == null) {
            questionDialog = new FruitsQuestionDialog(getBaseActivity());
        }
        questionDialog.show();
        questionDialog.setData(questionFrom);
        questionDialog.setClickListener(cid -> {
            deleteFruitItem(cid);
        });
    }

    /**
     * 提交问题选项
     *
     * @param cid
     */
    private void deleteFruitItem(String cid) {
        // Submits the chosen question option. Both outcomes show the server message (as an error
        // on failure) and hide the spinner. The dialog closes only on success, so the user can
        // choose again after a failure.
        showLoading("");
        AppNetworkManager.getInstance(getAsyncTag()).submitQuestion(cid, new ResponseCallback<EmptyDataResult>() {
            @Override
            public void onFailed(int errorCode, String msg) {
                showMessage(msg, 1);
                hideLoading();
            }

            @Override
            public void onSuccess(int code, String msg, @NonNull EmptyDataResult data) {
                showMessage(msg, 0);
                if (questionDialog != null) {
                    questionDialog.dismiss();
                }
                hideLoading();
            }
        });
    }

    /**
     * Entry point for saving a result. It logs a download event, also opens the share page for
     * non-video types that have story tips, and ensures storage permission. It then saves
     * directly, or through the ad flow when the task asks for a download ad. type decides the
     * statistics and the route; outputUrl and inputUri are passed on unchanged.
     */
    public void onDownloadClicked(String type, String outputUrl, boolean onSave, String inputUri) {
        if ("video".equals(type)) {
            StatisticsUtils.videoTaskDownload();
        } else {
            StatisticsUtils.pictureTaskDownload(fruitTask.type);
        }

        // The share page opens in addition to the save below, not instead of it. A
        // GetShareBalanceEvent clears storyTips and stops this.
        if (!"video".equals(type) && !"videopro".equals(type) && !"videonormal".equals(type)
                && !StringUtils.isEmpty(fruitTask.storyTips)) {
            shareResult();
        }

        // Without permission the save stops here. Request code 1 together with
        // pendingPermissionSave = false makes onRequestPermissionsResult resume a download, not
        // the editor, once access is granted.
        if (!PermissionUtils.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            PermissionUtils.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            pendingPermissionSave = false;
            return;
        }
        // When the caller passes onSave as true, the method ends after the permission check
        // without saving.
        if (onSave) return;
        if (fruitTask != null && fruitTask.isShowDownloadAd()) {
            showDownloadAdDialog(outputUrl, inputUri, type);//需要展示广告的流程
        } else {
            saveOutput(outputUrl, inputUri, type);//不需要展示广告的流程
        }
    }

    /**
     * 展示分享结果页
     */
    private void shareResult() {
        // Starts from the task's own URLs and replaces them with the fragment's selected pair when
        // a fragment exists; a face result is sent as "diff" instead of "result". Only the
        // bottom-right watermark resource from buildWaterModel reaches the share page, wrapped in
        // an AfterWater, and that extra is null when no watermark applies.
        String inputUrl = fruitTask.input_url;
        String outUrl = fruitTask.output_url;
        String shareResult = "result";
        if (taskFragment != null) {
            inputUrl = taskFragment.getSelectedInputUrl();
            outUrl = taskFragment.getSelectedUrl();
            if (taskFragment.isFaceResult()) {
                shareResult = "diff";
            }
        }
        ImageWaterModel model = buildWaterModel();
        DiffLayout.AfterWater afterWater = null;
        if (model != null) {
            afterWater = new DiffLayout.AfterWater();
            afterWater.setBottomRightWaterResId(model.bottomRightWaterResId);
        }
        // Example: a videopro task shares as video even if outUrl has no video suffix, because
        // isVideoResult also checks the type.
        final String fileType = isVideoResult(outUrl, fruitTask.type) ? "video" : "image";
        new DefaultUriRequest(this, "/fruits/share")
                .putExtra("fruitResponse", fruitTask)
                .putExtra("inputUrl", inputUrl)
                .putExtra("outUrl", outUrl)
                .putExtra("title", title)
                .putExtra("shareResult", shareResult)
                .putExtra("fileType", fileType)
                .putExtra("fruit_water_index", afterWater)
                .start();
    }

    /**
     * Returns null unless a fragment exists and needs a watermark. The model is white with the
     * index FruitTypeUtils gives for the task type. addPopWater is true only for AI-draw family
     * tasks whose type is not exactly "aidraw", so a plain aidraw task gets false.
     */
    private ImageWaterModel buildWaterModel() {
        if (taskFragment != null && taskFragment.needWatermark()) {
            ImageWaterModel waterModel = new ImageWaterModel(Color.WHITE, FruitTypeUtils.getWaterIndex(fruitTask.type));
            waterModel.addPopWater = fruitTask.isAidraw() &&
                    !"aidraw".equals(fruitTask.type);
            return waterModel;
        }
        return null;
    }


    /**
     * 展示下载广告弹框
     *
     * @param outputUrl 效果图url
     * @param type      任务类型
     */
    private void showDownloadAdDialog(final String outputUrl, final String selectedInputUrl, final String type) {
        // ShowAdDialogManager decides whether an ad is needed, and its answer goes to handleDownloadAd.
        dialogHelper.showAdDialogIfNeed(false, showAd -> handleDownloadAd(outputUrl, selectedInputUrl, type, showAd));
    }

    /**
     * 广告流程是否走广告
     *
     * @param showAd 是否需要展示广告的业务逻辑
     */
    private void handleDownloadAd(String outputUrl, String selectedInputUrl, String type, boolean showAd) {
        if (showAd) {
            showAdThenSave(this, outputUrl, selectedInputUrl, type);//需要展示广告的流程
        } else {
            saveOutput(outputUrl, selectedInputUrl, type);//不需要展示广告的流程
        }
    }

    /**
     * 展示广告
     */
    private void showAdThenSave(Context context, String outputUrl, String selectedInputUrl, String type) {
        // A missing config falls back to an interstitial. Both ad kinds show a loading text, start
        // loading once adInited fires, show the ad on loaded, and continue to saveWithAds after
        // either loadFailed or close. Any other adType goes straight to saveWithAds with no
        // loading shown.
        final String adType = adConfig.config != null ? adConfig.config.adType : "InterstitialAd";
        if ("VideoAd".equals(adType)) {
            showLoading(AppContext.getString(R.string.loading_ad_reward));
            // The video listener goes in the third argument of loadAds and the interstitial one in
            // the fourth, with null in the other slot.
            AppApplication.getInstance().loadAds(false, true, new AdBusinessListener() {
                @Override
                public void adInited() {
                    AdsUtil.getInstance().loadVideoAd();   // loadAds hands the load to its listener
                }

                @Override
                public void loaded() {
                    super.loaded();
                    AppApplication.getInstance().showFullVideoAd();
                }

                @Override
                public void loadFailed(int code, String msg) {
                    // A failed load does not block the save; the flow continues exactly as after a
                    // closed ad.
                    hideLoading();
                    saveWithAds(context, outputUrl, selectedInputUrl, type);
                }

                @Override
                public void close() {
                    hideLoading();
                    saveWithAds(context, outputUrl, selectedInputUrl, type);
                }
            }, null);
        } else if ("InterstitialAd".equals(adType)) {
            showLoading(AppContext.getString(R.string.loading_ad_full_video));
            AppApplication.getInstance().loadAds(false, true, null, new AdBusinessListener() {
                @Override
                public void adInited() {
                    AdsUtil.getInstance().loadFullVideoAd();
                }

                @Override
                public void loaded() {
                    super.loaded();
                    AppApplication.getInstance().showRewardAd(2);
                }

                @Override
                public void loadFailed(int code, String msg) {
                    hideLoading();
                    saveWithAds(context, outputUrl, selectedInputUrl, type);
                }

                @Override
                public void close() {
                    hideLoading();
                    saveWithAds(context, outputUrl, selectedInputUrl, type);
                }
            });
        } else {
            saveWithAds(context, outputUrl, selectedInputUrl, type);
        }
    }

    /**
     * 记录下载中状态，判断下次流程是否需要展示广告
     *
     * @param showAd
     */
    private void applyShowAd(int showAd) {
        // Stores the server's show_ad value on the task, then pushes the title state to the
        // fragment again through setLiveTask; a FruitAgainFragment also refreshes its children. It
        // is called from the ad reports in saveWithAds and from ShowAdEvent.
        fruitTask.show_ad = showAd;
        if (taskFragment != null) {
            taskFragment.setLiveTask(hasCustomTitle, title);
        }

        if (taskFragment instanceof FruitAgainFragment) {
            FruitAgainFragment againFragment = (FruitAgainFragment) taskFragment;
            againFragment.refreshChildLive();

        }
    }

    /**
     * Picks one of three paths. A ready interstitial is shown; a ready video ad is shown;
     * otherwise the result saves at once and a fallback ad follows. Each path reports completion
     * with downloadAd = 1. Status callbacks are attached on every call, so they use this call's
     * URLs.
     */
    private void saveWithAds(Context context, String outputUrl, String selectedInputUrl, String type) {
        final String adType = adConfig.config != null ? adConfig.config.adType : "InterstitialAd";
        // One request per call. A branch fills it only when it reports, and the ad branches report
        // from their close callbacks.
        TaskSuccessReq successReq = new TaskSuccessReq();
        if ("InterstitialAd".equals(adType) && AdsUtil.taskFullVideoAdLoaded) {
            // The listener is fetched from AdsUtil once and cached in the field. When AdsUtil has
            // none, the method returns with no save and no report.
            if (interstitialAd == null) {
                interstitialAd = AdsUtil.getInstance().getBusinessFullListener();
                if (interstitialAd == null) {
                    return;
                }
            }
            // The status listener is replaced before the ad is shown, so its close callback saves
            // this call's URLs. An interstitial close always reports finish = yes and always
            // saves.
            interstitialAd.setStatus(new AdBusinessListener.StatusListener() {
                    @Override
                    public void reward() {
                        LogUtils.d(TAG, "status.reward");
                    }

                    @Override
                    public void close() {
                        successReq.finish = "yes";
                        successReq.taskId = fruitTask.taskid;
                        successReq.downloadAd = 1;
                        // The report and the save run independently: saveOutput does not wait for
                        // the response, which only updates show_ad.
                        AppNetworkManager.getInstance(getAsyncTag()).adIsShowing(successReq,
                                new ResponseCallback<TaskSuccessResult>() {
                                    @Override
                                    public void onSuccess(int code, String msg, @NonNull TaskSuccessResult data) {
                                        if (data != null) {
                                            applyShowAd(data.getShowAd());
                                        }
                                    }
                                });
                        saveOutput(outputUrl, selectedInputUrl, type);
                    }

                    @Override
                    public void show() {
                        LogUtils.d(TAG, "status.show");
                    }
            });
            AdsUtil.getInstance().showFullVideoAd(this);
        } else if ("VideoAd".equals(adType) && AdsUtil.taskRewardAdLoaded) {
            if (videoAd == null) {
                videoAd = AdsUtil.getInstance().getBusinessListener();
                if (videoAd == null) {
                    return;
                }
            }
            // For a video ad, the close callback reads adRewarded. Without a reward it reports
            // finish = no, leaves show_ad alone and does not save. Example: the user closes the ad
            // before the reward fires, so finish is no and nothing is saved.
            videoAd.setStatus(new AdBusinessListener.StatusListener() {
                    @Override
                    public void reward() {
                        adRewarded = true;
                        LogUtils.d(TAG, "status.reward");
                    }

                    @Override
                    public void close() {
                        successReq.finish = adRewarded ? "yes" : "no";
                        successReq.taskId = fruitTask.taskid;
                        successReq.downloadAd = 1;
                        AppNetworkManager.getInstance(getAsyncTag()).adIsShowing(successReq,
                                new ResponseCallback<TaskSuccessResult>() {
                                    @Override
                                    public void onSuccess(int code, String msg, @NonNull TaskSuccessResult data) {
                                        if (adRewarded && data != null) {
                                            applyShowAd(data.getShowAd());
                                        }
                                    }
                                });
                        if (adRewarded) {
                            saveOutput(outputUrl, selectedInputUrl, type);
                        }
                    }

                    @Override
                    public void show() {
                        LogUtils.d(TAG, "status.show");
                    }
            });
            // Placed after setStatus and before showVideoAd, so only a reward from this showing
            // can set it.
            adRewarded = false;
            AdsUtil.getInstance().showVideoAd(context);
        } else {
            // No ad was ready. The file saves first, then AdsUtil.showSubPage(context, 5) runs,
            // and finish = yes is reported whatever that page does.
            saveOutput(outputUrl, selectedInputUrl, type);
            AdsUtil.getInstance().showSubPage(context, 5);
            successReq.finish = "yes";
            successReq.taskId = fruitTask.taskid;
            successReq.downloadAd = 1;
            AppNetworkManager.getInstance(getAsyncTag()).adIsShowing(successReq,
                    new ResponseCallback<TaskSuccessResult>() {
                        @Override
                        public void onSuccess(int code, String msg, @NonNull TaskSuccessResult data) {
                            if (data != null) {
                                applyShowAd(data.getShowAd());
                            }
                        }
                    });
        }
    }

    /** A video task's result is a film whatever its address ends in (isVideo knows few suffixes). */
    private boolean isVideoResult(String url, String type) {
        return MediaRUtils.isVideo(url) || "video".equals(type) || "videopro".equals(type) || fruitTask.isVideoNormalType();
    }

    /**
     * 保存结果文件
     *
     * @param outputUrl
     * @param selectedInputUrl
     * @param type
     */
    private void saveOutput(String outputUrl, String selectedInputUrl, String type) {
        // Routes by kind. magic-photo uploads through the upload config, using the fragment's
        // current id when a fragment exists. Video results disable saveView, show the progress bar
        // (except for videopro, whose progress goes to the fragment through
        // DownloadProgressCallback) and download the file. Everything else is treated as an image
        // and saved through saveCurrentWithWatermark.
        if ("magic-photo".equals(type)) {
            String taskid = fruitTask.taskid;
            String taskId = taskFragment != null ? taskFragment.getCurrentID() : taskid;
            // outputUrl is passed as the URL to upload, and together with taskId it keys the
            // fragment's progress updates.
            fetchOssConfigAndUpload(taskId, outputUrl, type);
        } else if (isVideoResult(outputUrl, type)) {
            saveView.setEnabled(false);
            if (!"videopro".equals(fruitTask.type)) {
                binding.progress.setVisibility(View.VISIBLE);
            }
            if (!StringUtils.isEmpty(fruitTask.last_frame_url)) {
                String url = fruitTask.last_frame_url;
            }
            String taskid = fruitTask.taskid;
            // The same id goes into DownloadProgressCallback, so progress and errors are
            // attributed to the selected item.
            String taskId = taskFragment != null ? taskFragment.getCurrentID() : taskid;
            downloadVideoFile(outputUrl, "nwdn",
                    new DownloadProgressCallback(this, outputUrl, taskId, type)
            );
        } else {
            saveCurrentWithWatermark();
        }
    }

    /**
     * Copies in 2 MB chunks and reports whole-percent progress only when it rises. For example,
     * 2,097,152 of 10,000,000 bytes reports 20. onSuccess fires if the bytes written equal
     * total exactly, or at the end when total is unknown (negative). Neither stream is closed here.
     */
    private static void copyWithProgress(InputStream in, OutputStream out, DownloadCallback callback,
                                         long total, String pathUri, String fileName) throws IOException {
        byte[] buffer = new byte[2 * 1024 * 1024];
        long written = 0;
        int p = 0, count;
        while ((count = in.read(buffer)) != -1) {
            written += count;
            out.write(buffer, 0, count);
            // Float division keeps the fraction before truncation: 5,000,000 of 10,000,000 bytes
            // gives 0.5 and then 50. An unknown total of -1 makes progress negative, so it never
            // exceeds p, and nothing is reported until onSuccess.
            int progress = (int) ((written / (float) total) * 100);
            if (progress > p) {
                p = progress;
                if (callback != null) {
                    callback.onProgress(progress);
                }
            }
        }
        if (written == total || total < 0) {
            if (callback != null) {
                callback.onSuccess(0, pathUri, fileName);
            }
        }
    }

    /**
     * Closes the stream, accepting null and ignoring IOException. downloadVideoFile calls it in
     * finally, and under Closeable's contract a second close of an already closed stream has no
     * effect.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Fetches the upload config for category "task" and this type, then uploads through
     * uploadVideoToOss. A non-zero code in onSuccess is routed into onFailed, which resets the
     * item's progress to 0, re-enables saveView on the main thread and logs the error. responseId
     * and inputUrl serve only to label progress.
     */
    private void fetchOssConfigAndUpload(String responseId, String inputUrl, String type) {
        LogUtils.d(TAG, "---getOssConfig---");
        AliyunOssManager.getInstance().getOssConfig(getAsyncTag(), "task", type,
                new ResponseCallback<OssParams>() {
                    @Override
                    public void onFailed(int errorCode, String msg) {
                        super.onFailed(errorCode, msg);
                        if (taskFragment != null) {
                            taskFragment.onProgress(inputUrl, responseId, 0);
                        }
                        binding.getRoot().post(() -> {
                            saveView.setEnabled(true);
                            StatisticsUtils.pictureTaskErrorDownload(fruitTask.type, "" + msg);
                        });
                    }

                    @Override
                    public void onSuccess(int code, String msg, @NonNull OssParams data) {
                        if (code == 0) {
                            uploadVideoToOss(data, inputUrl, responseId);
                        } else {
                            onFailed(code, msg);
                        }
                    }
                });
    }

    /**
     * 视频走阿里云上传oss
     */
    private void uploadVideoToOss(OssParams mOssParams, String videourl, String responsId) {
        // An empty URL returns with no callback and no progress change. The upload is named by the
        // URL's last path segment and typed as video. Progress goes to the fragment keyed by the
        // URL and id, and the view work in onSuccess and onFailure is posted to the main thread.
        if (StringUtils.isEmpty(videourl)) {
            return;
        }

        final String mFileName = fileNameFromUrl(videourl);
        AliyunOssManager.getInstance().upload(mOssParams,
                UploadFileType.VIDEO, mFileName, new OssUploadListener() {
                    @Override
                    public void onProgress(int progress) {
                        if (taskFragment != null) {
                            taskFragment.onProgress(videourl, responsId, progress);
                        }
                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(String url) {
                        if (taskFragment != null) {
                            taskFragment.onProgress(videourl, responsId, 100);
                        }
                        // Success mirrors a finished download: saving is enabled again, the bar is
                        // hidden and the saved toast is shown.
                        binding.getRoot().post(() -> {
                            saveView.setEnabled(true);
                            binding.progress.setVisibility(View.GONE);
                            showMessage(getString(R.string.media_save_success_tip),
                                    0);
                        });
                    }

                    @Override
                    public void onStop() {

                    }

                    @Override
                    public void onFailure(String message) {
                        if (taskFragment != null) {
                            taskFragment.onProgress(videourl, responsId, 0);
                        }
                        binding.getRoot().post(() -> {
                            saveView.setEnabled(true);
                            StatisticsUtils.pictureTaskErrorDownload(fruitTask.type, "" + message);
                        });

                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * Like the other show*Fragment methods, this adds a fragment only on a fresh start, since the
     * fragment manager restores fragments after recreation. setLiveTask runs right after
     * commit, and taskFragment points at the new fragment.
     */
    private void showCustomTaskFragment(@Nullable Bundle savedInstanceState, FruitTaskResponse fruits) {
        if (savedInstanceState == null) {
            customTaskFragment = FruitCustomTaskFragment.newInstance(fruits);
            getSupportFragmentManager().beginTransaction().add(R.id.fruits_task_container, customTaskFragment)
                    .commit();
            customTaskFragment.setLiveTask(hasCustomTitle, title);
            taskFragment = customTaskFragment;
        }
    }

    private void showFaceChangeFragment(@Nullable Bundle savedInstanceState, FruitTaskResponse fruits) {
        if (savedInstanceState == null) {
            FaceChangeTaskFragment fragment = FaceChangeTaskFragment.newInstance(fruits);
            getSupportFragmentManager().beginTransaction().add(R.id.fruits_task_container, fragment)
                    .commit();
            fragment.setLiveTask(hasCustomTitle, title);
            taskFragment = fragment;
        }
    }

    private void showNormalVideoEnhanceFragment(@Nullable Bundle savedInstanceState, FruitTaskResponse fruitTask) {
        if (savedInstanceState == null) {
            final NormalVideoEnhanceFragment enhanceFragment = NormalVideoEnhanceFragment.newInstance(fruitTask);
            getSupportFragmentManager().beginTransaction().add(R.id.fruits_task_container, enhanceFragment)
                    .commit();
            enhanceFragment.setLiveTask(hasCustomTitle, title);
            taskFragment = enhanceFragment;
        }

    }

    private void showProVideoEnhanceFragment(@Nullable Bundle savedInstanceState, FruitTaskResponse fruits) {
        if (savedInstanceState == null) {
            final ProVideoEnhanceFragment enhanceFragment = ProVideoEnhanceFragment.newInstance(fruits);
            getSupportFragmentManager().beginTransaction().add(R.id.fruits_task_container, enhanceFragment)
                    .commit();
            enhanceFragment.setLiveTask(hasCustomTitle, title);
            taskFragment = enhanceFragment;
        }
    }

    /**
     * The save bar's bottom line is hidden on every call, recreation included. The fragment itself
     * is added only on a fresh start, and it also receives the task_id extra.
     */
    private void showAiDrawFragment(Bundle savedInstanceState, FruitTaskResponse fruit) {
        View bottomLine = binding.saveBar.findViewById(R.id.vBottomLine);
        bottomLine.setVisibility(View.GONE);
        if (savedInstanceState == null) {
            AiDrawFragment aiDrawFragment = AiDrawFragment.newInstance(fruit, taskId);
            getSupportFragmentManager().beginTransaction().add(R.id.fruits_task_container, aiDrawFragment)
                    .commit();
            aiDrawFragment.setLiveTask(hasCustomTitle, title);
            taskFragment = aiDrawFragment;
        }

    }


    /**
     * Passes the start index from face_animator_task_index and the editor flag to the fragment.
     */
    private void showFaceAnimatorFragment(@Nullable Bundle savedInstanceState, FruitTaskResponse fruits, int animatorIndex) {
        if (savedInstanceState == null) {
            FaceAnimatorFragment faceAnimatorFragment = FaceAnimatorFragment.newInstance(fruits, animatorIndex, fromEditor);
            getSupportFragmentManager().beginTransaction().add(R.id.fruits_task_container, faceAnimatorFragment)
                    .commit();
            faceAnimatorFragment.setLiveTask(hasCustomTitle, title);
            taskFragment = faceAnimatorFragment;
        }
    }

    /**
     * 再来一次时，ui显示处理
     *
     * @param savedInstanceState
     * @param fruit
     * @param placeholder
     * @param type
     */
    private void showAgainFragment(Bundle savedInstanceState, FruitTaskResponse fruit, String placeholder, int type) {
        // type is the fruit_from value and placeholder is the page title.
        if (savedInstanceState == null) {
            FruitAgainFragment fruitAgainFragment = FruitAgainFragment.newInstance(fruit, placeholder, againTask, type);
            // Here setLiveTask is called before the transaction rather than after it.
            fruitAgainFragment.setLiveTask(hasCustomTitle, title);
            getSupportFragmentManager().beginTransaction().add(R.id.fruits_task_container, fruitAgainFragment)
                    .commit();
            taskFragment = fruitAgainFragment;
        }
    }

    /**
     * 展示视频结果
     *
     * @param savedInstanceState
     */
    private void showVideoFragment(Bundle savedInstanceState, FruitTaskResponse fruit) {
        // Records the task's input and output URLs for the editor button and the share menu. The
        // fragment plays through the HttpProxyCacheServer proxy URL and also receives the original
        // output URL. taskFragment is not set here, so fragment-based actions are skipped for
        // these tasks.
        if (savedInstanceState == null) {
            HttpProxyCacheServer loader = AppApplication.getImageLoader(this);
            this.inputUrl = fruit.input_url;
            this.outputUrl = fruit.output_url;
            videoFragment = VideoFragment.newInstanceForResize(loader.getProxyUrl(this.outputUrl), fruit.output_url,
                    fruit.taskid, fruit.type, fruit.syncNum, true);
            getSupportFragmentManager().beginTransaction().add(R.id.fruits_task_container, videoFragment)
                    .commit();
        }
    }

    /**
     * ErrInfo carries the video resize result. The dialog is dismissed first; success shows a
     * toast and finishes the activity after 2,000 ms, failure shows data.msg as an error, and null
     * data only dismisses. The loading LiveData toggles the shared spinner.
     */
    private void observeViewModel() {
        viewModel = new ViewModelProvider(this).get(FruitsViewModel.class);
        viewModel.getErrInfo().observe(this, new Observer<ErrInfo>() {
            @Override
            public void onChanged(ErrInfo data) {
                if (videoSaveDialog != null) {
                    videoSaveDialog.dismiss();
                }
                if (data != null) {
                    if (data.success) {
                        showMessage(getString(R.string.video_resize_success_content), 0);
                        postToMainDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 2000L);
                    } else {
                        showMessage(data.msg, 1);
                    }
                }
            }
        });
        viewModel.getLoading().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean loading) {
                if (loading) {
                    showLoading("");
                } else {
                    hideLoading();
                }
            }
        });
    }

    /**
     * Outside editor mode it toggles the menu icon and the save bar together. In editor mode it
     * toggles the text menu and changes the save bar only for aidraw. The story tips bar shows
     * only when show is true and the task has tips; otherwise it is hidden.
     */
    @Override
    public void setActionsVisible(boolean show) {
        if (!fromEditor) {
            binding.header.setRightMenuIconVisible(show);
            binding.saveBar.setVisibility(show ? View.VISIBLE : View.GONE);
        } else {
            binding.header.setRightMenuTextVisible(show);
            if ("aidraw".equals(fruitTask.type)) {
                //只有AI作图类型才切换
                binding.saveBar.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        }

        if (fruitTask != null && !StringUtils.isEmpty(fruitTask.storyTips)) {
            binding.storyTipsLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        } else {
            binding.storyTipsLayout.setVisibility(View.GONE);
        }
    }


    /**
     * 增加结果页title和返回事件
     *
     * @param header
     * @param saveListener
     * @param deleteListener
     */
    public void setupHeaderActions(CustomerHeader header,
                                   View.OnClickListener saveListener,
                                   View.OnClickListener deleteListener) {
        // Both header buttons run saveListener. Face tasks get the save container; other tasks get
        // the share container, and saveView is then taken from the save bar. The delete icon is
        // always shown.
        View rightView = header.addCustomerRight(R.layout.customer_right_fruit_sub);
        View deleteView = rightView.findViewById(R.id.iv_delete);
        deleteView.setVisibility(View.VISIBLE);
        deleteView.setOnClickListener(deleteListener);
        if ("face".equals(fruitTask.type)) {
            saveView = rightView.findViewById(R.id.newSaveContainer);
            saveView.setVisibility(View.VISIBLE);
            saveView.setOnClickListener(v -> {
                if (saveListener != null) {
                    saveListener.onClick(v);
                }
            });
        } else {
            // the save is the save bar's here; the header offers share instead
            rightView.findViewById(R.id.newSaveContainer).setVisibility(View.GONE);
            saveView = binding.saveBar.getSaveView();
            View shareView = rightView.findViewById(R.id.shareContainer);
            shareView.setVisibility(View.VISIBLE);
            shareView.setOnClickListener(v -> {
                if (saveListener != null) {
                    saveListener.onClick(v);
                }
            });
        }
        // With a custom title the back icon becomes a home icon. Back then finishes for history
        // entries, and otherwise starts MainActivity and finishes.
        if (hasCustomTitle) {
            header.setLeftIcon(R.drawable.icon_home_black_nav);
            header.setOnClickBackListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (fromHistory) {
                        finish();
                        return;
                    }
                    startActivityAndFinish(MainActivity.class);
                }
            });
        } else {
            header.setOnClickBackListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    /**
     * Shows the card only when the task carries one. The statistic is logged on show, and bind
     * runs after show.
     */
    private void showWuhuCard() {
        if (fruitTask != null && fruitTask.wuhuCard != null) {
            WuhuCardDialog cardDialog = new WuhuCardDialog(getBaseActivity());
            cardDialog.show();
            StatisticsUtils.logWuhuCardShow();
            cardDialog.bind(fruitTask.wuhuCard, getImageLoader());
        }
    }

    /**
     * Forwards every activity result to ShareDialogHelper after the base handling.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ShareDialogHelper.handleActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = FruitsActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Without a task the activity finishes at once, returning before the ad helper, the
        // fragments and the EventBus registration are set up.
        fruitTask = (FruitTaskResponse) getIntent().getSerializableExtra("fruit_task");
        if (fruitTask == null) {
            finish();
            return;
        }
        // The ad helper cannot be cancelled. It gets the task's download-ad flag and the config,
        // which is null when showAdConfig is absent.
        dialogHelper = new ShowAdDialogManager(this);
        dialogHelper.setCancelable(false);
        dialogHelper.setAdData(fruitTask.isShowDownloadAd(),
                fruitTask.showAdConfig != null ? fruitTask.showAdConfig.config : null);
        fromHistory = getIntent().getBooleanExtra("fromHistory", false);
        faceAnimatorIndex = getIntent().getIntExtra("face_animator_task_index", 0);
        aidrawTemplateKey = getIntent().getStringExtra("task_aidraw_template_key");
        taskId = getIntent().getStringExtra("task_id");
        if (fromHistory) {
            StatisticsUtils.pictureTaskResultPage(fruitTask.type, "from_history");

        } else {
            StatisticsUtils.pictureTaskResultPage(fruitTask.type, "from_task");
        }
        adConfig = fruitTask.showAdConfig;
        String args = getIntent().getStringExtra("fruit_title");
        int from = getIntent().getIntExtra("fruit_from", 0);
        // Example: a fruit_title of "Result" sets hasCustomTitle and becomes the title, while an
        // empty or missing extra falls back to index_title. fromEditor holds only when fruit_from
        // is 1.
        hasCustomTitle = !TextUtils.isEmpty(args);
        againTask = getIntent().getBooleanExtra("again_task", false);
        this.fromEditor = from == 1;
        title = !hasCustomTitle ? fruitTask.index_title : args;
        // Editor mode: the right menu becomes a text button that opens a new story post, back
        // simply finishes, and the save bar is hidden.
        if (fromEditor) {
            binding.header.setRightMenuIconVisible(false);
            binding.header.setRightMenuText(getString(R.string.story_home_post_menu_next));
            binding.header.setRightMenuTextOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Video tasks use the inputUrl and outputUrl recorded by showVideoFragment.
                    // Other types need a fragment and use its selection, with UI type 2 for an
                    // oil-paint image result. With neither, the click does nothing.
                    if ("video".equals(fruitTask.type)) {
                        StoryNewPostParam param = new StoryNewPostParam(inputUrl,
                                outputUrl, fruitTask.id, fruitTask.type);
                        new DefaultUriRequest(FruitsActivity.this, "/story/post/new")
                                .putExtra("new_story", param).start();
                    } else if (taskFragment != null) {
                        StoryNewPostParam param = new StoryNewPostParam(taskFragment.getSelectedInputUrl(),
                                taskFragment.getSelectedUrl(), fruitTask.id, fruitTask.type);
                        if (taskFragment.isOilPaintImageResult()) {
                            param.setUiType(2);
                        }
                        new DefaultUriRequest(FruitsActivity.this, "/story/post/new")
                                .putExtra("new_story", param).start();
                    }
                }
            });
            binding.header.setOnClickBackListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            binding.saveBar.setVisibility(View.GONE);
        } else {
            binding.header.setRightMenuIconVisible(true);
            binding.saveBar.setSaveStyle(fruitTask);
            // The save/share click starts a download of the fragment's selection for face tasks
            // and opens the share page for all others. Delete asks for confirmation, using the
            // task's id.
            setupHeaderActions(binding.header, v -> {
                if (fruitTask != null && "face".equals(fruitTask.type)) {
                    if (taskFragment != null) {
                        onDownloadClicked(fruitTask.type, taskFragment.getSelectedUrl(), taskFragment.onSave(),
                                taskFragment.getSelectedInputUrl());
                    }
                } else {
                    shareResult();
                }
            }, v -> {
                if (fruitTask != null) {
                    showDeleteDialog(fruitTask.id);
                }
            });
            //显示过期提示
            postToMainDelayed(new Runnable() {
                @Override
                public void run() {
                    // Runs 1 s after creation and is labelled history or task according to
                    // fromHistory.
                    TaskJumpUtil.showTaskTip(fruitTask.expires_toast_content, fromHistory ? "history" : "task");
                }
            }, 1000);
            showWuhuCard();
        }
        if (fromEditor) {
            binding.header.setTitle(R.string.story_select_history_title);
        } else {
            binding.header.setTitle(title);
        }

        // The video info panel shows for video, videopro and normal-video tasks. The quality row
        // hides when quality is empty and otherwise shows PhotoUtils.formatQuality of its integer
        // value.
        if (fruitTask != null && ("video".equals(fruitTask.type) || "videopro".equals(fruitTask.type)
                || fruitTask.isVideoNormalType())) {
            binding.videoInfo.setVisibility(View.VISIBLE);
            if (StringUtils.isEmpty(fruitTask.quality)) {
                binding.durationContainer.setVisibility(View.GONE);
            } else {
                binding.durationContainer.setVisibility(View.VISIBLE);
                binding.tvDuration.setText(PhotoUtils.formatQuality(JavaTypesUtils.toInt(fruitTask.quality)));
            }
            updateVideoInfo(fruitTask.fileWidthHeight, fruitTask.filesize);
        } else {
            binding.videoInfo.setVisibility(View.GONE);
        }

        //检查是否包含再来一次的数据
        if (fruitTask.againList != null && fruitTask.againList.size() > 0
                && ((fromEditor && fruitTask.againList.get(0) != null && fruitTask.againList.get(0).phase == 7) || !fromEditor)) {
            // Chosen when againList is non-empty; in editor mode its first entry must also be
            // non-null with phase 7. Example: opened from the editor with a first entry at phase
            // 5, the type-based fragment below is used instead.
            showAgainFragment(savedInstanceState, fruitTask, title, from);

            if (binding.fruitsTaskContainer.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.fruitsTaskContainer.getLayoutParams();
                // Removes the BELOW rule from fruitsTaskContainer and hides the header title while the
                // again fragment is shown.
                params.removeRule(RelativeLayout.BELOW);
            }
            binding.header.setTitleVisible(false);
        } else {
            // Otherwise the first matching rule picks the fragment, in this order: videopro;
            // normal video; video or magic-photo; a non-empty face animator list (AiDrawFragment
            // when the type starts with aidraw, else FaceAnimatorFragment); face, which also hides
            // the save bar; and the custom task fragment for the rest.
            if ("videopro".equals(fruitTask.type)) {
                showProVideoEnhanceFragment(savedInstanceState, fruitTask);
            } else if (fruitTask.isVideoNormalType()) {
                showNormalVideoEnhanceFragment(savedInstanceState, fruitTask);
            } else if ("video".equals(fruitTask.type) ||
                    ("magic-photo".equals(fruitTask.type))) {
                showVideoFragment(savedInstanceState, fruitTask);
            } else if (fruitTask.faceAnimatorList != null && fruitTask.faceAnimatorList.size() > 0) {
                if (fruitTask.type != null && fruitTask.type.startsWith("aidraw")) {
                    showAiDrawFragment(savedInstanceState, fruitTask);
                } else {
                    showFaceAnimatorFragment(savedInstanceState, fruitTask, faceAnimatorIndex);
                }
            } else if ("face".equals(fruitTask.type)) {
                showFaceChangeFragment(savedInstanceState, fruitTask);
                binding.saveBar.setVisibility(View.GONE);
            } else {
                showCustomTaskFragment(savedInstanceState, fruitTask);
            }
        }

        // Save bar actions. Saving a magic-photo downloads the task's own output, the video types
        // open the save-or-link menu, and other types save the fragment's selection, which is
        // skipped when no fragment exists. Edit opens the image editor.
        binding.saveBar.setSaveListener(new SaveClickListener() {
            @Override
            public void onOnceMoreClick() {

                // Needs a fragment for the selected pair. The dialog gets the previous answer, and
                // its callback keeps the new one.
                if (taskFragment != null) {
                    OnceMoreDialog dialog = new OnceMoreDialog(FruitsActivity.this, taskFragment.getSelectedInputUrl(),
                            taskFragment.getSelectedUrl(), fruitTask.type, onceMoreResponse);
                    dialog.setRequestTag(getAsyncTag());
                    dialog.setCallback(new OnceMoreDialog.OnceMoreCallback() {
                        @Override
                        public void onResult(OnceMoreResponse result) {
                            onceMoreResponse = result;
                        }
                    });
                    dialog.show();
                }
            }

            @Override
            public void onSaveClick() {
                if ("magic-photo".equals(fruitTask.type)) {
                    onDownloadClicked(fruitTask.type, fruitTask.output_url, false, fruitTask.input_url);
                } else if ("video".equals(fruitTask.type) ||
                        "videopro".equals(fruitTask.type)
                        || fruitTask.isVideoNormalType()
                        ) {
                    showVideoDownloadMenu();
                } else {
                    if (taskFragment != null) {
                        onDownloadClicked(fruitTask.type, taskFragment.getSelectedUrl(), taskFragment.onSave(),
                                taskFragment.getSelectedInputUrl());
                    }
                }
             }

            @Override
            public void onEditClick() {
                editImage();
            }
        });
        // The task's tips are shown here until a GetShareBalanceEvent clears them.
        if (!StringUtils.isEmpty(fruitTask.storyTips)) {
            binding.storyTipsLayout.setVisibility(View.VISIBLE);
            binding.storyTipsText.setText(fruitTask.storyTips);
        }
        if ("aidraw".equals(fruitTask.type)) {
            binding.saveBar.setRightText(getString(R.string.aidraw_right_hint));
        }
        // Registered last, after the early return for a missing task, and unregistered in
        // onDestroy. onGetShareBalance and onPreDownload receive their events on the main thread.
        EventBus.getDefault().register(this);
        observeViewModel();
    }

    /**
     * Which action to resume after the permission is granted: true resumes editImage, false
     * resumes a download.
     */
    private boolean pendingPermissionSave;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Continues only for request code 1 with a granted first result; a denial runs nothing. A
        // download resumes only when a fragment exists and its onSave is false, and it reads the
        // current selection at that point.
        if (requestCode == 1 && grantResults.length > 0
                && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
            // 权限已授予，继续之前的操作
            if (pendingPermissionSave) {
                editImage();
            } else {
                if (taskFragment != null && !taskFragment.onSave()) {
                    if (fruitTask != null) {
                        onDownloadClicked(fruitTask.type, taskFragment.getSelectedUrl(), taskFragment.onSave(),
                                taskFragment.getSelectedInputUrl());
                    }
                }
            }
        }
    }

    /**
     * Creates the editor's output file in Pictures under "imageeditor" and returns if that fails.
     * When a saved path already exists, the editor opens at once (mode 5, with the subscription
     * state). Otherwise the image is first saved to the gallery, which needs storage permission,
     * and the editor opens from that save's onSuccess.
     */
    private void editImage() {
        File outFile;
        try {
            outFile = MediaStoreHelper.createFile(Environment.DIRECTORY_PICTURES, "imageeditor");
        } catch (IOException e) {
            e.printStackTrace();
            outFile = null;
            return;
        }
        if (editedImagePath != null) {
            TaskJumpUtil.openImageEditor(getBaseActivity(), 5, editedImagePath,
                    outFile.getAbsolutePath(), AccountManager.getInstance().isSubscribed(), 1, new ImageEditActivity.ShareCallback() {
                        @Override
                        public void onShare(Activity activity, String sharedFile) {
                            shareEditedImage(activity, sharedFile);
                        }
                    });
            return;
        }

        if (taskFragment != null) {
            if (!PermissionUtils.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                PermissionUtils.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                // true marks that the grant should reopen the editor rather than start a download.
                pendingPermissionSave = true;
                return;
            }
            final File finalOutputFile = outFile;
            saveToAlbum(getBaseActivity(), getAsyncTag()
                            , getImageLoader(), taskFragment.getTotalUrl(),
                    title, new MediaStoreHelper.SaveImageCallback() {
                        @Override
                        public void onSuccess(Uri uri) {
                            // Reads editedImagePath, which saveToAlbum assigns before calling
                            // onSuccess, so it holds the new gallery path. A failed save leaves
                            // the editor closed.
                            TaskJumpUtil.openImageEditor(FruitsActivity.this.getBaseActivity(), 5, editedImagePath,
                                    finalOutputFile.getAbsolutePath(), AccountManager.getInstance().isSubscribed(), 1, new ImageEditActivity.ShareCallback() {
                                        @Override
                                        public void onShare(Activity activity, String sharedFile) {
                                            shareEditedImage(activity, sharedFile);
                                        }
                                    });
                        }

                        @Override
                        public void onFaild(String url, String error) {

                        }

                        @Override
                        public Context getContext() {
                            return  FruitsActivity.this.getBaseActivity();
                        }
                    });
        }
    }

    /**
     * Each row is hidden when its text is empty and otherwise shown with that text.
     */
    @Override
    public void updateVideoInfo(String fileWH, String fileSize) {
        if (StringUtils.isEmpty(fileWH)) {
            binding.whContainer.setVisibility(View.GONE);
        } else {
            binding.whContainer.setVisibility(View.VISIBLE);
            binding.tvWH.setText(fileWH);
        }
        if (StringUtils.isEmpty(fileSize)) {
            binding.sizeContainer.setVisibility(View.GONE);
        } else {
            binding.sizeContainer.setVisibility(View.VISIBLE);
            binding.tvSize.setText(fileSize);
        }
    }

    /**
     * Runs on a TasksManager worker under tag. The source is the custom fragment's bitmap when
     * it has watermark info and a bitmap; otherwise url is fetched to a file through loader. If
     * the fragment needs a watermark, the image is re-encoded with one. The copy goes into a "gif"
     * folder or Pictures, named by params, and is inserted into the gallery. Callbacks run on the
     * worker thread.
     */
    private void saveToAlbum(Context context, String tag, ImageLoader loader, final String url, final String params, final MediaStoreHelper.SaveImageCallback callback) {
        // Passed to saveNetworkImage in each fallback.
        final HashMap result = new HashMap();
        TasksManager.getInst().runTask(tag,
                new Runnable() {
                    @Override
                    public void run() {
                        try {
                            File file;
                            // Computed once on the worker. It also decides whether the temporary
                            // bitmap file is deleted after the copy.
                            boolean hasSpecialWatermark = customTaskFragment != null
                                    && customTaskFragment.getWaterMarkInfo() != null
                                    && customTaskFragment.getOutputBitmap() != null;
                            if (hasSpecialWatermark) {
                                file = MediaStoreHelper.saveBitmap(context,
                                        customTaskFragment.getOutputBitmap(), null);
                            } else {
                                // get() blocks this worker until the loader has produced the file.
                                file = loader.asFile()
                                        .load(url)
                                        .submit(Integer.MIN_VALUE, Integer.MIN_VALUE)
                                        .get();
                            }

                            try {
                                // Both run here: the fallback receives the same callback, and
                                // onFaild is reported afterwards in any case.
                                if (file == null || !file.exists()) {
                                    MediaStoreHelper.saveNetworkImage(url, params, result, callback);
                                    callback.onFaild(url, "download success save error");
                                    return;
                                }
                                // The watermark is drawn with the top Activity from AppManager as
                                // context, using the decoded file and buildWaterModel. The result
                                // is saved as a new "o_water" file that replaces file.
                                if (taskFragment != null && taskFragment.needWatermark()) {//带水印流程
                                    Activity activity = AppManager.getInstance().getCurrentActivity(); //获取栈顶Activity
                                    Bitmap bitmap = MediaStoreHelper.addWatermark(activity,
                                            BitmapFactory.decodeFile(file.getAbsolutePath()),
                                            buildWaterModel());
                                    file = MediaStoreHelper.saveBitmap(activity,
                                            bitmap, "o_water");
                                }
                                try (InputStream inputStream = new FileInputStream(file)) {
                                    File directory;
                                    // GIF URLs go to a "gif" folder and all others to Pictures,
                                    // both named by params, which is the title.
                                    if (MediaRUtils.isGifUri(url)) {
                                        directory = MediaStoreHelper.createFile("gif", params);
                                    } else {
                                        directory = MediaStoreHelper.createFile(Environment.DIRECTORY_PICTURES, params);
                                    }

                                    Uri saveUri = MediaStoreHelper.saveBitmapToPublicDirectory(context, directory, directory.getName(), "image/*", inputStream);

                                    // Set before onSuccess so that editImage's callback can read
                                    // the new path.
                                    editedImagePath = directory.getAbsolutePath();
                                    callback.onSuccess(saveUri);
                                    // Only the bitmap file written for the custom fragment is
                                    // deleted; a loader cache file is left in place.
                                    if (hasSpecialWatermark && file != null) {
                                        file.delete();
                                    }
                                } catch (Exception e) {
                                    MediaStoreHelper.saveNetworkImage(url, params, result, callback);
                                    callback.onFaild(url, e.getMessage());
                                }
                            } catch (Throwable t) {
                                // Here onFaild comes before the fallback, the reverse of the two
                                // fallbacks above.
                                callback.onFaild(url, t.getMessage());
                                MediaStoreHelper.saveNetworkImage(url, params, result, callback);
                            }
                        } catch (Exception e) {
                            // Outer catch: a failed loader fetch is reported without any network
                            // fallback.
                            callback.onFaild(url, e.getMessage());
                        }
                    }
                },
                new Runnable() {
                    @Override
                    public void run() {
                    }
                });
    }

    /**
     * Same value as the literal 5 passed to openImageEditor.
     */
    private static final int IMAGE_EDIT_FROM = 5;

    /**
     * The dialog is rebuilt on each call. Confirm deletes through reportTask; cancel only closes
     * it.
     */
    public void showDeleteDialog(String sid) {
        deleteDialog = new DialogBuilder().
                setContent(getString(R.string.fruit_delete_tip_content_all))
                .setButton1(getString(R.string.dialog_sure_button_text), view -> confirmDelete(sid, view))
                .setButton2(getString(R.string.about_action_cancel), view -> dismissDeleteDialog(view))
                .createTipDialog(this);
        deleteDialog.show();
    }

    private void dismissDeleteDialog(View view) {
        deleteDialog.dismiss();
    }

    private void confirmDelete(String sid, View view) {
        reportTask(sid);
    }

    /**
     * Deletes the task on the server. Failure just hides the spinner. Success logs, shows a toast,
     * posts DeleteTaskEvent(sid) on EventBus, and then goes to MainActivity when there is a custom
     * title or finishes otherwise.
     */
    private void reportTask(String sid) {
        deleteDialog.dismiss();
        showLoading("");
        AppNetworkManager.getInstance(getAsyncTag()).deleteVideoOrPicTask(sid, new ResponseCallback() {
            @Override
            public void onFailed(int errorCode, String msg) {
                hideLoading();
            }

            @Override
            public void onSuccess(int code, String msg, @NonNull Object data) {
                StatisticsUtils.pictureTaskDelete(fruitTask.type);
                hideLoading();
                showMessage(msg, 0);
                EventBus.getDefault().post(new DeleteTaskEvent(sid));
                if (hasCustomTitle) {
                    startActivityAndFinish(MainActivity.class);
                } else {
                    finish();
                }
            }

        });
    }


    /**
     * Unregisters from EventBus, empties the static story draft text and tags held by
     * StoryViewModel, and clears the status listeners that saveWithAds set on the cached ad
     * listeners.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        StoryViewModel.sStoryContent = "";
        StoryViewModel.sStoryTags.clear();
        if (videoAd != null) {
            videoAd.clearStatus();
        }
        if (interstitialAd != null) {
            interstitialAd.clearStatus();
        }

    }

    /**
     * While a video plays in landscape, a key-up turns the screen back to portrait and is
     * consumed. With a custom title every key-up is consumed; otherwise the default handling runs.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (videoFragment != null && videoFragment.isLandscape) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return true;
        }
        if (hasCustomTitle) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * The URL is placed into the dialog text with String.format. The first button copies it and
     * closes the dialog; the second only closes it.
     */
    private void showVideoUrlDialog(String url) {
        final String content = String.format(getString(R.string.video_result_copy_dialog_content),
                url);
        copyDialog = new DialogBuilder().setContent(content)
                .setButton1(getResources().getString(R.string.video_result_copy_dialog_btn1),
                        view -> copyAndDismiss(url, view))
                .setButton2(getResources().getString(R.string.video_result_copy_dialog_btn2),
                        view -> dismissCopyDialog(view))
                .createTipDialog(this);
        copyDialog.show();
    }

    private void dismissCopyDialog(View view) {
        copyDialog.dismiss();
    }

    private void copyAndDismiss(String url, View view) {
        copyToClipboard(url);
        copyDialog.dismiss();
    }

    /**
     * Copies the text and confirms with a success toast.
     */
    private void copyToClipboard(String content) {
        ClipboardUtils.copy(content);
        AppToast.showSuccess(AppContext.getString(R.string.me_nickname_copy));
    }

    /**
     * Opens the download page for an image, with no local URI, file path or thumbnail.
     */
    private void saveImage(String inputUrl, String outputUrl, String glfsBucketMediaId,
                           String type) {
        navigateDownloadPage(inputUrl, outputUrl, glfsBucketMediaId, type, null, null, null, "image");
    }

    /**
     * A score or question dialog takes the place of the success toast; type and pathUri do not
     * change the result.
     */
    private void onImageSaved(String type, String pathUri) {
        if (showQuestionOrScoreIfNeeded()) {
            return;
        }
        showMessage(getString(R.string.media_save_success_tip), 0);
    }

    /**
     * Without a fragment, input doubles as the thumbnail and output as the full URL, and every
     * result flag is false. The watermark info comes only from the custom fragment.
     */
    private void navigateDownloadPage(String input, String output, String id, String type, String pathUri,
                                      String filePath, String finalShareUrl, String fileType) {
        boolean blink = false;
        boolean oilPaint;
        String thumb;
        String totalUrl;
        boolean oilImageResult;
        boolean faceResult;
        if (taskFragment != null) {
            faceResult = taskFragment.isFaceResult();
            oilPaint = taskFragment.isOilPaintResult();
            blink = taskFragment.isBlinkResult();
            thumb = taskFragment.getThumbUrl();
            totalUrl = taskFragment.getTotalUrl();
            oilImageResult = taskFragment.isOilPaintImageResult();
        } else {
            thumb = input;
            totalUrl = output;
            oilPaint = false;
            faceResult = false;
            oilImageResult = false;
        }
        DefaultUriRequest request = new DefaultUriRequest(this, "/fruits/download/page")
                .putExtra("input", input)
                .putExtra("output", output)
                .putExtra("totalUrl", totalUrl)
                .putExtra("id", id)
                .putExtra("type", type)
                .putExtra("storyTips", fruitTask.storyTips)
                .putExtra("thumb", thumb)
                .putExtra("fruit_task", fruitTask)
                .putExtra("blink", blink)
                .putExtra("oil-paint", oilPaint)
                .putExtra("is_oil_image_result", oilImageResult)
                .putExtra("faceResult", faceResult)
                .putExtra("fileUri", pathUri)
                .putExtra("filePath", filePath)
                .putExtra("fileThumb", finalShareUrl)
                .putExtra("fileType", fileType)
                .putExtra("title", title);
        request.putExtra("fruit_water_index", customTaskFragment == null ? null : customTaskFragment.getWaterMarkInfo())
                .start();
    }

    /**
     * 需要时展示评分或问题弹窗
     *
     * @return 是否已展示弹窗
     */
    private boolean showQuestionOrScoreIfNeeded() {
        // Makes two checks in order. First the star dialog, when the task needs a score and
        // StarDialogManager shows one for the current id. Then the question dialog, when the task
        // has one, a custom title is set and the flag is unset; the flag is set on showing, so
        // that dialog appears at most once. true tells the caller a dialog replaced its next step.
        if (fruitTask.isNeedShowScore()
                && StarDialogManager.getInstance().showStarDialogAfterSaveSuccess(this, taskFragment.getCurrentID())) {
            return true;
        }
        if (fruitTask.questionFrom != null && hasCustomTitle
                && !AppApplication.getInstance().isFlagSet(FRUITS_QUESTION)) {
            showQuestionDialog(fruitTask.questionFrom);
            AppApplication.getInstance().setFlag(FRUITS_QUESTION);
            return true;
        }
        return false;
    }

    /**
     * Clearing storyTips hides the tips bar and stops onDownloadClicked and setActionsVisible from
     * showing share content again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetShareBalance(GetShareBalanceEvent event) {
        if (fruitTask != null) {
            fruitTask.storyTips = null;
            binding.storyTipsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing without a task. Option 0 shares the given media id and URL; any other option
     * posts a story. The story source defaults to the task, then takes the video fields or the
     * fragment's selection. An edited local image is uploaded first, and StoryPostCallback then
     * dismisses the menu; otherwise the story page opens directly and the menu closes. The menu
     * shows only while the activity is not finishing.
     */
    private void showShareMenu(String url, String glfsBucketMediaId, String shareUrl) {
        final FruitTaskResponse response = fruitTask;
        if (response == null) {
            return;
        }
        if (shareMenu == null) {
            shareMenu = new FruitsShareDialog(getBaseActivity());
        }
        shareMenu.setClickListener(new DefaultDialog.OnClickItemListener() {
            @Override
            public void onClick(int type) {
                if (type == 0) {
                    if (shareDialog == null) {
                        shareDialog = new ShareExtendHelper(getBaseActivity());
                    }
                    shareDialog.share(glfsBucketMediaId, url);
                } else {
                    // These locals shadow the method's url and glfsBucketMediaId; only this branch
                    // uses them.
                    String fileId = response.id;

                    String url = response.input_url;
                    String glfsBucketMediaId = response.output_url;
                    // The story's type comes from the task even when a fragment supplies the URLs.
                    String mediaId =  response.type;
                    if ("video".equals(fruitTask.type)) {
                        url = inputUrl;
                        glfsBucketMediaId = outputUrl;
                    } else if (taskFragment != null) {
                        fileId = taskFragment.getCurrentID();
                        url = taskFragment.getSelectedInputUrl();
                        glfsBucketMediaId = taskFragment.getSelectedUrl();
                    }

                    if (!TextUtils.isEmpty(editedImagePath)) {
                        final File file = new File(editedImagePath);
                        if (file.exists()) {
                            uploadStoryImage(FruitsActivity.this, fileId, url, glfsBucketMediaId, mediaId, file);
                            return;
                        }
                    }

                    StoryNewPostParam param = new StoryNewPostParam(url, glfsBucketMediaId,
                            fileId, mediaId);

                    if (taskFragment != null && taskFragment.isOilPaintImageResult()) {
                        param.setUiType(2);
                    }

                    new DefaultUriRequest(FruitsActivity.this, "/story/post/new")
                            .putExtra("new_story", param)
                            .onComplete(new com.sankuai.waimai.router.core.OnCompleteListener() {
                                @Override
                                public void onSuccess(@NonNull com.sankuai.waimai.router.core.UriRequest request) {
                                }

                                @Override
                                public void onError(@NonNull com.sankuai.waimai.router.core.UriRequest request, int resultCode) {
                                }
                            })
                            .start();
                    shareMenu.dismiss();
                }
            }
        });
        if (!isFinishing()) {
            shareMenu.show();
            // setData runs after show, as in showQuestionDialog.
            shareMenu.setData(shareUrl, url, fruitTask.storyTips);
        }
    }

    /**
     * OssUploadCallback carries the file and story data. It shows the spinner, uploads, and hands
     * off to StoryPostCallback, which opens the story page.
     */
    private void uploadStoryImage(Context context, final String responseId, final String url, final String glfsBucketMediaId, final String type, final File file) {
        AppNetworkManager.getInstance("frame water oss").getOssConfig(glfsBucketMediaId, "story",
                new OssUploadCallback(this, file, url, responseId, type, context));
    }

    /**
     * Shows nothing when no resize tip is configured. Confirm starts resizeVideo, whose result
     * reaches the errInfo observer, and that observer dismisses this dialog.
     */
    private void showSaveProgressDialog(String taskId, String taskType) {
        if (!StringUtils.isEmpty(SwitchConfigManager.getInstance().getVideoResizeTip())) {
            videoSaveDialog = new VideoResizeDialog(getBaseActivity());
            videoSaveDialog.setClickListener(new VideoResizeDialog.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    viewModel.resizeVideo(getAsyncTag(), taskId, taskType);
                }
            });
            videoSaveDialog.show();
            videoSaveDialog.setContent(SwitchConfigManager.getInstance().getVideoResizeTip());
        }
    }

    /**
     * A posted ShowAdEvent updates show_ad as an ad report would; null events are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPreDownload(ShowAdEvent event) {
        if (event != null) {
            applyShowAd(event.showAd);
        }
    }

    /**
     * Position 0 saves the file: a video task uses its own output and other types use the
     * fragment's selection, always with onSave false. Position 1 fetches a download link to copy.
     */
    private void showVideoDownloadMenu() {
        VideoSaveMenuDialog menuDialog = new VideoSaveMenuDialog(getBaseActivity());
        menuDialog.setClickListener(new VideoSaveMenuDialog.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (position == 0) {
                    if (fruitTask != null) {
                        if ("video".equals(fruitTask.type)) {
                            onDownloadClicked(fruitTask.type, fruitTask.output_url, false, fruitTask.input_url);
                        } else if (taskFragment != null) {
                            onDownloadClicked(fruitTask.type, taskFragment.getSelectedUrl(), false, taskFragment.getSelectedInputUrl());
                        }
                    }
                } else if (position == 1) {
                    downloadVideo();
                }
            }
        });

        menuDialog.show();
    }

    /**
     * The link is requested for the task id, or for the fragment's current id on a videopro task.
     * Code 0 opens the copy dialog; other codes and failures show a toast.
     */
    private void downloadVideo() {
        String glfsBucketId = fruitTask.taskid;
        if ("videopro".equals(fruitTask.type) && taskFragment != null) {
            glfsBucketId = taskFragment.getCurrentID();
        }
        AppNetworkManager.getInstance(getAsyncTag()).getVideoUrl(glfsBucketId,
                new ResponseCallback<GetVideoUrlResp>() {
                    @Override
                    public void onFailed(int errorCode, String msg) {
                        super.onFailed(errorCode, msg);
                        AppToast.show(getString(R.string.video_result_save_not_get_url));
                    }

                    @Override
                    public void onSuccess(int code, String msg, @NonNull GetVideoUrlResp data) {
                        if (code == 0) {
                            showVideoUrlDialog(data.url);
                        } else {
                            AppToast.show(msg);
                        }
                    }
                });
    }

    @Override
    public CustomerHeader getHeader() {
        return binding.header;
    }

    /**
     * Needs a fragment with a full URL, otherwise nothing happens. A score or question dialog
     * preempts the save entirely; otherwise the image is saved under the title with shareCallback.
     */
    public void saveCurrentWithWatermark() {
        String url = taskFragment != null && taskFragment.getTotalUrl() != null ? taskFragment.getTotalUrl() : null;
        if (url != null && taskFragment != null) {
            if (showQuestionOrScoreIfNeeded()) {
                return;
            }
            saveToAlbum(getBaseActivity(), getAsyncTag(), getImageLoader(), url, title, shareCallback);
        }
    }

    /**
     * Opens the share page for the edited local file with an empty outUrl, the local path, a media
     * URI built from that path, and from_editor set.
     */
    private void shareEditedImage(Activity activity, String editedImagePath) {
        String url = taskFragment.getSelectedInputUrl();
        new DefaultUriRequest(activity, "/fruits/share")
                .putExtra("fruitResponse", fruitTask)
                .putExtra("inputUrl", url)
                .putExtra("outUrl", "")
                .putExtra("title", title)
                .putExtra("shareResult", "result")
                .putExtra("fileType", "image")
                .putExtra("from_editor", true)
                .putExtra("localPath", editedImagePath)
                .putExtra("localUri", MediaStoreHelper.createMediaUri(activity, true, new File(editedImagePath)).toString())
                .start();
    }

    /**
     * Runs on a worker thread. A cache file named by ImageLoaderConfig.generate(fileUrl) is used
     * when present; otherwise the URL is fetched with GET. On SDK 29 and up the data goes through
     * a MediaStore URI into Movies. Below 29 it is written to a ROM-specific camera folder or
     * Movies, and then the MediaStore row is updated or inserted. Only IOException is reported, as
     * onFailure(1, msg).
     */
    public void downloadVideoFile(String fileUrl, String directory, DownloadCallback callback) {
        TasksManager.getInst().runTask(getAsyncTag(), new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                InputStream is = null;
                try {
                    File file;
                    int cl;
                    // The cache file name comes from ImageLoaderConfig.generate(fileUrl) inside
                    // the video disk cache directory. When that file exists it is read instead of
                    // the network.
                    String fileName = FileUtils.getVideoDiskCacheDir(FruitsActivity.this.getBaseActivity()).getAbsolutePath()
                            + File.separator + new ImageLoaderConfig().generate(fileUrl);
                    File cacheFile = new File(fileName);
                    if (cacheFile.exists()) {
                        is = new BufferedInputStream(new FileInputStream(cacheFile));
                        // The length is cast to int, and that value becomes the progress total.
                        cl = (int) cacheFile.length();
                    } else {
                        conn = (HttpURLConnection) new URL(fileUrl).openConnection();
                        conn.setRequestMethod("GET");
                        conn.setRequestProperty("Charset", "UTF-8");
                        conn.connect();
                        // getContentLength returns -1 when the server sends no length, and
                        // copyWithProgress then treats the total as unknown.
                        cl = conn.getContentLength();
                        is = new BufferedInputStream(conn.getInputStream());
                    }

                    // SDK 29 and up: a MediaStore entry is created for the file and written
                    // through a file descriptor. A null URI aborts as an IOException and reaches
                    // onFailure(1, "insert error").
                    if (MediaStoreHelper.getSDKVersion() >= 29) {
                        file = MediaStoreHelper.createFile(Environment.DIRECTORY_MOVIES, title);
                        Uri uri = MediaStoreHelper.createMediaUri(FruitsActivity.this.getBaseActivity(), false, file);
                        if (uri == null) {
                            throw new IOException("insert error");
                        }
                        try (ParcelFileDescriptor descriptor = FruitsActivity.this.getBaseActivity()
                                .getContentResolver().openFileDescriptor(uri, "w");
                             OutputStream output = new FileOutputStream(descriptor.getFileDescriptor())) {
                            copyWithProgress(is, output, callback, cl, uri.toString(), file.getPath());
                            output.close();
                        }
                    } else {
                        // Below 29 the file is written directly, after creating its parent folder,
                        // and then registered in MediaStore.
                        if (RomUtils.useLocalizedCameraDir()) {
                            file = MediaStoreHelper.createFile("相机", title);
                        } else if (RomUtils.useDcimCameraDir()) {
                            file = MediaStoreHelper.createFile("DCIM/Camera", title);
                        } else {
                            file = MediaStoreHelper.createFile(Environment.DIRECTORY_MOVIES, title);
                        }
                        final String fileName1 = file.getName();
                        if (file.getParentFile() != null && !file.getParentFile().exists()) {
                            file.getParentFile().mkdirs();
                        }
                        try (FileOutputStream output0 = new FileOutputStream(file)) {
                            copyWithProgress(is, output0, callback, cl, file.getPath(), file.getPath());
                            output0.close();
                        }
                        ContentValues values = new ContentValues(7);
                        values.put(MediaStore.Video.Media.TITLE, fileName1);
                        values.put(MediaStore.Video.Media.DISPLAY_NAME, fileName1);
                        values.put(MediaStore.Video.Media.DATE_TAKEN, System.currentTimeMillis());
                        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
                        values.put(MediaStore.Video.Media.DATA, file.getAbsolutePath());

                        final ContentResolver resolver = FruitsActivity.this.getBaseActivity().getContentResolver();
                        // An existing row with the same _data path is updated instead of a second
                        // one being inserted.
                        try (Cursor cursor = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, "_data=?", new String[]{file.getAbsolutePath()}, null)) {
                            if (cursor.moveToFirst()) {
                                final long rowId = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media._ID));
                                final Uri updateUri = Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "" + rowId);
                                resolver.update(updateUri, values, null, null);
                            } else {
                                resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
                            }
                            cursor.close();
                        }
                    }
                    is.close();

                    // The scanner broadcast is sent on both paths, after the input stream is
                    // closed.
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri uri = Uri.fromFile(file);
                    intent.setData(uri);
                    FruitsActivity.this.sendBroadcast(intent);
                } catch (IOException e) {
                    String msg = e.getMessage();
                    if (callback != null) {
                        callback.onFailure(1, msg);
                    }
                } finally {
                    // Closes the input and disconnects the connection whatever the outcome.
                    closeQuietly(is);
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        }, new Runnable() {
            @Override
            public void run() {

            }
        });
    }

}

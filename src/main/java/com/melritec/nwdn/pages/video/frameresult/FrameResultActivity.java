/*
 * Shows the before/after result images of a video task, one SubItemBean at a time, and lets the
 * user save or share the selected output. onCreate reads the sub list from the VideoDataHolder
 * singleton and builds a horizontal picker whose taps call selectItem, which keeps currentIndex,
 * the preview and the holder's set title in step. The save icon either saves at once or, when the
 * holder says an ad is needed, runs showAdThenSaveResult, onAdResult, showRewardAd and
 * finishTaskWithAd, which can end in saveResultToAlbum. A saved image opens the share dialog,
 * which hands it to ShareExtendHelper or the new-story page.
 */
package com.melritec.nwdn.pages.video.frameresult;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.melritec.nwdn.AppApplication;
import com.melritec.nwdn.AppBaseActivity;
import com.melritec.nwdn.R;
import com.melritec.nwdn.ads.AdBusinessListener;
import com.melritec.nwdn.ads.AdsUtil;
import com.melritec.nwdn.config.SwitchConfigManager;
import com.melritec.nwdn.config.TaskSaveWaterImageFlag;
import com.melritec.nwdn.data.local.guide.GuideTipStore;
import com.melritec.nwdn.databinding.ActivityVideoPreResultBinding;
import com.melritec.nwdn.dialog.CommonDialog2;
import com.melritec.nwdn.dialog.DialogBuilder;
import com.melritec.nwdn.dialog.ad.ShowAdDialogManager;
import com.melritec.nwdn.log.StatisticsUtils;
import com.melritec.nwdn.network.AppNetworkManager;
import com.melritec.nwdn.pages.fruit.MediaStoreHelper;
import com.melritec.nwdn.pages.fruit.FruitsShareDialog;
import com.melritec.nwdn.pages.fruit.TaskSuccessResult;
import com.melritec.nwdn.pages.fruit.shares.shareextend.ShareExtendHelper;
import com.melritec.nwdn.pages.fruit.water.FruitsDownLoadWaterTipDialog;
import com.melritec.nwdn.pages.story.StoryViewModel;
import com.melritec.nwdn.pages.story.post.StoryNewPostParam;
import com.melritec.nwdn.pages.task.TaskSuccessReq;
import com.melritec.nwdn.pages.video.data.VideoDataHolder;
import com.melritec.nwdn.pages.video.data.SubItemBean;
import com.melritec.nwdn.pages.video.frameuploading.VideoPreTaskShowAdResp;
import com.melritec.nwdn.popwindow.BasePopWindow;
import com.melritec.nwdn.popwindow.PopBuilder;
import com.melritec.nwdn.img.BlurTransformation;
import com.vellalio.base.MVVM.application.AppContext;
import com.vellalio.base.utils.ImageLoader;
import com.vellalio.base.utils.LogUtils;
import com.sankuai.waimai.router.Router;
import com.sankuai.waimai.router.annotation.RouterUri;
import com.sankuai.waimai.router.common.DefaultUriRequest;
import com.jalritra.library.network.ResponseCallback;
import com.jalritra.library.task.TasksManager;
import com.jalritra.library.util.ShowUtils;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Future;

@RouterUri(path = "/video/frame/result")
public class FrameResultActivity extends AppBaseActivity {
    private static final String PRE_TIP_KEY = "video_pre_tip";
    /**
     * Filled by loadSubItems. Every item access goes through currentIndex, so save, share and
     * story posting all act on the selected set.
     */
    private ArrayList<SubItemBean> subItems;
    /**
     * Starts at 0, so initSubList shows the first set. selectItem stores a new value before its
     * empty-list check.
     */
    private int currentIndex;
    /**
     * Title of the selected set, used for the hint text and the popup content.
     */
    private String title;
    private FruitsShareDialog shareDialog;
    private ShareExtendHelper shareExtendDialog;
    private View anchorView;
    private ActivityVideoPreResultBinding binding;
    private CommonDialog2 quitDialog;
    private BasePopWindow popupWindow;
    protected ShowAdDialogManager adLoadingDialog;
    private AdBusinessListener rewardAdListener;
    private AdBusinessListener interstitialAdListener;//插屏广告
    /**
     * Filled in initAdDialog. When it is null, showRewardAd and finishTaskWithAd fall back to the
     * InterstitialAd type.
     */
    private VideoPreTaskShowAdResp.Config adConfig;
    /**
     * Story tips from VideoDataHolder, set only when the user picks the story target. It is passed
     * on to the share and watermark dialogs.
     */
    private String sourceTag;
    /**
     * Set by the reward-ad status listener and read in its close(), which saves only when a reward
     * was earned.
     */
    private boolean rewardEarned = false;
    /**
     * saveResultToAlbum calls these callbacks from a TasksManager task, so both methods post to
     * the main thread before logging or opening the share dialog.
     */
    private MediaStoreHelper.SaveImageCallback saveCallback = new MediaStoreHelper.SaveImageCallback() {

        // Reports the failure message to statistics on the main thread; nothing retries the save
        // here.
        @Override
        public void onFaild(String url, final String msg) {
            try {
                postToMain(() -> {
                    StatisticsUtils.pictureTaskErrorDownload("video_pre", msg);
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Shares the saved image by its URI string, which shareLocalImage passes as both path and
        // URL.
        @Override
        public void onSuccess(final Uri saveUri) {
            try {
                postToMain(() -> shareSavedUri(saveUri));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void shareSavedUri(Uri uri) {
            shareLocalImage(uri.toString());
        }

        @Override
        public Context getContext() {
            return getBaseActivity();
        }
    };

    private void setToolbarTitle() {
        binding.header.setTitle(R.string.video_pro_task_result_title);
    }

    private void shareLocalImage(String localPath) {
        share("image", localPath, localPath);
    }

    /**
     * Saves the selected set's output image, or diverts to the watermark dialog. When
     * SwitchConfigManager returns any watermark entries, the output is loaded as a bitmap only to
     * read its width and height for showWaterDialog, and nothing is saved here. Otherwise a
     * TasksManager task fetches the image file through the image loader and copies it into the
     * public Pictures directory. It falls back to MediaStoreHelper.saveNetworkImage when the file
     * is missing, when the copy fails, or when the fetch throws. An exception thrown outside those
     * inner fallbacks is reported through onFaild.
     */
    private void saveResultToAlbum() {
        // Empty extras map handed to each saveNetworkImage fallback.
        HashMap<String, String> extras = new HashMap<>();
        MediaStoreHelper.SaveImageCallback callback = saveCallback;
        String url = subItems.get(currentIndex).outputUrl;
        String title1 = getString(R.string.video_pro_task_result_title);
        List<ArrayList<TaskSaveWaterImageFlag.WaterItem>> waterItems = SwitchConfigManager.getInstance().getWaterArray();
        if (!waterItems.isEmpty()) {
            ImageLoader imageLoaderHelper = new ImageLoader(this);
            String input = subItems.get(currentIndex).inputUrl;
            String taskId = VideoDataHolder.getInstance().getTaskId();
            // The holder's task type is passed as the index id, as in onShareTarget.
            String indexId = VideoDataHolder.getInstance().getTaskType();
            imageLoaderHelper.loadReady(url, new ImageLoader.GlideBitmapInfoListener() {
                @Override
                public void backToBitmap(Bitmap resource) {
                    showWaterDialog(input, url, taskId, indexId, waterItems, resource.getWidth(), resource.getHeight());
                }
            });
            return;
        }
        TasksManager.getInst().runTask(getAsyncTag(), new Runnable() {
            @Override
            public void run() {
                try {
                    // Integer.MIN_VALUE for both sizes is Glide's original-size marker, so the
                    // file is the full image rather than a resized copy.
                    Future<File> future = getImageLoader().getManager().asFile().load(url).submit(Integer.MIN_VALUE, Integer.MIN_VALUE);
                    try {
                        File file = future.get();
                        // A null or missing file falls back to downloading by URL.
                        if (file == null || !file.exists()) {
                            MediaStoreHelper.saveNetworkImage(url, title1, extras, callback);
                            return;
                        }
                        try (FileInputStream inputStream = new FileInputStream(file)) {
                            // Creates the destination under Environment.DIRECTORY_PICTURES, named
                            // from the result title. saveBitmapToPublicDirectory copies the cached
                            // file's stream into it, and the returned Uri goes to onSuccess.
                            File output = MediaStoreHelper.createFile(Environment.DIRECTORY_PICTURES, title1);
                            Uri saveUri = MediaStoreHelper.saveBitmapToPublicDirectory(FrameResultActivity.this, output, output.getName(), "image/*", inputStream);
                            callback.onSuccess(saveUri);
                        } catch (Exception exception) {
                            // 缓存文件保存失败时改为按地址保存
                            MediaStoreHelper.saveNetworkImage(url, title1, extras, callback);
                        }
                    } catch (Throwable throwable) {
                        // An exception or interruption from future.get() also falls back to saving
                        // by URL.
                        MediaStoreHelper.saveNetworkImage(url, title1, extras, callback);
                    }
                } catch (Exception e) {
                    callback.onFaild(url, e.getMessage());
                }
            }
        }, new Runnable() {
            @Override
            public void run() {

            }
        });

    }

    private void showPopupOnLoad() {
        postToMain(() -> {
            showPopup();
        });
    }

    /**
     * Builds the non-cancelable ad dialog from the holder's need-ad flag and ad config, and keeps
     * the config in adConfig. It runs last in onCreate, but adConfig's readers only run after a
     * user tap, so the field is set by then.
     */
    private void initAdDialog() {
        boolean downAd = VideoDataHolder.getInstance().isNeedShowAd();
        adConfig = VideoDataHolder.getInstance().getAdConfig();
        adLoadingDialog = new ShowAdDialogManager(this);
        adLoadingDialog.setCancelable(false);
        adLoadingDialog.setAdData(downAd, adConfig);
    }

    /**
     * Must run before initSubList, which reads subItems directly.
     */
    private void loadSubItems() {
        subItems = VideoDataHolder.getInstance().getSubList();
        StatisticsUtils.logFrameResultShow();
    }

    /**
     * First step of a two-step guide overlay. Until the first guide is recorded, the container
     * shows ivGuide2 and a tap goes to onLoginClick; otherwise it moves straight to the second
     * step in showLoginPrompt.
     */
    private void initLoginPrompt() {
        if (!GuideTipStore.isFirstGuideShown()) {
            binding.flGuideContainer.setVisibility(View.VISIBLE);
            binding.ivGuide2.setVisibility(View.VISIBLE);
            binding.ivGuide3.setVisibility(View.GONE);
            binding.flGuideContainer.setOnClickListener(this::onLoginClick);
        } else {
            showLoginPrompt();
        }
    }

    /**
     * Back goes to the quit dialog. The save icon does nothing while there are no sets; otherwise
     * it logs the download and takes the ad path when VideoDataHolder says an ad is needed, else
     * saves at once.
     */
    private void initTitleBar() {
        binding.header.setOnClickBackListener(this::onBackClicked);
        binding.header.setRightMenuIconDrawable(R.drawable.icon_save_black_nav);
        binding.header.setRightMenuIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (subItems == null || subItems.isEmpty()) return;
                StatisticsUtils.pictureTaskDownload("video_pre");
                if (VideoDataHolder.getInstance().isNeedShowAd()) {
                    showAdThenSaveResult();
                } else {
                    saveResultToAlbum();
                }
            }
        });
        setToolbarTitle();
    }

    /**
     * Opens the /video/intercept route with no extras.
     */
    private void initInterceptButton() {
        binding.tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.startUri(FrameResultActivity.this, "/video/intercept");
            }
        });
    }

    /**
     * Feeds the set titles to the picker in list order, so adapter positions equal subItems
     * indexes. It then selects currentIndex so the preview is filled before the first tap. With a
     * null or empty list the picker stays unset.
     */
    private void initSubList() {
        if (subItems == null
                || subItems.size() < 1) return;
        List<String> list = new ArrayList<>();
        for (SubItemBean item : subItems) {
            list.add(item.title);
        }
        VideoProResultSetListAdapter adapter = new VideoProResultSetListAdapter();
        adapter.setOnClickSetListener(new VideoProResultSetListAdapter.OnClickSetListener() {
            @Override
            public void onSetSelected(int position) {
                selectItem(position);
            }
        });
        adapter.setList(list);
        binding.rvSets.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        binding.rvSets.setAdapter(adapter);
        selectItem(currentIndex);

    }

    private void showPopup() {
        showPopupWindow();
    }

    /**
     * Switches the overlay to the second step, whose listener replaces this one, then records the
     * first guide step.
     */
    private void onLoginClick(View view) {
        showLoginPrompt();
        GuideTipStore.setFirstGuideShown(true);
    }

    private void onBackClicked(View v) {
        showQuitDialog();
    }

    /**
     * Callback from ShowAdDialogManager: true goes on to showRewardAd, and false saves at once
     * without an ad.
     */
    private void onAdResult(boolean loadedOrSkipped) {
        if (loadedOrSkipped) {
            showRewardAd();
        } else {
            saveResultToAlbum();
        }
    }

    /**
     * Hides the overlay and records the second guide step, which ends the guide.
     */
    private void onDismissLoginPrompt(View view) {
        binding.flGuideContainer.setVisibility(View.GONE);
        GuideTipStore.setSecondGuideShown(true);
    }

    private void onCancelQuit(View view) {
        quitDialog.dismiss();
    }

    /**
     * Dismisses the dialog before finish() so it is not left attached to the closing activity.
     */
    private void onConfirmQuit(View view) {
        quitDialog.dismiss();
        finish();
    }

    /**
     * Target 0 shares the file through a ShareExtendHelper that is created on first use. Any other
     * value opens the new-story page with the selected set's input and output URLs and the
     * holder's task id and task type, and stores the holder's story tips in sourceTag. The share
     * dialog is dismissed in both cases.
     */
    private void onShareTarget(String filePath, String fileType, int target) {
        if (target == 0) {
            if (shareExtendDialog == null) {
                shareExtendDialog = new ShareExtendHelper(getBaseActivity());
            }
            shareExtendDialog.share(filePath, fileType);
        } else {
            //发布为新 story
            String taskId = VideoDataHolder.getInstance().getTaskId();
            String indexId = VideoDataHolder.getInstance().getTaskType();
            sourceTag = VideoDataHolder.getInstance().getStoryTips();
            SubItemBean videoSubItem = subItems.get(currentIndex);
            String input = videoSubItem.inputUrl;
            String output = videoSubItem.outputUrl;
            StoryNewPostParam param = new StoryNewPostParam(input, output, taskId, indexId);
            new DefaultUriRequest(this, "/story/post/new").putExtra("new_story", param).onComplete(new NewStoryCallback(this)).start();
        }
        shareDialog.dismiss();
    }

    /**
     * Same story route as onShareTarget, used when the watermark dialog supplies a ready
     * StoryNewPostParam.
     */
    private void openStoryPost(StoryNewPostParam param) {
        new DefaultUriRequest(this, "/story/post/new").putExtra("new_story", param).onComplete(new OpenStoryCallback(this)).start();
    }

    /**
     * Loads an ad of the configured type behind a loading message, defaulting to InterstitialAd
     * when adConfig is null. For VideoAd the listener goes in the third argument of loadAds and a
     * loaded ad is shown with showFullVideoAd. For InterstitialAd it goes in the fourth argument
     * and showRewardAd(2) is called. A load failure or close hides the loading message and goes to
     * finishTaskWithAd, and any other type goes there directly.
     */
    private void showRewardAd() {
        String adType = "InterstitialAd";
        if (adConfig != null) {
            adType = adConfig.adType;
        }
        if ("VideoAd".equals(adType)) {//激励广告
            showLoading(AppContext.getString(R.string.loading_ad_reward));
            AppApplication.getInstance().loadAds(false, true, new AdBusinessListener() {
                @Override
                public void loaded() {
                    super.loaded();
                    AppApplication.getInstance().showFullVideoAd();
                }

                @Override
                public void loadFailed(int errorCode, String message) {
                    hideLoading();
                    finishTaskWithAd();
                }

                @Override
                public void close() {
                    hideLoading();
                    finishTaskWithAd();
                }
            }, null);
        } else if ("InterstitialAd".equals(adType)) {//全屏广告
            showLoading(AppContext.getString(R.string.loading_ad_full_video));
            AppApplication.getInstance().loadAds(false, true, null, new AdBusinessListener() {
                @Override
                public void loaded() {
                    super.loaded();
                    AppApplication.getInstance().showRewardAd(2);
                }

                @Override
                public void loadFailed(int errorCode, String message) {
                    hideLoading();
                    finishTaskWithAd();
                }

                @Override
                public void close() {
                    hideLoading();
                    finishTaskWithAd();
                }
            });
        } else {//不需要广告
            finishTaskWithAd();
        }
    }

    /**
     * The index must be a valid position in subItems, since no bounds check is made. With a
     * non-empty list it updates the title, the before/after preview, the hint text and the
     * holder's set title. Example: tapping the third picker entry gives index 2, so later saves
     * use subItems.get(2).outputUrl.
     */
    private void selectItem(int index) {
        currentIndex = index;
        if (subItems == null || subItems.size() == 0) return;
        SubItemBean videoSubItem = subItems.get(currentIndex);
        title = videoSubItem.title;
        loadPreview(videoSubItem);
        binding.frameResultHint.setText(title);
        VideoDataHolder.getInstance().updateSetTitle(videoSubItem.title);
    }

    /**
     * Gives dlImage both the input and output URLs, and loads a blurred copy of the input into
     * ivBlur.
     */
    private void loadPreview(SubItemBean videoSubItem) {
        binding.dlImage.setVisibility(View.VISIBLE);
        binding.dlImage.setUrlSource(videoSubItem.inputUrl, videoSubItem.outputUrl, true);
        getImageLoader().getManager().load(videoSubItem.inputUrl).transform(
                        BlurTransformation.createWithRadiusWidthPercent(this, 25, 10, 10))
                .into(binding.ivBlur);
    }

    /**
     * Second guide step, shown only while the second guide is unrecorded: ivGuide3 is visible and
     * a tap goes to onDismissLoginPrompt. When the step is already recorded, the overlay is left
     * as it is.
     */
    private void showLoginPrompt() {
        if (!GuideTipStore.isSecondGuideShown()) {
            binding.flGuideContainer.setVisibility(View.VISIBLE);
            binding.ivGuide2.setVisibility(View.GONE);
            binding.ivGuide3.setVisibility(View.VISIBLE);
            binding.flGuideContainer.setOnClickListener(this::onDismissLoginPrompt);
        }
    }

    /**
     * binding must exist before any init step, and loadSubItems must run before initSubList, whose
     * selectItem call reads both subItems and binding.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityVideoPreResultBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        loadSubItems();
        initTitleBar();
        initSubList();
        initInterceptButton();
        initLoginPrompt();
        initAdDialog();

    }

    /**
     * Clears StoryViewModel's static story text and tags, which are shared beyond this activity,
     * when the page is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        StoryViewModel.sStoryContent = "";
        StoryViewModel.sStoryTags.clear();
    }

    /**
     * Builds a new dialog on each call and keeps it in quitDialog, so onCancelQuit and
     * onConfirmQuit dismiss the one shown.
     */
    private void showQuitDialog() {
        quitDialog = new DialogBuilder().setContentRes(R.string.video_pro_task_quit_dialog_content)
                .setButton1(getResources().getString(R.string.video_pro_task_quit_dialog_btn1), this::onCancelQuit)
                .setButton2(getResources().getString(R.string.video_pro_task_quit_dialog_btn2), this::onConfirmQuit)
                .createTipDialog(this);
        quitDialog.show();
    }

    /**
     * Back handling from the base class also goes through the quit dialog instead of closing.
     */
    @Override
    public void exitOnBack() {
        showQuitDialog();
    }

    /**
     * Creates the share dialog only once, but resets its click listener on each call so a target
     * tap uses this call's path and type. setData runs after show().
     */
    private void share(String fileType, String filePath, String videoUrl) {
        if (shareDialog == null) {
            shareDialog = new FruitsShareDialog(getBaseActivity());
        }
        shareDialog.setClickListener(target -> onShareTarget(filePath, fileType, target));
        shareDialog.show();
        shareDialog.setData(videoUrl, fileType, sourceTag);
    }

    /**
     * Builds a full-width popup holding the selected set's title and drops it down from
     * anchorView.
     */
    private void showPopupWindow() {
        popupWindow = new PopBuilder().setContent(title)
                .setMatchParentWidth(true)
                .buildPopWindow(this);
        ShowUtils.showPopupWindowAsDropDown(popupWindow, anchorView);
    }

    /**
     * Entry point for the ad-gated save: the dialog decides whether onAdResult receives true or
     * false.
     */
    public void showAdThenSaveResult() {
        adLoadingDialog.showAdDialogIfNeed(false, adLoadedOrSkipped -> onAdResult(adLoadedOrSkipped));
    }

    /**
     * Shows a preloaded ad when the AdsUtil loaded flag for the configured type is set, reports
     * the outcome with task type "3", and saves. Without such an ad it opens the sub page with
     * argument 5, reports finish "yes" and saves at once. A status listener is attached only while
     * its field is null, so close() in later calls reports the TaskSuccessReq captured on the
     * first call. If AdsUtil returns no listener, the method returns without showing an ad or
     * saving.
     */
    public void finishTaskWithAd() {
        TaskSuccessReq taskSuccessReq = new TaskSuccessReq();
        taskSuccessReq.taskId = VideoDataHolder.getInstance().getTaskId();
        taskSuccessReq.taskType = "3";
        String adType = "InterstitialAd";
        if (adConfig != null) {
            adType = adConfig.adType;
        }

        if ("InterstitialAd".equals(adType) && AdsUtil.taskFullVideoAdLoaded) {
            if (interstitialAdListener == null) {
                interstitialAdListener = AdsUtil.getInstance().getBusinessFullListener();
                if (interstitialAdListener == null) {
                    return;
                }
                interstitialAdListener.setStatus(new AdBusinessListener.StatusListener() {
                    @Override
                    public void close() {
                        // An interstitial has no reward step, so closing it always counts as
                        // finished and the result is saved.
                        taskSuccessReq.finish = "yes";
                        taskSuccessReq.downloadAd = 1;
                        AppNetworkManager.getInstance(getAsyncTag()).adIsShowing(taskSuccessReq, new ResponseCallback<TaskSuccessResult>() {
                            @Override
                            public void onSuccess(int i, String msg, @NonNull TaskSuccessResult data) {
                                if (data != null) {
                                    VideoDataHolder.getInstance().updateShowAd(data.getShowAd());
                                }
                            }
                        });
                        saveResultToAlbum();
                    }

                    @Override
                    public void show() {
                        LogUtils.d(getPageName(), "status.show");
                    }

                    @Override
                    public void reward() {
                        LogUtils.d(getPageName(), "status.reward");
                    }
                });
            }
            AdsUtil.getInstance().showFullVideoAd(this);
        } else if ("VideoAd".equals(adType) && AdsUtil.taskRewardAdLoaded) {
            if (rewardAdListener == null) {
                rewardAdListener = AdsUtil.getInstance().getBusinessListener();
                if (rewardAdListener == null) {
                    return;
                }
                rewardAdListener.setStatus(new AdBusinessListener.StatusListener() {
                    @Override
                    public void reward() {
                        // close() resets rewardEarned after reading it, so each ad must earn its
                        // own reward.
                        rewardEarned = true;
                        LogUtils.d(getPageName(), "status.reward");
                    }

                    @Override
                    public void close() {
                        // Reports "no" when the ad closed before a reward, and in that case
                        // nothing is saved.
                        taskSuccessReq.finish = rewardEarned ? "yes" : "no";
                        taskSuccessReq.downloadAd = 1;
                        AppNetworkManager.getInstance(getAsyncTag()).adIsShowing(taskSuccessReq, new ResponseCallback<TaskSuccessResult>() {
                            @Override
                            public void onSuccess(int i, String msg, @NonNull TaskSuccessResult data) {
                                if (data != null) {
                                    VideoDataHolder.getInstance().updateShowAd(data.getShowAd());
                                }
                            }
                        });
                        if (rewardEarned) {
                            saveResultToAlbum();
                        }
                        rewardEarned = false;
                    }

                    @Override
                    public void show() {
                        LogUtils.d(getPageName(), "status.show");
                    }
                });
            }
            AdsUtil.getInstance().showVideoAd(this);
        } else {
            AdsUtil.getInstance().showSubPage(this, 5);
            taskSuccessReq.finish = "yes";
            taskSuccessReq.downloadAd = 1;
            AppNetworkManager.getInstance(getAsyncTag()).adIsShowing(taskSuccessReq, new ResponseCallback<TaskSuccessResult>() {
                @Override
                public void onSuccess(int i, String msg, @NonNull TaskSuccessResult data) {
                    if (data != null) {
                        VideoDataHolder.getInstance().updateShowAd(data.getShowAd());
                    }
                }
            });
            saveResultToAlbum();
        }
    }

    /**
     * Gives the watermark dialog the output's pixel size, measured in saveResultToAlbum, before
     * showing it and setting its data. A story request from the dialog opens the new-story page
     * through openStoryPost.
     */
    private void showWaterDialog(String input, String output,
                                 String taskid, String indexId, List<ArrayList<TaskSaveWaterImageFlag.WaterItem>> waterItems, int w, int h) {
        FruitsDownLoadWaterTipDialog dialog = new FruitsDownLoadWaterTipDialog(getBaseActivity());
        dialog.setOutputWandH(w, h);
        dialog.show();
        dialog.setData(input, output, taskid, indexId, waterItems, sourceTag);
        dialog.setmWaterStoryListener(param -> openStoryPost(param));
    }
}

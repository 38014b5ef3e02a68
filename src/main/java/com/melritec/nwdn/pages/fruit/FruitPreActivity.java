/*
 * Shows a finished picture task as a swipeable, zoomable full-screen preview of the original, the
 * enhanced result (or last frame) and any per-face diff images. The task, optional watermark
 * settings, ad config and start page arrive as intent extras and drive every later step. Tapping
 * save checks the storage permission, may run an ad dialog and an ad, may show a score or question
 * dialog, and then opens the download page for the current page. The header's delete icon
 * confirms, deletes the task and opens history. The share dialog flow posts to a new story,
 * uploading the watermarked gallery file first when one was saved.
 */
package com.melritec.nwdn.pages.fruit;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.melritec.nwdn.AppApplication;
import com.melritec.nwdn.AppBaseActivity;
import com.melritec.nwdn.R;
import com.melritec.nwdn.ads.AdBusinessListener;
import com.melritec.nwdn.ads.AdsUtil;
import com.melritec.nwdn.config.SwitchConfigManager;
import com.melritec.nwdn.config.TaskSaveWaterImageFlag;
import com.melritec.nwdn.databinding.ActivityFruitPreBinding;
import com.melritec.nwdn.databinding.ItemPreviewBinding;
import com.melritec.nwdn.dialog.CommonDialog2;
import com.melritec.nwdn.dialog.DialogBuilder;
import com.melritec.nwdn.dialog.ad.ShowAdDialogManager;
import com.melritec.nwdn.dialog.star.StarDialogManager;
import com.melritec.nwdn.dialog.ssl.SslErrorDialog;
import com.melritec.nwdn.difflayout.DiffLayout;
import com.melritec.nwdn.util.MediaRUtils;
import com.melritec.nwdn.log.StatisticsUtils;
import com.melritec.nwdn.network.AppNetworkManager;
import com.melritec.nwdn.pages.entry.net.EmptyDataResult;
import com.melritec.nwdn.pages.fruit.shares.shareextend.ShareExtendHelper;
import com.melritec.nwdn.pages.home.history.DeleteTaskEvent;
import com.melritec.nwdn.pages.story.post.StoryNewPostParam;
import com.melritec.nwdn.pages.task.TaskSuccessReq;
import com.melritec.nwdn.pages.video.frameuploading.VideoPreTaskShowAdResp;
import com.melritec.nwdn.util.upload.OssConfigResult;
import com.melritec.nwdn.util.upload.UploadUtils;
import com.melritec.nwdn.widget.DefaultDialog;
import com.melritec.nwdn.widget.photoalbum.PermissionUtils;
import com.vellalio.base.MVVM.application.AppContext;
import com.vellalio.base.utils.ImageLoader;
import com.vellalio.base.utils.LogUtils;
import com.vellalio.base.utils.StringUtils;
import com.sankuai.waimai.router.annotation.RouterUri;
import com.sankuai.waimai.router.common.DefaultUriRequest;
import com.sankuai.waimai.router.core.UriRequest;
import com.jalritra.library.network.ResponseCallback;
import com.jalritra.library.task.TasksManager;
import com.jalritra.library.widget.AppToast;
import com.jalritra.library.util.ShowUtils;
import com.wuzy.photoviewex.PhotoView;
import com.wuzy.photoviewex.OnScaleChangedListener;
import com.wuzy.photoviewex.OnViewDragListener;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

/**
 * Registers this activity with the router under the path that other pages start it with.
 */
@RouterUri(path = "/fruits/pre/page")
public class FruitPreActivity extends AppBaseActivity {

    private static final String TAG = "FruitPreActivity";
    /**
     * Both ads are fetched from AdsUtil on first use and kept with their status listeners until
     * onDestroy.
     */
    private AdBusinessListener rewardAd;
    private AdBusinessListener interstitialAd;
    private PreviewPagerAdapter pagerAdapter;
    /**
     * The ViewPager position last reported by onPageSelected; openDownloadPage and the share flow
     * read pages at this index.
     */
    private int currentIndex = 0;
    private ActivityFruitPreBinding binding;
    /**
     * The page whose URLs the save flow uses. For positions 0 and 1 it is always the page at index
     * 1, so saving from the original still saves the enhanced result.
     */
    private FruitShowModel currentPage;
    private ShareExtendHelper shareExtendHelper;

    private FruitTaskResponse taskResponse;
    private FruitTaskItem taskItem;
    /**
     * Absolute path of the gallery copy written for a watermarked save; the share flow uploads
     * this file when it still exists.
     */
    private String outputPath;
    /**
     * Ad config for the save flow; null means no ad dialog. handleShowAd nulls it when the server
     * reports showAd 0, so later saves skip ads.
     */
    private VideoPreTaskShowAdResp adResp;


    /**
     * Watermark settings; when non-null, the adapter draws the watermark on every page except the
     * original, and it is forwarded to the download page.
     */
    private DiffLayout.AfterWater waterIndex;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflates the view binding, keeps it in the field and sets its root as the content view
        // in one step.
        setContentView((binding = ActivityFruitPreBinding.inflate(getLayoutInflater())).getRoot());

        binding.header.setOnClickBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.header.setLeftIcon(R.drawable.icon_close_black_nav);
        binding.header.setTitle(getString(R.string.pic_fruit_pre_page_orignal));

        // The extras must be read before setupPager, which needs taskItem and waterIndex; a
        // missing fruit_task extra leaves the pager empty and the save and delete buttons unadded.
        taskResponse = (FruitTaskResponse) getIntent().getSerializableExtra("fruit_task_all");
        waterIndex = (DiffLayout.AfterWater) getIntent().getSerializableExtra("fruit_water_index");
        taskItem = (FruitTaskItem) getIntent().getSerializableExtra("fruit_task");
        adResp = (VideoPreTaskShowAdResp) getIntent().getSerializableExtra("fruit_ad");
        // The ad dialog manager is built for every launch and cannot be dismissed by the user; it
        // is told whether ad data exists so onSaveRequested can ask it later.
        adController = new ShowAdDialogManager(this);
        adController.setCancelable(false);
        adController.setAdData(adResp != null, adResp != null ? adResp.config : null);
        int index = getIntent().getIntExtra("fruit_index", 0);
        // The current field value, false, is the default when the extra is missing.
        fromBigLook = getIntent().getBooleanExtra("fruit_big_look_from", fromBigLook);
        bigLookTitle = getIntent().getStringExtra("fruit_big_look_task_title");
        setupPager(index);
    }

    /**
     * True when opened from the big-look entry; only then may the question dialog be offered on
     * save.
     */
    private boolean fromBigLook = false;
    private String bigLookTitle;

    /**
     * Builds the adapter, wires page changes to the counter, title and currentPage, then jumps to
     * the start index. Returns early without adding buttons when there is no task item.
     */
    private void setupPager(int index) {
        if (taskItem == null) {
            return;
        }

        addSaveButton();

        pagerAdapter = new PreviewPagerAdapter(this, getImageLoader(), taskItem);
        pagerAdapter.setWater(waterIndex);
        binding.fruitBigPrePager.setAdapter(pagerAdapter);
        pagerAdapter.setOnclickListener(new PreviewPagerAdapter.PageClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
        // A non-null task item always yields at least two pages, so index 1 exists here; a start
        // index of 0 maps to page 1, matching the rule in onPageSelected.
        if (!pagerAdapter.getPages().isEmpty()) {
            currentPage = pagerAdapter.getPages().get(index == 0 ? 1 : index);
        }
        // The counter starts at 1 before the jump; the listener is attached first, so a jump to
        // another index updates it through onPageSelected.
        binding.fruitBigPrePagerCount.setText("1/" + pagerAdapter.getCount());
        binding.fruitBigPrePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Example: with two diff items there are four pages; selecting position 2 shows
                // "3/4", clears the title and makes currentPage the first diff page.
                binding.fruitBigPrePagerCount.setText((position + 1) + "/" + pagerAdapter.getCount());
                currentIndex = position;
                // The original and the enhanced page both save the enhanced item
                if (position == 0) {
                    binding.header.setTitle(getString(R.string.pic_fruit_pre_page_orignal));
                    currentPage = pagerAdapter.pages.get(1);
                } else if (position == 1) {
                    binding.header.setTitle(getString(R.string.pic_fruit_pre_page_enhanced));
                    currentPage = pagerAdapter.pages.get(1);
                } else {
                    binding.header.setTitle("");
                    currentPage = pagerAdapter.pages.get(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // At index 0 the item does not change, so the title and counter set earlier stay as they
        // are.
        binding.fruitBigPrePager.setCurrentItem(index);
    }

    private FruitsQuestionDialog questionDialog;

    private FruitsShareDialog shareDialog;
    private CommonDialog2 deleteDialog;

    /**
     * Returns true when a dialog was shown, which stops continueDownload; the user must tap save
     * again to reach the download page.
     */
    private boolean showScoreOrQuestionDialog() {
        if (taskResponse.isNeedShowScore() && StarDialogManager.getInstance().showStarDialogAfterSaveSuccess(this, taskItem.id)) {
            return true;
        }
        // The question dialog is offered only for tasks that carry a question and only when opened
        // from big-look. The app-level flag limits it to once: it is set right after showing.
        if (taskResponse.questionFrom != null && fromBigLook) {
            if (!AppApplication.getInstance().isFlagSet("fruits_question")) {
                showQuestionDialog(taskResponse.questionFrom);
                AppApplication.getInstance().setFlag("fruits_question");
                return true;
            }
        }
        return false;
    }


    /**
     * The argument is the question type picked in FruitsQuestionDialog. The dialog is dismissed only on
     * success, so after a failure it stays open with the message shown.
     */
    private void deleteTask(String taskId) {
        // Loading is hidden on both the failure and the success path; the failure message goes
        // through showMessage and the success text through a short toast.
        showLoading("");
        AppNetworkManager client = AppNetworkManager.getInstance(getAsyncTag());
        client.submitQuestion(taskId, new ResponseCallback<EmptyDataResult>() {

            @Override
            public void onFailed(int e, String message) {
                FruitPreActivity.this.showMessage(message, 1);
                FruitPreActivity.this.hideLoading();
            }

            @Override
            public void onSuccess(int code, String msg, @NonNull EmptyDataResult data) {
                FruitPreActivity.this.showToast(msg, Toast.LENGTH_SHORT);
                if (questionDialog != null) {
                    questionDialog.dismiss();
                }
                FruitPreActivity.this.hideLoading();
            }
        });
    }

    /**
     * Needs deleteDialog from showDeleteDialog. A failure only hides loading. On success,
     * DeleteTaskEvent is posted with the id before leaving this page.
     */
    private void deleteAndOpenHistory(String taskId) {
        deleteDialog.dismiss();
        showLoading("");
        AppNetworkManager.getInstance(getAsyncTag()).deleteVideoOrPicTask(taskId, new ResponseCallback<EmptyDataResult>() {

            @Override
            public void onFailed(int e, String message) {
                FruitPreActivity.this.hideLoading();
            }

            @Override
            public void onSuccess(int code, String msg, @NonNull EmptyDataResult data) {
                // The statistic is logged only after the server confirms the delete.
                StatisticsUtils.pictureTaskDelete(taskItem.type);
                FruitPreActivity.this.hideLoading();
                FruitPreActivity.this.showToast(msg, Toast.LENGTH_SHORT);
                // Subscribers get the deleted id before the history page is requested; the
                // activity itself is not finished here.
                EventBus.getDefault().post(new DeleteTaskEvent(taskId));
                new DefaultUriRequest(FruitPreActivity.this, "/history/page").start();
            }
        });
    }

    /**
     * With a watermark, the file comes from the adapter's last watermarked bitmap. Otherwise the
     * image at url is downloaded. A missing file, a failed gallery insert or any Throwable falls
     * back to MediaStoreHelper.saveNetworkImage. Only a failure while producing the source file reaches
     * onFailure.
     */
    private void saveImageToGallery(Context context, String tag, ImageLoader imageLoader, String url, String fileName, MediaStoreHelper.SaveImageCallback callback) {
        // One map is created per save and passed to whichever saveNetworkImage fallback runs.
        HashMap exampleFile = new HashMap<>();

        // The work is handed to TasksManager under the caller's tag; the second runnable is empty.
        TasksManager.getInst().runTask(tag, new Runnable() {
            @Override
            public void run() {
                try {
                    // With a watermark, the source is the adapter's most recent watermarked bitmap
                    // written to a file; without one, the loader fetches the URL as a file.
                    boolean applyDifferent = waterIndex != null;
                    File sourceImage = applyDifferent
                            ? MediaStoreHelper.saveBitmap(context,
                            pagerAdapter.getLastBitmap(), null)
                            : imageLoader.asFile()
                            .load(url)
                            .submit(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
                    // Anything going wrong with the local copy falls back to downloading the url
                    try {
                        // A null or missing source file goes straight to the network save and
                        // skips the gallery copy.
                        if (sourceImage == null || !sourceImage.exists()) {
                            MediaStoreHelper.saveNetworkImage(url, fileName, exampleFile, callback);
                        } else {
                            // Try-with-resources closes the stream after the copy whether or not
                            // the insert succeeds.
                            try (FileInputStream fis = new FileInputStream(sourceImage)) {
                                File galleryFile = MediaStoreHelper.createFile(
                                        Environment.DIRECTORY_PICTURES,
                                        fileName);
                                Uri uri = MediaStoreHelper.saveBitmapToPublicDirectory(
                                        context,
                                        galleryFile,
                                        galleryFile.getName(),
                                        "image/*",
                                        fis);
                                // The callback receives the URI from the public-directory insert
                                // before outputPath is recorded.
                                callback.onSuccess(uri);
                                if (applyDifferent) {
                                    // Only watermarked saves record outputPath and delete the
                                    // intermediate bitmap file; downloaded files are left where
                                    // the loader placed them.
                                    outputPath = galleryFile.getAbsolutePath();
                                    sourceImage.delete();
                                }
                            } catch (Exception ex) {
                                MediaStoreHelper.saveNetworkImage(url, fileName, exampleFile, callback);
                            }
                        }
                    } catch (Throwable th) {
                        MediaStoreHelper.saveNetworkImage(url, fileName, exampleFile, callback);
                    }
                } catch (Exception e) {
                    // Reached only when producing the source file throws; the URL and the
                    // exception message go to the callback.
                    callback.onFaild(url, e.getMessage());
                }
            }
        }, new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    /**
     * Does nothing without a current page. Otherwise a score or question dialog can pre-empt the
     * download; if none is shown, the watermark config and the current page's URLs go to
     * openDownloadPage.
     */
    private void continueDownload() {
        if (currentPage != null) {
            if (showScoreOrQuestionDialog()) {
                return;
            }

            // The watermark list from the switch config is passed as is; openDownloadPage receives
            // it but does not put it in the request.
            List<ArrayList<TaskSaveWaterImageFlag.WaterItem>> water = SwitchConfigManager.getInstance().getWaterArray();
            String totalUrl = currentPage.getInput();
            String url = currentPage.getTotalImg();
            openDownloadPage(totalUrl, url,
                    taskItem.id, taskItem.type, water);
        }
    }

    /**
     * Adds the custom right-side header layout, with save and delete controls, to the header; the
     * delete icon starts hidden in the layout and is shown here.
     */
    private void addSaveButton() {
        View saveView = binding.header.addCustomerRight(R.layout.customer_right_fruit_sub);
        saveView.findViewById(R.id.newSaveContainer).setOnClickListener(this::onSaveClick);
        View deleteView = saveView.findViewById(R.id.iv_delete);
        deleteView.setVisibility(View.VISIBLE);
        // The task id is read at click time.
        deleteView.setOnClickListener(v -> showDeleteDialog(taskItem.id));
    }

    /**
     * With ad data the dialog manager decides through a callback whether an ad runs first; without
     * ad data the download continues at once.
     */
    public void onSaveRequested() {
        if (adResp != null) {
            adController.showAdDialogIfNeed(false, this::showAdOrContinue);
        } else {
            continueDownload();
        }
    }

    /**
     * Callback for the ad dialog: true starts the configured ad, false goes straight to the
     * download.
     */
    private void showAdOrContinue(boolean showAd) {
        if (showAd) {
            showRewardAd();
        } else {
            continueDownload();
        }
    }

    /**
     * 点击保存逻辑
     */
    private void onSaveClick(View view) {
        // The download statistic is logged before the permission check, so it counts taps that
        // only trigger a permission request.
        StatisticsUtils.pictureTaskDownload(taskItem.type);
        // When the permission is missing, it is only requested, with request code 1; this method
        // does not start the save in that case.
        if (!PermissionUtils.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            PermissionUtils.requestPermissions(this, new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1);
        } else {
            onSaveRequested();
        }
    }

    /**
     * A new confirm dialog is built on each call and kept in the field so the confirm and cancel
     * handlers can dismiss it.
     */
    public void showDeleteDialog(String taskId) {
        deleteDialog = new DialogBuilder()
                .setContent(getString(R.string.fruit_delete_tip_content_all))
                .setButton1(getString(R.string.dialog_sure_button_text), view -> onDeleteConfirmed(taskId, view))
                .setButton2(getString(R.string.about_action_cancel), this::onDeleteCancelled)
                .createTipDialog(this);
        deleteDialog.show();
    }

    private void onDeleteConfirmed(String taskId, View view) {
        deleteAndOpenHistory(taskId);
    }

    /**
     * Cancel only dismisses; nothing is sent to the server.
     */
    private void onDeleteCancelled(View view) {
        deleteDialog.dismiss();
    }

    /**
     * Set true by the reward callback and cleared before each video ad is shown.
     */
    private boolean rewarded = false;
    private ShowAdDialogManager adController;

    /**
     * Only reachable with adResp set, through onSaveRequested. A missing config counts as an
     * interstitial, and each branch ends in onAdFinished once the ad fails or closes.
     */
    private void showRewardAd() {
        String adType = adResp.config != null ? adResp.config.adType : "InterstitialAd";

        // The rewarded listener is passed third and the interstitial listener fourth in loadAds;
        // each branch fills only its own slot.
        if ("VideoAd".equals(adType)) {
            showLoading(AppContext.getString(R.string.loading_ad_reward));
            AppApplication.getInstance().loadAds(false, true,
                    new AdBusinessListener() {

                        @Override
                        public void adInited() {
                            AdsUtil.getInstance().loadVideoAd();   // loadAds hands the load to its listener
                        }

                        @Override
                        public void loaded() {
                            super.loaded();
                            // Once loaded, the reward ad is shown straight away; the loading
                            // indicator stays until close or failure.
                            AppApplication.getInstance().showRewardAd(2);
                        }

                        @Override
                        public void loadFailed(int errCode, String errMsg) {
                            FruitPreActivity.this.hideLoading();
                            FruitPreActivity.this.onAdFinished();
                        }

                        @Override
                        public void close() {
                            FruitPreActivity.this.hideLoading();
                            FruitPreActivity.this.onAdFinished();
                        }
                    }, null);
        } else if ("InterstitialAd".equals(adType)) {
            // Same flow as the video branch, with the full-screen ad's loader, shower and loading
            // text.
            showLoading(AppContext.getString(R.string.loading_ad_full_video));
            AppApplication.getInstance().loadAds(false, true,
                    null, new AdBusinessListener() {

                        @Override
                        public void adInited() {
                            AdsUtil.getInstance().loadFullVideoAd();
                        }

                        @Override
                        public void loaded() {
                            super.loaded();
                            AppApplication.getInstance().showFullVideoAd();
                        }

                        @Override
                        public void loadFailed(int errCode, String errMsg) {
                            FruitPreActivity.this.hideLoading();
                            FruitPreActivity.this.onAdFinished();
                        }

                        @Override
                        public void close() {
                            FruitPreActivity.this.hideLoading();
                            FruitPreActivity.this.onAdFinished();
                        }
                    });
        } else {
            // An unknown ad type skips the pre-ad and goes straight to onAdFinished.
            onAdFinished();
        }
    }

    /**
     * The server's showAd value is broadcast; 0 also removes adResp so later saves in this
     * activity skip the ad dialog.
     */
    private void handleShowAd(int showAd) {
        if (showAd == 0) {
            adResp = null;
        }
        EventBus.getDefault().post(new ShowAdEvent(showAd));
    }

    /**
     * Runs after the pre-ad closes or fails. It shows the task ad that matches the configured type
     * if AdsUtil reports it loaded and reports the result to the server, then continues the
     * download; without adResp it does nothing.
     */
    public void onAdFinished() {
        if (adResp != null) {
            String type = adResp.config != null ? adResp.config.adType : "InterstitialAd";
            final TaskSuccessReq successReq = new TaskSuccessReq();
            // The type is picked as in showRewardAd: a missing config counts as an interstitial.
            if ("InterstitialAd".equals(type) && AdsUtil.taskFullVideoAdLoaded) {
                // The interstitial is fetched from AdsUtil once and reused. If none is
                // available, this returns without showing an ad or continuing the download.
                if (interstitialAd == null) {
                    interstitialAd = AdsUtil.getInstance().getBusinessFullListener();
                    if (interstitialAd == null) {
                        return;
                    }
                    // The status listener is set once and reused. It captures the successReq from
                    // the first call, so later calls fill and send that same object.
                    interstitialAd.setStatus(new AdBusinessListener.StatusListener() {
                        @Override
                        public void reward() {
                            LogUtils.d(TAG, "status.reward");
                        }

                        @Override
                        public void close() {
                            // An interstitial close always counts as finished: the result is
                            // reported and the download continues without waiting for the server
                            // reply.
                            successReq.finish = "yes";
                            successReq.taskId = taskItem.id;
                            successReq.downloadAd = 1;
                            AppNetworkManager.getInstance(getAsyncTag()).adIsShowing(successReq, new ResponseCallback<TaskSuccessResult>() {
                                @Override
                                public void onSuccess(int code, String msg, @NonNull TaskSuccessResult data) {
                                    if (data != null) {
                                        handleShowAd(data.getShowAd());
                                    }
                                }
                            });
                            continueDownload();
                        }

                        @Override
                        public void show() {
                            LogUtils.d(TAG, "status.show");
                        }
                    });
                }
                AdsUtil.getInstance().showFullVideoAd(this);
            } else if ("VideoAd".equals(type) && AdsUtil.taskRewardAdLoaded) {


                // Same setup as the interstitial branch: the reward listener is fetched and given
                // its status listener once, and returns without a download if AdsUtil has none.
                if (rewardAd == null) {
                    rewardAd = AdsUtil.getInstance().getBusinessListener();
                    if (rewardAd == null) {
                        return;
                    }
                    // reward() sets the flag that close() checks, so the order reward then close
                    // decides the outcome.
                    rewardAd.setStatus(new AdBusinessListener.StatusListener() {
                        @Override
                        public void reward() {
                            rewarded = true;
                            LogUtils.d(TAG, "status.reward");
                        }

                        @Override
                        public void close() {
                            // Example: a user who closes the video before the reward callback gets
                            // finish "no", no showAd update and no download.
                            successReq.finish = rewarded ? "yes" : "no";
                            successReq.taskId = taskItem.id;
                            successReq.downloadAd = 1;
                            AppNetworkManager.getInstance(getAsyncTag()).adIsShowing(successReq, new ResponseCallback<TaskSuccessResult>() {
                                @Override
                                public void onSuccess(int code, String msg, @NonNull TaskSuccessResult data) {
                                    if (rewarded && data != null) {
                                        handleShowAd(data.getShowAd());
                                    }
                                }
                            });
                            if (rewarded) {
                                continueDownload();
                            }
                        }

                        @Override
                        public void show() {
                            LogUtils.d(TAG, "status.show");
                        }
                    });
                }

                // Cleared just before showing, so a reward from an earlier showing cannot unlock
                // this download.
                rewarded = false;
                AdsUtil.getInstance().showVideoAd(this);
            } else {
                // Used when the configured type's ad is not loaded in AdsUtil or the type is
                // unknown. The download starts first, a default ad is shown over it, and the
                // report always says finished.
                continueDownload();
                // The second argument is passed through to AdsUtil as is.
                AdsUtil.getInstance().showSubPage(this, 5);
                successReq.finish = "yes";
                successReq.taskId = taskItem.id;
                successReq.downloadAd = 1;
                AppNetworkManager.getInstance(getAsyncTag()).adIsShowing(successReq, new ResponseCallback<TaskSuccessResult>() {
                    @Override
                    public void onSuccess(int code, String msg, @NonNull TaskSuccessResult data) {
                        if (data != null) {
                            handleShowAd(data.getShowAd());
                        }
                    }
                });
            }
        }
    }

    /**
     * The dialog is created once and reused. Data is set after show, and the commit listener is
     * replaced each time.
     */
    private void showQuestionDialog(FruitTaskResponse.QuestionFrom questionFrom) {
        if (questionDialog == null) {
            questionDialog = new FruitsQuestionDialog(getBaseActivity());
        }
        questionDialog.show();
        questionDialog.setData(questionFrom);
        // The committed question type is handed to deleteTask, which submits it to the server.
        questionDialog.setClickListener(new FruitsQuestionDialog.OnCommitListener() {
            @Override
            public void onCommit(String questionType) {
                deleteTask(questionType);
            }
        });
    }

    /**
     * Type 0 shares through ShareExtendHelper, created on first use. Any other type starts a story
     * post: it uses the task's input and output for the first two pages, and the first diff
     * entry's before and after for any diff page.
     */
    private void showShareDialog(String taskId, String from) {
        if (shareDialog == null) {
            shareDialog = new FruitsShareDialog(getBaseActivity());
        }
        shareDialog.setClickListener(new DefaultDialog.OnClickItemListener() {
            @Override
            public void onClick(int type) {
                if (type == 0) {
                    if (shareExtendHelper == null) {
                        shareExtendHelper = new ShareExtendHelper(getBaseActivity());
                    }
                    shareExtendHelper.share(from, taskId);
                } else {
                    String shareInput;
                    String shareOutput;
                    String taskShareId;
                    String taskShareType;
                    if (taskItem != null) {
                        taskShareId = taskItem.id;
                        taskShareType = taskItem.type;

                        // Positions 0 and 1 both share the whole task's input and output URLs.
                        if (currentIndex <= 1) {
                            shareInput = taskItem.input_url;
                            shareOutput = taskItem.output_url;
                        } else {
                            // Example: on position 3, the thumb of page 3 is combined with
                            // diffUrls[0].before and diffUrls[0].after, whichever diff page is
                            // shown.
                            FruitShowModel previewModel = pagerAdapter.getPages().get(currentIndex);
                            String thumb = previewModel.getTotalImg();
                            shareInput = MediaRUtils.getThumb(thumb, taskItem.diffUrls.get(0).before);
                            shareOutput = MediaRUtils.getThumb(thumb, taskItem.diffUrls.get(0).after);
                        }
                    } else {
                        taskShareId = "";
                        shareInput = "";
                        shareOutput = "";
                        taskShareType = "";
                    }

                    // A watermarked gallery file saved earlier takes priority; the upload flow
                    // dismisses the share dialog itself, hence the early return.
                    if (!TextUtils.isEmpty(outputPath)) {
                        File file = new File(outputPath);
                        if (file.exists()) {
                            uploadWatermarkAndPost(FruitPreActivity.this, taskShareId, shareInput,
                                    shareOutput, taskShareType, file);
                            return;
                        }
                    }

                    // Without a saved file, the story post uses the remote URLs; both router
                    // callbacks are empty, so routing errors are ignored.
                    StoryNewPostParam postParam = new StoryNewPostParam(shareInput, shareOutput, taskShareId, taskShareType);
                    new DefaultUriRequest(FruitPreActivity.this,
                            "/story/post/new")
                            .putExtra("new_story", postParam)
                            .onComplete(new com.sankuai.waimai.router.core.OnCompleteListener() {
                                @Override
                                public void onSuccess(@NonNull UriRequest iRequest) {

                                }

                                @Override
                                public void onError(@NonNull UriRequest iRequest, int i) {

                                }
                            })
                            .start();
                }
                // Dismissed for both share types, after the share or routing call has started.
                shareDialog.dismiss();
            }
        });
        // Data is set after the dialog is shown; taskResponse supplies the story tips.
        ShowUtils.showDialog(shareDialog, getBaseActivity());
        shareDialog.setData(from, taskId, taskResponse.storyTips);
    }

    /**
     * Builds the page list once from the task item and inflates a new zoomable page view each time
     * ViewPager asks for one. Page 0 is always the original, and page 1 is the last frame when
     * present, otherwise the output. Each diff URL adds a page flagged as a diff item.
     */
    static class PreviewPagerAdapter extends PagerAdapter {

        /**
         * Exposed through getPages and read directly by the activity's page listener; never
         * changed after construction.
         */
        private List<FruitShowModel> pages = new ArrayList<>();
        private Context context;
        private ImageLoader imageLoader;
        private PageClickListener clickListener;
        /**
         * The most recent watermarked bitmap from any page's load callback; which page it belongs
         * to depends on load order, not on the shown position.
         */
        private Bitmap lastBitmap;
        private DiffLayout.AfterWater water;

        public PreviewPagerAdapter(Context context, ImageLoader imageLoader, FruitTaskItem taskItem) {
            this.context = context;
            this.imageLoader = imageLoader;
            if (taskItem != null) {
                pages.add(
                        new FruitShowModel(
                                taskItem.input_url,
                                MediaRUtils.getThumb(
                                        taskItem.input_url,
                                        taskItem.input_url,
                                        taskItem.thumb),
                                taskItem.input_url,
                                taskItem.input_url,
                                taskItem.showScore
                        )
                );

                // A non-empty last frame replaces the output page and is built with the extra
                // argument 1; the page count stays the same either way.
                if (!StringUtils.isEmpty(taskItem.last_frame_url)){
                    pages.add(
                            new FruitShowModel(
                                    taskItem.last_frame_url,
                                    MediaRUtils.getThumb(
                                            taskItem.input_url,
                                            taskItem.last_frame_url,
                                            taskItem.thumb),
                                    taskItem.input_url,
                                    taskItem.last_frame_url,
                                    taskItem.showScore,
                                    1
                            )
                    );
                }else {
                    pages.add(
                            new FruitShowModel(
                                    taskItem.output_url,
                                    MediaRUtils.getThumb(
                                            taskItem.input_url,
                                            taskItem.output_url,
                                            taskItem.thumb),
                                    taskItem.input_url,
                                    taskItem.output_url,
                                    taskItem.showScore
                            ));
                }

                // A null or empty diff list adds no pages, so the count stays at two.
                List<DiffUrlItem> diffUrls = taskItem.diffUrls;
                if (diffUrls != null && !diffUrls.isEmpty()) {
                    for (DiffUrlItem url :
                            diffUrls) {
                        // Diff pages build their second to fourth fields from the diff URL
                        // combined with its before and after values, and are flagged so
                        // instantiateItem loads getOutput and openDownloadPage marks the result as
                        // a face result.
                        FruitShowModel previewModel = new FruitShowModel(
                                url.url, MediaRUtils.getThumb(url.url, url.before),
                                MediaRUtils.getThumb(url.url, url.before),
                                MediaRUtils.getThumb(url.url, url.after),
                                taskItem.showScore

                        );
                        previewModel.setDiffItem(true);
                        pages.add(previewModel);
                    }
                }
            }
        }

        /**
         * Returns null until a watermarked page has finished loading; saveImageToGallery reads it
         * for watermarked saves.
         */
        public Bitmap getLastBitmap() {
            return lastBitmap;
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the page's root view as its key, so the key and the view are
            // compared by identity.
            return view == object;
        }

        @NonNull
        @Override
        public View instantiateItem(@NonNull ViewGroup container, int position) {
            // A new binding is inflated per call; the view is added to the container here and
            // removed again in destroyItem.
            ItemPreviewBinding binding = ItemPreviewBinding.inflate(LayoutInflater.from(context));
            PhotoView photoView = binding.photoView;
            // Tapping any page runs the activity's listener, which finishes the activity.
            if (clickListener != null) {
                photoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickListener.onClick();
                    }
                });
            }

            TextView scaleTv = binding.scaleText;
            // The zoom label starts invisible. Zooming or dragging shows it, and ending either
            // gesture fades it out over 2000 ms.
            scaleTv.setAlpha(0);
            // Example: a scale of 1.5 gives round(150.0) = 150 and the text "150%", formatted
            // through the string resource.
            String progress = String.valueOf(Math.round(photoView.getScale() * 100f)) + "%";
            scaleTv.setText(context.getString(R.string.diff_layout_scale_value, progress));
            photoView.setOnScaleChangeListener(new OnScaleChangedListener() {

                @Override
                public void onScaleChange(float scaleFactor, float focusX, float focusY, float dx, float dy) {

                    String progress = String.valueOf(Math.round(photoView.getScale() * 100f)) + "%";
                    scaleTv.setText(context.getString(R.string.diff_layout_scale_value, progress));
                    scaleTv.setAlpha(1);
                }

                @Override
                public void onScaleEnd() {
                    scaleTv.animate()
                            .alpha(0)
                            .setDuration(2000);
                }
            });

            photoView.setOnViewDragListener(new OnViewDragListener() {
                @Override
                public void onDrag(float dx, float dy) {
                    scaleTv.setAlpha(1);
                }

                @Override
                public void onDragEnd() {
                    scaleTv.animate()
                            .alpha(0)
                            .setDuration(2000);
                }
            });
            // Diff pages show their output field instead of the total image.
            String url = pages.get(position).getTotalImg();
            if (pages.get(position).isDiffItem()) {
                url = pages.get(position).getOutput();
            }


            // The original page at position 0 is never watermarked. Other pages are loaded as
            // bitmaps, watermarked, and then shown.
            if (water != null && position != 0) {
                imageLoader.loadReady(url, new ImageLoader.GlideBitmapInfoListener() {
                    @Override
                    public void backToBitmap(Bitmap bitmap) {
                        Bitmap resultBitmap = DiffLayout.applyWaterMarkEffect(context, bitmap, water);
                        imageLoader.loadImage(resultBitmap,
                                0,
                                photoView
                        );
                        // Each watermarked load overwrites lastBitmap, including loads of
                        // neighbouring pages.
                        lastBitmap = resultBitmap;
                    }
                });
            } else {
                imageLoader.loadImage(url, 0, photoView);
            }
           // Integer.MAX_VALUE as the maximum scale leaves zoom in practice unbounded.
           photoView.setMaximumScale(Integer.MAX_VALUE);
            container.addView(binding.getRoot());
            return binding.getRoot();
        }

        public void setWater(DiffLayout.AfterWater water) {
            this.water = water;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The key object is the root view, so it can be removed directly.
            container.removeView((View) object);
        }

        public List<FruitShowModel> getPages() {
            return pages;
        }

        public void setOnclickListener(PageClickListener mOnclickListener) {
            this.clickListener = mOnclickListener;
        }

        public interface PageClickListener {
            void onClick();
        }
    }


    /**
     * Starts the download page for the page at currentIndex rather than currentPage. At position 0
     * that is the original page, so its thumb and output are sent while the input and output URLs
     * come from page 1.
     */
    private void openDownloadPage(String totalUrl, String url, String taskId, String type, List<ArrayList<TaskSaveWaterImageFlag.WaterItem>> waterFlagLists) {
        FruitShowModel previewModel = pagerAdapter.getPages().get(currentIndex);

        boolean faceResult = false;
        boolean isOilImage = false;
        boolean blinkResult = false;
        String thumb = totalUrl;


        String resultUrl;

        // The page list holds no nulls, so the else branch does not run for a list element.
        if (previewModel != null) {
            faceResult = previewModel.isDiffItem();
            isOilImage = taskResponse.isOilPaintResult();
            blinkResult = taskResponse.isBlinkResult();
            thumb = previewModel.getThumb();
            resultUrl = previewModel.getOutput();
        } else {
            resultUrl = url;
        }

        // Both oil-paint extras carry the same value, and the watermark settings go along so the
        // download page can redraw them.
        new DefaultUriRequest(this,
                "/fruits/download/page")
                .putExtra("input", totalUrl)
                .putExtra("output", url)
                .putExtra("totalUrl", resultUrl)
                .putExtra("id", taskId)
                .putExtra("type", type)
                .putExtra("storyTips", taskResponse.storyTips)
                .putExtra("thumb", thumb)
                .putExtra("fruit_task", taskResponse)
                .putExtra("blink", blinkResult)
                .putExtra("oil-paint", isOilImage)
                .putExtra("is_oil_image_result", isOilImage)
                .putExtra("faceResult", faceResult)
                .putExtra("fruit_water_index", waterIndex)
                .start();
    }

    /**
     * Fetches the upload config for the story bucket, uploads the watermarked file, and opens a
     * story post whose output is the uploaded URL. Loading starts in onStart.
     */
    private void uploadWatermarkAndPost(Context context, String shareId, String shareInput, String shareOutput, String shareType, File file) {
        final String tag = "frame water oss";
        AppNetworkManager.getInstance(tag).getOssConfig(shareOutput, "story",
                new ResponseCallback<OssConfigResult>() {
                    @Override
                    public void onFailed(int e, String message) {
                        super.onFailed(e, message);
                        FruitPreActivity.this.hideLoading();
                        AppToast.show(message);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        FruitPreActivity.this.showLoading("");
                    }

                    @Override
                    public void onSuccess(int code, String msg, @NonNull OssConfigResult data) {
                        // Only code 0 proceeds to the upload; any other code hides loading and
                        // toasts the server message.
                        if (code == 0) {
                            UploadUtils.uploadFile("frame water", data, file, new ResponseCallback<String>() {
                                @Override
                                public void onFailed(int e, String message) {
                                    super.onFailed(e, message);
                                    // Upload failures mentioning SSL get the dedicated error
                                    // dialog; other failures only toast. Loading is hidden in
                                    // onTerminal, not here.
                                    if (StringUtils.notEmpty(message) && message.contains("SSL")) {
                                        new SslErrorDialog(FruitPreActivity.this).showError(message, false);
                                    } else {

                                        AppToast.show(message);
                                    }
                                }

                                @Override
                                public void onTerminal(Call call) {
                                    super.onTerminal(call);
                                    FruitPreActivity.this.hideLoading();
                                }

                                @Override
                                public void onSuccess(int code, String msg, @NonNull String url) {
                                    // The share dialog stays open until the upload succeeds, so
                                    // the user can retry after a failure.
                                    if (shareDialog != null && shareDialog.isShowing()) {
                                        shareDialog.dismiss();
                                    }
                                    // The uploaded file's URL replaces the output URL; the input,
                                    // id and type come from the share flow.
                                    StoryNewPostParam postParam = new StoryNewPostParam(shareInput, url, shareId, shareType);
                                    new DefaultUriRequest(context,
                                            "/story/post/new")
                                            .putExtra("new_story", postParam)
                                            .onComplete(new com.sankuai.waimai.router.core.OnCompleteListener() {
                                                @Override
                                                public void onSuccess(@NonNull UriRequest iRequest) {

                                                }

                                                @Override
                                                public void onError(@NonNull UriRequest iRequest, int i) {

                                                }
                                            })
                                            .start();
                                }
                            });
                        } else {
                            FruitPreActivity.this.hideLoading();
                            AppToast.show(msg);
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the status listeners set in onAdFinished from the shared ad objects when the
        // activity is destroyed.
        if (rewardAd != null) {
            rewardAd.clearStatus();
        }
        if (interstitialAd != null) {
            interstitialAd.clearStatus();
        }
    }

}

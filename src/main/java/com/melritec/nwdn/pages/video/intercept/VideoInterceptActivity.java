/*
 * Shows the segment-selection screen for a video that was picked from the album. The video comes
 * from VideoDataHolder. The view binding, the video and the task item are handed to a
 * VideoSelectSegmentMultimedia, which drives the trimming range, the pro-card count and the
 * commit. A rule text from the held pre-bean is shown, or a built-in default if there is none. If
 * no video is held, the user is sent to the home page and the screen closes. Crop results from
 * UCrop are written back into the helper, onResume refreshes the pro counts, and onDestroy cancels
 * background tasks under this activity's async tag.
 */
package com.melritec.nwdn.pages.video.intercept;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.melritec.nwdn.AppBaseActivity;
import com.melritec.nwdn.R;
import com.melritec.nwdn.config.SwitchConfigManager;
import com.melritec.nwdn.data.local.guide.GuideTipStore;
import com.melritec.nwdn.databinding.ActivitySegmentSelectBinding;
import com.melritec.nwdn.log.StatisticsUtils;
import com.melritec.nwdn.pages.home.newhome.MainActionItem;
import com.melritec.nwdn.pages.video.data.VideoDataHolder;
import com.melritec.nwdn.popwindow.BasePopWindow;
import com.melritec.nwdn.popwindow.PopBuilder;
import com.melritec.nwdn.cache.SPUtils;
import com.melritec.nwdn.widget.photoalbum.album.entity.MediaData;
import com.sankuai.waimai.router.annotation.RouterUri;
import com.jalritra.library.util.ShowUtils;
import com.yalantis.ucrop.UCrop;
import iknow.android.utils.thread.BackgroundExecutor;

import java.io.File;

/**
 * 拦截视频的片段选择页面
 */
@RouterUri(path = "/video/intercept")
public class VideoInterceptActivity extends AppBaseActivity {
    /**
     * SPUtils key whose stored boolean records that the rule popup was already shown once.
     */
    private static final String tipKey = "video_question_tip";
    private static final String previewTag = "MultimediaPreviewActivity";
    private ActivitySegmentSelectBinding binding;
    //相册选取的视频数据
    private MediaData mediaData;
    private VideoSelectSegmentMultimedia segmentPage;
    private MainActionItem actionItem;
    //规则即提示语
    private String alertText;
    //提示框
    private BasePopWindow popWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySegmentSelectBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // initData loads mediaData, so it must run before the null check; on a missing video it
        // has already shown a toast and logged the error.
        initData();
        if (mediaData == null) {
            // Sends the user to the home page with index_page 1 before closing, so a missing video
            // does not leave an empty screen.
            new com.sankuai.waimai.router.common.DefaultUriRequest(this, "/home/page").putExtra("index_page", 1).start();
            finish();
            return;
        }
        // initToolbar uses segmentPage, which initData creates only when a video exists, so both
        // calls must stay after the early return.
        initToolbar();
        setupHint();

    }

    @SuppressWarnings("ConstantConditions")
    private void showTipOnce(View anchor) {
        // The popup is posted to the main thread and the flag is written at once, so any later
        // call shows nothing even if the posted popup has not appeared yet.
        if (!SPUtils.getInstance().decodeBoolean(tipKey)) {
            postToMain(() -> showTipAt(anchor));
            SPUtils.getInstance().encode(tipKey, Boolean.TRUE);
        }
    }

    private void initData() {
        // A null here means no video was handed over from the album, which ends the screen in
        // onCreate.
        mediaData = VideoDataHolder.getInstance().getVideoBeanWrapper();
        if (mediaData == null) {
            showToast(getString(R.string.video_enhanced_edit_input_error));
            StatisticsUtils.logError("video data holder", "photo null");
            return;
        }
        // A missing task_item extra yields null, which is passed on to the helper unchanged.
        actionItem = (MainActionItem) getIntent().getSerializableExtra("task_item");
        SwitchConfigManager.getInstance().updateSwitchConfig();
        segmentPage = new VideoSelectSegmentMultimedia(true);
        // initialize must come before the toolbar calls, because it sets the binding and pricing
        // that initView and refreshSegmentInfo read.
        segmentPage.initialize(binding, this, mediaData, actionItem);
        //提示语
        String alert_txt;
        // The server-provided alert text is used when a pre-bean is held; otherwise the fixed
        // default string is used.
        if (VideoDataHolder.getInstance().getVideoPreBean() != null) {
            alert_txt = VideoDataHolder.getInstance().getVideoPreBean().alert_txt;
        } else {
            alert_txt = "每1个Pro卡修复10秒的视频超出10秒的视频按四舍五入计算使用Pro卡的数量";
        }
        // Kept in a field because showPopWindow uses it as the popup content.
        alertText = alert_txt;
        binding.tvAlert.setText(alert_txt);
    }

    private void setupHint() {
        // The hint stays visible until the user taps it once; hideHint then hides it and stores
        // that it was shown.
        if (!GuideTipStore.isSegmentHintShown()) {
            binding.segmentSelectHint.setVisibility(View.VISIBLE);
            binding.segmentSelectHint.setOnClickListener(this::hideHint);
        }
    }

    private void initToolbar() {
        binding.header.setTitle(R.string.segment_select_title);
        binding.header.setRightMenuTextVisible(true);
        binding.header.setOnClickBackListener(this::onBackClick);
        segmentPage.showLoading();
        segmentPage.initView();
        segmentPage.installMultimedia();
    }

    private void showTipAt(View view) {
        showPopWindow(view);
    }

    private void hideHint(View view) {
        binding.segmentSelectHint.setVisibility(View.GONE);
        GuideTipStore.setSegmentHintShown(true);
    }

    @SuppressWarnings("unused")
    private void onBackClick(View view) {
        finish();
    }

    /**
     * 展示提示框
     *
     * @param anchor 展示在哪个元素下方
     */
    private void showPopWindow(View anchor) {
        // The popup is built once and reused, so its content is the alertText present at the first
        // call.
        if (popWindow == null) {
            popWindow = new PopBuilder()
                    .setContent(alertText)
                    .setMatchParentWidth(true)
                    .buildPopWindow(this);
        }
        // Each call shows the same popup again below the given anchor.
        ShowUtils.showPopupWindowAsDropDown(popWindow, anchor);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only RESULT_OK from the crop request is handled; other request codes are ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == UCrop.REQUEST_CROP) {
                //记录裁剪后的文件信息
                final Uri resultUri = UCrop.getOutput(intent);
                segmentPage.updateUri(resultUri);
                segmentPage.updateHeight(UCrop.getOutputImageHeight(intent));
                segmentPage.updateWidth(UCrop.getOutputImageWidth(intent));
                // The cropped file is expected in the external cache as "Crop_" plus the original
                // name; if it is missing, File.length returns 0 for the size.
                File outputFile = new File(getExternalCacheDir(), "Crop_" + mediaData.name);
                segmentPage.updateName("Crop_" + mediaData.name);
                segmentPage.updateSize(outputFile.length());
                segmentPage.updatePath(outputFile.getPath());
                // Runs after all fields are updated, so the helper receives the complete crop
                // result.
                segmentPage.updateMultimedia(resultUri);
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            // On a crop error the error is logged, and a toast appears only when the error carries
            // a message.
            Throwable cropError = UCrop.getError(intent);
            StatisticsUtils.logError("ucrop", String.valueOf(cropError));
            if (cropError != null && cropError.getMessage() != null) {
                showToast(cropError.getMessage());
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels pending background work for this activity before the base class tears down.
        BackgroundExecutor.cancelAll(getAsyncTag(), true);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // segmentPage is null when no video was held, because initData returned early before
        // creating it.
        if (segmentPage != null) {
            // Recomputes the pro hint and commit button, for example after returning from the
            // purchase page with a changed balance.
            segmentPage.refreshUi();
        }
    }
}

/*
 * Runs the video enhance screen where the user picks a segment. readIntentData reads the media and
 * action item extras, chooses a pro or standard VideoSelectSegmentMultimedia by
 * actionItem.isVideoPro(), binds it and builds a coloured title. If either extra is missing, no
 * helper is created, and onCreate opens the home page and finishes. Otherwise the header is set
 * up, the helper's initView and installMultimedia run in that order, and a one-time hint overlay
 * may show. onResume refreshes the helper's pro hint, crop results are forwarded to the helper,
 * and onDestroy cancels tagged background tasks before calling super.
 */
package com.melritec.nwdn.pages.video.newvideo;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;

import com.melritec.nwdn.AppBaseActivity;
import com.melritec.nwdn.R;
import com.melritec.nwdn.config.SwitchConfigManager;
import com.melritec.nwdn.cache.SPUtils;
import com.melritec.nwdn.databinding.ActivitySegmentSelectBinding;
import com.melritec.nwdn.log.StatisticsUtils;
import com.melritec.nwdn.data.local.guide.GuideTipStore;
import com.melritec.nwdn.pages.home.home.HighLightText;
import com.melritec.nwdn.pages.home.home.VideoConfig;
import com.melritec.nwdn.pages.home.home.VideoTitleConfig;
import com.melritec.nwdn.pages.home.newhome.MainActionItem;
import com.melritec.nwdn.pages.story.common.decorator.AbstractContentDecorator;
import com.melritec.nwdn.pages.story.common.decorator.ColorValue;
import com.melritec.nwdn.pages.story.common.decorator.TextContentDecorator;
import android.text.method.LinkMovementMethod;
import com.melritec.nwdn.pages.task.TaskJumpUtil;
import com.melritec.nwdn.popwindow.BasePopWindow;
import com.melritec.nwdn.popwindow.PopBuilder;
import com.melritec.nwdn.widget.photoalbum.album.entity.MediaData;
import com.sankuai.waimai.router.annotation.RouterUri;
import com.sankuai.waimai.router.common.DefaultUriRequest;
import com.jalritra.library.util.CollectionUtils;
import com.jalritra.library.util.ShowUtils;
import com.yalantis.ucrop.UCrop;

import iknow.android.utils.thread.BackgroundExecutor;

import java.io.File;
import java.util.List;
import java.util.Objects;

@RouterUri(path = "/video/enhance")
public class VideoInterceptNewActivity extends AppBaseActivity {
    private static final String TAG = "MultimediaPreviewActivity";
    /**
     * Preference key recording that the question tip popup has been shown; showTipIfNeeded reads
     * it and sets it.
     */
    private static final String questionTipKey  = "video_question_tip";
    /**
     * Title text; each decorator pass in applyHighlightTags replaces it with the decorated result.
     */
    private SpannableStringBuilder titleText;
    private String                            tipText;
    /**
     * Built on first use in showTipPopup2 and reused after that.
     */
    private BasePopWindow                     tipPopup;
    private ActivitySegmentSelectBinding            binding;
    private MainActionItem                    actionItem;
    private MediaData                         mediaData;
    private VideoSelectSegmentMultimedia      segmentMultimedia;

    /**
     * Each tag wraps the current titleText in a decorator, so later tags apply on top of earlier
     * ones. The colour gets a '#' prefix, e.g. FF0000 becomes #FF0000. Null tags and tags lacking
     * text or colour are skipped.
     */
    private void applyHighlightTags(List<HighLightText> highlightsTags) {
        for (HighLightText tag : highlightsTags) {
            if (Objects.isNull(tag)) {
                continue;
            }

            if (TextUtils.isEmpty(tag.text) || TextUtils.isEmpty(tag.color)) {
                continue;
            }

            String text = tag.text;
            AbstractContentDecorator decorator = new TextContentDecorator(titleText, text);
            decorator.setTextColor(new ColorValue("#" + tag.color));
            decorator.setBold(tag.isBold());
            titleText = decorator.addContentDecorator();
        }
    }
    /**
     * Shows the tip at most once. The flag is stored right after the popup is queued through
     * postToMain, so every later call returns early.
     */
    private void showTipIfNeeded(View anchor) {
        if (SPUtils.getInstance().decodeBoolean(questionTipKey)) {
            return;
        }

        postToMain(()->{
            showTipPopup(anchor);
        });

        SPUtils.getInstance().encode(questionTipKey, true);
    }
    /**
     * When either extra is missing, a message is shown and logged and the method returns.
     * segmentMultimedia then stays null, and onCreate checks it and mediaData to leave the page.
     */
    private void readIntentData() {
        mediaData = getIntent().getParcelableExtra("task_file");
        actionItem = (MainActionItem)getIntent().getSerializableExtra("task_item");
        if (Objects.isNull(mediaData) || Objects.isNull(actionItem)) {
            showToast(getString(R.string.video_enhanced_edit_input_error));
            StatisticsUtils.logError("video data holder", "photo null");
            return;
        }

        SwitchConfigManager.getInstance().updateSwitchConfig();
        // Pro items get ProSegmentMultimedia; all others get StandardSegmentMultimedia.
        if (actionItem.isVideoPro()) {
            segmentMultimedia = new ProSegmentMultimedia();
        } else {
            segmentMultimedia = new StandardSegmentMultimedia();
        }
        segmentMultimedia.bind(binding, this, mediaData, actionItem);

        // The title is built only after a helper exists, so the early-return path leaves tvAlert
        // untouched.
        setupTitleText();
    }
    private void setupTipView() {
        // Uses the guide flag, which is separate from the tip flag that the frame page checks with
        // isTipShown.
        if (!GuideTipStore.isGuideShown()) {
            binding.segmentSelectHint.setVisibility(View.VISIBLE);
            binding.segmentSelectHint.setOnClickListener(this::onTipDismissed);
        }
    }
    /**
     * If the item has no config or no title config, the method returns and tvAlert keeps its
     * layout text. LinkMovementMethod lets clickable spans in the title respond to taps.
     */
    private void setupTitleText() {
        VideoConfig videoConfig = actionItem.config;
        if (Objects.isNull(videoConfig)) {
            return;
        }

        VideoTitleConfig videoTitleConfig = videoConfig.videoTitleConfig;
        if (Objects.isNull(videoTitleConfig)) {
            return;
        }

        String content = videoTitleConfig.content;
        titleText = new SpannableStringBuilder(content);
        if (!CollectionUtils.isEmpty(actionItem.config.videoTitleConfig.highLightList)) {
            applyHighlightTags(actionItem.config.videoTitleConfig.highLightList);
        }

        binding.tvAlert.setText(titleText);
        binding.tvAlert.setMovementMethod(LinkMovementMethod.getInstance());
    }
    private void setupToolbar() {
        // Without an action item, the header falls back to the segment_select_title string.
        if (actionItem != null) {
            binding.header.setTitle(actionItem.name);
        } else {
            binding.header.setTitle(R.string.segment_select_title);
        }
        binding.header.setTitleIconRight(R.drawable.icon_tip_nav, this::openTaskPage);
        binding.header.setRightMenuTextVisible(true);
        binding.header.setOnClickBackListener(this::onBackClick);
        // initView wires the range bar and the next button and loads the frames; then the player
        segmentMultimedia.initView();
        segmentMultimedia.installMultimedia();
    }

    private void showTipPopup(View anchor) {
        showTipPopup2(anchor);
    }

    private void onTipDismissed(View view) {
        binding.segmentSelectHint.setVisibility(View.GONE);
        GuideTipStore.setGuideShown(true);
    }

    private void openTaskPage(View view) {
        TaskJumpUtil.goTaskGuide(this, actionItem);
    }

    private void onBackClick(View view) {
        finish();
    }

    private void showTipPopup2(View anchor) {
        if (tipPopup == null) {
            tipPopup = new PopBuilder()
                    .setContent(tipText)
                    .setMatchParentWidth(true)
                    .buildPopWindow(this);
        }
        // The popup is shown as a drop-down below the anchor view.
        ShowUtils.showPopupWindowAsDropDown(tipPopup, anchor);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Applies a crop the same way as the frame page, using Crop_ plus the media name in the
        // external cache directory. A failed crop is only logged, and String.valueOf turns an
        // absent error into the text null.
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            Uri uri = UCrop.getOutput(data);
            segmentMultimedia.updateUri(uri);
            segmentMultimedia.updateHeight(UCrop.getOutputImageHeight(data));
            segmentMultimedia.updateWidth(UCrop.getOutputImageWidth(data));
            File croppedFile = new File(getExternalCacheDir(), "Crop_" + mediaData.name);
            segmentMultimedia.updateName("Crop_" + mediaData.name);
            segmentMultimedia.updateSize(croppedFile.length());
            segmentMultimedia.updatePath(croppedFile.getPath());
            segmentMultimedia.updateMultimedia(uri);
        } else if (resultCode == UCrop.RESULT_ERROR) {
            StatisticsUtils.logError(TAG, String.valueOf(UCrop.getError(data)));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySegmentSelectBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        readIntentData();

        // Without media data or a segment implementation, fall back to the home page
        if (Objects.isNull(mediaData) || Objects.isNull(segmentMultimedia)) {
            // Index 1 is passed to the home route as index_page.
            new DefaultUriRequest(this, "/home/page").putExtra("index_page", 1).start();
            finish();
            return;
        }

        // This runs only when mediaData and segmentMultimedia are present, since the branch above returns first.
        setupToolbar();
        setupTipView();
    }

    @Override
    protected void onDestroy() {
        // Background tasks for this page are cancelled before super.onDestroy().
        BackgroundExecutor.cancelAll(getPageTag(), true);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // segmentMultimedia stays null when readIntentData returned early, so the pro hint refresh
        // is skipped in that case.
        final VideoSelectSegmentMultimedia temp = this.segmentMultimedia;
        if (Objects.nonNull(temp)) {
            temp.refreshProHint();
        }
    }
}

/*
 * Runs a screen for picking one frame from a video. onCreate inflates the layout, then reads the
 * media item and action item from the launching intent and hands them with the binding to a
 * VideoSelectFrameMultimedia helper. Only after that does it build the header and show a one-time
 * guide overlay. This order matters because setupToolbar reads actionItem.name and calls
 * task.initView on the helper. A finished UCrop crop pushes the cropped image's uri, size, name
 * and path into the helper, and onDestroy cancels background tasks tagged with this page's tag.
 */
package com.melritec.nwdn.pages.video.newframe;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.melritec.nwdn.AppBaseActivity;
import com.melritec.nwdn.R;
import com.melritec.nwdn.databinding.ActivityFrameSelectNewBinding;
import com.melritec.nwdn.data.local.guide.GuideTipStore;
import com.melritec.nwdn.pages.home.newhome.MainActionItem;
import com.melritec.nwdn.pages.task.TaskJumpUtil;
import com.melritec.nwdn.widget.photoalbum.album.entity.MediaData;
import com.sankuai.waimai.router.annotation.RouterUri;
import com.yalantis.ucrop.UCrop;

import iknow.android.utils.thread.BackgroundExecutor;

import java.io.File;

@RouterUri(path = "/video/frame")
public class FrameSelectTaskActivity extends AppBaseActivity {
    private static final String TAG = "FrameSelectActivity";
    private ActivityFrameSelectNewBinding                binding;
    private MainActionItem                    actionItem;
    private MediaData                         mediaData;
    /**
     * Frame-selection helper, created fresh in loadIntentExtras; every later call in this activity
     * goes through it.
     */
    private VideoSelectFrameMultimedia                   task;

    private void loadIntentExtras() {
        // Callers must supply both extras: setupToolbar reads actionItem.name and onActivityResult
        // reads mediaData.name.
        mediaData = getIntent().getParcelableExtra("task_file");
        actionItem = (MainActionItem)getIntent().getSerializableExtra("task_item");
        task = new VideoSelectFrameMultimedia();
        task.init(binding, this, mediaData, actionItem);
    }

    private void setupTipView() {
        // The overlay appears only until it is tapped once, because onTipDismissed stores the
        // shown flag and later launches skip it.
        if (!GuideTipStore.isTipShown()) {
            binding.flGuideContainer.setVisibility(View.VISIBLE);
            binding.flGuideContainer.setOnClickListener(this::onTipDismissed);
        }
    }

    private void setupToolbar() {
        binding.header.setTitle(actionItem.name);
        binding.header.setTitleIconRight(R.drawable.icon_tip_nav, this::openTaskPage);
        binding.header.setRightMenuTextVisible(true);
        binding.header.setOnClickBackListener(this::onBackClick);
        // initView wires the seek bar and the commit button and starts loading the frames
        task.initView();
    }

    private void onTipDismissed(View view) {
        binding.flGuideContainer.setVisibility(View.GONE);
        GuideTipStore.setTipShown(true);
    }

    private void openTaskPage(View view) {
        TaskJumpUtil.goTaskGuide(this, actionItem);
    }

    private void onBackClick(View view) {
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful crop is applied. The name and path come from a file in the external
        // cache directory named Crop_ plus the media name, e.g. a.jpg becomes Crop_a.jpg.
        // File.length() gives 0 when that file does not exist. updateMultimedia runs last, after
        // every field is set.
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            Uri uri = UCrop.getOutput(data);
            task.updateUri(uri);
            task.updateHeight(UCrop.getOutputImageHeight(data));
            task.updateWidth(UCrop.getOutputImageWidth(data));
            File croppedFile = new File(getExternalCacheDir(), "Crop_" + mediaData.name);
            task.updateName("Crop_" + mediaData.name);
            task.updateSize(croppedFile.length());
            task.updatePath(croppedFile.getPath());
            task.updateMultimedia(uri);
        } else if (resultCode == UCrop.RESULT_ERROR) {
            Throwable error = UCrop.getError(data);
            if (error != null) {
                Toast.makeText(this, error.toString(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityFrameSelectNewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        loadIntentExtras();
        setupToolbar();
        setupTipView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BackgroundExecutor.cancelAll(getPageTag(), true);
    }
}

/*
 * Hosts frame selection for a video and hands most of the work to a VideoSelectFrameMultimedia
 * presenter, built from the intent's media and task item plus this activity's binding. onCreate
 * inflates the binding, creates the presenter, sets up the title bar (which starts the presenter's
 * view) and then shows the one-time guide overlay. A successful UCrop result is pushed into the
 * presenter one field at a time, ending with updateMultimedia. The balance counter is refreshed on
 * each resume.
 */
package com.melritec.nwdn.pages.video.frameselect;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;

import com.melritec.nwdn.AppBaseActivity;
import com.melritec.nwdn.R;
import com.melritec.nwdn.AccountManager;
import com.melritec.nwdn.databinding.ActivityFrameSelectBinding;
import com.melritec.nwdn.data.local.guide.GuideTipStore;
import com.melritec.nwdn.pages.home.newhome.MainActionItem;
import com.melritec.nwdn.widget.photoalbum.album.entity.MediaData;
import com.sankuai.waimai.router.annotation.RouterUri;
import com.yalantis.ucrop.UCrop;

import java.io.File;

import iknow.android.utils.thread.BackgroundExecutor;

@RouterUri(path = "/video/frame/select")
public class FrameSelectActivity extends AppBaseActivity {

    private static final String TAG = "FrameSelectActivity";

    private ActivityFrameSelectBinding binding;

    private MediaData media;
    private VideoSelectFrameMultimedia presenter;
    private MainActionItem taskItem;

    private void initData() {
        // Either extra may be absent, which leaves the field null; media.name is read later, when
        // a crop result arrives.
        media = getIntent().getParcelableExtra("task_file");
        taskItem = (MainActionItem) getIntent().getSerializableExtra("task_item");
        // The presenter must exist before initTitleBar runs, because that method calls its
        // initView.
        presenter = new VideoSelectFrameMultimedia();
        presenter.init(binding, this, media, taskItem);
    }

    private void setupHint() {
        // The overlay is shown only while the store says the tip was never dismissed; onHintClick
        // hides it and records the dismissal, so later visits skip it.
        if (!GuideTipStore.isFrameTipShown()) {
            binding.flGuideContainer.setVisibility(View.VISIBLE);
            binding.flGuideContainer.setOnClickListener(this::onHintClick);
        }
    }

    private void initTitleBar() {
        binding.header.setTitle(R.string.video_select_frame_title);
        binding.header.setRightMenuTextVisible(true);
        binding.header.setOnClickBackListener(this::onBackClick);
        // initView wires the seek bar and the commit button and starts loading the frames
        presenter.initView();
    }

    private void onHintClick(View view) {
        binding.flGuideContainer.setVisibility(View.GONE);
        GuideTipStore.setFrameTipShown(true);
    }

    private void onBackClick(View view) {
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for the crop request code is applied, while the error branch
        // checks the result code alone.
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            //裁剪成功
            final Uri resultUri = UCrop.getOutput(data);
            presenter.updateUri(resultUri);
            presenter.updateHeight(UCrop.getOutputImageHeight(data));
            presenter.updateWidth(UCrop.getOutputImageWidth(data));

            // The size and path come from a file named after the source media: a name of clip.jpg
            // gives Crop_clip.jpg in the external cache dir, and File.length() returns 0 if that
            // file does not exist.
            File file = new File(getExternalCacheDir(), "Crop_" + media.name);
            presenter.updateName("Crop_" + media.name);
            presenter.updateSize(file.length());
            presenter.updatePath(file.getPath());

            presenter.updateMultimedia(resultUri);   //裁剪的文件路径


        } else if (resultCode == UCrop.RESULT_ERROR) {
            //裁剪失败
            Log.e(TAG, "Crop failed", UCrop.getError(data));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityFrameSelectBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initData();
        initTitleBar();
        setupHint();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels background work registered under this page's tag so that it does not outlive the
        // screen.
        BackgroundExecutor.cancelAll(getPageTag(), true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, so the count reflects changes made on other screens; it stays
        // hidden when there is no user info or when the account says not to show a balance.
        if (AccountManager.getInstance().getUserInfo() == null || !AccountManager.getInstance().shouldShowBalance()) {
            binding.countContainer.setVisibility(View.GONE);
        } else {
            binding.countContainer.setVisibility(View.VISIBLE);
            binding.preCount.setText(String.valueOf(AccountManager.getInstance().getBalance()));
        }
    }
}

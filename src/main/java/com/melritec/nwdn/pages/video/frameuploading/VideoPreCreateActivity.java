/*
 * Drives a video-pre task after upload: it starts the task through VideoPreCreateViewModel, polls
 * its status on the main thread and reacts to the view model's LiveData. Once the creation
 * response arrives, a single self-reposting runnable queries the task and shows a timeout hint 15
 * seconds after the hint was last dismissed. The runnable shortens its delay until two minutes
 * pass, then cancels the task and switches to the timeout layout. A successful query stops
 * polling, stores the result in VideoDataHolder and opens the result page, while error codes
 * choose between a dialog and closing the page.
 */
package com.melritec.nwdn.pages.video.frameuploading;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.melritec.nwdn.AppBaseActivity;
import com.melritec.nwdn.R;
import com.melritec.nwdn.AccountManager;
import com.melritec.nwdn.dialog.CommonDialog2;
import com.melritec.nwdn.dialog.DialogBuilder;
import com.melritec.nwdn.databinding.ActivityVideoProCreateBinding;
import com.melritec.nwdn.log.StatisticsUtils;
import com.melritec.nwdn.pages.purchase.PurchaseSubActivity;
import com.melritec.nwdn.pages.video.create.VideoCteateError;
import com.melritec.nwdn.pages.video.data.VideoDataHolder;
import com.melritec.nwdn.pages.video.data.VideoLooperResp;
import com.melritec.nwdn.widget.photoalbum.album.entity.MediaData;
import com.sankuai.waimai.router.Router;
import com.sankuai.waimai.router.annotation.RouterUri;

@RouterUri(path = "/video/frame/uploading")
public class VideoPreCreateActivity extends AppBaseActivity {

    private static final String TAG = "FrameUploadingActivity";

    /**
     * The delay schedule, traced through run(): the first run is immediate, then the delays go
     * 15000, 10000 and 5000 and stay at 5000, so queries fire near 0, 15, 25, 30 and 35 s and
     * onward. The step of 5000 is a literal in run() and is not tied to MIN_POLL_INTERVAL.
     */
    private static final int INITIAL_POLL_INTERVAL = 15000;           //轮询间隔时间
    private static final int MIN_POLL_INTERVAL = 5000;
    /**
     * Measured from startTimeMillis; the first run at or past this age cancels the task instead of
     * reposting itself.
     */
    private static final int MAX_WAIT_MS = 120000;                    // 两分钟

    private ActivityVideoProCreateBinding binding;

    private VideoPreCreateViewModel viewModel;

    private CommonDialog2 subscribeDialog;
    private CommonDialog2 cancelDialog;
    private CommonDialog2 errorDialog;

    private MediaData media;
    private long startTimeMillis;
    /**
     * Start of the current 15-second window before the timeout hint is shown again; it is reset
     * whenever the hint is dismissed.
     */
    private long hintDismissTimeMillis;
    /**
     * Non-null while a poll loop exists, which stops a second creation response from starting a
     * parallel loop.
     */
    private Runnable pollTask;
    private boolean needShowAd;
    private int pollInterval = INITIAL_POLL_INTERVAL;
    /**
     * Set by the -5000 and -4000 branches so that a later default-coded error does not show a
     * toast and close the page under their dialog; cleared in onNewIntent.
     */
    private Boolean hasFailed = false;

    private void bindClickListeners() {
        binding.tvBack.setOnClickListener(this::onCloseClick);
        binding.tvWaiting.setOnClickListener(this::onHideHintClick);
        binding.tvCancel.setOnClickListener(this::onCancelClick);
    }

    private void observeViewModel() {
        // Scoped to this activity, so the same view model instance is returned across
        // configuration changes.
        viewModel = new ViewModelProvider(this).get(VideoPreCreateViewModel.class);

        viewModel.contentLive().observe(this, this::showProgressText);
        viewModel.taskCreateRespLive().observe(this, new Observer<VideoPreCreatedResp>() {
            @Override
            public void onChanged(VideoPreCreatedResp videoPreCreatedResp) {
                if (pollTask != null) {
                    // 轮询已经开始
                    return;
                }
                startTimeMillis = System.currentTimeMillis();
                hintDismissTimeMillis = startTimeMillis;
                pollTask = new Runnable() {
                    @Override
                    public void run() {
                        // The query is sent before the time checks, so even the run that times out
                        // sends one last query.
                        viewModel.queryTask(getPageTag(), videoPreCreatedResp);
                        long now = System.currentTimeMillis();
                        if (now - hintDismissTimeMillis >= 15000) {
                            binding.llTimeOut.setVisibility(View.VISIBLE);
                        }
                        if (now - startTimeMillis < MAX_WAIT_MS) {
                            postToMainDelayed(pollTask, pollInterval);
                            pollInterval -= 5000;    // 轮询时间步进5秒
                            if (pollInterval < MIN_POLL_INTERVAL) {
                                pollInterval = MIN_POLL_INTERVAL;
                            }
                        }else {
                            // In the timeout branch nothing is reposted but pollTask stays set, so
                            // later creation responses still return early at the guard above.
                            viewModel.cancelVideoProTask(getPageTag(), videoPreCreatedResp.taskId);
                            binding.llTimeOut.setVisibility(View.VISIBLE);
                            binding.tvContent.setText(R.string.video_pro_timeout_desc);
                            binding.tvBack.setVisibility(View.VISIBLE);
                            binding.tvWaiting.setVisibility(View.GONE);
                            binding.tvCancel.setVisibility(View.GONE);
                        }
                    }
                };
                postToMain(pollTask);
            }
        });
        viewModel.showAdLive().observe(this, this::onShowAd);
        viewModel.taskLoopSuccessLive().observe(this, this::onTaskFinished);
        viewModel.taskErrorLive().observe(this, this::onCreateError);
    }

    private void onCloseClick(View view) {
        finish();
    }

    private void onHideHintClick(View view) {
        binding.llTimeOut.setVisibility(View.GONE);
        hintDismissTimeMillis = System.currentTimeMillis();
    }

    private void onCancelClick(View view) {
        showCancelDialog();
    }

    private void showProgressText(String text) {
        // The content view is made visible only while the timeout hint is hidden, but its text is
        // updated either way so that it is current when shown.
        if (binding.llTimeOut.getVisibility() == View.GONE) {
            binding.tvContent.setVisibility(View.VISIBLE);
        }
        binding.tvContent.setText(text);
    }

    /**
     * The Boolean value is ignored, so any emission triggers the ad.
     */
    private void onShowAd(Boolean aBoolean) {
        viewModel.showTaskAd(this);
    }

    private void onTaskFinished(VideoLooperResp videoLooperResp) {
        // Polling stops first so that no query fires after the result is taken, and the data goes
        // into the holder before navigating to the result page.
        stopPolling();
        VideoDataHolder.getInstance().updateData(videoLooperResp);
        Router.startUri(this, "/video/frame/result");
        finish();
    }

    private void onCreateError(VideoCteateError error) {
        viewModel.resetState();
        switch (error.code) {
            case -5000:
                // The toast and subscribe dialog appear only for a non-empty message, but
                // hasFailed is set either way.
                if(!TextUtils.isEmpty(error.message)){
                    showToast(error.message);
                    showSubscribeDialog(error.message, true);
                }
                hasFailed = true;
                break;
            case -4000:
                showErrorDialog(error.message);
                hasFailed = true;
                break;
            default:
                if (!hasFailed) {
                    showToast(error.message);
                    finish();
                }
                break;
        }
    }

    private void onCancelConfirmClick(View view) {
        cancelDialog.dismiss();
        finish();
    }

    private void onCancelKeepClick(View view) {
        cancelDialog.dismiss();
    }

    private void onErrorConfirmClick(View view) {
        errorDialog.dismiss();
        finish();
    }

    private void onSubscribeClick(boolean needLogged, View view) {
        subscribeDialog.dismiss();
        PurchaseSubActivity.start2(this);
        if (needLogged) {
            StatisticsUtils.subscription01("from_closeAd");
        } else {
            StatisticsUtils.subscription01("from_tasklimit");
        }
    }

    private void init() {
        observeViewModel();
        getImageLoader().loadImage(R.drawable.task_processing_gif, 0, binding.ivLoadingGif);
    }

    private void onNoTimesCancelClick(View view) {
        subscribeDialog.dismiss();
        finish();
    }

    private void parseIntent(Intent intent) {
        if (intent != null) {
            // Extras are read from getIntent(); when task_need_show_ad is missing, the ad flag
            // defaults to true exactly when the account is not subscribed.
            media = getIntent().getParcelableExtra("task_photo");
            needShowAd = getIntent().getBooleanExtra("task_need_show_ad", !AccountManager.getInstance().isSubscribed());
        }
    }

    private void stopPolling() {
        if (pollTask != null) {
            // Removing the pending post and clearing the field lets a later creation response
            // start a fresh loop.
            removeFromMain(pollTask);
            pollTask = null;
        }
    }

    private void showCancelDialog() {
        cancelDialog = new DialogBuilder()
                .setContentRes(R.string.video_pro_cancel_dialog_content)
                .setButton1(getResources().getString(R.string.video_pro_cancel_dialog_btn1), this::onCancelKeepClick)
                .setButton2(getResources().getString(R.string.video_pro_cancel_dialog_btn2), this::onCancelConfirmClick)
                .createOptionDialog(this);
        cancelDialog.show();
    }
    private void showErrorDialog(String content) {
        errorDialog = new DialogBuilder()
                .setContent(content)
                .setButton1(getResources().getString(R.string.dialog_sure_button_text), this::onErrorConfirmClick)
                .createConfirmDialog(this);
        errorDialog.show();
    }
    private void showSubscribeDialog(String content, boolean needLog) {
        subscribeDialog = new DialogBuilder()
                .setHeaderDrawableRes(R.drawable.pic_subbalance_pop)
                .setContent(content)
                .setButton1(getResources().getString(R.string.pro_sub_page_action), view -> onSubscribeClick(needLog, view))
                .setButton2(getResources().getString(R.string.no_times_cancel_tip), this::onNoTimesCancelClick)
                .createConfirmDialog(this);
        subscribeDialog.show();
    }

    private void startCreate() {
        // Without media there is nothing to submit, so the page closes at once.
        if (media != null) {
            viewModel.startTask(this, getPageTag(), media, needShowAd);
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityVideoProCreateBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        parseIntent(getIntent());
        init();
        bindClickListeners();
        startCreate();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping here keeps a pending run from touching the binding or the view model after
        // destroy.
        stopPolling();
        viewModel.release();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Clears the failure flag and starts another task with the media already held, since the
        // new intent's extras are not read. pollTask is not cleared here, so while a loop exists
        // the new creation response will not start another one.
        hasFailed = false;
        startCreate();
    }

    @Override
    public void onBackPressed() {
        // Back does nothing here: the page is left through its cancel or close button.
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Returning true consumes every key-up event.
        return true;
    }

}

/*
 * Runs the screen that uploads a chosen photo and video and then creates an enhancement task for
 * them. Photo, video and pro count come from the launching intent, an express ad may fill the top
 * container, and startUpload hands the media to the view model. LiveData observers then drive the
 * flow: progress fills the bar, upload success requests task creation, and the creation result
 * swaps in the success panel, while error codes open dialogs. Two self-reposting runnables rotate
 * tip texts on the main thread; each is stopped by setting a flag, removing it and nulling it,
 * which onDestroy repeats. onCreate registers the observers before startUpload runs.
 */
package com.melritec.nwdn.pages.video.create;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.melritec.nwdn.AppBaseActivity;
import com.melritec.nwdn.R;
import com.melritec.nwdn.ads.AdsUtil;
import com.melritec.nwdn.AccountManager;
import com.melritec.nwdn.config.SwitchConfigManager;
import com.melritec.nwdn.databinding.ActivityVideoCreateBinding;
import com.melritec.nwdn.dialog.CommonDialog2;
import com.melritec.nwdn.dialog.DialogBuilder;
import com.melritec.nwdn.log.StatisticsUtils;
import com.melritec.nwdn.pages.purchase.PurchaseProActivity;
import com.melritec.nwdn.pages.purchase.PurchaseSubActivity;
import com.melritec.nwdn.pages.video.data.VideoDataHolder;
import com.melritec.nwdn.widget.photoalbum.album.entity.MediaData;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.vellalio.base.utils.DensityUtils;
import com.vellalio.base.utils.LogUtils;
import com.vellalio.pangolinad.callback.AdLoadCallback;
import com.vellalio.pangolinad.express.ExpressAdLoader;
import com.sankuai.waimai.router.annotation.RouterUri;
import com.sankuai.waimai.router.common.DefaultUriRequest;

import java.util.List;

/**
 * Opened through the router by this URI path; the caller is expected to supply the "task_photo",
 * "task_video" and "task_video_pro_count" extras.
 */
@RouterUri(path = "/video/uploading")
public class VideoCreateActivity extends AppBaseActivity {

    private static final String LOG_TAG = "VideoCreateActivity";
    private ActivityVideoCreateBinding binding;
    private VideoCreateViewModel viewModel;
    private ExpressAdLoader nativeAd;
    private CommonDialog2 cancelDialog;
    private CommonDialog2 sureDialog;
    private CommonDialog2 adFailDialog;
    private CommonDialog2 proDialog;
    private CommonDialog2 subBalanceDialog;
    /**
     * Set once any error dialog is shown; after that, errors with other codes no longer toast and
     * finish, so the screen does not close underneath an open dialog.
     */
    private Boolean dialogShown = false;
    private MediaData taskPhoto;
    private MediaData taskVideo;
    /**
     * Passed unchanged to startTask; it is 0 when the intent lacks the extra.
     */
    private int proCount;
    private List<VideoCreatedResp.TipText> createdTips;
    private List<String> loadingTexts;
    private int loadingIndex = 0;
    /**
     * Checked by showLoadingTip so that a run already taken off the queue shows nothing once the
     * rotation is stopped.
     */
    private boolean loadingStopped = false;
    /**
     * Shows the next loading text and reposts itself every TIP_INTERVAL_MS until stopLoadingTips
     * removes it.
     */
    private Runnable loadingTask = new Runnable() {
        @Override
        public void run() {
            showLoadingTip();
            postToMainDelayed(loadingTask, TIP_INTERVAL_MS);
        }
    };
    private int tipIndex = 0;
    /**
     * Plays the same guard role for the created-tip rotation as loadingStopped does for the
     * loading rotation.
     */
    private boolean createdStopped = false;
    /**
     * Rotates the tips returned with the created task, reposting itself until stopCreatedTips
     * removes it.
     */
    private Runnable createdTask = new Runnable() {
        @Override
        public void run() {
            showCreatedTip();
            postToMainDelayed(createdTask, TIP_INTERVAL_MS);
        }
    };
    /**
     * Shared period of both tip rotations: one text change every 5 seconds.
     */
    private static final int TIP_INTERVAL_MS = 5000;

    /**
     * Shown for error code -6000; retry only re-requests task creation, because the upload has
     * already finished by then.
     */
    private void showTaskFailDialog() {
        adFailDialog = new DialogBuilder()
                .setContentRes(R.string.video_task_create_fail_dialog_content)
                .setButton1(getResources().getString(R.string.video_task_create_fail_dialog_btn1), this::onFailRetry)
                .setButton2(getResources().getString(R.string.video_task_create_fail_dialog_btn2), this::onFailExit)
                .createTipDialog(this);
        adFailDialog.show();
    }

    private void showSureDialog(String content){
        sureDialog = new DialogBuilder()
                .setContent(content)
                .setButton1(getResources().getString(R.string.dialog_sure_button_text), this::onSureClick)
                .createConfirmDialog(this);
        sureDialog.show();
    }
    /**
     * Shown for error code 4; buying opens the pro purchase page and leaves this screen open,
     * while the close icon finishes it.
     */
    private void showProDialog(String content){
        proDialog = new DialogBuilder()
                .setHeaderDrawableRes(R.drawable.pic_nopro_pop)
                .setContent(content)
                .setButton1(getResources().getString(R.string.task_buy_pro_tip_action), this::onProBuyClick)
                .setRightCloseListener(this::onProCloseClick)
                .createConfirmDialog(this);
        proDialog.show();
    }
    private float adWidth;
    private float adHeight;
    /**
     * Width to height is 1.25:1, so a 1080 px wide screen gives an ad height of 864 px.
     */
    private float adRatio = 125f / 100f;
    /**
     * proGet only chooses which statistics source is logged when buying; handleTaskEvent always
     * passes false.
     */
    private void showSubBalanceDialog(String content, boolean proGet){
        subBalanceDialog = new DialogBuilder()
                .setHeaderDrawableRes(R.drawable.pic_subbalance_pop)
                .setContent(content)
                .setButton1(getResources().getString(R.string.pro_sub_page_action), view -> this.onSubBuyClick(proGet, view))
                .setButton2(getResources().getString(R.string.no_times_cancel_tip), this::onSubCancelClick)
                .createConfirmDialog(this);
        subBalanceDialog.show();
    }
    /**
     * With no server texts a fixed creating message is shown and nothing is scheduled; a single
     * text is shown once, and only lists of two or more are rotated.
     */
    private void initLoadingTexts() {
        loadingTexts = VideoDataHolder.getInstance().getVideoUploadWaitScrollTexts();
        if (loadingTexts == null || loadingTexts.isEmpty()) {
            binding.tvContent.setText(R.string.task_page_tip_task_creating);
        }else{
            showLoadingTip();
            if(loadingTexts.size() > 1){
                postToMainDelayed(loadingTask, TIP_INTERVAL_MS);
            }
        }
    }

    /**
     * Also serves as the retry action after a failed upload. The bar starts at 2% rather than
     * empty, and the screen closes if either media item is missing.
     */
    private void startUpload(){
        binding.header.setTitle(R.string.video_uploading_title);
        binding.tvBtn.setText(R.string.video_cancel_loading);
        binding.header.setRightMenuIconVisible(false);

        if(taskPhoto != null && taskVideo != null){
            binding.pbUploading.setProgress(2);
            binding.tvUploading.setText("2%");
            viewModel.startTask(taskPhoto, taskVideo, proCount);
        }else{
            finish();
        }
    }
    /**
     * When the ad switch is on, the container stays visible and is sized from screen width and
     * adRatio; ad-free accounts get the visible container with nothing loaded. When the switch is
     * off, the container is hidden and the photo view is resized to the freed space.
     */
    private void setupAd(){
        if (SwitchConfigManager.getInstance().isShowAdBeforeTask()) {
            binding.flAdContainer.setVisibility(View.VISIBLE);
            adWidth = DensityUtils.getScreenWidth();
            adHeight = adWidth / adRatio;
            LogUtils.d(LOG_TAG, "ad width:" + adWidth);
            LogUtils.d(LOG_TAG, "ad height:" + adHeight);

            if (AccountManager.getInstance().isAdFree()){
                return;
            }else{
                AdsUtil.getInstance().requestAd(new AdLoadCallback() {
                    @Override
                    public void onResult(boolean success) {
                        if (success) {
                            try {
                                nativeAd = new ExpressAdLoader(VideoCreateActivity.this, new ExpressAdLoader.ExpressAdListener() {
                                    @Override
                                    public void onAdLoaded(TTNativeExpressAd ad) {
                                    }

                                    @Override
                                    public void onRenderSuccess(View view, float width, float height) {
                                        // Clears any earlier render so that only one ad view is
                                        // ever in the container.
                                        binding.flAdContainer.removeAllViews();
                                        binding.flAdContainer.addView(view);
                                    }

                                    @Override
                                    public void onRenderFail(View view, String msg, int code) {
                                    }

                                    @Override
                                    public void onError(int code, String msg) {
                                    }

                                    // Dismissing the ad hides the container and requests a layout
                                    // pass so the rest of the screen takes the space.
                                    @Override
                                    public void onDislike(int agent, String rit, boolean isMock) {
                                        binding.flAdContainer.removeAllViews();
                                        binding.flAdContainer.setVisibility(View.GONE);
                                        binding.getRoot().requestLayout();
                                    }
                                });
                                // The loader takes its size in dp, so the pixel sizes computed
                                // above are converted first.
                                nativeAd.loadAd("AD_SLOT_ID_PLACEHOLDER", DensityUtils.px2dp(adWidth), DensityUtils.px2dp(adHeight));
                            } catch (Exception ex) {

                            }
                        }
                    }
                });
            }
        } else {
            binding.flAdContainer.setVisibility(View.GONE);
            postResizeVideoContainer();
        }
    }

    private void setupTitleBar() {
        binding.header.hideBackLayout();
        binding.header.setRightMenuIconVisible(false);
    }

    /**
     * tvBtn serves as both cancel and retry; onCancelClick chooses the action from its current
     * label.
     */
    private void bindClicks() {
        binding.tvBtn.setOnClickListener(this::onCancelClick);
        binding.tvSelectOther.setOnClickListener(this::onCloseClick);
    }

    /**
     * Must run before startUpload, which calls the view model created here; the async tag is
     * passed on before any observer is registered.
     */
    private void observeViewModel() {
        viewModel = new ViewModelProvider(this).get(VideoCreateViewModel.class);
        viewModel.setAsyncTag(getAsyncTag());
        viewModel.uploadProgressLive().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer progress) {
                binding.pbUploading.setProgress(progress);
                binding.tvUploading.setText(progress + "%");
            }
        });
        // On success a still-open cancel dialog is dismissed, since there is no upload left to
        // cancel, and task creation is requested under a loading indicator. On failure the close
        // icon finishes the screen and the button label becomes the retry label, which
        // onCancelClick maps back to startUpload.
        viewModel.uploadSuccessLive().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean success) {
                if (success) {
                    if(cancelDialog != null && cancelDialog.isShowing()){
                        cancelDialog.dismiss();
                    }
                    showLoading(getString(R.string.video_task_creating));
                    viewModel.createVideoTask();
                    binding.header.setTitle(R.string.video_create_task_title);

                } else {
                    binding.header.setRightMenuIconDrawable(R.drawable.icon_close_black_nav);
                    binding.header.setRightMenuIconOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
                    binding.tvBtn.setText(R.string.video_again_loading);
                }
            }
        });

        // Loading tips are stopped before created tips start, so the two rotations never write
        // tvContent at the same time. A null response still switches to the success layout and
        // hides the loading indicator; the home icon then opens the home page with index_page set
        // to 1 and finishes.
        viewModel.taskCreateResultLive().observe(this, new Observer<VideoCreatedResp>() {
            @Override
            public void onChanged(VideoCreatedResp taskCreatedRsp) {
                binding.header.setTitle(R.string.video_start_video_task_title);

                binding.llUploadSuccess.setVisibility(View.VISIBLE);
                binding.llProcessContainer.setVisibility(View.GONE);
                stopLoadingTips();
                if (taskCreatedRsp != null) {
                    if (taskCreatedRsp.tipTexts != null && !taskCreatedRsp.tipTexts.isEmpty()) {
                        createdTips = taskCreatedRsp.tipTexts;
                        showCreatedTip();
                        if (createdTips.size() > 1) {
                            postToMainDelayed(createdTask, TIP_INTERVAL_MS);
                        }
                    }
                }
                binding.tvBtn.setVisibility(View.GONE);
                binding.tvSelectOther.setVisibility(View.VISIBLE);
                binding.header.setLeftIcon(R.drawable.icon_home_black_nav);
                binding.header.setOnClickBackListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        new DefaultUriRequest(VideoCreateActivity.this, "/home/page")
                                .putExtra("index_page", 1)
                                .start();

                        finish();
                    }
                });
                hideLoading();
            }
        });
        viewModel.taskErrorLive().observe(this, taskEvent-> {
            handleTaskEvent(taskEvent);
        });
    }

    /**
     * The action depends on the button's current label text; any other label does nothing.
     */
    private void onCancelClick(View view) {
        String text = binding.tvBtn.getText().toString();
        if(getString(R.string.video_cancel_loading).equals(text)){
            showCancelDialog();
        }else if(getString(R.string.video_again_loading).equals(text)){
            startUpload();
        }

    }

    private void onCloseClick(View view) {
        finish();
    }

    /**
     * Codes map as follows: -6000 gives the failed-creation dialog, -4000 a confirm dialog with
     * the server message, 4 the pro purchase dialog, and 3 or 5 the subscription dialog. Any other
     * code shows a toast and finishes, unless an earlier dialog has already been shown.
     */
    private void handleTaskEvent(VideoCteateError e){
        switch (e.code) {
            case -6000:
                showTaskFailDialog();
                dialogShown = true;
                break;
            case -4000:
                showSureDialog(e.message);
                dialogShown = true;
                break;
            case 4:
                showProDialog(e.message);
                dialogShown = true;
                break;
            case 3:
            case 5:
                showSubBalanceDialog(e.message, false);
                dialogShown = true;
                break;
            default:
                // only report the error if no dialog has taken over the screen
                if(!dialogShown){
                    showToast(e.message);
                    finish();
                }
                break;
        }
    }

    /**
     * Only closes the prompt, so the upload keeps running.
     */
    private void onCancelDialogContinue(View view) {
        cancelDialog.dismiss();
    }

    /**
     * The view-model task is cancelled before the screen finishes.
     */
    private void onCancelDialogConfirm(View view){
        cancelDialog.dismiss();
        viewModel.cancelTask();
        finish();
    }

    private void onFailRetry(View view){
        viewModel.createVideoTask();
        adFailDialog.dismiss();
    }
    private void onFailExit(View view){
        adFailDialog.dismiss();
        finish();
    }
    private void onSureClick(View view){
        sureDialog.dismiss();
        finish();
    }
    /**
     * initLoadingTexts writes to the binding, so the views must already be inflated. Glide skips
     * both the memory and the disk cache here, so the photo is decoded from its path every time.
     */
    private void init() {
        initLoadingTexts();
        observeViewModel();
        if (taskPhoto != null) {
            getImageLoader().getManager().load(taskPhoto.path).skipMemoryCache(true).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE).into(binding.ivFace);
        }
        setupTitleBar();
    }

    private void showCancelDialog() {
        cancelDialog = new DialogBuilder()
                .setContentRes(R.string.video_cancel_dialog_content)
                .setButton1(getResources().getString(R.string.video_cancel_dialog_continue), this::onCancelDialogContinue)
                .setButton2(getResources().getString(R.string.video_cancel_dialog_cancel), this::onCancelDialogConfirm)
                .createTipDialog(this);
        cancelDialog.show();
    }

    private void onProBuyClick(View view){
        StatisticsUtils.proCard01("from_videoenhance");
        proDialog.dismiss();
        PurchaseProActivity.start(VideoCreateActivity.this);
    }
    private void onProCloseClick(View view){
        proDialog.dismiss();
        finish();
    }

    private void onSubBuyClick(boolean proGet, View view){
        subBalanceDialog.dismiss();
        PurchaseSubActivity.start2(VideoCreateActivity.this);
        if(proGet){
            StatisticsUtils.subscription01("from_closeAd");
        }else{
            StatisticsUtils.subscription01("from_tasklimit");
        }
    }
    private void onSubCancelClick(View view){
        subBalanceDialog.dismiss();
        finish();
    }


    /**
     * Extras that are absent leave taskPhoto or taskVideo null, and startUpload then finishes the
     * screen.
     */
    private void readIntentExtras(Intent intent) {
        if (intent != null) {
            taskPhoto = getIntent().getParcelableExtra("task_photo");
            taskVideo = getIntent().getParcelableExtra("task_video");
            proCount = getIntent().getIntExtra("task_video_pro_count", 0);
        }
    }

    /**
     * The 100 ms delay gives the containers time to be measured before resizeVideoContainer reads
     * their heights.
     */
    private void postResizeVideoContainer() {
        binding.ivFace.postDelayed(new Runnable() {
            @Override
            public void run() {
                resizeVideoContainer();
            }
        }, 100);
    }

    /**
     * Because of the null check, a second call does nothing; onDestroy can therefore call this
     * after the rotation has already been stopped.
     */
    private void stopCreatedTips(){
        if(createdTask != null){
            createdStopped = true;
            removeFromMain(createdTask);
            createdTask = null;
        }
    }

    private void stopLoadingTips(){
        if(loadingTask != null){
            loadingStopped = true;
            removeFromMain(loadingTask);
            loadingTask = null;
        }
    }

    /**
     * The image height is the photo's height scaled to the width available, raised to at least the
     * dp_280 size and then capped by the space the other content leaves. For example, a width of
     * 1000 px and an 800x600 photo give 750 px; if dp_280 is 840 px that becomes 840, and a
     * visible height of 700 px caps it to 700. The weight is set to 0 so the fixed height takes
     * effect.
     */
    private void resizeVideoContainer(){
        final int visibleHeight = binding.llContentContainer.getHeight() - binding.llContentWithoutImage.getHeight();
        final int visibleWidth = DensityUtils.getScreenWidth() - getResources().getDimensionPixelOffset(R.dimen.video_create_margin) * 2;
        int imageHeight = Math.max(visibleWidth * taskPhoto.height / taskPhoto.width, getResources().getDimensionPixelOffset(R.dimen.dp_280));
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)binding.ivFace.getLayoutParams();
        params.height = Math.min(visibleHeight, imageHeight);
        params.weight = 0;
        binding.ivFace.setLayoutParams(params);

    }
    /**
     * A single tip is shown on each call without moving the index. For longer lists the index
     * wraps, so three tips are shown as 0, 1, 2, 0 and so on.
     */
    private void showCreatedTip() {
        if (createdStopped) {
            return;
        }

        if (createdTips == null || createdTips.isEmpty()) {
            return;
        }
        if(createdTips.size() == 1){
            binding.tvContent.setText(createdTips.get(0).title);
            return;
        }
        if(tipIndex >= createdTips.size()){
            tipIndex = 0;
        }
        binding.tvContent.setText(createdTips.get(tipIndex).title);
        tipIndex++;
    }

    /**
     * Assumes loadingTexts is non-null; it is only reached after initLoadingTexts has found a
     * non-empty list.
     */
    private void showLoadingTip() {
        if (loadingStopped) {
            return;
        }
        if(loadingTexts.size() == 1){
            binding.tvContent.setText(loadingTexts.get(0));
            return;
        }
        if(loadingIndex >= loadingTexts.size()){
            loadingIndex = 0;
        }
        binding.tvContent.setText(loadingTexts.get(loadingIndex));
        loadingIndex++;
    }

    /**
     * Order matters: the binding and the extras are needed by setupAd and init, and startUpload
     * comes last so its LiveData results reach observers that are already registered.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityVideoCreateBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        readIntentExtras(getIntent());
        setupAd();
        init();
        bindClicks();
        startUpload();
    }

    /**
     * Stops both tip rotations so that neither runnable touches the binding after destruction,
     * then releases the ad loader if one was created.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopLoadingTips();
        stopCreatedTips();
        if (nativeAd != null){
            nativeAd.destroy();
        }
    }

    /**
     * Returns true without calling super, so the activity's default key-up handling is skipped for
     * every key.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return true;
    }

    protected boolean isSwipeBackEnabled() {
        return true;
    }
}

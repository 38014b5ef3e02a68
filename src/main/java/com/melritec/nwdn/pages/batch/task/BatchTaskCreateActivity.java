/*
 * Drives the page that uploads a batch of picked images and then creates the batch task. It reads
 * the task item and image list from the launching intent, hands them to BatchTaskViewModel, and
 * reacts to that ViewModel's LiveData. Upload progress updates a counter, and a successful upload
 * triggers createTask behind a loading indicator. The created response switches the page to its
 * result state and copies the chance count and balance into AccountManager, while status updates
 * switch it to a retry state. The action button's text doubles as the page state: onActionClick
 * compares it with string resources to choose between retrying and closing.
 */
package com.melritec.nwdn.pages.batch.task;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.melritec.nwdn.AppBaseActivity;
import com.melritec.nwdn.R;
import com.melritec.nwdn.AccountManager;
import com.melritec.nwdn.ads.AdsUtil;
import com.melritec.nwdn.dialog.DialogBuilder;
import com.melritec.nwdn.dialog.CommonDialog2;
import com.melritec.nwdn.databinding.ActivityBatchTaskCreateBinding;
import com.melritec.nwdn.log.StatisticsUtils;
import com.melritec.nwdn.pages.batch.photo.BatchTaskItem;
import com.melritec.nwdn.pages.home.MainActivity;
import com.melritec.nwdn.pages.purchase.PurchaseProActivity;
import com.melritec.nwdn.pages.purchase.PurchaseSubActivity;
import com.melritec.nwdn.pages.video.data.VideoDataHolder;
import com.melritec.nwdn.widget.photoalbum.album.entity.MediaData;
import com.melritec.nwdn.widget.photoalbum.result.PhotoResultHolder;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.vellalio.base.utils.DensityUtils;
import com.vellalio.base.utils.LogUtils;
import com.vellalio.pangolinad.express.ExpressAdLoader;
import com.vellalio.pangolinad.callback.AdLoadCallback;
import com.sankuai.waimai.router.annotation.RouterUri;

import java.util.ArrayList;
import java.util.List;

/**
 * 批量任务的创建进度页面
 */
@RouterUri(path = "/task/pop/batch")
public class BatchTaskCreateActivity extends AppBaseActivity {
    private final static String logTag = "VideoCreateActivity";
    private final static int TIMEOUT_MS = 1000 * 5;
    private BatchTaskViewModel viewModel;
    private ActivityBatchTaskCreateBinding binding;
    private ExpressAdLoader adLoader;
    private float adWidth;
    private float adHeight;
    /**
     * Width-to-height ratio of the ad slot. loadAd divides the screen width by it, so a 1080 px
     * wide screen gives an 864 px tall slot.
     */
    private float adRatio = 5.0f / 4.0f;
    private Boolean enabled = false;
    /**
     * Kept as a field so the success observer can dismiss it if it is still showing when the
     * upload finishes.
     */
    private CommonDialog2 cancelDialog;
    private CommonDialog2 proDialog;
    private CommonDialog2 subBalanceDialog;
    private CommonDialog2 confirmDialog;
    private CommonDialog2 noBalanceDialog;
    private List<String> hints;
    /**
     * taskItem and imageList both come from the launching intent. startTask finishes the page if
     * either is null, so the observers and onActionClick can use them without null checks.
     */
    private BatchTaskItem taskItem;
    private ArrayList<MediaData> imageList;

    /**
     * 弹出取消任务对话框
     */
    private void showCancelDialog() {
        DialogBuilder builder = new DialogBuilder()
                .setContentRes(R.string.video_cancel_dialog_content)
                .setButton1(getResources().getString(R.string.video_cancel_dialog_continue), this::onCancelContinueClick)
                .setButton2(getResources().getString(R.string.video_cancel_dialog_cancel), this::onCancelConfirmClick);
        cancelDialog = builder.createOptionDialog(this);
        cancelDialog.show();
    }

    /**
     * cancel dialog继续处理按钮点击事件处理
     */
    private void onCancelContinueClick(View view) {
        cancelDialog.dismiss();
    }

    /**
     * cancel dialog-确认取消任务并退出当前页面处理按钮点击事件处理
     */
    private void onCancelConfirmClick(View view) {
        cancelDialog.dismiss();
        // Tells the ViewModel to cancel before the page closes.
        viewModel.cancel();
        finish();
    }

    /**
     * Sets the failure look. The action button gets the retry text, which onActionClick matches to
     * call retry, and the home button appears as another way out.
     */
    private void showFailState(String err) {
        binding.statusIcon.setImageResource(R.drawable.icon_batch_fail);
        binding.actionButton.setText(R.string.batch_retry);
        binding.hintText.setText(err);
        binding.actionButton.setVisibility(View.VISIBLE);
        binding.homeButton.setVisibility(View.VISIBLE);
    }

    private void showConfirmDialog(String desc) {
        confirmDialog = new DialogBuilder()
                .setContent(desc)
                .setButton1(getResources().getString(R.string.dialog_sure_button_text), this::onConfirmDialogClick)
                .createConfirmDialog(this);
        confirmDialog.show();
    }

    /**
     * 确认 dialog确认按钮点击事件处理
     */
    private void onConfirmDialogClick(View view) {
        confirmDialog.dismiss();
        finish();
    }

    /**
     * Choosing to buy opens PurchaseProActivity and keeps this page open underneath. Only the
     * close icon finishes the page.
     */
    private void showProDialog(String desc) {
        proDialog = new DialogBuilder()
                .setHeaderDrawableRes(R.drawable.pic_nopro_pop)
                .setContent(desc)
                .setButton1(getResources().getString(R.string.task_buy_pro_tip_action), this::onBuyProClick)
                .setRightCloseListener(this::onProDialogClose)
                .createConfirmDialog(this);
        proDialog.show();
    }

    /**
     * pro dialog确认按钮点击事件处理
     */
    private void onBuyProClick(View view) {
        StatisticsUtils.proCard01("from_videoenhance");
        proDialog.dismiss();
        PurchaseProActivity.start(this);
    }

    /**
     * pro dialog关闭按钮点击事件处理
     */
    private void onProDialogClose(View view) {
        proDialog.dismiss();
        finish();
    }

    /**
     * isBannerClose only selects the statistics tag logged when the user chooses to buy:
     * "from_closeAd" when true and "from_tasklimit" otherwise. Cancelling finishes the page.
     */
    private void showSubBalanceDialog(String desc, boolean isBannerClose) {
        subBalanceDialog = new DialogBuilder()
                .setHeaderDrawableRes(R.drawable.pic_subbalance_pop)
                .setContent(desc)
                .setButton1(getResources().getString(R.string.pro_sub_page_action), view -> onSubBalanceClick(isBannerClose, view))
                .setButton2(getResources().getString(R.string.no_times_cancel_tip), this::onSubBalanceCancel)
                .createConfirmDialog(this);
        subBalanceDialog.show();
    }

    /**
     * 次数用完dialog确认购买时点击事件处理
     */
    private void onSubBalanceClick(boolean isBannerClose, View view) {
        subBalanceDialog.dismiss();
        PurchaseSubActivity.start2(this);
        if (isBannerClose) {
            StatisticsUtils.subscription01("from_closeAd");
        } else {
            StatisticsUtils.subscription01("from_tasklimit");
        }
    }

    /**
     * dialog确认取消时点击事件处理
     */
    private void onSubBalanceCancel(View view) {
        subBalanceDialog.dismiss();
        finish();
    }

    /**
     * 从intent中获取必要的环境信息
     */
    private void readIntentExtras(Intent intent) {

        if (intent != null) {
            // Reads from getIntent() rather than the parameter. onCreate passes getIntent(), so
            // both refer to the same intent there.
            taskItem = (BatchTaskItem) getIntent().getSerializableExtra("task_item");
            imageList = getIntent().getParcelableArrayListExtra("image_list");
        }

    }

    private void initTitleBar() {
        binding.titleBar.hideBackLayout();
        binding.titleBar.setRightMenuIconVisible(false);
    }

    private void bindListeners() {
        binding.actionButton.setOnClickListener(this::onActionClick);
        binding.homeButton.setOnClickListener(this::onHomeClick);
    }

    /**
     * 执行初始化动作
     */
    private void init() {
        // loadHints writes into the binding, so this runs after setContentView. observeViewModel
        // creates the ViewModel that startTask later uses.
        loadHints();
        observeViewModel();
        initTitleBar();
    }

    private void loadAd() {
        // The container is made visible before the request. If requestAd reports failure it stays
        // visible but empty.
        binding.adContainer.setVisibility(View.VISIBLE);
        adWidth = DensityUtils.getScreenWidth();
        adHeight = adWidth / adRatio;

        LogUtils.d(logTag, "ad width:" + adWidth);
        LogUtils.d(logTag, "ad height:" + adHeight);
        AdsUtil.getInstance().requestAd(new AdLoadCallback() {
            @Override
            public void onResult(boolean success) {
                if (success) {
                    try {
                        // The loader is kept in adLoader so onDestroy can release it.
                        adLoader = new ExpressAdLoader(BatchTaskCreateActivity.this, new ExpressAdLoader.ExpressAdListener() {
                            @Override
                            public void onAdLoaded(TTNativeExpressAd ttNativeExpressAd) {

                            }

                            @Override
                            public void onRenderSuccess(View view, float viewWidth, float viewHeight) {
                                // Removes any earlier ad view so only the newly rendered one is
                                // shown.
                                binding.adContainer.removeAllViews();
                                binding.adContainer.addView(view);
                            }

                            @Override
                            public void onRenderFail(View view, String s, int type) {

                            }

                            @Override
                            public void onError(int errorCode, String message) {

                            }

                            @Override
                            public void onDislike(int position, String value, boolean enforce) {
                                // Hides the container and re-lays out the root so the rest of the
                                // content can take back the ad's space.
                                binding.adContainer.removeAllViews();
                                binding.adContainer.setVisibility(View.GONE);
                                View contentView = binding.getRoot();
                                contentView.requestLayout();
                            }
                        });
                        // The slot size is computed in pixels and converted to dp here.
                        adLoader.loadAd("946751345", DensityUtils.px2dp(adWidth), DensityUtils.px2dp(adHeight));
                    } catch (Exception e) {
                        // 广告加载失败时忽略
                    }
                }
            }
        });
    }

    /**
     * 开始处理
     */
    private void startTask() {
        binding.titleBar.setTitle(R.string.photo_batch_title);
        binding.titleBar.setRightMenuIconVisible(false);
        if (taskItem != null && imageList != null) {
            // Shows the counter with 0 done and imageList.size() as the total before uploading
            // starts.
            binding.progressText.setText(getString(R.string.batch_process, 0, imageList.size()));
            viewModel.startBatch(getAsyncTag(), imageList, taskItem);
        } else {
            // Without a task item or images there is nothing to upload, so the page closes at
            // once.
            finish();
        }

    }

    /**
     * 显示第一条提示
     */
    private void showFirstHint() {
        if (hints != null && hints.size() > 0) {
            binding.hintText.setText(hints.get(0));
        } else if (hints != null && hints.size() > 0) {
            binding.hintText.setText(hints.get(0));
        }
    }

    /**
     * 绑定viewModel
     */
    private void observeViewModel() {
        viewModel = new ViewModelProvider(this).get(BatchTaskViewModel.class);

        // The same async tag is also passed to startBatch, createTask and retry.
        viewModel.bind(getAsyncTag());


        viewModel.progress().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // imageList is non-null here, because uploads only start after startTask has
                // checked it.
                binding.progressText.setText(getString(R.string.batch_process, integer, imageList.size()));
            }
        });
        viewModel.success().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean success) {
                if (success) {
                    //成功加入任务列表
                    if (cancelDialog != null && cancelDialog.isShowing()) {
                        cancelDialog.dismiss();
                    }
                    showLoading(getString(R.string.video_task_creating));
                    // The task is created only after every upload has reported success. The
                    // loading indicator stays up until createdResult fires.
                    viewModel.createTask(getAsyncTag());
                } else {
                    // Setting the retry text makes the next action-button click take the retry
                    // branch of onActionClick.
                    binding.actionButton.setText(R.string.batch_retry);
                }
            }
        });

        viewModel.createdResult().observe(this, new Observer<BatchCreatedRsp>() {
            @Override
            public void onChanged(BatchCreatedRsp taskCreatedRsp) {
                // Switches to the result state: the progress group hides, and the action button
                // turns into the "more tasks" button, which closes the page.
                binding.resultGroup.setVisibility(View.VISIBLE);
                binding.actionButton.setText(R.string.batch_more_task);
                binding.actionButton.setVisibility(View.VISIBLE);
                binding.progressGroup.setVisibility(View.GONE);
                binding.homeButton.setVisibility(View.VISIBLE);
                binding.statusIcon.setImageResource(R.drawable.icon_batch_success);
                // The page moves to the result state even when the response is null. The account
                // values are updated only when a response is present.
                if (taskCreatedRsp != null) {
                    AccountManager.getInstance().updateUserChanceNum(taskCreatedRsp.chanceNum);
                    AccountManager.getInstance().updateUserBalance(taskCreatedRsp.balance);
                }
                hideLoading();
            }
        });
        viewModel.status().observe(this, this::handleStatus);
    }

    private void onActionClick(View view) {
        String actionTxt = binding.actionButton.getText().toString();
        // Clears the selected flag on every shared picked result before either branch runs,
        // skipping null entries, so a later pick starts with nothing selected.
        for (MediaData mediaData : PhotoResultHolder.results) {
            if (mediaData == null) {
                continue;
            }
            mediaData.selected = false;
        }
        // The button's current text decides the action, so these strings must match the ones set
        // in showFailState, the success observer and the createdResult observer.
        if (getString(R.string.batch_retry).equals(actionTxt)) {
            viewModel.retry(getAsyncTag(), taskItem);
            binding.statusIcon.setImageResource(R.drawable.icon_batch_upload);
            // The counter now shows the ViewModel's pendingItems count against the total image
            // count.
            binding.progressText.setText(getString(R.string.batch_process, viewModel.pendingItems.size(), imageList.size()));
        } else if (getString(R.string.batch_more_task).equals(actionTxt)) {
            finish();
        }
    }

    private void onHomeClick(View view) {
        navigateTo(MainActivity.class);
    }

    protected void navigateTo(Class clazz) {
        Intent intent = new Intent(this, clazz);
        // FLAG_ACTIVITY_CLEAR_TOP removes activities above the target if it is already in the
        // task, and finish() then closes this page as well.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    private void handleStatus(TaskStatus taskStatus) {
        int state = taskStatus.state;
        // Any status update puts the page into the failure state and shows the status message in
        // the hint text.
        showFailState(taskStatus.message);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The binding must exist before anything below, because every later step reads or writes
        // its views.
        binding =ActivityBatchTaskCreateBinding.inflate(getLayoutInflater());
        View contentView = binding.getRoot();
        setContentView(contentView);
        // Extras must be read before startTask, which finishes the page when they are missing.
        readIntentExtras(getIntent());
        // init must run before startTask, because it creates the ViewModel that startTask calls
        // startBatch on.
        init();
        bindListeners();
        startTask();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // adLoader is set only after a successful ad request, so it can be null here.
        if (adLoader != null) {
            adLoader.destroy();
        }
    }

    /**
     * @return 是否开启侧滑返回
     */
    protected boolean isSwipeBackEnabled() {
        return true;
    }

    /**
     * 拦截所有按键抬起事件，包括返回键
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Because every key-up is consumed, the back key does nothing here.
        return true;
    }

    /**
     * 加载提示文案，显示第一条
     */
    private void loadHints() {
        hints = VideoDataHolder.getInstance().getVideoUploadWaitScrollTexts();
        // Falls back to a fixed creating message when VideoDataHolder has no wait texts.
        if (hints == null || hints.isEmpty()) {
            binding.hintText.setText(R.string.batch_task_creating);
        } else {
            showFirstHint();
        }
    }
}

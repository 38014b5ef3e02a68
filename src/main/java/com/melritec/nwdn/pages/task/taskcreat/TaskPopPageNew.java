/*
 * Runs one processing task for a chosen item, shows its upload progress and status text, then
 * polls for the result and routes to the result page. onCreate reads the intent extras, creates
 * the view model and attaches observers, then dispatchTask starts the upload. When the
 * created-task event arrives, the page queries once, polls every 5 seconds and starts a 20-second
 * timeout watch; a result opens the result page and closes this one. A timeout swaps in a tip
 * layout with a retry action and a keep-waiting action. Error codes open dialogs that can route to
 * purchase pages or relaunch the task with the ad skipped.
 */
package com.melritec.nwdn.pages.task.taskcreat;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.melritec.nwdn.AppBaseActivity;
import com.melritec.nwdn.R;
import com.melritec.nwdn.AccountManager;
import com.melritec.nwdn.config.SwitchConfigManager;
import com.melritec.nwdn.databinding.ActivityTaskPopBinding;
import com.melritec.nwdn.dialog.CommonDialog2;
import com.melritec.nwdn.dialog.DialogBuilder;
import com.melritec.nwdn.log.StatisticsUtils;
import com.melritec.nwdn.pages.fruit.FruitTaskResponse;
import com.melritec.nwdn.pages.home.newhome.MainActionItem;
import com.melritec.nwdn.pages.task.TaskError;
import com.melritec.nwdn.pages.task.TaskInfoResp;
import com.melritec.nwdn.pages.task.TaskJumpUtil;
import com.melritec.nwdn.cache.SPUtils;
import com.melritec.nwdn.widget.photoalbum.album.entity.MediaData;
import com.vellalio.base.utils.StringUtils;
import com.sankuai.waimai.router.annotation.RouterUri;
import com.sankuai.waimai.router.core.UriRequest;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

@RouterUri(path = "/task/pop/new")
public class TaskPopPageNew extends AppBaseActivity {
    /**
     * Poll period: the interval's first tick comes 5 seconds after subscribing, then one every 5
     * seconds.
     */
    private static final int SHORT_DELAY_SECONDS = 5;
    /**
     * Timeout watch period; each tick calls onTimeout, which does nothing once the view model
     * reports the task finished.
     */
    private static final int LONG_TIMEOUT_SECONDS = 20;
    /**
     * Static, so it is shared by every instance; this class only resets it to 0 in onDestroy and
     * onNewIntent.
     */
    public static long lastHandledTime;

    private static final String TAG = "TaskPopPage";
    /**
     * Preference key holding the selected state of the use-pro dialog's second button; when it
     * decodes true, the dialog is skipped and the task is relaunched directly.
     */
    private static final String NO_CHANCE_USE_PRO = "no_chance_use_pro";
    private ActivityTaskPopBinding binding;
    private TaskPopViewModel viewModel;

    private MainActionItem taskItem;
    private MediaData taskFile;
    private boolean taskTypeFlag;
    private ArrayList<MediaData> imageList;
    private MediaData thumbFile;
    private String taskId;
    private String title;
    /**
     * Stays empty until the created-task event arrives; it is then used for success notification
     * and for showing the task ad.
     */
    private String createdTaskId = "";

    private Subscription pollSubscription;
    private Subscription timeoutSubscription;
    /**
     * Set by every handled error code; the default branch only toasts and closes when this is
     * still false, and onNewIntent resets it.
     */
    private Boolean hasShownError = false;
    /**
     * Needed by the timeout retry action and to copy group and template_id into the result before
     * routing.
     */
    private NewTaskCreateRsp createdTask;
    /**
     * Set by the timeout retry action and cleared by the next created-task event, which restarts
     * the task, or by a result that arrives while the timeout tip is visible.
     */
    private boolean retryRequested;
    /**
     * Becomes true only through the use-pro flow, after which the ad flag given to startTask is
     * always false.
     */
    private boolean skipAd = false;
    private String inputUrl;
    private String againType;

    /**
     * All four dialogs are closed together by dismissDialogs; the no-pro dialog is also stored in
     * buyProDialog.
     */
    private CommonDialog2 subDialog;
    private CommonDialog2 useProDialog;
    private CommonDialog2 buyProDialog;
    private CommonDialog2 sureDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityTaskPopBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        taskItem = (MainActionItem) getIntent().getSerializableExtra("task_item");
        FruitTaskResponse fruitTaskResponse = (FruitTaskResponse) getIntent().getSerializableExtra("fruits");
        boolean fromHistory = getIntent().getBooleanExtra("fromHistory", false);
        taskFile = (MediaData) getIntent().getParcelableExtra("task_file");
        imageList = getIntent().getParcelableArrayListExtra("image_list");
        thumbFile = (MediaData) getIntent().getParcelableExtra("thumb");
        taskId = getIntent().getStringExtra("task_id");
        title = getIntent().getStringExtra("title");
        inputUrl = getIntent().getStringExtra("input_url");
        // Default task type is true only for an unsubscribed user whose item is missing or has a
        // payType other than "pro", for example an unsubscribed user with payType "free"; a
        // "task_type" extra overrides it.
        boolean defaultType = (!AccountManager.getInstance().isSubscribed()) && (taskItem == null || !"pro".equals(taskItem.payType));
        taskTypeFlag = getIntent().getBooleanExtra("task_type", defaultType);
        againType = getIntent().getStringExtra("again_type");

        // This creates the view model, so it must run before dispatchTask and the click listeners,
        // which all call into it.
        observeViewModel(taskItem, title, fruitTaskResponse, fromHistory);

        getImageLoader().loadImage(R.drawable.task_processing_gif, 0, binding.taskPageLoadingIcon);
        dispatchTask();

        // Retry after a timeout: with a created task it hides the back button, queries once and
        // marks the retry; without one there is nothing to query, so the page closes.
        binding.taskPageTimeoutTipAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (createdTask != null) {
                    binding.header.hideBackLayout();
                    viewModel.queryTaskInfo(getPageTag(), createdTask);
                    retryRequested = true;
                    binding.taskPageTimeoutTipLin.setVisibility(View.GONE);
                    binding.taskPageLoadingContent.setVisibility(View.VISIBLE);
                } else {
                    dismissAndFinish();
                }
            }
        });

        // Keep waiting: onTimeout nulls both subscriptions, so this restarts polling for the
        // created task and restarts the timeout watch.
        binding.taskPageTimeoutTipAction2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.taskPageTimeoutTipLin.setVisibility(View.GONE);
                binding.taskPageLoadingContent.setVisibility(View.VISIBLE);
                if (pollSubscription == null) {
                    pollSubscription = Observable.interval(SHORT_DELAY_SECONDS, TimeUnit.SECONDS).onBackpressureDrop().observeOn(AndroidSchedulers.mainThread()).
                            subscribe(tick -> viewModel.queryTaskInfo(getPageTag(), createdTask));
                }
                startTimeoutWatch();
            }
        });

        binding.videoEnhanceCancelAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view model is flagged before the page closes, so its release in onDestroy
                // can see the flag.
                viewModel.runInBackground = true;
                dismissAndFinish();

            }
        });

        binding.header.setTitle("");
        binding.header.setOnClickBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAndFinish();
            }
        });
        // The back button stays hidden while processing; onTimeout shows it again.
        binding.header.hideBackLayout();
    }


    private void observeViewModel(MainActionItem taskItem, String title, FruitTaskResponse fruitTaskResponse, boolean fromHistory) {

        viewModel = new ViewModelProvider(this).get(TaskPopViewModel.class);
        viewModel.titleLive().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String msg) {
                // An empty title hides the title view and enlarges the content text from 14sp to
                // 17sp so it stands alone.
                if (TextUtils.isEmpty(msg)) {
                    binding.taskPageLoadingTitle.setVisibility(View.GONE);
                    binding.taskPageLoadingContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                } else {
                    binding.taskPageLoadingTitle.setVisibility(View.VISIBLE);
                    binding.taskPageLoadingTitle.setText(msg);
                    binding.taskPageLoadingContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                }
            }
        });
        viewModel.contentLive().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String tipMsg) {
                if (TextUtils.isEmpty(tipMsg)) {
                    binding.taskPageLoadingContent.setVisibility(View.GONE);
                } else {
                    // Content is made visible only while the timeout tip is hidden, so a late
                    // status update does not show over the tip.
                    if (binding.taskPageTimeoutTipLin.getVisibility() == View.GONE) {
                        binding.taskPageLoadingContent.setVisibility(View.VISIBLE);
                    }
                    binding.taskPageLoadingContent.setText(tipMsg);
                }
            }
        });

        viewModel.taskErrorLive().observe(this, new Observer<TaskError>() {
            @Override
            public void onChanged(TaskError info) {
                // The view model is told of every error before the code is matched.
                viewModel.onTaskError();
                // Codes 2, 3, 4, 5, 6 and -4000 each open a dialog; -5000 reports success for the
                // created task and, when the message is non-empty, toasts it, offers the
                // subscription dialog as coming from an ad and logs the ad network chosen by the
                // switch config.
                switch (info.code) {
                    case 2:
                        showUseProDialog(getResources().getString(R.string.task_use_pro_tip_content), info.message, getResources().getString(R.string.task_use_pro_tip_cancel));
                        hasShownError = true;
                        return;
                    case 3:
                    case 5:
                        showSubDialog(info.message, false);
                        hasShownError = true;
                        return;
                    case 4:
                        showNoProDialog(info.message);
                        hasShownError = true;
                        return;
                    case 6:
                        showBuyProDialog(info.message);
                        hasShownError = true;
                        return;
                    case -5000:
                        viewModel.notifyTaskSuccess(getPageTag(), createdTaskId);
                        if (!TextUtils.isEmpty(info.message)) {
                            showToast(info.message);
                            showSubDialog(info.message, true);
                            StatisticsUtils.showAd("Incentive", SwitchConfigManager.getInstance().isYoulhAd() ? "adnet" : "pangle");
                        }
                        hasShownError = true;
                        return;
                    case -4000:
                        showSureDialog(info.message);
                        hasShownError = true;
                        return;
                    default:
                        // Only the first unhandled error is shown before closing the page
                        if (!hasShownError) {
                            showToast(info.message);
                            dismissAndFinish();
                        }
                }
            }
        });

        viewModel.getTaskCreatedData().observe(this, new Observer<NewTaskCreateRsp>() {
            @Override
            public void onChanged(NewTaskCreateRsp taskCreatedRsp) {
                // A pending retry turns this event into a restart from the item's task type and
                // template, so taskItem must be non-null here.
                if (retryRequested) {
                    retryRequested = false;
                    viewModel.restartTask(getPageTag(), taskItem.taskType, taskItem.template, taskTypeFlag);
                    return;
                }

                // Only the first created-task event starts polling; while a poll subscription
                // exists, later events are ignored.
                if (pollSubscription == null) {
                    createdTaskId = taskCreatedRsp.id;
                    createdTask = taskCreatedRsp;
                    // Milliseconds: the waiting text replaces the status one second after
                    // creation.
                    long delay = 1000;
                    postToMainDelayed(new Runnable() {
                        @Override
                        public void run() {
                            viewModel.contentLive().postValue(getString(R.string.task_page_tip_task_show_wait));
                        }
                    }, delay);
                    // One immediate query, then the interval adds queries at 5, 10, 15 seconds and
                    // so on until cancelled.
                    viewModel.queryTaskInfo(getPageTag(), taskCreatedRsp);
                    pollSubscription = Observable.interval(SHORT_DELAY_SECONDS, TimeUnit.SECONDS).onBackpressureDrop().observeOn(AndroidSchedulers.mainThread()).
                            subscribe(tick -> refreshTaskRsp(taskCreatedRsp, tick));
                    startTimeoutWatch();
                }
            }

            private void refreshTaskRsp(NewTaskCreateRsp taskCreatedRsp, Long tick) {
                viewModel.queryTaskInfo(getPageTag(), taskCreatedRsp);
            }
        });

        viewModel.newProgressLive().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer progress) {
                binding.uploadProgressBar.setProgress(progress);
                // Progress is shown as a whole percentage, for example 42 becomes "42%".
                binding.uploadProgressBarText.setText(progress + "%");
            }
        });

        viewModel.showAdLive().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean showAd) {
                // The emitted value is not read; any emission shows the ad for the created task
                // id.
                viewModel.showTaskAd(TaskPopPageNew.this, getPageTag(), createdTaskId);
            }
        });

        viewModel.getTaskResultData().observe(this, new Observer<TaskInfoResp>() {
            @Override
            public void onChanged(TaskInfoResp resp) {
                // While the timeout layout is shown, only a retried query opens the result
                if (binding.taskPageTimeoutTipLin.getVisibility() == View.VISIBLE) {
                    if (!retryRequested) {
                        return;
                    }
                    retryRequested = false;
                }
                // Without an item there is no title to pass, so no result page is opened, but the
                // page still closes and polling stops.
                if (taskItem != null) {
                    resp.group = createdTask.group;
                    resp.template_id = createdTask.template_id;
                    new com.sankuai.waimai.router.common.DefaultUriRequest(TaskPopPageNew.this, "/photo/result")
                            .putExtra("fruit_task", resp)
                            .putExtra("fromHistory", fromHistory)
                            .putExtra("fruit_title", taskItem.name)
                            .onComplete(new com.sankuai.waimai.router.core.OnCompleteListener() {
                                @Override
                                public void onSuccess(@NonNull UriRequest request) {

                                }

                                @Override
                                public void onError(@NonNull UriRequest request, int resultCode) {

                                }
                            })
                            .start();
                }
                dismissAndFinish();
                cancelPollSubscription();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both timers tick on the main thread and touch the binding, so they are stopped when the
        // page goes away.
        cancelPollSubscription();
        cancelTimeoutSubscription();
        lastHandledTime = 0;
        viewModel.release();
        dismissDialogs();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The new intent itself is not read: the task restarts with the fields from onCreate, with
        // skipAd possibly set by the use-pro flow.
        super.onNewIntent(intent);
        cancelPollSubscription();
        cancelTimeoutSubscription();
        lastHandledTime = 0;
        hasShownError = false;
        dispatchTask();
    }

    private void dispatchTask() {
        // A photo takes precedence; without one, the item must carry an ID-photo template or the
        // page closes, so taskItem must be non-null on that path.
        if (taskFile != null) {
            startTaskWithPhoto(taskItem, taskFile, taskTypeFlag, null);
        } else {
            if (taskItem.idPhotoTemplate != null) {
                //证照证件照模板
                startIdPhotoTask(taskItem, taskId);
            } else {
                dismissAndFinish();
            }
        }

    }

    private void startTaskWithImages(MainActionItem taskItem, ArrayList<MediaData> imageList, boolean b, String thumbFile) {
        // Rejects a null or empty list with a toast and logs the photo field's name, not the
        // list's.
        if (imageList == null || imageList.isEmpty()) {
            showToast(getString(R.string.video_enhanced_edit_input_error));
            StatisticsUtils.logError("photo path error", this.taskFile == null ? "photo null" : this.taskFile.name);
        } else {
            // The ad flag is b and not skipAd: for example b true and skipAd true gives false.
            viewModel.startTask(this, getPageTag(), taskItem, null, imageList, b && !skipAd, thumbFile, skipAd, againType);
            binding.taskPageExtraTip.setVisibility(View.GONE);
        }

    }

    private void startTaskWithPhoto(MainActionItem taskItem, MediaData photo, boolean b, String thumbFile) {
        // A null photo or empty path is only reported; no task starts and the page stays open.
        if (photo == null || StringUtils.isEmpty(photo.path)) {
            showToast(getString(R.string.video_enhanced_edit_input_error));
            StatisticsUtils.logError("photo path error", photo == null ? "photo null" : photo.name);
        } else {
            viewModel.startTask(this, getPageTag(), taskItem, photo, imageList, b && !skipAd, thumbFile, skipAd, againType);
            // showExtraTip is read right after startTask, so it reflects what that call set.
            if (viewModel.showExtraTip) {
                binding.taskPageExtraTip.setVisibility(View.VISIBLE);
            } else {
                binding.taskPageExtraTip.setVisibility(View.GONE);
            }

        }
    }

    private void startIdPhotoTask(MainActionItem taskItem, String taskId) {
        // A host activity is given to the view model only when the task type flag is true.
        if (taskTypeFlag) {
            viewModel.setHost(getBaseActivity());
        }
        viewModel.startIdPhotoTask(getPageTag(), "", taskItem.taskType, taskItem.template, taskId, taskItem.idPhotoTemplate, taskTypeFlag);
        if (viewModel.showExtraTip) {
            binding.taskPageExtraTip.setVisibility(View.VISIBLE);
        } else {
            binding.taskPageExtraTip.setVisibility(View.GONE);
        }
    }

    private void startTimeoutWatch() {
        // The null check keeps a second call from starting a second watch;
        // cancelTimeoutSubscription nulls the field so it can start again.
        if (timeoutSubscription == null) {
            timeoutSubscription = Observable.interval(LONG_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .onBackpressureDrop().observeOn(AndroidSchedulers.mainThread()).
                    subscribe(tick -> onTimeout(tick));
        }
    }

    private void onTimeout(Long tick) {
        // While the task runs, loading content gives way to the timeout tip, both timers stop, and
        // back is allowed again.
        if (!viewModel.taskFinished) {
            binding.taskPageTimeoutTipLin.setVisibility(View.VISIBLE);
            binding.taskPageLoadingContent.setVisibility(View.GONE);
            cancelTimeoutSubscription();
            cancelPollSubscription();
            binding.header.showBackLayout();
        }
    }

    private void cancelPollSubscription() {
        // The field is nulled so the null checks elsewhere restart the poll on the next request.
        if (pollSubscription != null && !pollSubscription.isUnsubscribed()) {
            pollSubscription.unsubscribe();
            pollSubscription = null;
        }
    }

    private void cancelTimeoutSubscription() {
        if (timeoutSubscription != null && !timeoutSubscription.isUnsubscribed()) {
            timeoutSubscription.unsubscribe();
            timeoutSubscription = null;
        }
    }

    private void dismissDialogs() {
        // Each dialog is checked for null and showing, so this is fine to call when none was
        // created.
        if (subDialog != null && subDialog.isShowing()) {
            subDialog.dismiss();
        }

        if (useProDialog != null && useProDialog.isShowing()) {
            useProDialog.dismiss();
        }

        if (buyProDialog != null && buyProDialog.isShowing()) {
            buyProDialog.dismiss();
        }

        if (sureDialog != null && sureDialog.isShowing()) {
            sureDialog.dismiss();
        }
    }

    private void dismissAndFinish() {
        dismissDialogs();
        finish();
    }

    private void showUseProDialog(String title, String subTitle, String cancelTxt) {
        // The alert is logged whether or not the dialog is shown.
        StatisticsUtils.quotaLimitAlert();
        if (!SPUtils.getInstance().decodeBoolean(NO_CHANCE_USE_PRO)) {
            useProDialog = new DialogBuilder()
                    .setHeaderDrawableRes(R.drawable.pic_onepro_pop)
                    .setContent(subTitle)
                    .setButton1(title, (v) -> onUseProConfirmClicked(v))
                    .setButtonType(1)
                    .setButton2(cancelTxt, (v) -> {
                        // The clicked view's selected state is stored, and once true it skips this
                        // dialog on later quota errors.
                        SPUtils.getInstance().encode(NO_CHANCE_USE_PRO, v.isSelected());
                    })
                    .setRightCloseListener((v) -> onUseProCancelClicked(v))
                    .createConfirmDialog(this);
            useProDialog.show();
        } else {
            // Same relaunch as the dialog's confirm button, without asking.
            skipAd = true;
            TaskJumpUtil.goTaskPop(TaskPopPageNew.this, taskItem, taskFile, taskTypeFlag);
        }
    }

    private void showBuyProDialog(String msg) {
        // Shares the buyProDialog field with the no-pro dialog, so only the latest of the two is
        // tracked.
        StatisticsUtils.proLimitAlert();
        buyProDialog = new DialogBuilder()
                .setHeaderDrawableRes(R.drawable.pic_buypro_pop)
                .setContent(msg)
                .setButton1(getResources().getString(R.string.task_buy_pro_tip_action), (v) -> onBuyProClicked(v))
                .setButton2(getResources().getString(R.string.no_times_cancel_tip), (v) -> onDismissClicked(v))
                .createConfirmDialog(this);
        buyProDialog.show();
    }

    private void showNoProDialog(String msg) {
        StatisticsUtils.proLimitAlert();
        // Unlike the buy-pro dialog, closing comes only from the right-close control, which
        // finishes the page.
        buyProDialog = new DialogBuilder()
                .setHeaderDrawableRes(R.drawable.pic_nopro_pop)
                .setContent(msg)
                .setButton1(getResources().getString(R.string.task_buy_pro_tip_action), (v) -> onNoProBuyClicked(v))
                .setRightCloseListener((v) -> onNoProCancelClicked(v))
                .createConfirmDialog(this);
        buyProDialog.show();
    }

    private void showSureDialog(String msg) {
        // The only button closes the page.
        sureDialog = new DialogBuilder()
                .setContent(msg)
                .setButton1(getResources().getString(R.string.dialog_sure_button_text), (v) -> onSureClicked(v))
                .createConfirmDialog(this);
        sureDialog.show();
    }


    /**
     * fromAd only changes which statistics label the subscribe action logs.
     */
    private void showSubDialog(String msg, boolean fromAd) {
        subDialog = new DialogBuilder()
                .setHeaderDrawableRes(R.drawable.pic_buysub_pop)
                .setContent(msg)
                .setButton1(getResources().getString(R.string.pro_sub_page_action), (v) -> onSubActionClicked(fromAd, v))
                .setButton2(getResources().getString(R.string.no_times_cancel_tip), (v) -> onSubCancelClicked(v))
                .createConfirmDialog(this);
        subDialog.show();
    }

    private void onUseProCancelClicked(View view) {
        dismissAndFinish();
    }

    /**
     * Dismiss first, then relaunch with skipAd set so the next startTask is given no ad.
     */
    private void onUseProConfirmClicked(View view) {
        useProDialog.dismiss();
        skipAd = true;
        TaskJumpUtil.goTaskPop(TaskPopPageNew.this, taskItem, taskFile, taskTypeFlag);
    }

    private void onSubCancelClicked(View view) {
        dismissAndFinish();
    }

    /**
     * Opens home tab index 2 and then the subscription page; this page itself is not finished
     * here.
     */
    private void onSubActionClicked(boolean fromAd, View view) {
        subDialog.dismiss();
        new com.sankuai.waimai.router.common.DefaultUriRequest(TaskPopPageNew.this, "/home/page")
                .putExtra("index_page", 2)
                .putExtra("then_jump_to_page", "/purchase/sub/page")
                .start();

        if (fromAd) {
            StatisticsUtils.subscription01("from_closeAd");
        } else {
            StatisticsUtils.subscription01("from_tasklimit");
        }
    }

    private void onSureClicked(View view) {
        dismissAndFinish();
    }

    private void onNoProCancelClicked(View view) {
        dismissAndFinish();
    }

    /**
     * Logs the pro card source, then opens home tab index 2 followed by the pro purchase page,
     * leaving this page open.
     */
    private void onNoProBuyClicked(View view) {
        buyProDialog.dismiss();
        StatisticsUtils.proCard01("from_photoenhance");
        new com.sankuai.waimai.router.common.DefaultUriRequest(this, "/home/page")
                .putExtra("index_page", 2)
                .putExtra("then_jump_to_page", "/purchase/pro/page")
                .start();
    }

    private void onDismissClicked(View view) {
        dismissAndFinish();
    }

    /**
     * Same route as the no-pro buy action but without the statistics call.
     */
    private void onBuyProClicked(View view) {
        buyProDialog.dismiss();
        new com.sankuai.waimai.router.common.DefaultUriRequest(this, "/home/page")
                .putExtra("index_page", 2)
                .putExtra("then_jump_to_page", "/purchase/pro/page")
                .start();
    }

    /**
     * Returning true reports every key-up as handled, so the superclass handling never runs.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return true;
    }

    /**
     * Always true, so the base activity's status bar handling is enabled for this page.
     */
    @Override
    protected boolean isStatusBarEnabled() {
        return true;
    }
}

/*
 * Reads its inputs from intent extras, then builds the view model and wires its LiveData to the
 * layout; this must come before any work starts, since startTask calls into the view model.
 * startTask picks one route from the extras: a thumbnail upload followed by a photo task, a
 * face-animator re-run, a multi-image task, a re-run of an existing task id, or a plain photo
 * task. Results come back through LiveData: a created task goes to CreatedObserver, which polls
 * every five seconds, while a separate one-shot timer shows the timeout panel. Success opens the
 * result route and finishes; error codes map to dialogs whose buttons route to purchase pages or
 * close the page.
 */
package com.melritec.nwdn.pages.task;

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
import com.melritec.nwdn.dialog.ssl.SslErrorDialog;
import com.melritec.nwdn.log.StatisticsUtils;
import com.melritec.nwdn.network.AppNetworkManager;
import com.melritec.nwdn.pages.fruit.FruitTaskResponse;
import com.melritec.nwdn.pages.home.MainActivity;
import com.melritec.nwdn.pages.home.newhome.MainActionItem;
import com.melritec.nwdn.cache.SPUtils;
import com.melritec.nwdn.util.upload.OssConfigResult;
import com.melritec.nwdn.util.upload.UploadUtils;
import com.melritec.nwdn.widget.photoalbum.album.entity.MediaData;
import com.vellalio.base.utils.StringUtils;
import com.sankuai.waimai.router.common.DefaultUriRequest;
import com.sankuai.waimai.router.core.UriRequest;
import com.jalritra.library.network.ResponseCallback;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Progress page reached at route "/task/pop". It starts or re-runs a task, shows upload
 * and progress state, and turns server error codes into purchase or error dialogs.
 */
@com.sankuai.waimai.router.annotation.RouterUri(path = "/task/pop")
public class TaskPopPage extends AppBaseActivity {


    private static final String TAG = "TaskPopPage";
    private static final int TASK_CHECK_LIMIT = 5;
    private static final int MAX_POLL_COUNT = 5;
    /**
     * Set to the current time when a thumbnail upload starts and reset to 0 on destroy and on a
     * new intent; being static, it is shared by every instance of the page.
     */
    public static long lastTaskStartTime = 0;
    private static final String NO_CHANCE_PRO_KEY = "no_chance_use_pro";
    /**
     * Id of the created task, filled by CreatedObserver from the create response and used for the
     * success notice, ads and the result page; it stays empty until a task is created.
     */
    String taskIdValue = "";
    ActivityTaskPopBinding binding;
    TaskViewModel viewModel;
    private ArrayList<MediaData> imageList;
    /**
     * Repeating five-second status query set up by CreatedObserver; non-null means polling is
     * active, and stopTaskPolling clears it.
     */
    Subscription taskSubscription;
    /**
     * One-shot timeout timer: its first tick shows the timeout panel and then cancels itself.
     */
    private Subscription pollSubscription;
    private CommonDialog2 subDialog;
    private CommonDialog2 oneProDialog;
    private CommonDialog2 proDialog;
    private CommonDialog2 confirmDialog;
    /**
     * When true, a created task also reports success at once with taskFrom set to share.
     */
    boolean shareToApp = false;
    private String aidrawTemplateKey = "";
    /**
     * Sent with the template key when re-running a task; it defaults to 2 when the extra is
     * missing.
     */
    private int sex = 2;
    /**
     * Set once the user spends a one-time chance; it switches off the ad flag passed to createTask
     * and is sent to getOssConfig.
     */
    private boolean chanceUsed = false;
    private MediaData photoData;
    private MediaData thumbData;
    private String taskId;
    /**
     * Becomes true once any error dialog is shown, so later unmatched error codes no longer toast
     * and close the page; reset on a new intent.
     */
    private Boolean dialogShown = Boolean.FALSE;
    private String againType;
    private MainActionItem taskItem;
    private String title;
    private String inputUrl;
    private boolean adTask;
    private boolean isFaceAnimatorTask;
    private boolean isPaintTask;
    private int faceAnimatorIndex;

    @Override
    protected boolean isStatusBarEnabled() {
        return true;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Returns true for every key without calling super, so the base Activity's key-up
        // handling, which includes back on release, never runs on this page.
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityTaskPopBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        taskItem = (MainActionItem) getIntent().getSerializableExtra("task_item");
        FruitTaskResponse fruits = (FruitTaskResponse) getIntent().getSerializableExtra("fruits");
        boolean fromHistory = getIntent().getBooleanExtra("fromHistory", false);
        photoData = getIntent().getParcelableExtra("task_file");
        imageList = getIntent().getParcelableArrayListExtra("image_list");
        thumbData = getIntent().getParcelableExtra("thumb");
        taskId = getIntent().getStringExtra("task_id");
        title = getIntent().getStringExtra("title");
        inputUrl = getIntent().getStringExtra("input_url");
        // Without the extra, a task is an ad task when the user is not subscribed and the item is
        // missing or not paid with pro. For example, an unsubscribed user with payType other than
        // "pro" gives true, and a subscriber gives false.
        adTask = getIntent().getBooleanExtra("task_type", !AccountManager.getInstance().isSubscribed() && (taskItem == null || !"pro".equals(taskItem.payType)));
        // Defaults to the field's current value, false.
        shareToApp = getIntent().getBooleanExtra("task_share_app", shareToApp);
        aidrawTemplateKey = getIntent().getStringExtra("task_aidraw_template_key");
        sex = getIntent().getIntExtra("sex", 2);
        againType = getIntent().getStringExtra("again_type");
        isFaceAnimatorTask = getIntent().getBooleanExtra("face_animator_task", false);
        isPaintTask = getIntent().getBooleanExtra("is_paint_task", false);
        faceAnimatorIndex = getIntent().getIntExtra("face_animator_task_index", 0);

        // Must run before startTask, because it creates viewModel, which startTask and the click
        // listeners below rely on.
        observeTaskResult(taskItem, title, fruits, fromHistory);

        getImageLoader().loadImage(R.drawable.task_processing_gif, 0, binding.taskPageLoadingIcon);

        startTask();
        // Timeout panel, first action: go home and leave this page.
        binding.taskPageTimeoutTipAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityAndFinish(MainActivity.class);
            }
        });
        // Timeout panel, second action: keep waiting; it restores the loading text and re-arms the
        // one-shot timeout timer.
        binding.taskPageTimeoutTipAction2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.taskPageTimeoutTipLin.setVisibility(View.GONE);
                binding.taskPageLoadingContent.setVisibility(View.VISIBLE);
                startPolling();
            }
        });
        binding.videoEnhanceCancelAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view model is told the creation was cancelled before the page closes.
                viewModel.isCancelCreateTask(true);
                closeAndFinish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both timers are cancelled first so no tick touches the binding after the page is gone;
        // then the view model is released and open dialogs are closed.
        stopTaskPolling();
        unsubscribePoll();
        lastTaskStartTime = 0;
        viewModel.release();
        dismissDialogs();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Clears timers, the start time and the dialog flag, then starts again from the current
        // fields, including chanceUsed as set by the one-pro dialog.
        stopTaskPolling();
        unsubscribePoll();
        lastTaskStartTime = 0;
        dialogShown = Boolean.FALSE;
        startTask();
    }

    private void unsubscribePoll() {
        // Cancels an active timeout timer and clears the field so startPolling can arm a new one.
        if (pollSubscription != null && !pollSubscription.isUnsubscribed()) {
            pollSubscription.unsubscribe();
            pollSubscription = null;
        }
    }

    /**
     * Shown for error code 6. Buy routes to the pro purchase page through home and leaves this
     * page open; cancel closes it.
     */
    private void showBuyProDialog(String message) {
        StatisticsUtils.proLimitAlert();
        proDialog = new DialogBuilder()
                .setHeaderDrawableRes(R.drawable.pic_buypro_pop)
                .setContent(message)
                .setButton1(getResources().getString(R.string.task_buy_pro_tip_action), this::jumpToProPage)
                .setButton2(getResources().getString(R.string.no_times_cancel_tip), v -> onBuyProCancel(v))
                .createConfirmDialog(this);
        proDialog.show();
    }

    /**
     * Shown for error code 4 and stored in the same field as the buy-pro dialog. Buy routes to pro
     * purchase; the top-right close closes the page.
     */
    private void showNoProDialog(String message) {
        StatisticsUtils.proLimitAlert();
        proDialog = new DialogBuilder()
                .setHeaderDrawableRes(R.drawable.pic_nopro_pop)
                .setContent(message)
                .setButton1(getResources().getString(R.string.task_buy_pro_tip_action), this::onNoProBuyClick)
                .setRightCloseListener(this::onNoProCancel)
                .createConfirmDialog(this);
        proDialog.show();
    }

    /**
     * Shown for error code -4000; its single button closes the page.
     */
    private void showErrorDialog(String message) {
        confirmDialog = new DialogBuilder()
                .setContent(message)
                .setButton1(getResources().getString(R.string.dialog_sure_button_text), v -> onErrorSure(v))
                .createConfirmDialog(this);
        confirmDialog.show();
    }

    /**
     * adClose only changes the source logged when buy is tapped: from_closeAd when true,
     * from_tasklimit when false; cancel closes the page.
     */
    private void showSubscribeDialog(String message, boolean adClose) {
        subDialog = new DialogBuilder()
                .setHeaderDrawableRes(R.drawable.pic_buysub_pop)
                .setContent(message)
                .setButton1(getResources().getString(R.string.pro_sub_page_action), v -> onSubBuyClick(adClose, v))
                .setButton2(getResources().getString(R.string.no_times_cancel_tip), v -> onSubCancel(v))
                .createConfirmDialog(this);
        subDialog.show();
    }

    /**
     * Offered for error code 2. The second button stores its selected state under
     * NO_CHANCE_PRO_KEY on every tap; once that flag reads true, later calls skip the dialog and
     * spend the chance at once.
     */
    private void showUseProDialog(String button, String message, String rightTop) {
        StatisticsUtils.quotaLimitAlert();
        if (!SPUtils.getInstance().decodeBoolean(NO_CHANCE_PRO_KEY)) {
            oneProDialog = new DialogBuilder()
                    .setHeaderDrawableRes(R.drawable.pic_onepro_pop)
                    .setContent(message)
                    .setButton1(button, this::onOneProConfirm)
                    .setButtonType(1)
                    .setButton2(rightTop, v -> SPUtils.getInstance().encode(NO_CHANCE_PRO_KEY, v.isSelected()))
                    .setRightCloseListener(this::onOneProCancel)
                    .createConfirmDialog(this);
            oneProDialog.show();
        } else {
            // Same path as confirming the dialog in onOneProConfirm.
            chanceUsed = true;
            TaskJumpUtil.goTaskPop(this, taskItem, photoData, adTask);
        }
    }

    private void startTask() {
        // Thumbnail route: needs both a thumbnail and an item. The thumbnail is uploaded first,
        // and its remote name becomes the photo task's url.
        if (thumbData != null && taskItem != null) {
            lastTaskStartTime = System.currentTimeMillis();
            MainActionItem taskItem = this.taskItem;
            // Video items show the upload bar at a starting 2% with the loading text hidden; later
            // values arrive through newProgressLive.
            if (taskItem != null && "video".equals(taskItem.taskType)) {
                viewModel.titleLive().postValue(getString(R.string.video_edit_preupload_pop_uploading_tip));
                binding.taskPageProgressLin.setVisibility(View.VISIBLE);
                binding.taskPageLoadingContent.setVisibility(View.GONE);
                binding.uploadProgressBar.setProgress(2);
                binding.uploadProgressBarText.setText("2%");
            }

            // The OSS config request uses the item's index id and the chance flag; only its
            // onSuccess is overridden here.
            AppNetworkManager.getInstance(getAsyncTag()).getOssConfig(this.taskItem.indexId, chanceUsed, new ResponseCallback<OssConfigResult>() {
                @Override
                public void onSuccess(int code, String msg, @NonNull OssConfigResult data) {

                    File file = new File(thumbData.path);

                    UploadUtils.uploadFile(getAsyncTag(), data, file, new ResponseCallback<Map>() {

                        @Override
                        public void onFailed(int errorCode, String msg) {
                            super.onFailed(errorCode, msg);
                            // SSL failures show a dedicated dialog and keep the page open; any
                            // other failure toasts the message and closes.
                            if (StringUtils.notEmpty(msg) && msg.contains("SSL")) {
                                SslErrorDialog dialog = new SslErrorDialog(TaskPopPage.this);
                                dialog.showError(msg, true);
                            } else {
                                TaskPopPage.this.showToast(msg);
                                closeAndFinish();
                            }
                        }

                        @Override
                        public void onSuccess(int code, String msg, @NonNull Map map) {
                            // remoteName from the upload result becomes the task url; a null map
                            // gives a null url.
                            String url = map != null ? (String) map.get("remoteName") : null;
                            startPhotoTask(TaskPopPage.this.taskItem, photoData, adTask, url);
                        }
                    }, null, true);

                }
            });
        } else {
            // Face-animator re-run: sends photoData with an empty template key and sex 0, and
            // againType falls back to "1" when empty.
            if (isFaceAnimatorTask) {
                binding.taskPageProgressLin.setVisibility(View.GONE);
                viewModel.mTaskAgainType = StringUtils.isEmpty(againType) ? "1" : againType;
                viewModel.createAgainTask(getAsyncTag(), "", taskItem == null ? null : taskItem.indexId, taskId, adTask, photoData, shareToApp, "", 0);
            } else {
                MainActionItem taskItem = this.taskItem;
                // magic-photo items use the image list rather than a single photo.
                if (taskItem != null && "magic-photo".equals(taskItem.taskType)) {
                    startMagicPhotoTask(taskItem, imageList, adTask, null);
                } else {
                    // An existing task id with a template key creates a re-run using sex. Without
                    // a key, the task is run once more on its result ("use again").
                    if (!StringUtils.isEmpty(taskId)) {
                        binding.taskPageProgressLin.setVisibility(View.GONE);
                        if (!TextUtils.isEmpty(aidrawTemplateKey)) {
                            viewModel.mTaskAgainType = StringUtils.isEmpty(againType) ? "1" : againType;
                            viewModel.createAgainTask(getAsyncTag(), "", taskItem == null ? null : taskItem.indexId, taskId, adTask, null, shareToApp, aidrawTemplateKey, sex);
                        } else {
                            viewModel.createAgainEnhanseTask(this, getAsyncTag(), taskId, adTask);
                        }
                    } else {
                        // Plain photo task with no uploaded url; with no photo there is nothing to
                        // run, so the page closes.
                        if (photoData != null) {
                            startPhotoTask(taskItem, photoData, adTask, null);
                        } else {
                            closeAndFinish();
                        }
                    }
                }
            }
        }

    }

    /**
     * A null or empty list toasts and logs, then returns with the page still open; the logged
     * detail comes from photoData, not the list. The ad flag is off once a chance is used: adTask
     * true with chanceUsed true sends false.
     */
    private void startMagicPhotoTask(MainActionItem taskItem, ArrayList<MediaData> imageList, boolean adTask, String url) {
        if (imageList == null || imageList.isEmpty()) {
            showToast(getString(R.string.video_enhanced_edit_input_error));
            StatisticsUtils.logError("photo path error", photoData == null ? "photo null" : photoData.name);
            return;
        }
        viewModel.createTask(this, getAsyncTag(), taskItem, null, imageList, adTask && !chanceUsed, url, chanceUsed, againType, shareToApp, aidrawTemplateKey, sex);
        binding.taskPageProgressLin.setVisibility(View.GONE);

    }

    /**
     * A missing photo or empty path toasts, logs and returns without closing. On success the
     * progress row stays visible only when the view model runs the task in the background.
     */
    private void startPhotoTask(MainActionItem taskItem, MediaData photoData, boolean adTask, String url) {
        if (photoData == null || StringUtils.isEmpty(photoData.path)) {
            showToast(getString(R.string.video_enhanced_edit_input_error));
            StatisticsUtils.logError("photo path error", photoData == null ? "photo null" : photoData.name);
            return;
        }

        viewModel.createTask(this, getAsyncTag(), taskItem, photoData, imageList,
                adTask && !chanceUsed, url, chanceUsed, againType, shareToApp, aidrawTemplateKey, sex);

        if (viewModel.runInBackground) {
            binding.taskPageProgressLin.setVisibility(View.VISIBLE);
        } else {
            binding.taskPageProgressLin.setVisibility(View.GONE);
        }

    }


    /**
     * Arms the timeout timer unless one already exists. interval emits its first tick after 5 s
     * and onPollTick then cancels it, so each arming shows the timeout panel once.
     * onBackpressureDrop discards ticks the subscriber cannot take yet, and ticks are observed on
     * the main thread because they touch views.
     */
    final void startPolling() {
        if (pollSubscription == null) {
            pollSubscription = Observable.interval(5, TimeUnit.SECONDS)
                    .onBackpressureDrop()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onPollTick);
        }
    }

    /**
     * Closes each dialog that was created and is still showing; the fields keep their references.
     */
    private void dismissDialogs() {
        if (subDialog != null && subDialog.isShowing()) {
            subDialog.dismiss();
        }
        if (oneProDialog != null && oneProDialog.isShowing()) {
            oneProDialog.dismiss();
        }
        if (proDialog != null && proDialog.isShowing()) {
            proDialog.dismiss();
        }
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
    }

    private void closeAndFinish() {
        // Dialogs are dismissed before finishing so none outlives the page.
        dismissDialogs();
        finish();
    }

    private void observeTaskResult(MainActionItem taskItem, String title, FruitTaskResponse fruits, boolean fromHistory) {
        // The view model is scoped to this activity and receives the face-animator and paint flags
        // before any observer is registered.
        viewModel = new ViewModelProvider(this).get(TaskViewModel.class);
        viewModel.isFaceAnimatorTask = isFaceAnimatorTask;
        viewModel.isPaintTask = isPaintTask;
        viewModel.faceAnimatorIndex = faceAnimatorIndex;
        // A template is picked only when the index lies inside the list and the entry is non-null;
        // for example, with 3 entries index 3 keeps the existing template.
        if (fruits != null && fruits.faceAnimatorList != null) {
            if (fruits.faceAnimatorList.size() > faceAnimatorIndex &&
                    fruits.faceAnimatorList.get(faceAnimatorIndex) != null) {
                viewModel.template = fruits.faceAnimatorList.get(faceAnimatorIndex).template;
            }
        }
        viewModel.titleLive().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // An empty title hides the title row and enlarges the content text to 17sp; a
                // title shows the row and shrinks the content to 14sp.
                if (TextUtils.isEmpty(s)) {
                    binding.taskPageLoadingTitle.setVisibility(View.GONE);
                    binding.taskPageLoadingContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                } else {
                    binding.taskPageLoadingTitle.setVisibility(View.VISIBLE);
                    binding.taskPageLoadingTitle.setText(s);
                    binding.taskPageLoadingContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                }
            }
        });
        viewModel.contentLive().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if (TextUtils.isEmpty(s)) {
                    binding.taskPageLoadingContent.setVisibility(View.GONE);
                } else {
                    // New content text does not reveal the loading line while the timeout panel is
                    // visible.
                    if (binding.taskPageTimeoutTipLin.getVisibility() == View.GONE) {
                        binding.taskPageLoadingContent.setVisibility(View.VISIBLE);
                    }
                    binding.taskPageLoadingContent.setText(s);
                }
            }
        });
        viewModel.taskErrorLive().observe(this, new Observer<TaskError>() {
            @Override
            public void onChanged(TaskError info) {
                // The view model is told of the error before the code is mapped to a dialog.
                viewModel.onTaskError();
                switch (info.code) {
                    case -4000:
                        showErrorDialog(info.message);
                        dialogShown = true;
                        break;
                    case 2:
                        showUseProDialog(getResources().getString(R.string.task_use_pro_tip_content), info.message, getResources().getString(R.string.task_use_pro_tip_cancel));
                        dialogShown = true;
                        break;
                    case 4:
                        showNoProDialog(info.message);
                        dialogShown = true;
                        break;
                    case 3:
                    case 5:
                        showSubscribeDialog(info.message, false);
                        dialogShown = true;
                        break;
                    case 6:
                        showBuyProDialog(info.message);
                        dialogShown = true;
                        break;
                    // -5000 still reports the task as a success with the current task id. A
                    // non-empty message adds a toast, the subscribe dialog in its ad-close form,
                    // and an ad statistic naming the network chosen by the switch config.
                    case -5000:
                        viewModel.notifyTaskSuccess(getAsyncTag(), taskIdValue);
                        if (!TextUtils.isEmpty(info.message)) {
                            showToast(info.message);
                            showSubscribeDialog(info.message, true);

                            StatisticsUtils.showAd("Incentive", SwitchConfigManager.getInstance().isYoulhAd() ? "adnet" : "pangle");
                        }
                        dialogShown = true;
                        break;
                    default:
                        // Codes not listed above toast and close only when no dialog has been
                        // shown yet, so an open dialog is not torn down by a later error.
                        if (!dialogShown) {
                            showToast(info.message);
                            closeAndFinish();
                        }
                }
            }
        });
        // Task-created responses go to CreatedObserver, which starts the status polling.
        viewModel.fruitTaskLive().observe(TaskPopPage.this, new CreatedObserver(TaskPopPage.this, taskItem));
        viewModel.newProgressLive().observe(TaskPopPage.this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // Values are percentages; for example, 40 sets the bar to 40 and the label to
                // "40%".
                binding.uploadProgressBar.setProgress(integer);
                binding.uploadProgressBarText.setText(integer + "%");
            }
        });
        viewModel.showAdLive().observe(TaskPopPage.this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // The ad is tied to the task id stored when the task was created.
                viewModel.showTaskAd(TaskPopPage.this, getAsyncTag(), taskIdValue);
            }
        });
        viewModel.taskSuccessLive().observe(TaskPopPage.this, new Observer<FruitTaskResponse>() {
            @Override
            public void onChanged(FruitTaskResponse fruitResponse) {
                // With an item, the server's response is passed on as is; without one, the
                // incoming fruits take the new againList and questionFrom and open as an again
                // task.
                if (taskItem != null) {
                    new DefaultUriRequest(TaskPopPage.this, "/fruits/page")
                            .putExtra("fruit_task", fruitResponse)
                            .putExtra("fromHistory", fromHistory)
                            .putExtra("fruit_title", taskItem.name)
                            .putExtra("task_aidraw_template_key", aidrawTemplateKey)
                            .putExtra("face_animator_task_index", faceAnimatorIndex)
                            .putExtra("task_id", taskIdValue)
                            .onComplete(new com.sankuai.waimai.router.core.OnCompleteListener() {
                                @Override
                                public void onError(@NonNull UriRequest request, int resultCode) {

                                }

                                @Override
                                public void onSuccess(@NonNull UriRequest request) {

                                }
                            }).start();
                } else {
                    fruits.againList = fruitResponse.againList;
                    fruits.questionFrom = fruitResponse.questionFrom;
                    new DefaultUriRequest(TaskPopPage.this, "/fruits/page")
                            .putExtra("fruit_task", fruits)
                            .putExtra("fromHistory", fromHistory)
                            .putExtra("fruit_title", title)
                            .putExtra("again_task", true)
                            .start();
                }

                // Once the result page is requested, this page closes and the five-second queries
                // stop.
                closeAndFinish();
                stopTaskPolling();
            }
        });
    }

    private void jumpToProPage(View view) {
        // Dismisses the dialog but keeps this page open; the home route at tab 0 then forwards to
        // the pro purchase page.
        proDialog.dismiss();
        new DefaultUriRequest(TaskPopPage.this, "/home/page")
                .putExtra("index_page", 0)
                .putExtra("then_jump_to_page", "/purchase/pro/page")
                .start();
    }

    private void onBuyProCancel(View view) {
        closeAndFinish();
    }

    private void onNoProBuyClick(View view) {
        // Same route as jumpToProPage, plus a pro card statistic tagged from_photoenhance.
        proDialog.dismiss();
        StatisticsUtils.proCard01("from_photoenhance");
        new DefaultUriRequest(TaskPopPage.this, "/home/page")
                .putExtra("index_page", 0)
                .putExtra("then_jump_to_page", "/purchase/pro/page")
                .start();
    }

    private void onNoProCancel(View view) {
        closeAndFinish();
    }

    private void onErrorSure(View view) {
        closeAndFinish();
    }

    private void onSubBuyClick(boolean adClose, View view) {
        // Dismisses the dialog and routes through home to the subscription purchase page, leaving
        // this page open.
        subDialog.dismiss();
        new DefaultUriRequest(TaskPopPage.this, "/home/page")
                .putExtra("index_page", 0)
                .putExtra("then_jump_to_page", "/purchase/sub/page")
                .start();
        if (adClose) {
            StatisticsUtils.subscription01("from_closeAd");
        } else {
            StatisticsUtils.subscription01("from_tasklimit");
        }
    }

    private void onSubCancel(View view) {
        closeAndFinish();
    }

    private void onOneProConfirm(View view) {
        // Spends the one-time chance, then starts the task again through goTaskPop with the same
        // item, photo and ad flag.
        oneProDialog.dismiss();
        chanceUsed = true;
        TaskJumpUtil.goTaskPop(this, taskItem, photoData, adTask);
    }

    private void onOneProCancel(View view) {
        closeAndFinish();
    }

    private void onPollTick(Long aLong) {
        // First timeout tick: shows the timeout panel, hides the loading text and cancels the
        // timer so it does not repeat.
        binding.taskPageTimeoutTipLin.setVisibility(View.VISIBLE);
        binding.taskPageLoadingContent.setVisibility(View.GONE);
        unsubscribePoll();
    }

    private void stopTaskPolling() {
        // Cancels the repeating status query; clearing the field lets CreatedObserver start a new
        // one for the next created task.
        if (taskSubscription != null && !taskSubscription.isUnsubscribed()) {
            taskSubscription.unsubscribe();
            taskSubscription = null;
        }
    }

}

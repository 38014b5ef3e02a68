/*
 * Runs a face-swap flow: the user picks a photo face in one tab fragment and a template face in
 * another, then starts a task. The fragments report picks through the ActivityFaceChangeListener
 * callbacks, which store the two FaceItems and show their images; commit needs both. After
 * createTask, the view model's created-task event starts polling queryTask every five seconds.
 * Polling ends when a success event opens the result page or when an error event dismisses the
 * progress dialog and stops polling. Error codes 3 and 5, and -5000 with a message, open a
 * subscription dialog; other errors show a toast and close the activity.
 */
package com.melritec.nwdn.pages.ai;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.widget.TextViewCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.melritec.nwdn.AppBaseActivity;
import com.melritec.nwdn.R;
import com.melritec.nwdn.AccountManager;
import com.melritec.nwdn.config.SwitchConfigManager;
import com.melritec.nwdn.dialog.CommonDialog2;
import com.melritec.nwdn.dialog.DialogBuilder;
import com.melritec.nwdn.databinding.ActivityFaceChangeBinding;
import com.melritec.nwdn.log.StatisticsUtils;
import com.melritec.nwdn.pages.ai.model.AIChangeTaskViewModel;
import com.melritec.nwdn.pages.ai.model.FaceTemplateResponse;
import com.melritec.nwdn.pages.fruit.FruitTaskItem;
import com.melritec.nwdn.pages.fruit.FruitTaskResponse;
import com.melritec.nwdn.pages.home.newhome.MainActionItem;
import com.melritec.nwdn.pages.task.TaskCreatedRsp;
import com.melritec.nwdn.pages.task.TaskError;
import com.vellalio.base.utils.StringUtils;
import com.sankuai.waimai.router.annotation.RouterUri;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

@RouterUri(path = "/ai/change/page")
public class AIChangeActivity extends AppBaseActivity implements ActivityFaceChangeListener {
    private static final int MAX_TEMPLATE_COUNT = 5;
    private static final int MAX_FACE_COUNT = 5;
    private ActivityFaceChangeBinding binding;
    private TabFaceChangeFragment firstTabFragment;
    private TabFaceChangeFragment secondTabFragment;
    /**
     * The photo face (tab 0) and the template face (tab 1). Both must be non-null for commit to
     * start a task.
     */
    private FaceTemplateResponse.FaceItem selectedPhotoFace;
    private FaceTemplateResponse.FaceItem selectedTemplateFace;
    private AIChangeLoadingDialog progressDialog;
    /**
     * Set from the first created-task event. It is later used to ask for the task's deletion on a
     * -5000 error and to show the task's ad.
     */
    private String taskId;
    private AIChangeTaskViewModel viewModel;
    private MainActionItem actionItem;
    private String title = "";
    private int index;
    private CommonDialog2 buyDialog;
    /**
     * Non-null while polling. It also acts as the guard that lets only the first created-task
     * event start polling.
     */
    private Subscription pollSubscription;

    /**
     * On first creation only the first tab is added; the second is created but added lazily on the
     * first switch to the target card. After recreation the fragment manager restores the
     * fragments, and they are matched in list order, the first one found becoming the first tab.
     * If only one was restored, secondTabFragment stays null and the target click creates it.
     */
    private void addInitialFragments(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            firstTabFragment = TabFaceChangeFragment.newInstance(0);
            getSupportFragmentManager().beginTransaction().add(R.id.face_container, firstTabFragment).commit();

            getSupportFragmentManager().beginTransaction();
            secondTabFragment = TabFaceChangeFragment.newInstance(1);
        } else {
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment instanceof TabFaceChangeFragment) {
                    if (firstTabFragment == null) {
                        firstTabFragment = (TabFaceChangeFragment) fragment;
                    } else if (secondTabFragment == null) {
                        secondTabFragment = (TabFaceChangeFragment) fragment;
                    }
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // home_action may be absent; the title extra is then used as the result page's title.
        actionItem = (MainActionItem) getIntent().getSerializableExtra("home_action");
        title = getIntent().getStringExtra("title");
        index = getIntent().getIntExtra("index", 0);
        setContentView((binding = ActivityFaceChangeBinding.inflate(getLayoutInflater())).getRoot());
        addInitialFragments(savedInstanceState);
        binding.header.setOnClickBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The source card starts selected, matching the first tab that is shown.
        binding.cvSource.setSelected(true);
        binding.header.setTitle(R.string.change_face_select_photo);
        binding.cvSource.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This branch runs only after the target card has been selected, and that click
                // always leaves secondTabFragment non-null, so the hide call has a fragment to act
                // on.
                if (!binding.cvSource.isSelected()) {
                    binding.cvSource.setSelected(true);
                    binding.cvTarget.setSelected(false);

                    binding.cvSource.animate().scaleX(1.0f).scaleY(1.0f).setDuration(200);
                    binding.cvTarget.animate().scaleX(1.0f).scaleY(1.0f).setDuration(200);

                    binding.header.setTitle(R.string.change_face_select_photo);
                    getSupportFragmentManager().beginTransaction().hide(secondTabFragment).show(firstTabFragment).commit();

                    getSupportFragmentManager().beginTransaction();
                }
            }
        });
        binding.cvTarget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!binding.cvTarget.isSelected()) {
                    binding.cvTarget.setSelected(true);
                    binding.cvSource.setSelected(false);

                    // Selecting the target shrinks the photo card to 0.87 and grows the target
                    // card to 1.14 over 200 ms; switching back restores both to 1.0.
                    binding.cvSource.animate().scaleX(0.87f).scaleY(0.87f).setDuration(200);
                    binding.cvTarget.animate().scaleX(1.14f).scaleY(1.14f).setDuration(200);

                    binding.header.setTitle(R.string.change_face_select_face);
                    if (secondTabFragment == null) {
                        secondTabFragment = TabFaceChangeFragment.newInstance(1);
                    }
                    // The second tab is added on its first show; after that it is only hidden and
                    // shown.
                    if (secondTabFragment.isAdded()) {
                        getSupportFragmentManager().beginTransaction().hide(firstTabFragment).show(secondTabFragment).commit();
                    } else {
                        getSupportFragmentManager().beginTransaction().hide(firstTabFragment).add(R.id.face_container, secondTabFragment).commit();
                    }
                    getSupportFragmentManager().beginTransaction();
                }
            }
        });
        binding.commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until both faces are chosen, which also guarantees that
                // showProgressDialog can read both URLs.
                if (selectedPhotoFace == null || selectedTemplateFace == null) {
                    return;
                }
                showProgressDialog();

                // The last argument is the negation of the user's subscription flag.
                viewModel.createTask(AIChangeActivity.this, getAsyncTag(),
                    selectedPhotoFace.url, selectedTemplateFace.url, !AccountManager.getInstance().getUserInfo().isSubscribed());
            }
        });
        TextViewCompat.setAutoSizeTextTypeWithDefaults(binding.tipText, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
        // The tip text auto-sizes between 5 and 16 sp in 1 sp steps. The layout request is posted
        // so it runs after the view has been laid out.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(binding.tipText,
            5, 16, 1, TypedValue.COMPLEX_UNIT_SP);
        binding.tipText.post(()-> refreshTitleLayout());
        observeViewModel();
    }

    private void observeViewModel() {
        viewModel = new ViewModelProvider(this).get(AIChangeTaskViewModel.class);
        viewModel.titleLive().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String title) {
                // The hint changes only once the dialog exists, so titles emitted before the first
                // commit are dropped.
                if (progressDialog != null) {
                    progressDialog.setHint(title);
                }
            }
        });
        viewModel.taskErrorLive().observe(this, new Observer<TaskError>() {
            @Override
            public void onChanged(TaskError taskErrorInfo) {
                // A rewarded ad's close (-5000, no message) keeps waiting for the result.
                if (taskErrorInfo.code != -5000 || !TextUtils.isEmpty(taskErrorInfo.message)) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    cancelPolling();
                }
                // onTaskFailed runs for every error, including a -5000 without a message, which
                // keeps the dialog and the polling alive.
                viewModel.onTaskFailed();
                // Example: code 3 or 5 opens the subscription dialog with the ad flag false, so
                // its upgrade button logs from_tasklimit. Code -5000 always asks to delete taskId;
                // with a message it also toasts, opens the dialog with the ad flag true and logs
                // an ad impression. Any other code toasts and finishes.
                switch (taskErrorInfo.code) {
                    case -5000:
                        viewModel.notificationDeleTask(getAsyncTag(), taskId);
                        if (!TextUtils.isEmpty(taskErrorInfo.message)) {
                            showToast(taskErrorInfo.message);
                            showBuyDialog(taskErrorInfo.message, true);
                            // The network label logged depends on the isYoulhAd switch.
                            StatisticsUtils.showAd("Incentive", (SwitchConfigManager.getInstance().isYoulhAd() ? "adnet" : "pangle"));
                        }
                        break;
                    case 3:
                    case 5:
                        showBuyDialog(taskErrorInfo.message, false);
                        break;
                    default:
                        showToast(taskErrorInfo.message);
                        finish();
                }
            }
        });
        viewModel.fruitTaskLive().observe(this, new Observer<TaskCreatedRsp>() {
            // The tick count is ignored; each tick re-queries with the same created-task response.
            private void updateTaskState(TaskCreatedRsp taskCreatedRsp, Long aLong) {
                viewModel.queryTask(getAsyncTag(), taskCreatedRsp);
            }

            @Override
            public void onChanged(TaskCreatedRsp taskCreatedRsp) {
                if (pollSubscription == null) {
                    taskId = taskCreatedRsp.taskId;

                    // Queries once at once and then every 5 s. Ticks that cannot be handled are
                    // dropped under backpressure, and they are delivered on the main thread so
                    // queryTask and the UI run there.
                    viewModel.queryTask(getAsyncTag(), taskCreatedRsp);
                    pollSubscription = Observable.interval(5, TimeUnit.SECONDS).onBackpressureDrop()
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> updateTaskState(taskCreatedRsp, aLong));
                }
            }
        });
        viewModel.taskSuccessLive().observe(this, new Observer<FruitTaskResponse>() {
            @Override
            public void onChanged(FruitTaskResponse fruitTaskResponse) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // Gaps are filled before the response is handed on: id falls back to taskid, type
                // to "face", and an empty or null tab list gets one FruitTaskItem built from the
                // response itself. The tab list passed on is therefore never empty.
                if (StringUtils.isEmpty(fruitTaskResponse.id)) {
                    fruitTaskResponse.id = fruitTaskResponse.taskid;
                }
                if (StringUtils.isEmpty(fruitTaskResponse.type)) {
                    fruitTaskResponse.type = "face";
                }
                if (fruitTaskResponse.tabList == null || fruitTaskResponse.tabList.isEmpty()) {
                    fruitTaskResponse.tabList = new ArrayList<>();

                    FruitTaskItem item = new FruitTaskItem(fruitTaskResponse);
                    fruitTaskResponse.tabList.add(item);
                }
                // The title is the home action's name when present, otherwise the intent title.
                // The completion callbacks do nothing, and the activity finishes right after the
                // request starts, without waiting for it to complete.
                new com.sankuai.waimai.router.common.DefaultUriRequest(AIChangeActivity.this, "/fruits/page")
                    .putExtra("fruit_task", fruitTaskResponse)
                    .putExtra("fruit_title", actionItem == null ? title : actionItem.name)
                    .onComplete(new com.sankuai.waimai.router.core.OnCompleteListener() {
                        @Override
                        public void onSuccess(@NonNull com.sankuai.waimai.router.core.UriRequest request) {

                        }

                        @Override
                        public void onError(@NonNull com.sankuai.waimai.router.core.UriRequest request, int resultCode) {

                        }
                    }).start();
                finish();
            }
        });
        // The Boolean value is ignored; each emission shows the ad for the current taskId.
        viewModel.showAdLive().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean showAd) {
                viewModel.showTaskAd(AIChangeActivity.this, getAsyncTag(), taskId);
            }
        });
    }

    private void refreshTitleLayout() {
        binding.tipText.requestLayout();
    }

    /**
     * Opens home at page 0 with a follow-up route to the subscription page. The flag picks the
     * statistics source: from_closeAd for the ad case and from_tasklimit otherwise.
     */
    private void onUpgradeClicked(boolean dialog, View view) {
        new com.sankuai.waimai.router.common.DefaultUriRequest(this, "/home/page")
            .putExtra("index_page", 0)
            .putExtra("then_jump_to_page", "/purchase/sub/page").start();
        if (dialog) {
            StatisticsUtils.subscription01("from_closeAd");
        } else {
            StatisticsUtils.subscription01("from_tasklimit");
        }
    }

    /**
     * Cancelling closes the activity as well, ending the flow.
     */
    private void onBuyDialogCancel(View view) {
        buyDialog.dismiss();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Polling is stopped before the view model is released, so no tick queries a released
        // model; viewModel is set in onCreate, so it is non-null here.
        cancelPolling();
        viewModel.release();
    }

    /**
     * Clearing the field lets a later created-task event start polling again.
     */
    private void cancelPolling() {
        if (pollSubscription != null && !pollSubscription.isUnsubscribed()) {
            pollSubscription.unsubscribe();
            pollSubscription = null;
        }
    }

    /**
     * The dialog is created once and reused. The images and the first tip are reset on each
     * commit, so a retry starts from TIPS[0].
     */
    private void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new AIChangeLoadingDialog(this, false);
        }
        progressDialog.setImages(getImageLoader(), selectedPhotoFace.url, selectedTemplateFace.url);
        progressDialog.setHint(AIChangeTaskViewModel.TIPS[0]);
        progressDialog.show();
    }

    /**
     * A new dialog is built on each call. showAd is passed through to onUpgradeClicked to choose
     * the statistics source.
     */
    private void showBuyDialog(String message, boolean showAd) {
        buyDialog = new DialogBuilder().setHeaderDrawableRes(R.drawable.pic_buysub_pop).setContent(message).setButton1(getResources()
            .getString(R.string.pro_sub_page_action), view -> {
            onUpgradeClicked(showAd, view);
        }).setButton2(getResources().getString(R.string.no_times_cancel_tip), view -> {
            onBuyDialogCancel(view);
        }).createConfirmDialog(this);
        buyDialog.show();
    }

    @Override
    public void onUploadDelete(FaceTemplateResponse.FaceItem faceItem, int type) {
        // Type 0 is the photo side and any other type is the template side; deleting restores that
        // side's placeholder icon.
        if (type == 0) {
            selectedPhotoFace = null;
            binding.sourceImage.setImageResource(R.drawable.icon_photo_changeface_b);
        } else {
            selectedTemplateFace = null;
            binding.targetImage.setImageResource(R.drawable.icon_face_changeface_b);
        }
    }

    @Override
    public void onFaceSelected(FaceTemplateResponse.FaceItem faceItem, int type) {
        if (type == 0) {
            selectedPhotoFace = faceItem;
            // A null item clears the selection without changing the image that is shown.
            if (faceItem != null) {
                getImageLoader().getManager().load(faceItem.url)
                    .into(binding.sourceImage);
            }
        } else {
            selectedTemplateFace = faceItem;
            if (faceItem != null) {
                getImageLoader().getManager().load(faceItem.url)
                    .into(binding.targetImage);
            }
        }
    }
}

/*
 * Screen for submitting a video enhance task. onCreate reads a FruitVideoTaskResponse from the
 * "fruit_task" intent extra, hosts a FruitCustomVideoTaskFragment and builds one
 * EnhanceVideoDialog, which the commit button shows. Confirming the dialog validates the chosen
 * seconds and checks the account balance. It then calls createVideoEnhanceTask with the dialog's
 * range and the fragment's selected item id; on code 0 it posts an AddTaskEvent and shows a dialog
 * whose button closes the screen. The fragment's selection callbacks rebuild the header title from
 * a title and a part suffix.
 */
package com.melritec.nwdn.pages.fruit;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.melritec.nwdn.AccountManager;
import com.melritec.nwdn.AppBaseActivity;
import com.melritec.nwdn.R;
import com.melritec.nwdn.databinding.ActivityEnhanceVideoBinding;
import com.melritec.nwdn.dialog.CommonDialog;
import com.melritec.nwdn.dialog.DialogBuilder;
import com.melritec.nwdn.dialog.DialogTypes;
import com.melritec.nwdn.log.StatisticsUtils;
import com.melritec.nwdn.network.AppNetworkManager;
import com.melritec.nwdn.pages.home.history.AddTaskEvent;
import com.melritec.nwdn.widget.DefaultDialog;
import com.sankuai.waimai.router.Router;
import com.jalritra.library.network.ResponseCallback;

import org.greenrobot.eventbus.EventBus;

public class EnhanceVideoActivity extends AppBaseActivity implements FruitVideoSelectedListener {
    private static final String TAG = "EnhanceVideoActivity";
    private ActivityEnhanceVideoBinding binding;
    private FruitCustomVideoTaskFragment customFragment;
    private EnhanceVideoDialog commitDialog;
    /**
     * Part suffix appended to the header title; it starts as "(1/4)" until onSelectedPartChange
     * replaces it.
     */
    private String mPart = "(1/4)";
    /**
     * Title last reported through onSelectedTitleChange. The videoTask05 statistics call also
     * receives it, so it is empty if the user confirms before any title change.
     */
    private String mTitle = "";
    private CommonDialog mNoProDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityEnhanceVideoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.header.setOnClickBackListener(view -> finish());
        FruitVideoTaskResponse mFruitTaskResponse = (FruitVideoTaskResponse) getIntent().getSerializableExtra("fruit_task");
        // Without the extra, only the back button is wired: no fragment or dialog is created, and
        // the commit button gets no click handler.
        if (mFruitTaskResponse == null) {
            return;
        }
        binding.header.setTitle(mFruitTaskResponse.index_title);
        initCustomTaskUI(savedInstanceState, mFruitTaskResponse);
        binding.commit.setVisibility(View.VISIBLE);
        binding.commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCommitDialog();
            }
        });
        if (commitDialog == null) {
            commitDialog = new EnhanceVideoDialog(getBaseActivity());
            commitDialog.setClickListener(new DefaultDialog.OnClickItemListener() {
                @Override
                public void onClick(int which) {
                    // which is 0 from the dialog's OK button and 1 from its cancel button;
                    // anything other than 0 just dismisses.
                    if (which == 0) {
                        StatisticsUtils.videoTask05(Integer.parseInt(commitDialog.getBalanceCount()), mTitle);
                        // Rejects a range of zero or fewer seconds, or one longer than the video,
                        // and leaves the dialog open for correction; for example, start 30 and end
                        // 20 give -10 and are refused.
                        if (commitDialog.getSelectSeconds() <= 0 || commitDialog.getSelectSeconds() > commitDialog.getMaxSeconds()) {
                            toast(getString(R.string.video_enhanced_edit_input_error));
                            return;
                        }
                        // With a balance of zero or less, the dialog closes and an upgrade prompt
                        // appears instead of a task being created.
                        if (needShowNoProDialog()) {
                            commitDialog.dismiss();
                            return;
                        }
                        showLoading("");
                        // The dialog supplies start and end as strings ("0" and the full length
                        // when full is checked), and the fragment supplies the selected item, so
                        // initCustomTaskUI must have set customFragment first.
                        AppNetworkManager.getInstance(getAsyncTag()).createVideoEnhanceTask("time", commitDialog.getBalanceCount(), commitDialog.getStartSecond(), commitDialog.getEndSecond(), customFragment.getSelectItem().id, new ResponseCallback<VideoEnhanceCreateResponse>() {
                            @Override
                            public void onSuccess(int code, String msg, VideoEnhanceCreateResponse responseData) {
                                hideLoading();
                                // Only code 0 counts as success; any other code toasts the
                                // returned message and leaves the screen open.
                                if (code == 0) {
                                    // AddTaskEvent carries the new task id to EventBus
                                    // subscribers.
                                    EventBus.getDefault().post(new AddTaskEvent(responseData.id));
                                    DefaultDialog.Builder builder = new DefaultDialog.Builder(getBaseActivity());
                                    builder.setContent(getString(R.string.video_enhanced_success_des))
                                            .addButton(getString(R.string.video_enhanced_success_tip), ContextCompat.getColor(getBaseActivity(), R.color.c_main_pink_n));
                                    DefaultDialog dialog = builder.build();
                                    dialog.setClickListener(new DefaultDialog.OnClickItemListener() {
                                        @Override
                                        public void onClick(int which) {
                                            dialog.dismiss();
                                            // The screen closes only after the user acknowledges
                                            // the success dialog, not when the response arrives.
                                            finish();
                                        }
                                    });
                                    dialog.show();

                                } else {
                                    toast(msg);
                                }
                            }

                            @Override
                            public void onFailed(int errorCode, String errorMsg) {
                                hideLoading();
                                toast(errorMsg);
                            }
                        });
                        // This runs right after the request is sent, so the dialog closes while
                        // the loading indicator covers the wait.
                        commitDialog.dismiss();
                    } else {
                        commitDialog.dismiss();
                    }
                }
            });
        }
        // Passes the alert text, the quality value as the full length in seconds and
        // one_balance_second as the seconds paid by one balance unit.
        commitDialog.setData(mFruitTaskResponse.alert_txt, mFruitTaskResponse.quality, mFruitTaskResponse.one_balance_second);
        StatisticsUtils.videoTask04();
    }

    private void showCommitDialog() {
        commitDialog.show();
    }


    private void initCustomTaskUI(Bundle savedInstanceState, FruitVideoTaskResponse fruitTaskResponse) {
        // On a fresh start the fragment is created and added. After recreation the fragment
        // manager has already restored it, so it is looked up in the container rather than added a
        // second time.
        if (savedInstanceState == null) {
            customFragment = FruitCustomVideoTaskFragment.newInstance(fruitTaskResponse);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fruits_task_container, customFragment)
                    .commit();
        } else {
            customFragment = (FruitCustomVideoTaskFragment) getSupportFragmentManager().findFragmentById(R.id.fruits_task_container);
        }
    }

    /**
     * Reads the balance from AccountManager at confirm time, not when the dialog opened.
     */
    private boolean needShowNoProDialog() {
        if (AccountManager.getInstance().getBalance() <= 0) {
            showNoProDialog();
            return true;
        }
        return false;
    }

    private void showNoProDialog() {
        // A new dialog is built on each call. Its buttons dismiss it through the field, so the
        // field must hold this dialog before either button is tapped; the first button also logs
        // proCard01 and routes to the purchase page.
        mNoProDialog = new DialogBuilder().setContentRes(R.string.task_with_no_pro_tip)
                .setButton1(getResources().getString(R.string.btn_pro), (view) -> {
                    StatisticsUtils.proCard01("from_videoenhance");
                    Router.startUri(this, "/purchase/pro/page");
                    mNoProDialog.dismiss();
                })
                .setButton2(getResources().getString(R.string.home_index_limit_end_cancel_pay),
                        (view) -> {
                            mNoProDialog.dismiss();
                        })
                .create(this, DialogTypes.TIP);
        mNoProDialog.show();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onSelectedTitleChange(String title) {
        mTitle = title;
        binding.header.setTitle(mTitle + mPart);

    }

    @Override
    public void onSelectedPartChange(String part) {
        mPart = part;
        binding.header.setTitle(mTitle + mPart);
    }
}

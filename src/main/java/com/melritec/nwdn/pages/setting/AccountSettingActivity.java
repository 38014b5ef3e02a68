/*
 * Settings screen with two actions, clearing data and deleting the account, each confirmed through
 * dialogs before AccountViewModel is asked to act. Clearing goes from a tip dialog to
 * onConfirmClearData, which clears statistics and sends the clear request. Deleting goes from
 * DeleteAlertDialog to a second confirm dialog, then to deleteAccount, which shows loading and
 * sends the delete request. Results come back as AccountAction values on the view model's
 * LiveData. A delete result with data calls startDelete on the alert dialog and logs out three
 * seconds later.
 */
package com.melritec.nwdn.pages.setting;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;

import com.melritec.nwdn.AppBaseActivity;
import com.melritec.nwdn.R;
import com.melritec.nwdn.AccountManager;
import com.melritec.nwdn.config.SwitchConfigManager;
import com.melritec.nwdn.databinding.AccountSettingBinding;
import com.melritec.nwdn.dialog.CommonDialog2;
import com.melritec.nwdn.dialog.DialogBuilder;
import com.melritec.nwdn.log.StatisticsUtils;
import com.melritec.nwdn.pages.about.DeleteAlertDialog;
import com.vellalio.base.MVVM.application.AppContext;
import com.sankuai.waimai.router.annotation.RouterUri;

@RouterUri(path = "/setting")
public class AccountSettingActivity extends AppBaseActivity {
    private AccountSettingBinding binding;
    /**
     * Each dialog field gets a new instance every time its dialog is shown; the dismiss handlers
     * act on whichever instance is current.
     */
    private CommonDialog2 removeDataDialog;
    private AccountViewModel viewModel;
    private CommonDialog2 deleteConfirmDialog;
    /**
     * Needed by the delete result handler; it is set in showAccountActionDialog, the only path
     * that can lead to a delete request.
     */
    private DeleteAlertDialog accountActionDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.binding = AccountSettingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        this.binding.titleBar.setOnClickBackListener(this::onBackClick);
        this.binding.titleBar.setTitle(R.string.setting_page_title);
        this.binding.titleBar.setBaseLineVisible(false);

        binding.clearDataItem.setTitle(getString(R.string.me_content_item_remove_data));
        binding.clearDataItem.setIcon(R.drawable.icon_delete_setting);
        binding.clearDataItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showClearDataDialog();
            }
        });
        binding.deleteAccountItem.setTitle(getString(R.string.setting_delete_account));
        binding.deleteAccountItem.setIcon(R.drawable.icon_deleteaccount_setting);
        binding.deleteAccountItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAccountActionDialog();
            }
        });

        // Created with new rather than through ViewModelProvider, so it is not retained when the
        // activity is recreated.
        this.viewModel = new AccountViewModel();
        // Observed with the activity as owner, so results are delivered only while the activity is
        // at least started.
        viewModel.getActions().observe(
                this, new Observer<AccountViewModel.AccountAction>() {
                    @Override
                    public void onChanged(AccountViewModel.AccountAction aboutUsAction) {
                        AccountViewModel.AccountActionType actionType = aboutUsAction.type;
                        // A clear result only ends the loading state; nothing else on screen
                        // changes.
                        if (actionType == AccountViewModel.AccountActionType.clear) {
                            hideLoading();
                        } else if (actionType == AccountViewModel.AccountActionType.delete) {
                            hideLoading();
                            // A null data field marks a failed delete: the action's message is
                            // shown as a toast and the user stays logged in.
                            if (aboutUsAction.data == null) {
                                showToast(aboutUsAction.message);
                                return;
                            }
                            accountActionDialog.startDelete();
                            // Logout waits 3000 ms after startDelete, so the dialog shows that
                            // state before AccountManager logs the user out.
                            postToMainDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    AccountManager.getInstance().loginOut();
                                }
                            }, 3000L);
                        }
                    }
                }
        );

    }

    private void onBackClick(View v) {
        finish();
    }

    private void deleteAccount() {
        showLoading("");
        viewModel.requestDeleteAccount(getPageTag());
    }

    private void onConfirmDeleteAccount(View v) {
        // Only the confirm dialog is dismissed; the DeleteAlertDialog behind it is left open and
        // is the one told to startDelete when the result arrives.
        deleteAccount();
        deleteConfirmDialog.dismiss();
    }

    private void onCancelDelete(View v) {
        deleteConfirmDialog.dismiss();
    }

    private void onConfirmClearData(View v) {
        // Statistics are cleared locally right away, before the request, and the dialog closes
        // without waiting for the result.
        StatisticsUtils.clearData();
        viewModel.requestClearData(getPageTag());
        removeDataDialog.dismiss();
    }

    private void onCancelClearData(View v) {
        removeDataDialog.dismiss();
    }

    /**
     * Second confirmation, opened from the DeleteAlertDialog commit callback; button 1 confirms
     * deletion, button 2 cancels.
     */
    private void showDeleteConfirmDialog() {
        deleteConfirmDialog = new DialogBuilder().setContent(getString(R.string.about_delete_confirm))
                .setButton1(getString(R.string.dialog_sure_button_text), this::onConfirmDeleteAccount)
                .setButton2(getString(R.string.about_action_cancel), this::onCancelDelete).createTipDialog(this);
        deleteConfirmDialog.show();
    }

    private void showAccountActionDialog() {
        accountActionDialog = new DeleteAlertDialog(this);
        accountActionDialog.setClickListener(new DeleteAlertDialog.OnCommitListener() {
            @Override
            public void onCommit() {
                showDeleteConfirmDialog();
            }
        });
        accountActionDialog.show();
        // The delete info from SwitchConfigManager is set after show(), so the dialog is already
        // displayed when its data is filled in.
        accountActionDialog.setData(SwitchConfigManager.getInstance().getDeleteInfo());
    }

    private void showClearDataDialog() {
        this.removeDataDialog = new DialogBuilder().setContent(AppContext.getString(R.string.remove_data_confirm))
                .setButton1(AppContext.getString(R.string.dialog_sure_button_text), this::onConfirmClearData)
                .setButton2(AppContext.getString(R.string.about_action_cancel), this::onCancelClearData)
                .createTipDialog(this);
        this.removeDataDialog.show();
    }
}

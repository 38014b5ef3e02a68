package com.melritec.nwdn.pages.about;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.lifecycle.Observer;

import com.melritec.nwdn.AppBaseActivity;
import com.melritec.nwdn.R;
import com.melritec.nwdn.AccountManager;
import com.melritec.nwdn.config.SwitchConfigManager;
import com.melritec.nwdn.dialog.CommonDialog2;
import com.melritec.nwdn.dialog.DialogBuilder;
import com.melritec.nwdn.databinding.AboutUsBinding;
import com.melritec.nwdn.log.debug.DebugLogger;
import com.melritec.nwdn.pages.home.home.BannerConfig;
import com.sankuai.waimai.router.annotation.RouterUri;

/**
 * Shows the about page and runs the account deletion flow. Both results arrive through the one
 * action stream observed in onCreate.
 */
@RouterUri(path = "/about/us/page")
public class AboutUsActivity extends AppBaseActivity {
    private AboutUsBinding binding;
    private AboutUsViewModel viewModel;
    private CommonDialog2 confirmDialog;
    private AccountDeleteDialog accountDeleteDialog;

    /**
     * The hook is attached only if DebugLogger is enabled when the screen is created. Returning
     * false leaves the long click unconsumed.
     */
    private void initDebugLongClick() {
        if (DebugLogger.getInstance().isEnabled()) {
            binding.titleBar.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    DebugLogger.getInstance().show(AboutUsActivity.this);
                    return false;
                }
            });
        }
    }

    /**
     * Shows the loading indicator and sends the delete-account request. hideLoading runs when the
     * delete action comes back, whether it succeeded or failed.
     */
    private void loadAboutUs() {
        showLoading("");
        viewModel.deleteAccount(getAsyncTag());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // binding must be assigned here, before initDebugLongClick and every later use of its
        // views.
        setContentView((binding = AboutUsBinding.inflate(getLayoutInflater())).getRoot());
        initDebugLongClick();

        binding.titleBar.setOnClickBackListener(this::onBackClicked);
        binding.titleBar.setTitle(R.string.about_page_title);
        binding.titleBar.setBaseLineVisible(false);

        SwitchConfigManager.getInstance().isShowDelete();

        // 内容区顶部边距在两种尺寸间自适应
        LinearLayout.LayoutParams contentParams = (LinearLayout.LayoutParams) binding.contentLayout.getLayoutParams();
        // setMargins also sets the left, right and bottom margins to 0, replacing any margins from
        // the layout.
        contentParams.setMargins(0, BannerConfig.getShortOrLongValue(getResources().getDimensionPixelOffset(R.dimen.dp_40), getResources()
            .getDimensionPixelOffset(R.dimen.dp_80)), 0, 0);
        binding.contentLayout.setLayoutParams(contentParams);

        // Created directly rather than through ViewModelProvider, so it does not outlive this
        // activity instance.
        viewModel = new AboutUsViewModel();
        // The request starts before the observer is registered. The observer still receives the
        // latest action once this activity becomes active.
        viewModel.loadAboutUs(getAsyncTag());
        viewModel.getAction().observe(this, new Observer<AboutUsViewModel.AboutUsAction>() {
            @Override
            public void onChanged(AboutUsViewModel.AboutUsAction aboutUsAction) {
                // A loading action with null data is ignored and leaves the text views unchanged.
                if (aboutUsAction.type == AboutUsViewModel.AboutUsActionType.loading) {
                    Object data = aboutUsAction.data;
                    if (data == null) {
                        return;
                    }
                    AboutUsResponse response = (AboutUsResponse) data;
                    binding.versionText.setText("V3.2.0");
                    binding.contentText.setText(response.content);
                    binding.copyText.setText(response.copy);
                } else if (aboutUsAction.type == AboutUsViewModel.AboutUsActionType.delete) {
                    // The indicator is hidden before the null check, so it also clears on failure.
                    // Null data means the delete failed, and the message is shown instead.
                    hideLoading();
                    if (aboutUsAction.data == null) {
                        showToast(aboutUsAction.message);
                        return;
                    }
                    // accountDeleteDialog is assigned only in showAccountDeleteDialog, so a delete
                    // result is expected only after that dialog has been shown.
                    accountDeleteDialog.showDeleted();

                    // Logout waits 3000 ms so the deleted state stays visible in the dialog before
                    // the session ends.
                    runDelayed(new Runnable() {
                        @Override
                        public void run() {
                            AccountManager.getInstance().loginOut();
                        }
                    }, 3000);
                }
            }
        });
    }

    private void onBackClicked(View view) {
        finish();
    }

    /**
     * The request is sent before the confirm dialog closes. The account dialog stays open to show
     * the result.
     */
    private void onConfirmDelete(View view) {
        loadAboutUs();
        confirmDialog.dismiss();
    }

    private void onCancelDelete(View view) {
        confirmDialog.dismiss();
    }

    private void showDeleteConfirmDialog() {
        confirmDialog = new DialogBuilder()
            .setContent(getString(R.string.about_delete_confirm))
            .setPositiveButton(getString(R.string.dialog_sure_button_text), this::onConfirmDelete)
            .setNegativeButton(getString(R.string.about_action_cancel), this::onCancelDelete)
            .create(this);
        confirmDialog.show();
    }

    /**
     * Builds a new dialog on every call, replacing the reference that the delete observer later
     * uses.
     */
    private void showAccountDeleteDialog() {
        accountDeleteDialog = new AccountDeleteDialog(this);
        accountDeleteDialog.setClickListener(new AccountDeleteDialog.DeleteClickListener() {
            @Override
            public void onDeleteClick() {
                showDeleteConfirmDialog();
            }
        });
        accountDeleteDialog.show();
        accountDeleteDialog.setVersion(SwitchConfigManager.getInstance().getDeleteInfo());
    }
}

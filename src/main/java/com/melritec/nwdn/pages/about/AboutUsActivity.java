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
import com.melritec.nwdn.databinding.ActivityAboutUsBinding;
import com.melritec.nwdn.log.about.VersionManager;
import com.melritec.nwdn.pages.home.home.BannerConfig;
import com.sankuai.waimai.router.annotation.RouterUri;

@RouterUri(path = "/about/us/page")
public class AboutUsActivity extends AppBaseActivity {
    /**
     * Assigned in onCreate before any listener or helper reads it.
     */
    private ActivityAboutUsBinding binding;
    private AboutUsViewModel viewModel;
    private CommonDialog2 confirmDialog;
    private DeleteAlertDialog accountDeleteDialog;

    /**
     * The version dialog is attached to a long press on the header only when about-debug mode is
     * on. Returning false reports the long press as not consumed.
     */
    private void initDebugLongClick() {
        if (VersionManager.getInstance().isOpenAboutDebug()) {
            binding.header.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    VersionManager.getInstance().showVersionDialog(AboutUsActivity.this);
                    return false;
                }
            });
        }
    }

    /**
     * Sends the request through viewModel.deleteAccount with the spinner up. The delete branch of
     * the observer hides the spinner whether or not the result carries an entry.
     */
    private void loadAboutUs() {
        showLoading("");
        viewModel.deleteAccount(getAsyncTag());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding is inflated and stored in one expression; it must be set before
        // initDebugLongClick, which reads binding.header.
        setContentView((binding = ActivityAboutUsBinding.inflate(getLayoutInflater())).getRoot());
        initDebugLongClick();

        binding.header.setOnClickBackListener(this::onBackClicked);
        binding.header.setTitle(R.string.about_page_title);
        binding.header.setBaseLineVisible(false);

        // The delete entry is collapsed with GONE rather than hidden, so it takes no space when
        // the switch is off.
        binding.tvDelete.setVisibility(SwitchConfigManager.getInstance().isShowDelete() ? View.VISIBLE : View.GONE);
        binding.tvDelete.setOnClickListener(v -> showDeleteAlertDialog());

        // 内容区顶部边距在两种尺寸间自适应
        LinearLayout.LayoutParams contentParams = (LinearLayout.LayoutParams) binding.contentLayout.getLayoutParams();
        // BannerConfig.getShortOrLongValue picks between the dp_40 and dp_80 pixel offsets as the
        // top margin. The left, right and bottom margins are zeroed.
        contentParams.setMargins(0, BannerConfig.getShortOrLongValue(getResources().getDimensionPixelOffset(R.dimen.dp_40), getResources()
            .getDimensionPixelOffset(R.dimen.dp_80)), 0, 0);
        binding.contentLayout.setLayoutParams(contentParams);

        // The view model is built directly, not through ViewModelProvider, so a recreated activity
        // gets a new one and sends the about request again.
        viewModel = new AboutUsViewModel();
        viewModel.getAboutUs(getAsyncTag());
        viewModel.aboutUsActionMutableLiveData().observe(this, new Observer<AboutUsViewModel.AboutUsAction>() {
            @Override
            public void onChanged(AboutUsViewModel.AboutUsAction aboutUsAction) {
                // A loading action with no entry is ignored and leaves the text views unchanged.
                if (aboutUsAction.type == AboutUsViewModel.AboutUsActionType.loading) {
                    Object data = aboutUsAction.entry;
                    if (data == null) {
                        return;
                    }
                    AboutUsResponse response = (AboutUsResponse) data;
                    // The version label is a fixed string; it is not taken from the response.
                    binding.tvVersion.setText("V3.2.0");
                    binding.tvContent.setText(response.content);
                    binding.tvCopyright.setText(response.copy);
                } else if (aboutUsAction.type == AboutUsViewModel.AboutUsActionType.delete) {
                    hideLoading();
                    // A delete result without an entry counts as a failure, and its msg is shown
                    // as a toast.
                    if (aboutUsAction.entry == null) {
                        showToast(aboutUsAction.msg);
                        return;
                    }
                    // accountDeleteDialog is assigned only in showDeleteAlertDialog, so a delete
                    // result is expected only after that dialog has been shown.
                    accountDeleteDialog.startDelete();

                    // Logout is posted 3000 ms after startDelete, so the dialog stays in its
                    // deleting state for three seconds before the account is logged out.
                    postToMainDelayed(new Runnable() {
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
     * Sends the request before dismissing. confirmDialog is non-null here because this handler is
     * reachable only from that dialog's own button.
     */
    private void onConfirmDelete(View view) {
        loadAboutUs();
        confirmDialog.dismiss();
    }

    private void onCancelDelete(View view) {
        confirmDialog.dismiss();
    }

    /**
     * A new confirm dialog is built on each commit of the alert, and it replaces the previous
     * reference.
     */
    private void showDeleteConfirmDialog() {
        confirmDialog = new DialogBuilder()
            .setContent(getString(R.string.about_delete_confirm))
            .setButton1(getString(R.string.dialog_sure_button_text), this::onConfirmDelete)
            .setButton2(getString(R.string.about_action_cancel), this::onCancelDelete)
            .createTipDialog(this);
        confirmDialog.show();
    }

    /**
     * The alert is recreated on each tap and kept in a field so the delete observer can call
     * startDelete on it. setData runs after show and passes the delete info from the switch
     * config.
     */
    private void showDeleteAlertDialog() {
        accountDeleteDialog = new DeleteAlertDialog(this);
        accountDeleteDialog.setClickListener(new DeleteAlertDialog.OnCommitListener() {
            @Override
            public void onCommit() {
                showDeleteConfirmDialog();
            }
        });
        accountDeleteDialog.show();
        accountDeleteDialog.setData(SwitchConfigManager.getInstance().getDeleteInfo());
    }
}

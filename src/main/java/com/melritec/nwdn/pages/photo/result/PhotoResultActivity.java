/*
 * Shows the finished result of an ID-photo task and lets the user restyle, save, share or redo it.
 * The task, title and history flag come from the launching intent. bindTaskInfo builds a
 * single-photo preview and a group preview from the task's first two output URLs. The view model
 * loads decorations and posts action events to handleViewState, which builds the decoration pager,
 * applies chosen decorations or finishes a server-side save. Colour, clothes and template choices
 * reach both previews through applyDecoration, applyOutline and onTemplateSelected. Saves go
 * through saveProfiles, and either preview's save-success callback switches the bottom bar to the
 * saved state.
 */
package com.melritec.nwdn.pages.photo.result;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.melritec.nwdn.AppBaseActivity;
import com.melritec.nwdn.R;
import com.melritec.nwdn.AccountManager;
import com.melritec.nwdn.config.SwitchConfigManager;
import com.melritec.nwdn.databinding.PhotoResultBinding;
import com.melritec.nwdn.dialog.CommonDialog;
import com.melritec.nwdn.dialog.DialogBuilder;
import com.melritec.nwdn.log.StatisticsUtils;
import com.melritec.nwdn.network.model.UserDetail;
import com.melritec.nwdn.pages.fruit.shares.ShareUtil;
import com.melritec.nwdn.pages.fruit.shares.ShareResultReceiver;
import com.melritec.nwdn.pages.fruit.shares.dialog.ShareChannelDialog;
import com.melritec.nwdn.pages.fruit.shares.dialog.ShareDialogHelper;
import com.melritec.nwdn.pages.home.newhome.MainActionItem;
import com.melritec.nwdn.pages.photo.model.AiPhotoTemplate;
import com.melritec.nwdn.pages.photo.model.PhotoDecorationResponse;
import com.melritec.nwdn.pages.photo.model.PhotoHomeResponse;
import com.melritec.nwdn.pages.home.TabPagerAdapter;
import com.melritec.nwdn.pages.photo.result.fragment.PhotoResultColorDecorationFragment;
import com.melritec.nwdn.pages.photo.result.fragment.PhotoResultDecorationFragment;
import com.melritec.nwdn.pages.photo.result.fragment.TemplateListener;
import com.melritec.nwdn.pages.photo.result.profilepicture.ProfileListener;
import com.melritec.nwdn.pages.photo.result.profilepicture.ProfilePictureGroupPreLayout;
import com.melritec.nwdn.pages.photo.result.profilepicture.ProfilePicturePreLayout;
import com.melritec.nwdn.pages.purchase.PurchaseProActivity;
import com.melritec.nwdn.pages.purchase.PurchaseSubActivity;
import com.melritec.nwdn.pages.task.TaskInfoResp;
import com.melritec.nwdn.pages.task.TaskJumpUtil;
import com.melritec.nwdn.cache.SPUtils;
import com.melritec.nwdn.util.MediaRUtils;
import com.vellalio.base.utils.ImageLoader;
import com.sankuai.waimai.router.annotation.RouterUri;
import com.sankuai.waimai.router.common.DefaultUriRequest;
import com.jalritra.library.widget.AppToast;
import com.youth.banner.transformer.page.ScaleTransformer;

import java.util.ArrayList;
import java.util.List;

@RouterUri(path = "/photo/result")
public class PhotoResultActivity extends AppBaseActivity implements TemplateListener {

    /**
     * Preference flag that markSavedState and the alert's confirm button set to true; once it is
     * stored, showUnsavedAlertThen skips the alert on every later visit.
     */
    private static final String SHOWED_Q_KEY = "sp_key_is_showed_q";
    /**
     * Counts across visits how many times the tip was shown automatically; bindTaskInfo shows it
     * again only while the stored count is below MAX_TIP_COUNT, and increments it each time.
     */
    private static final String SHOWED_TIP_KEY = "sp_key_is_showed_tip";
    private static final int MAX_TIP_COUNT = 3;
    /**
     * In milliseconds; a share on channel 2 or 3 that reports success sooner than this after the
     * channel was picked is treated as a failure.
     */
    private static final int SHARE_CHECK_INTERVAL = 5000;

    /**
     * Also decides whether back only finishes or opens home, whether the home icon is shown, and
     * whether the buy bar can appear.
     */
    private boolean fromHistory = false; // 是否从历史记录进入
    /**
     * Taken from the last clothes decoration's isVipOutline; while true, saveProfiles sends
     * non-subscribers to the subscription dialog, and it is passed to every setMaskOuline call.
     */
    private boolean vipOutline = false;

    private PhotoResultBinding binding;
    private PhotoResultViewModel viewModel;

    private TaskInfoResp taskInfo;
    private String title;

    private PhotoDecorationResponse.PhotoDecorationInfo selectedDecoration;

    private List<Fragment> pagerFragments;
    private PhotoPreviewAdapter previewAdapter;
    private AiPhotoTemplate aiTemplate;

    private ProfilePicturePreLayout profilePreview;
    private ProfilePictureGroupPreLayout groupPreview;

    private CommonDialog buySubDialog;
    private CommonDialog buyProDialog;
    private UnsavedAlertDialog unsavedDialog;

    private ImageView tipIcon;

    private ShareResultReceiver shareReceiver;
    private long shareStartTime;

    /**
     * True once any preview has reported a saved file; it stops markSavedState from running twice
     * and suppresses the unsaved alert.
     */
    private boolean savedShown = false;
    /**
     * A negative value means no channel has been picked, and the share receiver then ignores
     * success.
     */
    private int shareChannel = -100;
    /**
     * Sent with every saveTask request; it is 0 until a share is accepted, then stays 1.
     */
    private int shareType = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = PhotoResultBinding.inflate(getLayoutInflater());

        // The extras must be read before initTitleBar, which uses title, taskInfo and fromHistory
        // to build the header.
        taskInfo = (TaskInfoResp) getIntent().getSerializableExtra("fruit_task");
        title = getIntent().getStringExtra("fruit_title");
        fromHistory = getIntent().getBooleanExtra("fromHistory", fromHistory);

        setContentView(binding.getRoot());
        initTitleBar();
        initViewModel();
        // Requires a non-null task; it creates both previews, and until it has run
        // applyDecoration, applyOutline and refreshMaskOutline return early.
        bindTaskInfo(taskInfo);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is registered only after a share channel is picked and is cleared after
        // each result, so it may be absent here.
        if (shareReceiver != null) {
            ShareDialogHelper.unregisterShareReceiver(this, shareReceiver);
        }
    }

    /**
     * Runs from either preview's save-success callback; it swaps the buy bar for the saved bar
     * once and persists SHOWED_Q_KEY so the unsaved alert is not shown again.
     */
    private void markSavedState() {
        if (savedShown)
            return;

        binding.buyLayout.setVisibility(View.GONE);
        binding.savedLayout.setVisibility(View.VISIBLE);
        savedShown = true;

        SPUtils.getInstance().encode(SHOWED_Q_KEY, true);
    }

    private void doNothing() {

    }

    @Override
    public void exitOnBack() {
        // Back first passes through the unsaved alert; a result opened from history just finishes,
        // otherwise home opens on tab index 2 before this screen finishes.
        showUnsavedAlertThen(new OnCloseListener() {
            @Override
            public void onClose() {
                if (fromHistory) {
                    finish();
                } else {
                    new DefaultUriRequest(PhotoResultActivity.this, "/home/page").putExtra("index_page", 2).start();
                    finish();
                }
            }
        });
    }

    private void initViewModel() {
        // The decorations arrive asynchronously as a photoDecoration event through the observer
        // registered on the next line.
        viewModel = new ViewModelProvider(getBaseActivity()).get(PhotoResultViewModel.class);
        viewModel.loadDecorations(getAsyncTag());
        viewModel.getActionEvent().observe(this, this::handleViewState);
    }

    // 初始化标题栏
    private void initTitleBar() {
        binding.titleBar.setTitleBackgroundColor(R.color.c_transparent);
        // The home icon matches exitOnBack, which returns to the home page for results not opened
        // from history.
        if (!fromHistory) {
            binding.titleBar.setLeftIcon(R.drawable.icon_home_black_nav);
        }
        binding.titleBar.setOnClickBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitOnBack();
            }
        });

        View layout = binding.titleBar.addCustomerTitle(R.layout.layout_profile_title);

        TextView profileTitle = layout.findViewById(R.id.profileTitle);
        profileTitle.setText(title);
        binding.titleBar.setTitle(title);

        tipIcon = layout.findViewById(R.id.tipIcon);

        // When the intent gave no title, the spec name from idPhotoConfig is used; the size lines
        // below read idPhotoConfig directly, so it must be present whenever taskInfo is.
        if (null != taskInfo) {
            if (TextUtils.isEmpty(title)) {
                PhotoHomeResponse.PhotoHomeInfo idPhotoConfig = taskInfo.idPhotoConfig;
                if (null != idPhotoConfig) {
                    title = idPhotoConfig.name;
                    profileTitle.setText(title);
                    binding.titleBar.setTitle(title);
                }
            }

            TextView profileSize = layout.findViewById(R.id.profileSize);
            // For a spec with widthMm 25 and heightMm 35 this reads "25x35毫米".
            profileSize.setText(taskInfo.idPhotoConfig.widthMm + "x" + taskInfo.idPhotoConfig.heightMm + "毫米");

            TextView profilePxSize = layout.findViewById(R.id.profilePxSize);
            profilePxSize.setText(taskInfo.idPhotoConfig.widthPx + "x" + taskInfo.idPhotoConfig.heightPx + "像素");

            TextView profileDpiSize = layout.findViewById(R.id.profileDpiSize);
            // The DPI is fixed text rather than read from the config; the save-options labels use
            // the same 300.
            profileDpiSize.setText("300DPI");
        }

        // The redo action runs after the unsaved alert and reopens the album with a MainActionItem
        // built from this task's type and spec.
        View closeLayout = binding.titleBar.addCustomerRight(R.layout.layout_profile_again_action);
        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showUnsavedAlertThen(new OnCloseListener() {
                    @Override
                    public void onClose() {
                        MainActionItem item = new MainActionItem();

                        item.taskType = taskInfo.type;

                        PhotoHomeResponse.PhotoHomeInfo idPhotoConfig = taskInfo.idPhotoConfig;
                        // template carries the spec id as a string, and the task_type param
                        // carries the spec name.
                        item.template = String.valueOf(idPhotoConfig.id);
                        item.name = getString(R.string.photo_camera_title, idPhotoConfig.name);
                        item.params.put("task_type", idPhotoConfig.name);

                        TaskJumpUtil.goAlbum(PhotoResultActivity.this, item, false);
                    }
                });
            }
        });

    }

    //  处理界面状态改变
    private void handleViewState(PhotoResultViewModel.ActionEvent event) {
        switch (event.type) {
            case taskSave:
                // Status 0 makes a later tap on save call saveProfiles directly instead of sending
                // another saveTask request.
                taskInfo.status = 0;
                UserDetail userDetail = (UserDetail) event.data;
                AccountManager.getInstance().updateUserInfo(userDetail);

                // Once the server accepts the save, the standard, HD and group images are all
                // produced at once.
                saveProfiles(true, true, true);

                StatisticsUtils.logIdPhotoSaveSuccess(taskInfo.idPhotoConfig.photoClassName + "_" + taskInfo.idPhotoConfig.name + "_" + taskInfo.idPhotoConfig.widthMm + "x" + taskInfo.idPhotoConfig.heightMm);

                // Once saved, sharing is no longer offered.
                binding.shareButton.setVisibility(View.GONE);
                break;
            case taskSaveNocard:
                // The server's refusal message becomes the body of the pro purchase dialog.
                showBuyProDialog(event.message);
                break;
            case photoDecoration:
                PhotoDecorationResponse decorationResponse = (PhotoDecorationResponse) event.data;
                if (null != decorationResponse) {
                    // Only here do the tabs, save, share and option buttons get their listeners;
                    // on the failure branch they stay unbound.
                    bindDecorations(decorationResponse);
                } else {
                    AppToast.show(event.message);
                }
                break;
            case selectDecoration:
                // Kept in a field and applied to both previews; a colour only changes the
                // background, while clothes change the outline.
                selectedDecoration = (PhotoDecorationResponse.PhotoDecorationInfo) event.data;
                applyDecoration(selectedDecoration);
                break;
        }
    }

    // 绑定数据
    @SuppressLint("StringFormatMatches")
    private void bindTaskInfo(TaskInfoResp taskInfo) {
        // outputs must hold at least two entries: index 1 is used as the output URL and index 0 as
        // the input URL.
        String outUrl = taskInfo.outputs.get(1);
        String inUrl = taskInfo.outputs.get(0);
        String classCode = String.valueOf(taskInfo.idPhotoConfig.code);

        int widthPx = taskInfo.idPhotoConfig.widthPx;
        int heightPx = taskInfo.idPhotoConfig.heightPx;

        // The preview pager and the tip icon are revealed, and the loading view hidden, only when
        // the output bitmap loads; a null bitmap leaves the loading view in place.
        getImageLoader().loadReady(outUrl, new ImageLoader.GlideBitmapInfoListener() {
            @Override
            public void backToBitmap(@Nullable Bitmap bitmap) {
                if (null != bitmap) {
                    binding.previewPager.setVisibility(View.VISIBLE);

                    // Example: a stored count of 2 is below 3, so the tip is added and 3 is
                    // stored; on the next visit 3 is not below 3, so this rule adds nothing.
                    int showed = SPUtils.getInstance().decodeInt(SHOWED_TIP_KEY);
                    if (showed < MAX_TIP_COUNT) {
                        profilePreview.addTip();
                        SPUtils.getInstance().encode(SHOWED_TIP_KEY, showed + 1);
                    }

                    // New results add the tip regardless of the stored count, so addTip can run
                    // twice here.
                    if (!fromHistory) {
                        profilePreview.addTip();
                    }

                    tipIcon.setVisibility(View.VISIBLE);

                    tipIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            profilePreview.addTip();
                        }
                    });
                    binding.loadingView.setVisibility(View.GONE);
                }
            }
        });

        Context context = this;

        // Both previews get the same spec code, name, pixel size and URLs: one shows the single
        // photo and the other the group layout.
        profilePreview = new ProfilePicturePreLayout(context);
        profilePreview.initParam(classCode, taskInfo.idPhotoConfig.name, widthPx, heightPx, outUrl, inUrl);
        profilePreview.setProfileSaveListener(new ProfileListener.ProfileSaveListener() {
            @Override
            public void onSaveSuccess(boolean hd, boolean isCache, String displayName, String savePath) {
                markSavedState();
            }

            @Override
            public void onSaveFailed(boolean hd, boolean isCache) {

            }
        });

        groupPreview = new ProfilePictureGroupPreLayout(context);
        groupPreview.initParam(classCode, taskInfo.idPhotoConfig.name, widthPx, heightPx, outUrl, inUrl);
        groupPreview.setProfileSaveListener(new ProfileListener.ProfileSaveListener() {
            @Override
            public void onSaveSuccess(boolean hd, boolean isCache, String displayName, String savePath) {
                markSavedState();
            }

            @Override
            public void onSaveFailed(boolean hd, boolean isCache) {

            }
        });

        // When the single preview reports leaving its image view, the group preview's zoom is
        // cleared by passing null.
        profilePreview.setOnLeaveImageViewListener(new ProfileListener.ImageViewCallback() {
            @Override
            public void apply(ImageView couldView) {
                groupPreview.zoomProfile(null);
            }
        });

        // Gives the group preview a reference to the single preview.
        groupPreview.setOne(profilePreview);

        binding.previewPager.setPageTransformer(true, new ScaleTransformer());
        previewAdapter = new PhotoPreviewAdapter(profilePreview, groupPreview);
        binding.previewPager.setAdapter(previewAdapter);

        // The buy bar appears only for new results that carry save info and a priced index config;
        // otherwise the saved bar is shown at once and sharing is hidden.
        if (null != taskInfo.saveInfo && null != taskInfo.indexItem && null != taskInfo.indexItem.config && !fromHistory) {
            binding.buyLayout.setVisibility(View.VISIBLE);
            binding.savedLayout.setVisibility(View.GONE);

            binding.tipsText.setText(getString(R.string.photo_result_tips, taskInfo.saveInfo.proNum));
            binding.proSaveText.setText(getString(R.string.photo_result_save_action_2, taskInfo.indexItem.config.price));

            // Sharing stays only when the task has a save bubble and the switch config lists at
            // least one share channel.
            if (null == taskInfo.saveBubble || null == SwitchConfigManager.getInstance().getShareInfo() || SwitchConfigManager.getInstance().getShareInfo().isEmpty()) {
                binding.shareButton.setVisibility(View.GONE);
            }
        } else {
            binding.buyLayout.setVisibility(View.GONE);
            binding.savedLayout.setVisibility(View.VISIBLE);
            binding.shareButton.setVisibility(View.GONE);
        }
    }

    /**
     * Registers one receiver at a time, the first time a channel is picked; both callbacks
     * unregister it and clear the field, so the next share registers a fresh one.
     */
    private void initShareReceiver() {
        if (null == shareReceiver) {
            shareReceiver = ShareDialogHelper.registerShareReceiver(this, new ShareResultReceiver.ShareResultListener() {
                @Override
                public void onSuccess() {
                    ShareDialogHelper.unregisterShareReceiver(PhotoResultActivity.this, shareReceiver);
                    shareReceiver = null;

                    if (shareChannel < 0) {
                        return;
                    }

                    // 渠道 2、3 分享后过快返回视为分享失败
                    if ((System.currentTimeMillis() - shareStartTime) < SHARE_CHECK_INTERVAL
                            && (shareChannel == 2 || shareChannel == 3)) {
                        // Example: channel 3 reporting success 3000 ms after it was picked is
                        // under 5000, so only this toast shows; at 6000 ms the code falls through
                        // to saveTask.
                        showToast(getString(R.string.share_faild_tip));
                        return;
                    }

                    // An accepted share is sent with shareType 1, and the server's reply comes
                    // back as a taskSave or taskSaveNocard event.
                    shareType = 1;
                    viewModel.saveTask(getAsyncTag(), taskInfo.id, shareType);

                    StatisticsUtils.logPageShareSuccess("idphoto_result", ShareUtil.getChannelName(shareChannel));
                }

                @Override
                public void onError(int error) {
                    ShareDialogHelper.unregisterShareReceiver(PhotoResultActivity.this, shareReceiver);
                    shareReceiver = null;
                }
            });
        }
    }

    // 当前规格对应的固定背景衣服
    private void bindDecorations(PhotoDecorationResponse response) {
        // Builds the decoration pager, with one colour page for each decoration group of type 1
        // and the template page last, then wires the action buttons.
        binding.normalTab.setOnClickListener(this::onNormalTabClick);
        binding.aiTab.setOnClickListener(this::onAiTabClick);

        binding.aiTemplateTip.setOnClickListener(this::onAiTemplateTabClick);

        pagerFragments = new ArrayList<>();

        if (null != response && null != response.list && !response.list.isEmpty()) {
            for (int i = 0; i < response.list.size(); i++) {
                PhotoDecorationResponse.PhotoDecoration decoration = response.list.get(i);
                // Groups of any other decoration type get no page.
                if (decoration.decorationType == 1) {
                    pagerFragments.add(PhotoResultColorDecorationFragment.newInstance(decoration.decorationType, decoration.infoList));
                }
            }
        }

        // With exactly one colour page before it, this page sits at index 1, the index both AI tab
        // handlers open; with none it sits at index 0.
        PhotoResultDecorationFragment decorationFragment = PhotoResultDecorationFragment.newInstance(2, taskInfo.templates, taskInfo.group, taskInfo.template_id);
        // Template picks come back to this activity through onTemplateSelected.
        decorationFragment.setListener(this);

        pagerFragments.add(decorationFragment);

        binding.normalTab.setSelected(true);

        TabPagerAdapter pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), pagerFragments);
        binding.decorationPager.setAdapter(pagerAdapter);
        // Swiping is off, so only the tab handlers change the page.
        binding.decorationPager.setSwipeEnable(false);

        binding.saveButton.setOnClickListener(this::onSaveResultClick);
        binding.saveOptionsButton.setOnClickListener(this::onProfileOptionsClick);
        binding.shareButton.setOnClickListener(this::onShareClick);

        binding.profileSelectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProfileSelectDialog();
            }
        });

        if (AccountManager.getInstance().isSubscribed()) {
            // The label depends on subscription status, and onSaveActionClick passes the opposite
            // of the same status to openTemplateTask.
            binding.saveActionButton.setText(R.string.photo_result_save_action_3);
        } else {
            binding.saveActionButton.setText(R.string.photo_result_save_action_3_ad);
        }

        binding.saveActionButton.setOnClickListener(this::onSaveActionClick);

        // The tip stays visible until either AI tab handler stores false under this key.
        if (SPUtils.getInstance().decodeBoolean("aiphoto_template_tip", true, true)) {
            binding.aiTemplateTip.setVisibility(View.VISIBLE);
        }

        // 已有分组时默认切到 AI 模板页
        if(!TextUtils.isEmpty(taskInfo.group)) {
            // performClick runs onAiTabClick, which also hides the template tip and clears its
            // flag.
            binding.aiTab.performClick();
        }
    }

    // click
    private void onSaveResultClick(View view) {
        // Status 0 is set by the taskSave event; otherwise the server is asked first, and its
        // taskSave reply triggers the actual save.
        if (taskInfo.status == 0) {
            saveProfiles(true, true, true);
        } else {
            viewModel.saveTask(getAsyncTag(), taskInfo.id, shareType);
        }
    }

    private void onProfileOptionsClick(View view) {
        showSaveOptionsDialog();
    }

    private void onShareClick(View view) {
        showShareDialog();
    }

    /**
     * Starts a template task from this task's id with the last picked AI template, which may be
     * null; the task type fills both template and taskType.
     */
    private void onSaveActionClick(View view) {
        MainActionItem item = new MainActionItem();
        item.idPhotoTemplate = aiTemplate;
        item.template = item.taskType = taskInfo.type;
        TaskJumpUtil.openTemplateTask(getBaseActivity(), !AccountManager.getInstance().isSubscribed(), taskInfo.id, item);
    }

    private void onBuyProConfirmClick(View view) {
        buyProDialog.dismiss();
        PurchaseProActivity.startWithGoMain(this, false);
        StatisticsUtils.proCard01("from_saveIDphoto");
    }

    private void onBuyProCancelClick(View view) {
        buyProDialog.dismiss();
    }

    /**
     * Switching back to the plain tab restores the task output outline, which a template outline
     * may have replaced.
     */
    private void onNormalTabClick(View view) {
        binding.normalTab.setSelected(true);
        binding.aiTab.setSelected(false);
        binding.decorationPager.setCurrentItem(0);

        refreshMaskOutline();

        binding.templateLoadingView.setVisibility(View.GONE);
    }

    /**
     * Re-applies the stored template, if any, so its outline returns when the user switches back
     * to this tab.
     */
    private void onAiTabClick(View view) {
        binding.aiTab.setSelected(true);
        binding.normalTab.setSelected(false);
        binding.decorationPager.setCurrentItem(1);

        if (null != aiTemplate) {
            onTemplateSelected(aiTemplate);
        }

        binding.aiTemplateTip.setVisibility(View.GONE);
        SPUtils.getInstance().encode("aiphoto_template_tip", false);
    }

    /**
     * Does the same as onAiTabClick, for taps on the template tip itself.
     */
    private void onAiTemplateTabClick(View view) {
        binding.aiTab.setSelected(true);
        binding.normalTab.setSelected(false);
        binding.decorationPager.setCurrentItem(1);

        if (null != aiTemplate) {
            onTemplateSelected(aiTemplate);
        }

        binding.aiTemplateTip.setVisibility(View.GONE);
        SPUtils.getInstance().encode("aiphoto_template_tip", false);
    }

    /**
     * Records the channel and start time for the quick-return check in the receiver, then makes
     * sure a receiver is registered.
     */
    private void onShareItemSelected(int channel) {
        shareChannel = channel;
        shareStartTime = System.currentTimeMillis();
        initShareReceiver();
    }

    private void onBuySubConfirmClick(View view) {
        buySubDialog.dismiss();
        PurchaseSubActivity.start2(this);
        StatisticsUtils.subscription01("from_saveIDphoto");
    }

    private void onBuySubCancelClick(View view) {
        buySubDialog.dismiss();
    }

    private void openSharePage(String localPath, String fileUri) {
        String inUrl = taskInfo.inputUrl;
        String outUrl = taskInfo.outputUrl;

        String fileType = "image";
        if (MediaRUtils.isVideo(outUrl)) {
            fileType = "video";
        }

        new DefaultUriRequest(this, "/fruits/share")
                .putExtra("inputUrl", inUrl)
                .putExtra("outUrl", outUrl)
                .putExtra("title", title)
                .putExtra("shareResult", "result")
                .putExtra("fileType", fileType)
                .putExtra("localPath", localPath)
                .putExtra("localUri", fileUri)
                .start();
    }

    /**
     * Kept in a field so the confirm and close handlers can dismiss it.
     */
    private void showBuyProDialog(String content) {
        buyProDialog = new DialogBuilder()
                .setHeaderDrawableRes(R.drawable.pic_nopro_pop)
                .setContent(content)
                .setButton1(getResources().getString(R.string.task_buy_pro_tip_action), this::onBuyProConfirmClick)
                .setRightCloseListener(this::onBuyProCancelClick)
                .create(this, 2);

        buyProDialog.show();
    }

    private void showShareDialog() {
        ShareChannelDialog dialog = new ShareChannelDialog(this, SwitchConfigManager.getInstance().getShareInfo(), true);
        dialog.setOnClickShareItemListener(item -> onShareItemSelected(item));
        dialog.show();
    }

    private void showSaveOptionsDialog() {
        // For a spec of 295 by 413 pixels this reads the standard label followed by "295x413像素
        // 300DPI"; the HD line takes its size from the preview instead.
        String simpleSize = getString(R.string.profile_file_name_sd_b) + " " + taskInfo.idPhotoConfig.widthPx + "x" + taskInfo.idPhotoConfig.heightPx + "像素 300DPI";
        String hdSize = getString(R.string.profile_file_name_hd_b) + " " + profilePreview.getHdWidth() + "x" + profilePreview.getHdHeight() + "像素 300DPI";
        String groupSize = getString(R.string.profile_file_name_group_b) + " 300DPI";

        // The three choices are passed unchanged to saveProfiles.
        ProfileSaveDialog dialog = new ProfileSaveDialog(this, simpleSize, hdSize, groupSize);
        dialog.setOnSaveSelectListener(new ProfileSaveDialog.SaveSelectListener() {
            @Override
            public void onSaveSelect(boolean simpleSelect, boolean hdSelect, boolean groupSelect) {
                saveProfiles(simpleSelect, hdSelect, groupSelect);
            }
        });

        dialog.show();
    }

    private void showProfileSelectDialog() {
        // The dialog receives both previews and the task id.
        ProfileSelectDialog dialog = new ProfileSelectDialog(this, taskInfo.id, profilePreview, groupPreview);
        dialog.show();
    }

    /**
     * Runs the listener at once if the user was already warned, saved this session, or the task
     * has no notSaveAlert; otherwise it runs the listener after either dialog button. Only confirm
     * persists the flag, so closing the dialog lets it appear again next time.
     */
    private void showUnsavedAlertThen(OnCloseListener listener) {
        boolean showedTip = SPUtils.getInstance().decodeBoolean(SHOWED_Q_KEY);
        if (showedTip || null == taskInfo || null == taskInfo.notSaveAlert || savedShown)  {
            if (null != listener) {
                listener.onClose();
            }
            return;
        }

        // Held in a field so both callbacks can dismiss it.
        unsavedDialog = UnsavedAlertDialog.create(this, taskInfo.notSaveAlert, new UnsavedAlertDialog.UnsavedListener() {
            @Override
            public void onConfirm(String eventKey) {
                StatisticsUtils.logNotSaveAlertClick(eventKey);

                SPUtils.getInstance().encode(SHOWED_Q_KEY, true);
                unsavedDialog.dismiss();

                if (null != listener) {
                    listener.onClose();
                }
            }

            @Override
            public void onClose() {
                unsavedDialog.dismiss();

                if (null != listener) {
                    listener.onClose();
                }
            }
        });
    }

    private void showBuySubDialog(String content) {
        buySubDialog = new DialogBuilder()
                .setHeaderDrawableRes(R.drawable.pic_buysub_pop)
                .setContent(content)
                .setButton1(getResources().getString(R.string.pro_sub_page_action), this::onBuySubConfirmClick)
                .setButton2(getResources().getString(R.string.no_times_cancel_tip), this::onBuySubCancelClick)
                .create(this, 2);

        buySubDialog.show();
    }

    public void saveProfiles(boolean simpleSelect, boolean hdSelect, boolean groupSelect) {
        // A non-subscriber on a VIP outline sees the subscription dialog instead of saving, but
        // only when the index config exists; without it the save goes ahead.
        if (!AccountManager.getInstance().isSubscribed() && vipOutline) {
            if (null != taskInfo && null != taskInfo.indexItem && null != taskInfo.indexItem.config) {
                showBuySubDialog(taskInfo.indexItem.config.vipTips);
                return;
            }
        }

        if (null != taskInfo && null != taskInfo.idPhotoConfig) {
            StatisticsUtils.logIdPhotoSave(taskInfo.idPhotoConfig.photoClassName + "_" + taskInfo.idPhotoConfig.name + "_" + taskInfo.idPhotoConfig.widthMm + "x" + taskInfo.idPhotoConfig.heightMm);
        }

        if (simpleSelect) {
            // The first argument selects HD (true) or standard (false); the group image is always
            // made with false.
            profilePreview.makeProfile(false, true, true, true);
        }

        if (hdSelect) {
            profilePreview.makeProfile(true, true, true, true);
        }

        if (groupSelect) {
            groupPreview.makeProfile(false, true, true, true);
        }
    }

    /**
     * Pushes an outline URL to both previews; before bindTaskInfo has created them it does
     * nothing.
     */
    public void applyOutline(String outUrl) {
        if (null == profilePreview) {
            return;
        }

        profilePreview.setMaskOuline(outUrl, vipOutline);
        groupPreview.setMaskOuline(outUrl, vipOutline);
    }

    public void applyDecoration(PhotoDecorationResponse.PhotoDecorationInfo info) {
        if (null == profilePreview) {
            return;
        }

        if (null != previewAdapter && null != info) {
            // A decoration carries either a colour or a clothes URL; a colour leaves vipOutline
            // unchanged, while clothes overwrite it.
            if (!TextUtils.isEmpty(info.colorValue)) {
                profilePreview.setMaskBg(info.colorValue);
                groupPreview.setMaskBg(info.colorValue);
            } else {
                vipOutline = info.isVipOutline();

                profilePreview.setMaskOuline(info.clothesUrl, vipOutline);
                groupPreview.setMaskOuline(info.clothesUrl, vipOutline);
            }
        }
    }

    /**
     * Resets both previews to the task output at index 1, once at once and once more after 200 ms,
     * each time with the current vipOutline.
     */
    public void refreshMaskOutline() {
        if (null == profilePreview) {
            return;
        }

        String outUrl = taskInfo.outputs.get(1);
        profilePreview.setMaskOuline(outUrl, vipOutline);
        groupPreview.setMaskOuline(outUrl, vipOutline);

        postToMainDelayed(new Runnable() {
            @Override
            public void run() {
                String outUrl = taskInfo.outputs.get(1);
                profilePreview.setMaskOuline(outUrl, vipOutline);
                groupPreview.setMaskOuline(outUrl, vipOutline);
            }
        }, 200);
    }

    @Override
    public void onTemplateSelected(AiPhotoTemplate info) {
        // A null template is ignored and keeps the previous one.
        if (null == info) {
            return;
        }

        // Stored so the AI tab handlers and onSaveActionClick can reuse it later.
        aiTemplate = info;

        // Only a completed template has an output to apply, which is applied now and again after
        // 50 ms; otherwise the loading view shows and the current outline stays.
        if (info.isComplated()) {
            applyOutline(info.output);
            binding.templateLoadingView.setVisibility(View.GONE);

            postToMainDelayed(new Runnable() {
                @Override
                public void run() {
                    applyOutline(info.output);
                }
            }, 50);
        } else {
            binding.templateLoadingView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Passes activity results to the share helper so share channels can report back.
        ShareDialogHelper.handleActivityResult(this, requestCode, resultCode, data);
    }

    /**
     * The continuation that runs once the unsaved alert has been handled or skipped.
     */
    private interface OnCloseListener {
        void onClose();
    }
}

/*
 * Renders the signed-in user's account page: the profile header, the subscription badge, the
 * story, like and comment counters, a fixed menu, a server-supplied extra menu and a history
 * entrance of recent tasks. onViewCreated wires the click handlers and draws from the cached
 * account in AccountManager, then asks MePresenter for fresh user info and story stats. The
 * presenter answers through onMeLoaded and onStoryStatLoaded, which store the data and redraw. The
 * like count travels through the shared StateHub value: showStoryLikeCount writes it and the
 * observer made in initMenuItems turns it into a badge. Tapping a history task routes it by phase
 * to a result page, a retry request or a QR dialog.
 */
package com.melritec.nwdn.pages.home.me;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.TextViewCompat;
import androidx.lifecycle.Observer;

import com.melritec.nwdn.R;
import com.melritec.nwdn.AccountManager;
import com.melritec.nwdn.config.SwitchConfigManager;
import com.melritec.nwdn.config.WechatQrcode;
import com.melritec.nwdn.databinding.FragmentMeBinding;
import com.melritec.nwdn.dialog.CommonDialog2;
import com.melritec.nwdn.dialog.DialogBuilder;
import com.melritec.nwdn.log.StatisticsUtils;
import com.melritec.nwdn.network.AppNetworkManager;
import com.melritec.nwdn.network.model.UserDetail;
import com.melritec.nwdn.pages.entry.viewmodels.TdLoginType;
import com.melritec.nwdn.pages.fruit.FruitTaskResponse;
import com.melritec.nwdn.pages.home.MainActivity;
import com.melritec.nwdn.pages.home.StateHub;
import com.melritec.nwdn.pages.home.history.net.HistoryDataResult;
import com.melritec.nwdn.pages.home.me.feedback.FeedContentItemDialog;
import com.melritec.nwdn.pages.home.me.historyentrance.HistoryEntranceLayout;
import com.melritec.nwdn.pages.home.me.menu.MeMenuAdapter;
import com.melritec.nwdn.pages.home.me.menu.MeMenuClickListener;
import com.melritec.nwdn.pages.home.me.menu.MeMenuItem;
import com.melritec.nwdn.pages.home.me.menu.MeMenuShowListener;
import com.melritec.nwdn.pages.home.me.model.MeResponse;
import com.melritec.nwdn.pages.home.me.model.StoryStatResponse;
import com.melritec.nwdn.pages.home.newhome.MainActionItem;
import com.melritec.nwdn.pages.purchase.PurchaseProActivity;
import com.melritec.nwdn.pages.purchase.PurchaseSubActivity;
import com.melritec.nwdn.pages.task.TaskInfoResp;
import com.melritec.nwdn.pages.task.TaskJumpUtil;
import com.melritec.nwdn.popwindow.ContactPopupWindow;
import com.melritec.nwdn.popwindow.PopBuilder;
import com.melritec.nwdn.widget.FruitAlertDialog;
import com.vellalio.base.MVVM.application.AppContext;
import com.vellalio.base.utils.StringUtils;
import com.sankuai.waimai.router.Router;
import com.sankuai.waimai.router.common.DefaultUriRequest;
import com.sankuai.waimai.router.core.OnCompleteListener;
import com.sankuai.waimai.router.core.UriRequest;
import com.jalritra.library.BaseFragment;
import com.jalritra.library.network.ResponseCallback;
import com.jalritra.library.widget.AppToast;
import com.jalritra.library.utils.ClipboardUtils;
import com.vellalio.base.utils.DensityUtils;
import com.jalritra.library.util.GsonUtils;
import com.jalritra.library.util.ShowUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * Implements MeContract.View so the presenter, built in a field initializer before any view
 * exists, can push results back. onMeLoaded and onStoryStatLoaded check getContext() first, so a
 * reply that lands after detach is dropped.
 */
public class MeFragment extends BaseFragment implements MeContract.View
{
    private static final String SUPPORT_EMAIL = "support@mail.example";
    // QQ号
    private static final String SUPPORT_QQ_NUMBER = "1000000000";

    /**
     * Set only in onAttach when the host is a MainActivity and null otherwise; the menu handlers'
     * instanceof checks are false for null, so they then skip the balance-share dialog.
     */
    private MainActivity mainActivity;
    /**
     * Inflated in onCreateView; every init step in onViewCreated reads it, so it must exist before
     * they run.
     */
    private FragmentMeBinding binding;
    private CommonDialog2 qqContactDialog;
    /**
     * Snapshot of AccountManager's user, taken in bindClickListeners and refreshUserInfo; it stays
     * null while nobody is logged in, and the click handlers and showStoryLikeCount read it
     * directly.
     */
    private UserDetail userDetail;
    private final MeContract.Presenter presenter = new MePresenter(this);
    /**
     * Rebuilt on each show call, so the button handlers always dismiss the most recently shown
     * instance.
     */
    private CommonDialog2 removeDataDialog, logoutDialog;
    private ContactPopupWindow contactPopup;
    private FeedContentItemDialog feedbackDialog;
    private MeMenuAdapter menuAdapter;
    /**
     * Kept so initMenuItems can remove the previous observer before adding a new one, and
     * onDestroyView can remove it; the LiveData lives in the StateHub singleton, not in this
     * fragment.
     */
    private Observer<Integer> likeCountObserver;

    /**
     * Serializes the whole varargs array into one JSON string with GsonUtils and stores it under
     * ARG_PARAMS.
     */
    public static MeFragment newInstance(String... args) {
        MeFragment fragment = new MeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("ARG_PARAMS", GsonUtils.toJson(args));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast is guarded, so another host leaves mainActivity null rather than throwing.
        if (context instanceof MainActivity)
            mainActivity = (MainActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflates with no parent, so the root is not attached to container here; the framework
        // attaches the returned view.
        binding = FragmentMeBinding.inflate (getLayoutInflater ());
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The observer is registered against the activity's lifecycle, so it would keep firing
        // into this view's binding after the view is gone; removing it here also stops observers
        // piling up when the view is recreated.
        if (likeCountObserver != null) {
            StateHub.getInstance().getLikeCount().removeObserver(likeCountObserver);
            likeCountObserver = null;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs first because it caches userDetail, which the later steps read.
        bindClickListeners();
        // The adapter must exist before initMenuItems and loadMenus, since both hand it item
        // lists.
        initMenuAdapter();
        initMenuItems();
        refreshUserInfo();
        binding.historyEntrance.setOnLookFullTaskListener(new HistoryEntranceLayout.OnLookFullTaskListener() {
            @Override
            public void onLookFullTask(HistoryDataResult.ItemData itemData) {
                // Routing by phase: above 7 with sync_num > 0 opens the QR dialog for the task id,
                // above 7 with sync_num 0 retries the task, and 7 or lower goes to
                // loadLookFullTask. For example phase 8 and sync_num 0 calls retryFruitTask, while
                // phase 5 reaches loadLookFullTask, which only opens a page for phase 7 and toasts
                // a processing tip here.
                if (itemData.phase > 7) {
                    if (itemData.sync_num > 0)
                        showQrcodeDialog(itemData.id);
                    else
                        retryFruitTask(itemData);
                } else {
                    loadLookFullTask(itemData.id);
                }
            }
        });
        // Draws the extra menu from the cached account with the default title; onMeLoaded redraws
        // it with the server title.
        loadMenus(getString(R.string.me_other_item));
        binding.btnSignOut.setOnClickListener(this::onLogoutClick);
        // The same two loads run again each time onVisibleChanged reports the page visible.
        presenter.loadUserInfo();
        presenter.loadStoryStat();
    }

    private void onAvatarClick(View v) {
        // Goes to the same profile route as openProfilePage.
        Router.startUri(getActivity(), "/me/my/profile");
    }

    @Override
    public void onMeLoaded(MeResponse meResponse) {
        if (getContext() == null)
            return;
        // Stored first because refreshUserInfo and loadMenus read the account back from
        // AccountManager, not from meResponse.
        AccountManager.getInstance().updateMe(meResponse);
        showStoryLikeCount();
        refreshUserInfo();
        initMenuItems();
        MeResponse.ApiMenu menu = meResponse.menu;
        // A response without a menu block keeps the default title.
        loadMenus(menu == null ? AppContext.getString(R.string.me_other_item) : menu.menuTitle);
        binding.historyEntrance.loadFirstPage(meResponse.taskList);
        // The text and list sizes have changed, so the root is asked to lay out again.
        binding.getRoot().requestLayout();
    }

    @Override
    public void onLogoutSuccess() {
        if (getActivity() == null)
            return;
        // The guide page is started before the host activity is finished, so the user lands there
        // and cannot go back to this account page.
        Router.startUri(getActivity(), "/guide/page");
        getActivity().finish();
    }

    @Override
    public void onMeLoadFailed() {
        // Passes null in place of a task list so the entrance is still given a first page after a
        // failed load.
        binding.historyEntrance.loadFirstPage(null);
    }

    @Override
    protected void onVisibleChanged(boolean visible) {
        // Both loads repeat on every show so the counters and account stay current without a
        // manual refresh.
        if (visible) {

            presenter.loadUserInfo();
            presenter.loadStoryStat();
        } else {
            // The contact popup is anchored to a view on this page, so it is closed when the page
            // is hidden.
            if (contactPopup != null) {
                contactPopup.dismiss();
            }

        }
    }

    @Override
    public void onStoryStatLoaded(StoryStatResponse statResponse) {
        if (getContext() == null)
            return;
        // Each counter is shown as its plain decimal value, e.g. 1203 as "1203".
        binding.storyNumText.setText(String.valueOf(statResponse.storyNum));
        binding.likeNumText.setText(String.valueOf(statResponse.likeNum));
        binding.commentNumText.setText(String.valueOf(statResponse.commentNum));
        binding.getRoot().requestLayout();
    }

    private void openProfilePage(View v) {
        Router.startUri(getActivity(), "/me/my/profile");
    }

    private void copyNicknameClick(View v) {
        // Copies the mobile field of the cached user; userDetail is set only when a user was
        // logged in at bind time.
        ClipboardUtils.copy(userDetail.mobile);
        AppToast.show(AppContext.getString(R.string.me_nickname_copy));
    }

    private void openSubscribeSub(View v) {
        // The purchase page is opened first and the source tag "from_mepage" is logged afterwards.
        PurchaseSubActivity.start2(getActivity());
        StatisticsUtils.subscription01("from_mepage");
    }

    private void openSubscribePro(View v) {
        PurchaseProActivity.start(getActivity());
        StatisticsUtils.proCard01("from_mepage");
    }

    private void onLogoutClick(View v) {
        showLogoutDialog();
    }

    private void confirmRemoveData(View v) {
        // Logs the event, asks the presenter to clear the data, then closes the confirm dialog
        // that owns this button.
        StatisticsUtils.clearData();
        presenter.cleanUserData();
        removeDataDialog.dismiss();
    }

    private void cancelRemoveData(View v) {
        removeDataDialog.dismiss();
    }

    private void cancelLogout(View v) {
        logoutDialog.dismiss();
    }

    private void confirmLogout(View v) {
        logout();
    }

    private void cancelQqContact(View v) {
        qqContactDialog.dismiss();
    }

    private void openQqChat(final String qq, final String qqAppName, View v) {
        // The dialog is closed before the launch, so it is gone whether or not the app opens.
        qqContactDialog.dismiss();
        String qqChatUrl = "mqqwpa://im/chat?chat_type=wpa&uin=" + qq;
        // A false return means the link could not be launched; the warning then names the app
        // passed in as qqAppName.
        if (!TaskJumpUtil.launch(getActivity(), qqChatUrl,
                false)) {
            AppToast.showWarning(String.format(AppContext.getString(R.string.open_t_app_error), qqAppName));
        }
    }

    private void refreshTextLayout() {
        // Posted from refreshUserInfo so it runs after the new text and auto-size settings have
        // been applied.
        binding.proCountText.requestLayout();
    }

    private void logout() {
        // Only asks the presenter; leaving the page happens in onLogoutSuccess once the presenter
        // reports success.
        presenter.logout();
        // Null-checked because logout may run without the dialog having been built.
        if(logoutDialog != null && logoutDialog.isShowing()){
            logoutDialog.dismiss();

        }
    }

    private void loadLookFullTask(String id) {

        // The spinner is hidden only in onTerminal, not in onSuccess or onFailed.
        showLoading("");
        AppNetworkManager.getInstance("history_entrance_look_full").lookFullTask(id, new ResponseCallback<FruitTaskResponse>() {
            @Override
            public void onFailed(int code, String errorMsg) {
                MeFragment.this.showToast(errorMsg);
            }

            @Override
            public void onTerminal(Call call) {
                MeFragment.this.hideLoading();
            }

            @Override
            public void onSuccess(int code, String msg, @NonNull FruitTaskResponse data) {
                // A non-zero code is a server-side refusal; its message is shown as is.
                if (code != 0) {
                    MeFragment.this.showToast(msg);
                    return;
                }
                if (data == null) {
                    MeFragment.this.showToast(msg,0);
                    return;
                }

                // phase 7 means the task is finished
                if (7 != data.phase) {
                    MeFragment.this.showToast(AppContext.getString(R.string.history_page_look_item_processing_tip));
                    return;
                }
                // With no indexItem nothing opens; the spinner is still hidden through onTerminal.
                MainActionItem indexItem = data.indexItem;
                if (null != indexItem) {
                    String taskType = indexItem.taskType;
                    // Only "idPhoto" is routed separately; every other task type opens the fruits
                    // page.
                    switch (taskType) {
                        //id证
                        case "idPhoto": {
                            // idPhoto tasks need a second request. Its TaskInfoResp, not the
                            // FruitTaskResponse, is passed on as "fruit_task".
                            AppNetworkManager.getInstance(getPageTag()).getTaskInfo(id, new ResponseCallback<TaskInfoResp>() {

                                @Override
                                public void onSuccess(int code, String msg, @NonNull TaskInfoResp data) {
                                    // A non-zero code shows the message and opens no page.
                                    if (code != 0) {
                                        MeFragment.this.showToast(msg);
                                        return;
                                    }

                                    new DefaultUriRequest(getContext(), "/photo/result").
                                            putExtra("fruit_task", data).putExtra("fromHistory", true).
                                            onComplete(new OnCompleteListener() {
                                                @Override
                                                public void onSuccess(@NonNull UriRequest routerRequestInfo) {

                                                }

                                                @Override
                                                public void onError(@NonNull UriRequest routerRequestInfo, int resultCode) {

                                                }
                                            }).start();
                                }
                            });
                            break;
                        }
                        default: {
                            // Non-idPhoto tasks open the fruits page with the FruitTaskResponse
                            // itself, the history flag and fruit_from set to 0.
                            new DefaultUriRequest(getContext(), "/fruits/page").putExtra("fruit_task", data)
                                    .putExtra("fromHistory", true).
                                    putExtra("fruit_from", 0).start();
                            break;
                        }
                    }
                }
            }
        });
    }

    private void retryFruitTask(HistoryDataResult.ItemData itemData) {

        // Hides the spinner on both paths itself, since this callback has no onTerminal override.
        showLoading("");
        AppNetworkManager.getInstance(getPageTag()).retryTask(itemData.id, new ResponseCallback<FruitTaskResponse>() {

            @Override
            public void onFailed(int code, String msg) {

                MeFragment.this.hideLoading();
            }

            @Override
            public void onSuccess(int code, String msg, @NonNull FruitTaskResponse data) {

                MeFragment.this.hideLoading();
                // On success the new phase is copied into the list item in place and the entrance
                // refreshed, so the next tap routes by the new phase; e.g. an item at phase 8 that
                // comes back at phase 3 then goes to loadLookFullTask.
                if(data != null) {
                    MeFragment.this.showToast(AppContext.getString(R.string.fruit_task_retry_success),0);
                    itemData.phase = data.phase;
                    binding.historyEntrance.refresh();
                }
            }
        });
    }

    private void showRemoveDataDialog() {
        // Button 1 confirms and button 2 cancels; the logout dialog uses the opposite order.
        removeDataDialog = new DialogBuilder().setContent(AppContext.getString(R.string.remove_data_confirm))
                .setButton1(AppContext.getString(R.string.dialog_sure_button_text),
                        this::confirmRemoveData)
                .setButton2(AppContext.getString(R.string.about_action_cancel),
                        this::cancelRemoveData)
                .createTipDialog(getActivity());
        removeDataDialog.show();
    }

    private void showQrcodeDialog(String id) {

        WechatQrcode qrcode = SwitchConfigManager.getInstance().getWechatkfConfigUrl();
        // Without QR config nothing is shown; otherwise the dialog is shown first and then given
        // the first config entry's url and the task id.
        if (qrcode != null) {
            WechatKFDialog dialog = new WechatKFDialog(getHostActivity());
            dialog.show();
            dialog.setData(qrcode.config.get(0).url, id);
        }
    }

    private void showFeedbackDialog() {
        // Built once and reused; the listener is attached only at creation.
        if (null == feedbackDialog) {
            feedbackDialog = new FeedContentItemDialog(getActivity());
            feedbackDialog.setClickListener(new FeedContentItemDialog.OnClickItemListener() {
                @Override
                public void onClick(int selectedIndex) {
                    // Index 0 opens the feedback form tagged FAQ and any other index tags it
                    // OTHER.
                    String formTag = selectedIndex == 0 ? "FORM_TAG_FAQ" : "FORM_TAG_OTHER";
                    new DefaultUriRequest(getActivity(), "/feedback/pay").putExtra("FORM_TAG", formTag).start();
                    if (null != feedbackDialog && feedbackDialog.isShowing()) {
                        feedbackDialog.dismiss();
                    }
                }
            });
        }
        feedbackDialog.show();
    }

    private void showLogoutDialog() {
        // Button 1 cancels and button 2 confirms, the reverse of the remove-data dialog.
        logoutDialog = new DialogBuilder().setContent(AppContext.getString(R.string.me_content_item_action_logout_tip))
                .setButton1(AppContext.getString(R.string.me_content_item_action_logout_cancel),
                        this::cancelLogout)
                .setButton2(AppContext.getString(R.string.me_content_item_action_logout_do),
                        this::confirmLogout)
                .createTipDialog(getActivity());
        logoutDialog.show();
    }

    private void showMemberEnd() {
        String memberEnd = userDetail.member_end;
        if (memberEnd != null) {
            if (memberEnd.length() > 3) {
                String date = memberEnd.substring(0, memberEnd.length() - 3);
                String subTime = String.format(AppContext.getString(R.string.one_day_end_time), date);
            }
        }
    }

    private void showQqContactDialog(final String qqAppName, final String qq, String info) {
        // Takes the app name first and the number second, while openQqChat takes the number first;
        // the lambda swaps them back.
        qqContactDialog = new DialogBuilder().setContent(info).setButton1(AppContext.getString(R.string.dialog_sure_button_text),
                (v) -> openQqChat(qq, qqAppName, v)).setButton2(AppContext.getString(R.string.about_action_cancel),
                this::cancelQqContact).createTipDialog(getActivity());
        qqContactDialog.show();
    }

    private void loadMenus(String title) {
        // A null or empty list hides the whole extra-menu block, and null entries inside the list
        // are skipped.
        List<UserDetail.MeMenu> menus = AccountManager.getInstance().getThirdMenu();
        if (menus != null && !menus.isEmpty()) {
            binding.otherMenuLayout.setVisibility(View.VISIBLE);
            List<MeMenuItem> items = new ArrayList<>();
            for (UserDetail.MeMenu menu : menus) {
                if (menu == null) {
                    continue;
                }
                // The click listener reads url and title from the captured menu entry, not from
                // menuItem.
                items.add(new MeMenuItem(menu.icon, menu.title, menu.alert, menu.shareTip, menu.redirect,
                        new MeMenuClickListener() {
                    @Override
                    public void onClick(View v, MeMenuItem menuItem) {
                        // Order of precedence: a redirect item opens the balance-share dialog,
                        // else an item with an alert shows it, else a non-empty url opens the web
                        // page; an item with none of these does nothing.
                        if (menuItem.isRedirect()) {
                            if (mainActivity instanceof MainActivity) {
                                mainActivity.showBalanceShareDialog(true);
                            }
                        } else if (menuItem.alert != null) {
                            FruitAlertDialog dialog = new FruitAlertDialog(getHostActivity());
                            dialog.show();
                            dialog.setAlert(menuItem.alert);
                        } else if (StringUtils.notEmpty(menu.url)) {
                            // The raw url gives both the built page address and the event name
                            // logged for the click.
                            String url = MenuUrlHelper.buildUrl(menu.url);
                            TaskJumpUtil.goWeb(getHostActivity(), url, false);
                            StatisticsUtils.platform3(MenuUrlHelper.getEventName(menu.url), menu.title);
                        }
                    }
                }, new MeMenuShowListener() {
                    @Override
                    public void onShow() {
                        // Showing a menu item also opens the balance-share dialog when the host is
                        // MainActivity.
                        if (mainActivity instanceof MainActivity) {
                            mainActivity.showBalanceShareDialog(true);
                        }
                    }
                }));
            }
            // The title heads the extra-menu block, either the default string or the server's menu
            // title.
            menuAdapter.setOtherMenuItems(items, title);
        } else {
            binding.otherMenuLayout.setVisibility(View.GONE);
        }
    }

    private int getSourceIcon() {
        // Compares source against the enum names: "Weixin" gives the wechat icon, "QQ" the qq
        // icon, and any other value, null included, the phone icon.
        return TdLoginType.Weixin.name().equals(userDetail.source) ? R.drawable.icon_idwechat_me : (TdLoginType.QQ.name().equals(userDetail.source)) ? R.drawable.icon_qq_me : R.drawable.icon_idphone_me;
    }

    public void refreshUserInfo() {
        // While nobody is logged in, the views keep whatever they last showed.
        if (!AccountManager.getInstance().isLogin())
            return;
        userDetail = AccountManager.getInstance().getUserInfo();
        // The default avatar drawable is passed as the placeholder image.
        getImageLoader().loadCircularImage(userDetail.chathead, R.drawable.icon_touxiang_moren, binding.ivAvatar);
        binding.sourceIcon.setImageResource(getSourceIcon());
        binding.tvNickname.setText(userDetail.nickname);

        binding.proCountText.setText(getHostActivity().getString(R.string.video_enhance_resume_pro_counts, userDetail.balance));
        // Label and count are joined by one space, e.g. label "Chances" and 3 give "Chances 3".
        binding.chanceNumText.setText(String.format("%s %d",AppContext.getString(R.string.me_chance_num),userDetail.chance_num));
        int res1;
        // With the sub-all switch on, the badge uses the full-width background and subscribers'
        // chance text is hidden; otherwise the badge uses the left-hand background beside the
        // chance text.
        boolean isDiveProfession = SwitchConfigManager.getInstance().isSubAll();
        if (isDiveProfession) {
            res1 = R.drawable.sub_all;
        } else {
            res1 = R.drawable.sub_left;
        }
        if (userDetail.isSubscribed()) {
            binding.vipText.setVisibility(View.VISIBLE);
            binding.chanceNumText.setBackgroundResource(R.drawable.sub_right);
            // Codes 1, 3 and 12 share the switch-chosen background and 24 uses the trial
            // background; any other code leaves the badge's earlier text and background.
            switch (userDetail.vip) {
                //订阅
                case 1:
                    binding.vipText.setText(R.string.vip_one);
                    binding.vipText.setBackgroundResource(res1);
                    break;
                case 3:
                    binding.vipText.setText(R.string.vip_two);
                    binding.vipText.setBackgroundResource(res1);
                    break;
                case 12:
                    binding.vipText.setText(R.string.vip_three);
                    binding.vipText.setBackgroundResource(res1);
                    break;
                case 24:
                    binding.vipText.setText(R.string.vip_one_day);
                    binding.vipText.setBackgroundResource(R.drawable.tiyan_left);
                    break;
            }
            binding.chanceNumText.setVisibility(isDiveProfession ? View.GONE : View.VISIBLE);
        } else {
            // Non-subscribers always see the chance text on the un-subscribed background, with the
            // badge hidden.
            binding.chanceNumText.setBackgroundResource(R.drawable.un_sub);
            binding.chanceNumText.setVisibility(View.VISIBLE);
            binding.vipText.setVisibility(View.GONE);
        }

        // Both counters shrink uniformly between 5 and 12 sp in 1 sp steps to fit their boxes.
        TextViewCompat.setAutoSizeTextTypeWithDefaults(binding.proCountText, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                binding.proCountText, 5, 12, 1, TypedValue.COMPLEX_UNIT_SP);
        TextViewCompat.setAutoSizeTextTypeWithDefaults(binding.chanceNumText, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                binding.chanceNumText, 5, 12, 1, TypedValue.COMPLEX_UNIT_SP);
        // The relayout is posted so it runs after this pass has set the text and size rules.
        binding.proCountText.post(this::refreshTextLayout);
    }

    private void initMenuItems() {
        // The fixed menu is rebuilt on every call, in this order: user manual, contact, terms,
        // about, settings.
        List<MeMenuItem> items  = new ArrayList<>();

        items.add(new MeMenuItem(R.drawable.icon_shuoming,
                AppContext.getString(R.string.me_content_item_user_manual), new MeMenuClickListener() {
            @Override
            public void onClick(View v, MeMenuItem menuItem) {
                Router.startUri(getHostActivity(), "/user/manual");
            }
        }));
        // Each call replaces the previous like-count observer, owned by the activity's lifecycle.
        if (likeCountObserver != null) {
            StateHub.getInstance().getLikeCount().removeObserver(likeCountObserver);
        }
        likeCountObserver = new Observer<Integer>() {
            @Override
            public void onChanged(Integer num) {
                // For example 150 shows "99+", 5 shows "5", and 0 or less hides the badge while
                // keeping its space.
                if (num > 99) {
                    binding.likeMessageLayout.setVisibility(View.VISIBLE);
                    binding.likeMessageCount.setText("99+");
                } else if (num > 0) {
                    binding.likeMessageLayout.setVisibility(View.VISIBLE);
                    binding.likeMessageCount.setText(String.valueOf(num));
                } else {
                    binding.likeMessageLayout.setVisibility(View.INVISIBLE);
                }
            }
        };
        // The activity is the lifecycle owner, so the observer also gets the current value as soon
        // as that lifecycle is active.
        StateHub.getInstance().getLikeCount ().observe(getActivity(), likeCountObserver);
        items.add(new MeMenuItem(R.drawable.icon_connect,
                AppContext.getString(R.string.me_content_item_email), new MeMenuClickListener() {
            @Override
            public void onClick(View v, MeMenuItem menuItem) {
                showEmailDialog(v);
            }
        }));
        items.add(new MeMenuItem(R.drawable.icon_xieyi,
                AppContext.getString(R.string.me_content_item_terms), new MeMenuClickListener() {
            @Override
            public void onClick(View v, MeMenuItem menuItem) {
                Router.startUri(getActivity(), "/agreement");
            }
        }));
        items.add(new MeMenuItem(R.drawable.icon_about,
                AppContext.getString(R.string.me_content_item_about), new MeMenuClickListener() {
            @Override
            public void onClick(View v, MeMenuItem menuItem) {
                Router.startUri(getActivity(), "/about/us/page");
            }
        }));
        items.add(new MeMenuItem(R.drawable.icon_setting_me,
                AppContext.getString(R.string.setting_page_title), new MeMenuClickListener() {
            @Override
            public void onClick(View v, MeMenuItem menuItem) {
                Router.startUri(getActivity(), "/setting");
            }
        }));

        // Replaces the adapter's fixed items with the freshly built list.
        menuAdapter.setMenuItems(items);
    }

    public void showEmailDialog(View v) {

        // The popup is built once; its two listeners are reset on every call.
        if (contactPopup == null) {
            contactPopup = new ContactPopupWindow(getHostActivity());
        }
        final WechatQrcode mailQrcode = SwitchConfigManager.getInstance().getMailQrcode();
        // Listeners are set to null when their config is missing, so a handler from an earlier
        // call cannot outlive its config.
        if (mailQrcode != null) {
            contactPopup.setOnMailClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    contactPopup.dismiss();
                    StatisticsUtils.contactUs();
                    WechatKFDialog dialog = new WechatKFDialog(getActivity());
                    // The mail dialog gets the first config entry's url and the config name, then
                    // is shown.
                    dialog.setData(mailQrcode.config.get(0).url, mailQrcode.name);
                    dialog.show();
                }
            });
        } else {
            contactPopup.setOnMailClickListener(null);
        }

        final WechatQrcode wechatQrcode = SwitchConfigManager.getInstance().getWechatkfConfigUrl();
        if (wechatQrcode != null) {
            contactPopup.setOnWeChatClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    contactPopup.dismiss();
                    WechatKFDialog dialog = new WechatKFDialog(getActivity());
                    dialog.setData(wechatQrcode.config.get(0).url, wechatQrcode.name);
                    dialog.show();
                }
            });
        } else {
            contactPopup.setOnWeChatClickListener(null);
        }

        // The y offset moves the popup up by its content height plus the anchor height, less 30
        // dp; e.g. content 200 px, anchor 48 px and 30 dp = 90 px gives -158.
        contactPopup.show(v, 0, -(contactPopup.getContentHeight() + v.getHeight() - DensityUtils.dp2px(30.0F)));
    }

    private void initMenuAdapter() {
        // The adapter is given both the fixed-menu and the extra-menu containers.
        menuAdapter = new MeMenuAdapter(getHostActivity(), binding.menuLayout, binding.otherMenuLayout);
    }

    private void bindClickListeners() {
        // While nobody is logged in, no handler is attached and userDetail stays null.
        if (!AccountManager.getInstance().isLogin())
            return;

        userDetail = AccountManager.getInstance().getUserInfo();

        showStoryLikeCount();
        binding.ivAvatar.setOnClickListener(this::onAvatarClick);
        binding.profileLayout.setOnClickListener(this::openProfilePage);
        binding.llCopy.setOnClickListener(this::copyNicknameClick);
        binding.memberEndLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only subscribers get the popup, which shows member_end, a space and the expiry
                // suffix.
                if (userDetail.isSubscribed()) {
                    ShowUtils.showPopupWindowAsDropDown(new PopBuilder().setContent(userDetail.member_end + " " + AppContext.getString(R.string.me_member_end_dq))
                            .setCancelable(true).buildPopWindow(getActivity()), binding.memberEndLayout);
                }
            }
        });
        // Height is (screen width − 26 dp) / 3.5, cut to an int; e.g. a 1080 px screen at 3x
        // density gives (1080 − 78) / 3.5 = 286.
        int height = (int) ((DensityUtils.getScreenWidth() - DensityUtils.dp2px(26.0F)) / 3.5);
        binding.purchaseLayout.getLayoutParams().height = height;
        // The configured background image loads only when its url is non-empty; otherwise the
        // layout's own background stays.
        if (!StringUtils.isEmpty(SwitchConfigManager.getInstance().getProBgUrl())) {
            getImageLoader().loadImage(SwitchConfigManager.getInstance().getProBgUrl(), R.drawable.sub_pro_bg, binding.purchaseBg);
        }
        binding.subscribeButton.setOnClickListener(this::openSubscribeSub);
        binding.proButton.setOnClickListener(this::openSubscribePro);
        binding.myStoryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // My stories opens the story list with the current user id and the mine flag;
                // liked stories opens the same route with only the like flag.
                new DefaultUriRequest(getActivity(), "/story/user/list").putExtra("story_user_id", AccountManager.getInstance().getUserID())
                        .putExtra("story_user_mine", true).start();
            }
        });

        binding.likedStoryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new DefaultUriRequest(getActivity(), "/story/user/list").
                        putExtra("story_user_like", true).start();
            }
        });
        binding.myCommentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new DefaultUriRequest(getActivity(), "/story/my/comment").start();
            }
        });
        binding.likeMessageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Router.startUri(getHostActivity(), "/story/user/likes");
            }
        });
    }

    private void showStoryLikeCount() {

        // Writing into StateHub is what drives the like badge through the observer registered in
        // initMenuItems.
        StateHub.getInstance().setLikeCount(userDetail.story_like_num);
    }

    public void releaseMenuAdapter() {
        // Does nothing when the adapter has not been created yet.
        if (menuAdapter != null) {
            menuAdapter.release();
        }
    }
}

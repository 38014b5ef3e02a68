/*
 * Runs the app's main screen: a non-swipeable pager of tab fragments, built from the server tab
 * config or four default tabs, with a tab bar driven by TabPageController. When the login status
 * reports 2 it shows the share tip and at most one startup dialog. Every share flow stores the
 * picked channel in shareSource and a start time in lastShareTime, then registers a one-shot
 * receiver that reports an accepted share and refreshes the balance. Intents, at creation and
 * later, select a tab and may jump to another page, and a startup version check decides whether
 * the update dialog or member-buy page comes first.
 */
package com.melritec.nwdn.pages.home;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.widget.TextViewCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.melritec.nwdn.AppApplication;
import com.melritec.nwdn.AppBaseActivity;
import com.melritec.nwdn.R;
import com.melritec.nwdn.AccountManager;
import com.melritec.nwdn.VellalioConstants;
import com.melritec.nwdn.cache.CacheDataManager;
import com.melritec.nwdn.config.SwitchConfigManager;
import com.melritec.nwdn.config.ConfigManager;
import com.melritec.nwdn.databinding.ActivityMainBinding;
import com.melritec.nwdn.dialog.CommonDialog;
import com.melritec.nwdn.dialog.CommonDialog2;
import com.melritec.nwdn.dialog.DialogBuilder;
import com.melritec.nwdn.dialog.campaign.CampaignDialog;
import com.melritec.nwdn.dialog.invitation.InvitationCodeDialog;
import com.melritec.nwdn.dialog.popup.lottery.LotteryDialog;
import com.melritec.nwdn.dialog.popup.reward.RewardDialog;
import com.melritec.nwdn.log.StatisticsUtils;
import com.melritec.nwdn.middle.QuickTaskManager;
import com.melritec.nwdn.network.AppNetworkManager;
import com.melritec.nwdn.network.model.UserDetail;
import com.melritec.nwdn.pages.fruit.FruitTaskResponse;
import com.melritec.nwdn.pages.fruit.shares.ShareUtil;
import com.melritec.nwdn.pages.fruit.shares.ShareResultReceiver;
import com.melritec.nwdn.pages.fruit.shares.dialog.ShareChannelDialog;
import com.melritec.nwdn.pages.fruit.shares.dialog.ShareDialogData;
import com.melritec.nwdn.pages.fruit.shares.dialog.ShareDialogHelper;
import com.melritec.nwdn.pages.fruit.shares.dialog.ShareItemsDialog;
import com.melritec.nwdn.pages.home.home.BannerConfig;
import com.melritec.nwdn.pages.home.home.HomeActionBannerResponse;
import com.melritec.nwdn.pages.home.home.HomeFragment;
import com.melritec.nwdn.pages.home.me.MeFragment;
import com.melritec.nwdn.pages.home.newhome.MainActionItem;
import com.melritec.nwdn.pages.home.newhome.NewHomeFragment;
import com.melritec.nwdn.pages.photo.PhotoHomeFragment;
import com.melritec.nwdn.pages.purchase.PurchaseSubActivity;
import com.melritec.nwdn.pages.story.StoryTabHomeFragment;
import com.melritec.nwdn.pages.task.TaskInfoResp;
import com.melritec.nwdn.pages.task.TaskJumpUtil;
import com.melritec.nwdn.version.VersionUpgradeInfoResult;
import com.melritec.nwdn.widget.photoalbum.PermissionUtils;
import com.vellalio.base.utils.StringUtils;
import com.sankuai.waimai.router.Router;
import com.sankuai.waimai.router.annotation.RouterUri;
import com.sankuai.waimai.router.core.UriRequest;
import com.jalritra.library.network.ResponseCallback;
import com.jalritra.library.widget.AppToast;
import com.jalritra.library.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

@RouterUri(
        path = {"/home/page"})
public class MainActivity extends AppBaseActivity {
    // Minimum time in ms from share start to the success callback for channels 2 and 3 to count;
    // the share tip picker and both balance pickers use it. For example, a return after 2500 ms is
    // rejected.
    private static final int SHORT_SHARE_MIN_DURATION = 3000;
    // Set whenever a story tab fragment is created, so refreshStoryTab can reach it; null when no
    // tab maps to "story".
    private StoryTabHomeFragment storyFragment;
    private TabPagerAdapter pagerAdapter;
    // Held so refreshUserDetail can refresh the Me tab's user info; null when the config has no
    // "me" tab.
    private MeFragment meFragment;

    // Last jump target read from an intent's EXTRA_JUMP_TO_PAGE extra; each handled non-null
    // intent overwrites it.
    private String pendingJumpPage;

    // One reference shared by the home share alert and the invitation-code result dialog; the
    // dismiss calls act on whichever was created last.
    private CommonDialog2 alertDialog;
    // -100 means no share channel has been chosen yet
    private int shareSource = -100;
    // Non-null only while a share is pending: the listener unregisters and clears it on either
    // outcome, and onDestroy unregisters it if it is still set.
    private ShareResultReceiver shareResultReceiver;
    // Time in ms when the current share started; the success callback compares against it to
    // reject shares that are too short.
    private long lastShareTime;
    private ActivityMainBinding binding;
    // Created in onCreate before setupTabs, which binds the tab layout and pager through it;
    // intent handling also selects tabs through it.
    private TabPageController pageController;
    // Intent extra holding the MainActionItem for the "/task/album" jump.
    public static final String EXTRA_MAIN_INDEX = "main_index";
    // Intent extra naming the page or route to open over this screen, read by handleJumpIntent.
    public static final String EXTRA_JUMP_TO_PAGE = "then_jump_to_page";

    public static final String KEY_HISTORY_GUIDE = "history_guide_key";
    // Zero-based tab positions.
    public static final int TAB_FIRST = 0;
    public static final int TAB_SECOND = 1;
    public static final int TAB_THIRD = 2;
    public static final int TAB_FOURTH = 3;
    public static final int TAB_FIFTH = 4;
    // Fetches the full task for id and opens its result page. An "idPhoto" task needs a second
    // request for its task info and then routes to "/photo/result"; any other type routes to
    // "/fruits/page" with the fetched task. Both routes mark the page as opened from history, and
    // network failures are ignored silently.
    private void openTaskResult(final String id) {
        AppNetworkManager.getInstance(getAsyncTag())
                .lookFullTask(id, new ResponseCallback<FruitTaskResponse>() {
                    @Override
                    public void onSuccess(int code, String message, @NonNull FruitTaskResponse data) {
                        // Only code 0 carries a task; any other code just shows the server's
                        // message.
                        if (code == 0) {
                            if (data == null) {
                                AppToast.show(message);
                            } else {
                                MainActionItem actionItem = data.indexItem;
                                // Without an index item the task type is unknown, so nothing is
                                // opened.
                                if (actionItem != null) {
                                    switch (actionItem.taskType) {
                                        case "idPhoto":
                                            AppNetworkManager.getInstance(getAsyncTag())
                                                    .getTaskInfo(id, new ResponseCallback<TaskInfoResp>() {

                                                        @Override
                                                        public void onSuccess(int code, String message, @NonNull TaskInfoResp data) {
                                                            if (code != 0) {
                                                                AppToast.show(message);
                                                                return;
                                                            }
                                                            // The result page gets the task-info response, not
                                                            // the full task from the first request, together
                                                            // with an empty title.
                                                            new com.sankuai.waimai.router.common.DefaultUriRequest(MainActivity.this, "/photo/result")
                                                                    .putExtra("fruit_task", data)
                                                                    .putExtra("fruit_title", "")
                                                                    .putExtra("fromHistory", true)
                                                                    .onComplete(new com.sankuai.waimai.router.core.OnCompleteListener() {
                                                                        @Override
                                                                        public void onSuccess(@NonNull UriRequest request) {

                                                                        }

                                                                        @Override
                                                                        public void onError(@NonNull UriRequest request, int resultCode) {

                                                                        }

                                                                    }).start();
                                                        }
                                                    });
                                            break;

                                        // Every type other than "idPhoto" goes to the generic task
                                        // page with the full task response.
                                        default:
                                            new com.sankuai.waimai.router.common.DefaultUriRequest(MainActivity.this, "/fruits/page")
                                                    .putExtra("fruit_task", data)
                                                    .putExtra("fromHistory", true)
                                                    .start();
                                    }
                                }
                            }
                        } else {
                            AppToast.show(message);
                        }
                    }

                    @Override
                    public void onTerminal(Call call) {

                    }

                    @Override
                    public void onFailed(int errorCode, String message) {

                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                    }
                });

    }
    // Maps a tab's redirect value to a new fragment and returns null for any unknown value, so
    // setupTabs drops that tab. The "story" and "me" fragments are also kept in fields; if a
    // config lists one of them twice, the field holds the later one.
    private Fragment createTabFragment(String redirect) {
        if ("enhance".equals(redirect)) {
            return NewHomeFragment.newInstance("enhance");
        }

        if ("videoEnhance".equals(redirect)) {
            return NewHomeFragment.newInstance("videoEnhance");
        }

        if ("idPhoto".equals(redirect)) {
            return new PhotoHomeFragment();
        }
        if ("story".equals(redirect)) {
            storyFragment = new StoryTabHomeFragment();
            return storyFragment;
        }
        if ("me".equals(redirect)) {
            meFragment = new MeFragment();
            return meFragment;
        }
        return null;
    }

    // Config entries that produced a fragment, in the same order as the pager's fragments; left
    // empty when the default tabs are used.
    private ArrayList<TabItemInfo> tabItems;

    // Reports the share to the server with the channel in shareSource, and type 2 when showLoading
    // is true or 1 otherwise. It then copies the returned balance, chance count and share tip into
    // AccountManager. With showLoading true it also hides the share tip bar and refreshes the Me
    // tab, but only if that fragment's view exists.
    private void refreshUserDetail(boolean showLoading) {
        AppNetworkManager.getInstance(getAsyncTag())
                .reportShare("", "", shareSource,
                        showLoading?2:1,
                        new ResponseCallback<UserDetail>() {
                    @Override
                    public void onSuccess(int code, String message, @NonNull UserDetail data) {
                        if (code == 0 && data != null) {
                            AccountManager.getInstance().updateUserBalance(data.balance);
                            AccountManager.getInstance().updateUserChanceNum(data.chance_num);
                            AccountManager.getInstance().updateUserShareTip(data.shareTip);
                            showMessage(message, 0);
                            if (showLoading) {
                                binding.shareTipLayout.setVisibility(View.GONE);
                                if(meFragment != null && meFragment.getView() != null) {
                                    meFragment.refreshUserInfo();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailed(int errorCode, String message) {
                        showMessage(message, 1);
                    }
                });
    }
    // Registers a share-result receiver for the share now starting, unless one is already
    // registered; in that case the earlier receiver keeps the flags and wait time it was created
    // with. needUpdateDetail becomes refreshUserDetail's showLoading. needEvent picks "mepage" or
    // "tab" for the statistics, infoType is an extra statistics value when non-empty, and waitTime
    // is the minimum share duration in ms.
    private void showShareDialog(boolean needUpdateDetail, boolean needEvent, String infoType, int waitTime) {
        if (shareResultReceiver == null) {
            shareResultReceiver = ShareDialogHelper.registerShareReceiver(this, new ShareResultReceiver.ShareResultListener() {
                @Override
                public void onSuccess() {
                    // Unregistering first makes the receiver one-shot, so even a share rejected
                    // below still uses it up.
                    ShareDialogHelper.unregisterShareReceiver(MainActivity.this, shareResultReceiver);
                    shareResultReceiver = null;

                    // A negative source, such as the initial -100, means no channel was picked, so
                    // nothing is reported.
                    if (shareSource < 0) {
                        return;
                    }
                    long offset = System.currentTimeMillis() - lastShareTime;

                    // Only channels 2 and 3 are timed. With waitTime 3000, a return after 2500 ms
                    // is rejected, while any other channel counts at once.
                    if (offset < waitTime && (shareSource == 2 || shareSource == 3)) {
                        // came back too soon to count as a completed share
                        showToast(getString(R.string.share_faild_tip));
                        return;
                    }

                    // The rejected cases above return before this, so only accepted shares reach
                    // the server report and the statistics.
                    refreshUserDetail(needUpdateDetail);

                    if (TextUtils.isEmpty(infoType)) {
                        StatisticsUtils.logPageShareSuccess(needEvent ? "mepage" : "tab", ShareUtil.getChannelName(shareSource));
                    } else {
                        StatisticsUtils.logPageShareSuccess(needEvent ? "mepage" : "tab", ShareUtil.getChannelName(shareSource), infoType);
                    }
                }

                @Override
                public void onError(int errorCode) {
                    // share failed
                    ShareDialogHelper.unregisterShareReceiver(MainActivity.this, shareResultReceiver);
                    shareResultReceiver = null;
                }
            });
        }
    }

    // Shows the share tip bar with the user's share tip, auto-sized between 8 and 12 sp in 1 sp
    // steps, or hides it when there is no user or no tip. Tapping the bar opens the home share
    // channel picker.
    private void bindShareTip() {
        UserDetail user = AccountManager.getInstance().getUserInfo();
        binding.shareTipLayout.setOnClickListener(v -> showHomeShareOptions());

        if (user != null && !StringUtils.isEmpty(user.shareTip)) {
            binding.shareTipLayout.setVisibility(View.VISIBLE);
            binding.shareTipText.setText(user.shareTip);
            TextViewCompat.setAutoSizeTextTypeWithDefaults(binding.shareTipText, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(binding.shareTipText, 8, 12, 1, TypedValue.COMPLEX_UNIT_SP);

        } else {
            binding.shareTipLayout.setVisibility(View.GONE);
        }
    }

    private InvitationCodeDialog invitationCodeDialog;
    // Builds the pager's fragments and tab items and binds them to the tab layout through
    // pageController. It then keeps the tab state in step with the like count, starting from the
    // stored unread count. The fragment list and tabItems must stay index-aligned, since both go
    // to the same pager through pageController.bind.
    private void setupTabs() {
        HomeTabResponse responseData = ConfigManager.getInstance().getHomeTabConfig();
        tabItems = new ArrayList<>();
        // use default tabs;
        if (responseData == null || CollectionUtils.isEmpty(responseData.tabItemInfoList)) {
            List<Fragment> fragmentList = new ArrayList<>();
            Fragment fragment = NewHomeFragment.newInstance("enhance");
            fragmentList.add(fragment);
            fragment = NewHomeFragment.newInstance("videoEnhance");
            fragmentList.add(fragment);
            fragment = new StoryTabHomeFragment();
            storyFragment = (StoryTabHomeFragment) fragment;
            fragmentList.add(fragment);
            fragment = new MeFragment();
            meFragment = (MeFragment) fragment;
            fragmentList.add(fragment);
            pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragmentList);
            binding.cvpMain.setAdapter(pagerAdapter);
            // With swiping turned off, pages change through the tab bar or selectTab rather than
            // by swiping.
            binding.cvpMain.setSwipeEnable(false);
            pageController.bind(binding.tabLayout, binding.cvpMain, tabItems);
            // The observer is tied to this activity's lifecycle; the call after it seeds the tab
            // state from the unread count stored in AccountManager.
            StateHub.getInstance().getLikeCount().observe(this, new Observer<Integer>() {
                @Override
                public void onChanged(Integer integer) {
                    pageController.updateTabState(integer);
                }
            });
            pageController.updateTabState(AccountManager.getInstance().getUnReadNum());
            return;
        }

        List<Fragment> fragmentList = new ArrayList<>();
        Fragment fragment;
        // Null entries and redirects that createTabFragment does not know are skipped; for
        // example, [enhance, foo, me] yields two tabs, enhance then me.
        for (TabItemInfo itemInfo : responseData.tabItemInfoList) {
            if (itemInfo == null) {
                continue;
            }
            fragment = createTabFragment(itemInfo.redirect);
            if (fragment == null) {
                continue;
            }
            fragmentList.add(fragment);
            tabItems.add(itemInfo);
        }
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragmentList);
        binding.cvpMain.setAdapter(pagerAdapter);
        binding.cvpMain.setSwipeEnable(false);
        pageController.bind(binding.tabLayout, binding.cvpMain, tabItems);
        StateHub.getInstance().getLikeCount().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                pageController.updateTabState(integer);
            }
        });
        pageController.updateTabState(AccountManager.getInstance().getUnReadNum());
    }

    protected boolean isHomePage() {
        return true;
    }

    // Called by pageController's story refresh listener; does nothing when there is no story tab.
    private void refreshStoryTab() {
        if(storyFragment != null) {
            storyFragment.refreshCurrentStory();
        }
    }
    // Limits the campaign dialog to one showing per activity instance.
    private boolean campaignDialogShown;

    // Reacts to the login status, and only state 2 triggers anything. The member-buy page is
    // skipped while the update dialog is showing. Then the share tip is bound, one startup dialog
    // may appear, and the share config is loaded if none is held yet.
    private void onUserStateChanged(Integer state) {
        if (state == 2) {
            if (updateDialog == null || !updateDialog.isShowing()) {
                showMemberBuyIfNeeded();
            }
            bindShareTip();
            showStartupDialogs();

            if (SwitchConfigManager.getInstance().getShareInfo() == null) {
                SwitchConfigManager.getInstance().loadShareConfig(null, null);
            }
        }
    }
    
    // Returns the tab bar's top edge in screen coordinates; index 1 of the location array is y.
    public int getTabBarY() {
        int[] loc = new int[2];
        binding.tabLayout.getLocationOnScreen(loc);
        return loc[1];
    }

    // Only the alert's url is used here; it becomes the page that the redeem result dialog opens.
    private void onInvitationCodeContinue(final UserDetail.InvitationCodeAlert alert, final String code) {
        redeemInvitationCode(code, alert.url);
    }

    // Handles a channel picked in the home share alert's share sheet: it records the channel and
    // registers a receiver with an 8000 ms minimum and no Me tab refresh. lastShareTime was
    // already set when the sheet opened, so the time spent picking counts toward that minimum.
    private void onShareItemSelected(int channel) {
        shareSource = channel;
        showShareDialog(false, false, null,8000);
    }
    // If the alert is tied to a task, this opens that task's result; otherwise it opens a share
    // sheet for the alert's link, thumbnail, title and description. The alert dialog is dismissed
    // in both cases.
    private void onHomeShareClick(final UserDetail.HomeShareAlert alert, View view) {
        if (StringUtils.notEmpty(alert.taskid)) {
            openTaskResult(alert.taskid);
        } else {
            lastShareTime = System.currentTimeMillis();
            ShareDialogHelper shareDialogHelper = new ShareDialogHelper(this, new ShareDialogData(alert.shareUrl, alert.shareThumb, alert.shareTitle, alert.shareDesc));
            shareDialogHelper.setOnClickShareItemListener(channel -> onShareItemSelected(channel));
            shareDialogHelper.show();
        }
        alertDialog.dismiss();
    }

    private void onHomeShareCancel(View view) {
        alertDialog.dismiss();
    }

    // Handles a channel picked from the share tip picker. The timer starts at the pick and the
    // 3000 ms minimum applies, with the Me tab refresh and "mepage" statistics turned on.
    private void onSharePosterSelected(int channel) {
        shareSource = channel;
        lastShareTime = System.currentTimeMillis();
        showShareDialog(true, true, null, SHORT_SHARE_MIN_DURATION);
    }

    // Shows at most one startup dialog per call, in this priority: invitation code, lottery,
    // campaign, home share alert, reward. Each dialog reads its alert from AccountManager.
    private void showStartupDialogs() {
        UserDetail.InvitationCodeAlert invitationCodeAlert = AccountManager.getInstance().getInvitationCodeAlert();
        // invitationCodeDialog is never cleared, so the invitation prompt appears at most once per
        // activity instance.
        if (invitationCodeAlert != null && invitationCodeDialog == null) {
            invitationCodeDialog = new InvitationCodeDialog(this);
            invitationCodeDialog.setOnClickContinueListener(code -> onInvitationCodeContinue(invitationCodeAlert, code));
            invitationCodeDialog.show();
            return;
        }

        UserDetail.LotteryAlert lotteryAlert = AccountManager.getInstance().getLotteryAlert();
        // A lottery alert counts only when it lists at least one user.
        if (lotteryAlert != null && lotteryAlert.users != null && lotteryAlert.users.size() > 0) {
            LotteryDialog dialog = new LotteryDialog(this);
            dialog.show();
            return;
        }

        // showCampaignDialog returns true only when it actually shows the dialog, so once the
        // campaign has been shown, later calls fall through to the share and reward alerts.
        if (showCampaignDialog()) {
            // campaign dialog is showing
        } else if (AccountManager.getInstance().getHomeShareAlert() != null) {
            showHomeShareDialog();
            StatisticsUtils.logHomeShareAlertShow();
        } else if (AccountManager.getInstance().getRewardAlert() != null) {
            RewardDialog dialog = new RewardDialog(this);
            dialog.show();
        }
    }

    // Opens the subscription page when the cached user asks for it, first setting memberBuyLlert
    // to 0 on that same object. It is called from the version check result and from the login
    // status change.
    private void showMemberBuyIfNeeded() {
        if (AccountManager.getInstance().getUserInfo() != null && AccountManager.getInstance().getUserInfo().showMemberBuy()) {
            AccountManager.getInstance().getUserInfo().memberBuyLlert = 0;
            PurchaseSubActivity.start2(this);
            StatisticsUtils.subscription01("from_celue1");
        }
    }

    // Replaces any open alert dialog with a non-cancelable home share alert. Its button goes to
    // onHomeShareClick and its close icon to onHomeShareCancel.
    private void showHomeShareDialog() {
        UserDetail.HomeShareAlert homeShareAlert = AccountManager.getInstance().getHomeShareAlert();
        if (homeShareAlert == null) {
            return;
        }
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        alertDialog = new DialogBuilder()
                .setHeaderDrawableRes(R.drawable.pic_buysub)
                .setContent(homeShareAlert.content)
                .setContentGravity(Gravity.CENTER)
                .setCancelable(false)
                .setButton1(getString(R.string.share_for_balance), view -> onHomeShareClick(homeShareAlert, view))
                .setRightCloseListener(view -> onHomeShareCancel(view))
                .createOptionDialog(this);
        alertDialog.show();
    }

    // pageController is checked for null because EventBus registration happens before onCreate
    // creates it.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshIcon(RefreshIconEvent event) {
        if (event != null && pageController != null) {
            pageController.refreshIcons();
        }
    }

    // Shows a loading indicator, fetches the "balance" share config, then opens a share picker. In
    // poster mode it opens the poster picker with "picture" as the statistics info type; otherwise
    // it opens the link channel picker with "link". Either picker starts the 3000 ms timer at the
    // pick and refreshes the Me tab on success, and onTerminal hides the loading indicator.
    public void showBalanceShareDialog(boolean needEvent) {
        showLoading("");
        SwitchConfigManager.getInstance().loadShareConfig("balance", new ResponseCallback() {

            @Override
            public void onSuccess(int code, String message, @NonNull Object response) {
                Dialog dialog;
                if (SwitchConfigManager.getInstance().isPosterShare()) {
                    dialog = new ShareItemsDialog(
                            MainActivity.this,
                            SwitchConfigManager.getInstance().getShareInfo(),
                            SwitchConfigManager.getInstance().getPosterImage(),
                            SwitchConfigManager.getInstance().getPosterTitle(),
                            SwitchConfigManager.getInstance().getPosterDesc());
                    ((ShareItemsDialog)dialog).setOnClickShareItemListener(channel -> {
                        shareSource = channel;
                        lastShareTime = System.currentTimeMillis();
                        showShareDialog(true, needEvent, "picture", SHORT_SHARE_MIN_DURATION);
                    });
                } else {
                    dialog = new ShareChannelDialog(
                            MainActivity.this,
                            SwitchConfigManager.getInstance().getShareInfo(),
                            true);
                    ((ShareChannelDialog)dialog).setOnClickShareItemListener(channel -> {
                        shareSource = channel;
                        lastShareTime = System.currentTimeMillis();
                        showShareDialog(true, needEvent, "link", SHORT_SHARE_MIN_DURATION);
                    });

                }
                dialog.show();
            }

            @Override
            public void onFailed(int errorCode, String message) {
                super.onFailed(errorCode, message);
                showToast(message);
            }

            @Override
            public void onTerminal(Call call) {
                super.onTerminal(call);
                hideLoading();
            }
        });
    }

    // Opened by tapping the share tip bar; it uses the share info already held by
    // SwitchConfigManager without reloading it.
    public void showHomeShareOptions() {
        ShareChannelDialog shareChannelDialog =  new ShareChannelDialog(MainActivity.this, SwitchConfigManager.getInstance().getShareInfo(), true);
        shareChannelDialog.setOnClickShareItemListener(channel -> onSharePosterSelected(channel));
        shareChannelDialog.show();
    }

    // Sends the entered code to the server. On code 0 it closes the invitation dialog, stores the
    // returned user, and shows the server's message in a non-cancelable dialog whose button opens
    // url through TaskJumpUtil.goWeb. Other codes show the message, and network failures are
    // ignored.
    private void redeemInvitationCode(String codeStr, final String url) {
        AppNetworkManager.getInstance(getAsyncTag())
                .exchangeCode(codeStr, new ResponseCallback<UserDetail>() {
                    @Override
                    public void onSuccess(int code, String msg, @NonNull UserDetail data) {
                        if (code == 0) {
                            if (invitationCodeDialog != null && invitationCodeDialog.isShowing()) {
                                invitationCodeDialog.dismiss();
                            }
                            AccountManager.getInstance().updateUserInfo(data);

                            alertDialog = new DialogBuilder()
                                    .setHeaderDrawableRes(R.drawable.pic_procard_yaoqingpop)
                                    .setContent(msg)
                                    .setContentGravity(Gravity.CENTER)
                                    .setCancelable(false)
                                    .setButton1(getString(R.string.share_for_balance), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            TaskJumpUtil.goWeb(MainActivity.this, url, false);
                                            alertDialog.dismiss();
                                        }
                                    })
                                    .setRightCloseListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            alertDialog.dismiss();
                                        }
                                    })
                                    .createOptionDialog(MainActivity.this);
                            alertDialog.show();
                        } else {
                            AppToast.show(msg);
                        }
                    }

                    @Override
                    public void onTerminal(Call call) {

                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onFailed(int errorCode, String message) {

                    }
                });
    }
    // Returns whether this call showed the campaign dialog, which happens at most once per
    // activity instance.
    private boolean showCampaignDialog() {
        if (campaignDialogShown) {
            return false;
        }
        if (AccountManager.getInstance().getCampaignAlert() != null) {
            CampaignDialog dialog = new CampaignDialog(MainActivity.this);
            dialog.show();
            campaignDialogShown = true;
            return true;
        }
        return false;
    }
    // Back closes the activity directly instead of going through the default handling.
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each resume until AccountManager reports itself initialized; services start
        // together with it.
        if (!AccountManager.getInstance().isInitialized()) {
            AccountManager.getInstance().initialize();
            AppApplication.getInstance().initLibraries();
        }
    }
    // Sets up in a fixed order. EventBus registration comes first and is guarded, because
    // registering the same subscriber twice throws. Then come the layout, pageController and the
    // tabs, and only then the intent's tab and jump, since selectTab goes through the controller
    // that setupTabs binds.
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        com.vellalio.base.core.CoreManager.getInstance().initialize();

        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        pageController = new TabPageController();
        pageController.setOnStoryRefreshListener(() -> refreshStoryTab());
        setupTabs();
        handleTabIntent(getIntent());
        handleJumpIntent(getIntent());
        // The login status observer drives the member-buy check, share tip and startup dialogs
        // through onUserStateChanged.
        AccountManager.getInstance().getLoginStatusListener().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                onUserStateChanged(integer);
            }
        });
        checkAppVersion();
        // The home's actions, as HomeFragment.loadBannerData loads them: nativeparam banners, a web
        // page's task button and the video page look their action up there.
        BannerConfig.sendHomeActionBannerDataRequest(getAsyncTag(), new ResponseCallback<HomeActionBannerResponse>() {
            @Override
            public void onSuccess(int code, String message, @NonNull HomeActionBannerResponse data) {
                // Stored in the static HomeFragment.cachedResponse, which openVideoEnhanceTask
                // reads, and in the cache under the home action banner key.
                HomeFragment.cachedResponse = data;
                CacheDataManager.getInstance().cache(VellalioConstants.CACHE_KEY_HOME_ACTION_BANNER, data);
            }
        });

    }
    // Unregisters from EventBus and drops any share receiver still waiting for a result.
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (shareResultReceiver != null) {
            ShareDialogHelper.unregisterShareReceiver(this, shareResultReceiver);
        }
    }

    // Intents delivered to the running activity get the same tab and jump handling as the one that
    // started it.
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleTabIntent(intent);
        handleJumpIntent(intent);
    }

    // A missing intent or index extra selects tab 0, so every intent handled here without the
    // extra switches to the first tab.
    public void handleTabIntent(Intent intent) {
        int target = intent != null ? intent.getIntExtra(EXTRA_INDEX_PAGE, 0):0;
        selectTab(target);
    }
    // Intent extra holding the zero-based tab position to select.
    public static final String EXTRA_INDEX_PAGE = "index_page";

    private void selectTab(int target) {
        pageController.selectTab(target);
    }
    // Opens the page named in EXTRA_JUMP_TO_PAGE, with three special cases. An absent or empty
    // value does nothing, and any other value is passed to the router as a URI.
    public void handleJumpIntent(Intent intent) {
        if (intent != null) {
            pendingJumpPage = intent.getStringExtra(EXTRA_JUMP_TO_PAGE);
            if (!StringUtils.notEmpty(pendingJumpPage)) {
                return;
            }
            if ("/video/enhance/page".equals(pendingJumpPage)) {
                // The video page opens 500 ms later, and only if the user is logged in by then;
                // the "index" extra picks its type and defaults to 0.
                postToMainDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (AccountManager.getInstance().isLogin()) {
                            int type = intent.getIntExtra("index", 0);
                            openVideoEnhanceTask(type);
                        }
                    }
                }, 500);
            } else if("/show/quick/task/dialog".equals(pendingJumpPage)) {
                // Request code 1 pairs with onRequestPermissionsResult, which shows the quick task
                // dialog once the permission is granted.
                if (!PermissionUtils.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                    PermissionUtils.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
                    return;
                }
                QuickTaskManager.getInstance()
                        .showQuickTaskDialog(this);
            } else if("/task/album".equals(pendingJumpPage)) {
                // Without a MainActionItem under EXTRA_MAIN_INDEX, the album jump is dropped.
                if (intent.getSerializableExtra(EXTRA_MAIN_INDEX) instanceof MainActionItem) {
                    MainActionItem data = (MainActionItem) intent.getSerializableExtra(EXTRA_MAIN_INDEX);
                    TaskJumpUtil.goAlbum(this, data, false);
                }
            } else {
                Router.startUri(this, pendingJumpPage);
            }
        }
    }

    // Finds the "video" action in HomeFragment.cachedResponse, which the banner request started in
    // onCreate fills, and passes it to the video page with the chosen type.
    private void openVideoEnhanceTask(int type) {
        MainActionItem data = TaskJumpUtil.getActionItemByDirect(HomeFragment.cachedResponse, "video");
        new com.sankuai.waimai.router.common.DefaultUriRequest(this, "/video/enhance/page").putExtra("home_action", data).putExtra("index", type).start();
    }

    // Share results that come back as activity results are handed to ShareDialogHelper.
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ShareDialogHelper.handleActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the quick task permission request uses code 1. A first result of 0,
        // PackageManager.PERMISSION_GRANTED, means storage access was granted.
        if (requestCode == 1 && grantResults.length > 0) {
            if (grantResults[0] == 0) {
                    QuickTaskManager.getInstance()
                                    .showQuickTaskDialog(this);
            }
        }
    }
    private static final int LONG_SHARE_MIN_DURATION = 8000;
    // Built on the first update response and reused; onUserStateChanged checks it so that the
    // member-buy page does not open over it.
    private CommonDialog updateDialog;

    // Asks the server whether an upgrade is due. Codes 5 and 6 with data show the non-cancelable
    // update dialog and stop there; any other result, or a failure, goes on to the member-buy
    // check.
    private void checkAppVersion() {
        AppNetworkManager.getInstance("version_check")
                .checkVersion(new ResponseCallback<VersionUpgradeInfoResult>() {
                    @Override
                    public void onSuccess(int code, String message, @NonNull VersionUpgradeInfoResult data) {
                        if (code == 5 || code == 6) {
                            if (data != null) {
                                if (updateDialog == null) {
                                    updateDialog = new DialogBuilder()
                                            .setHeaderDrawableRes(R.drawable.pic_update_pop)
                                            .setContent(data.info)
                                            .setCancelable(false)
                                            .setButton1(getString(R.string.version_upgrade_action), new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // With code 5 the button closes the dialog before
                                                    // opening the download link, and a close icon is
                                                    // offered. With code 6 the dialog stays up and has
                                                    // no close icon, so it cannot be closed from the
                                                    // dialog itself.
                                                    if(code == 5) {
                                                        updateDialog.dismiss();
                                                    }
                                                    TaskJumpUtil.openBrowser(MainActivity.this, data.download_url);
                                                }
                                            })
                                            .setRightCloseListener(code == 5 ? new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    updateDialog.dismiss();
                                                }
                                            } : null)
                                            .create(MainActivity.this, 2);
                                }
                                updateDialog.show();
                                return;
                            }
                        }
                        showMemberBuyIfNeeded();
                    }

                    @Override
                    public void onFailed(int errorCode, String message) {
                        super.onFailed(errorCode, message);
                        showMemberBuyIfNeeded();
                    }
                });
    }
}

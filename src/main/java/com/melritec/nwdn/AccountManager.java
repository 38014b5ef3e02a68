/*
 * Keeps the signed-in user for the whole process in a static UserDetail. When that field is empty
 * it loads the user from CacheDataManager. It reports login changes to observers through one
 * LiveData that carries LOGIN_SUCCESS, LOGIN_OUT or LOGIN_INFO_UPDATE. Login stores the user,
 * switches SPUtils to a per-user suffix and logs statistics, while logout drops the user and
 * clears cached account data. Server refreshes go through AppNetworkManager.initUser and come back
 * through updateUserInfo. Each field setter changes the in-memory user and then rewrites the whole
 * cached copy.
 */
package com.melritec.nwdn;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.melritec.nwdn.cache.CacheDataManager;
import com.melritec.nwdn.cache.SPUtils;
import com.melritec.nwdn.log.StatisticsUtils;
import com.melritec.nwdn.log.aliyun.AliYunLogManager;
import com.melritec.nwdn.network.AppNetworkManager;
import com.melritec.nwdn.network.model.MemberInvalidAlertBean;
import com.melritec.nwdn.network.model.UserDetail;
import com.melritec.nwdn.pages.entry.viewmodels.TdLoginType;
import com.melritec.nwdn.pages.home.StateHub;
import com.melritec.nwdn.pages.home.me.model.MeResponse;
import com.melritec.nwdn.pages.privacy.AgreementManager;
import com.melritec.nwdn.pages.purchase.oneday.OneDayBeanHolder;
import com.jalritra.library.network.ResponseCallback;

import java.util.List;

public class AccountManager {
    /**
     * Shared by all callers. Null means not loaded yet or logged out, and getUserInfo refills it
     * from the cache on the next read.
     */
    private static UserDetail sUserDetail;
    /**
     * Status codes carried by mLoginStatusListener.
     */
    public static final int LOGIN_OUT = 0;
    public static final int LOGIN_SUCCESS = 1;
    public static final int LOGIN_INFO_UPDATE = 2;
    public static final int LOGIN_IDLE = -1;
    private MutableLiveData<Integer> mLoginStatusListener;
    private static final String TAG = "AccountManager";
    /**
     * One-shot flag. It is set before an in-app or post-purchase refresh and cleared by the first
     * IsInitUserInfoInApp read.
     */
    private boolean mNoNeedHomePageUpdate = false;
    private boolean mInitialized = false;
    /**
     * Stored without the per-user suffix: the first run belongs to the install, not to a user.
     */
    private static final String KEY_HAS_LAUNCHED_BEFORE = "has_launched_before";

    public static AccountManager getInstance() {
        return AccountManager.Holder.INSTANCE;
    }

    /**
     * Class initialization runs once under the JVM's lock, so concurrent first calls to
     * getInstance still get a single instance, created on first use.
     */
    private static final class Holder {
        private static final AccountManager INSTANCE = new AccountManager();
    }

    private AccountManager() {
        // Created with no value, so observers receive nothing until the first post.
        mLoginStatusListener = new MutableLiveData<>();
    }

    /**
     * A null user is ignored and nothing is posted; tdLoginType must be non-null. The user is
     * stored first so getUserID returns the new id when SPUtils gets its suffix. The status is
     * posted last so observers find per-user storage already switched.
     */
    public void loginIn(UserDetail userDetail, TdLoginType tdLoginType) {
        if (userDetail == null) {
            return;
        }
        updateUserInfoInner(userDetail);
        AliYunLogManager.refreshConfig();
        SPUtils.getInstance().setSuffix(getUserID());
        String type = tdLoginType.toString();
        StatisticsUtils.logLogin(type);
        StatisticsUtils.loginEvent(type, userDetail.user_id);
        // postValue delivers later on the main thread, and several posts made before delivery
        // collapse to the last one. A quick logout followed by a login can therefore reach
        // observers as a single LOGIN_SUCCESS.
        mLoginStatusListener.postValue(LOGIN_SUCCESS);
    }

    public void loginOut() {
        // clearAccount posts nothing by itself; only this path tells observers about the logout.
        clearAccount();
        mLoginStatusListener.postValue(LOGIN_OUT);
    }

    /**
     * 清除账户信息
     */
    public void clearAccount() {
        // getUserInfo reloads from the cache whenever this field is null, so after this line
        // isLogin reports false only if the cache also returns no user.
        sUserDetail = null;
        SPUtils.getInstance().setSuffix("");
        CacheDataManager.getInstance().clearAccount();
        AgreementManager.getInstance().clearAgreedStatus();
        StatisticsUtils.logoutEvent();
    }

    public void updateUserInfoFromServer() {
        if (isLogin()) {
            // Skipped while logged out. Only onSuccess is handled, and it feeds the reply to
            // updateUserInfo, which stores it and posts LOGIN_INFO_UPDATE.
            updateUserInfoFromServer(new ResponseCallback<UserDetail>() {

                @Override
                public void onSuccess(int code, String msg, UserDetail data) {
                    updateUserInfo(data);
                }

            });
        }
    }

    /**
     * Refreshes the user from the server and marks the account as initialized for this process.
     * The flag lives only in memory, so each new process starts uninitialized.
     */
    public void initialize() {
        mInitialized = true;
        updateUserInfoFromServer();
    }

    public boolean isInitialized() {
        return mInitialized;
    }

    public void updateUserInfoFromServerInApp() {
        // Sets the one-shot flag before the request, so IsInitUserInfoInApp can tell that this
        // refresh came from inside the app.
        mNoNeedHomePageUpdate = true;
        updateUserInfoFromServer();
    }

    public boolean IsInitUserInfoInApp() {
        // Read-and-clear. After one updateUserInfoFromServerInApp, the first call returns true and
        // the next returns false until the flag is set again.
        boolean result = mNoNeedHomePageUpdate;
        mNoNeedHomePageUpdate = false;
        return result;
    }

    /**
     * 更新用户信息
     */
    public void updateUserInfoFromServer(ResponseCallback callback) {
        // Unlike the no-argument overload, this asks the server even while logged out and hands
        // the reply to the callback without storing it. The callback must call updateUserInfo to
        // keep the result.
        AppNetworkManager.getInstance("AccountManager")
                .initUser(callback);
    }

    public void updateUserInfoAfterPurchase(ResponseCallback callback) {
        // Same request as updateUserInfoFromServer(callback), but it also raises the one-shot flag
        // read by IsInitUserInfoInApp.
        mNoNeedHomePageUpdate = true;
        AppNetworkManager.getInstance("AccountManager")
                .initUser(callback);
    }

    /**
     * 更新用户信息
     */
    public void updateUserInfo(UserDetail data) {
        // While isLogin is false, or when data is null, nothing is stored or posted, so a reply
        // that arrives after logout is dropped.
        if (isLogin()) {
            if (data == null) {
                return;
            }

            updateUserInfoInner(data);
            mLoginStatusListener.postValue(LOGIN_INFO_UPDATE);
        }
    }

    private void updateUserInfoInner(UserDetail userDetail) {
        // Assigned before the reads below, which take their values from the new user. userDetail
        // must be non-null.
        sUserDetail = userDetail;
        CacheDataManager.getInstance().cacheUserDetail(userDetail);
        StateHub.getInstance().setLikeCount(sUserDetail.story_like_num);
        //设置一日会员数据
        OneDayBeanHolder.getInstance().updateOneDayData(sUserDetail.oneDayMemberShip);
    }

    /**
     * Each setter from here on does nothing while logged out. When logged in, it changes one field
     * and writes the whole user back to the cache, so a later reload from the cache sees the
     * change.
     */
    public void updateUserBalanceFace(int balanceFace) {
        if (isLogin()) {
            sUserDetail.balance_face = balanceFace;
            CacheDataManager.getInstance().cacheUserDetail(sUserDetail);
        }
    }

    public void updateUserBalance(int balance) {
        if (isLogin()) {
            sUserDetail.balance = balance;
            CacheDataManager.getInstance().cacheUserDetail(sUserDetail);
        }
    }

    public void updateUserChanceNum(int chanceNum) {
        if (isLogin()) {
            sUserDetail.chance_num = chanceNum;
            CacheDataManager.getInstance().cacheUserDetail(sUserDetail);
        }
    }

    public void updateWatermarkShareCount(int count) {
        if (isLogin()) {
            sUserDetail.sharedForCleanWatermarkNum = count;
            CacheDataManager.getInstance().cacheUserDetail(sUserDetail);
        }
    }

    public void updateUserShareTip(String shareTip) {
        if (isLogin()) {
            sUserDetail.shareTip = shareTip;
            CacheDataManager.getInstance().cacheUserDetail(sUserDetail);
        }
    }

    /**
     * Copies the me-page reply into the user. A reply without a menu block keeps the stored menu
     * list. meResponse must be non-null.
     */
    public void updateMe(MeResponse meResponse) {
        if (isLogin()) {
            // meResponse must be non-null. Fields not copied here, such as token and balance_face,
            // keep their stored values.
            sUserDetail.chathead = meResponse.chathead;
            sUserDetail.vip = meResponse.vip;
            sUserDetail.member = meResponse.member;
            sUserDetail.nickname = meResponse.nickname;
            sUserDetail.source = meResponse.source;
            sUserDetail.balance = meResponse.balance;
            sUserDetail.story_like_num = meResponse.storyLikeNum;
            sUserDetail.chance_num = meResponse.chance_num;
            if (meResponse.menu != null) {
                // The stored field is spelled memu and is read back by getThirdMenu.
                sUserDetail.memu = meResponse.menu.menuList;
            }
            CacheDataManager.getInstance().cacheUserDetail(sUserDetail);
        }
    }

    public void updateVideoPreQuota(int videopreQuota) {
        if (isLogin()) {
            sUserDetail.videopre_quota = videopreQuota;
            CacheDataManager.getInstance().cacheUserDetail(sUserDetail);
        }
    }

    public MutableLiveData<Integer> getLoginStatusListener() {
        return mLoginStatusListener;
    }

    public boolean isLogin() {
        // Goes through getUserInfo, so the first call in a process can load the user from the
        // cache.
        return getUserInfo() != null;
    }

    public boolean isMineID(String testedUserId) {
        boolean result = false;
        // A null or empty id never matches, even when logged in. A stored user whose user_id is
        // null never matches either, because equals(null) is false.
        if (TextUtils.isEmpty(testedUserId)) {
            return result;
        }
        if (isLogin()) {
            String userId = sUserDetail.user_id;
            result = testedUserId.equals(userId);
        }
        return result;
    }

    public UserDetail getUserInfo() {
        if (sUserDetail == null) {
            sUserDetail = CacheDataManager.getInstance().getUserDetailCacheData();
        }

        return sUserDetail;
    }

    public int getVideoPreQuota() {
        if (isLogin()) {
            return sUserDetail.videopre_quota;
        }
        return 0;
    }

    public boolean getVideoPreQuotaLimit() {
        // True means a limit applies: the user is logged out, or videopre_quota_endless is
        // anything other than 1. Example: endless 1 gives false, endless 0 gives true.
        return !isLogin() || sUserDetail.videopre_quota_endless != 1;
    }

    public int getBalance() {
        if (isLogin()) {
            return sUserDetail.balance;
        }
        return 0;
    }

    /** The free task chances left (chance_num). */
    public int getChanceCount() {
        if (isLogin()) {
            return sUserDetail.chance_num;
        }
        return 0;
    }

    public String getUserID() {
        if (isLogin()) {
            return sUserDetail.user_id;
        }
        return "";
    }

    public String getUserNickName() {
        if (isLogin()) {
            return sUserDetail.nickname;
        }
        return "";
    }

    public String getUserAvatar() {
        if (isLogin()) {
            return sUserDetail.chathead;
        }
        return "";
    }

    public List<UserDetail.MeMenu> getThirdMenu() {
        if (isLogin()) {
            // Returns null rather than an empty list when logged out.
            return sUserDetail.memu;
        }
        return null;
    }

    /**
     * The channel the app is distributed through, the same one every request reports.
     */
    public String getChannel() {
        // A fixed literal, returned whatever the login state.
        return "baidu";
    }

    public String getToken() {
        // Returns the empty string both when no user is held and when the token is null or empty,
        // so callers cannot tell these cases apart.
        if (sUserDetail != null && !TextUtils.isEmpty(sUserDetail.token)) {
            return sUserDetail.token;
        }
        return "";
    }

    public boolean isSubscribed() {
        // Login is checked first so UserDetail.isSubscribed is only called on a non-null user.
        return isLogin() && sUserDetail.isSubscribed();
    }

    public boolean isOneDayMember(){
        // Compares the vip code with 24 directly. Any other value, and any call while logged out,
        // gives false.
        return isLogin() && sUserDetail.vip == 24;
    }

    public int getUnReadNum() {
        if (isLogin()) {
            return sUserDetail.story_like_num;
        }
        return 0;
    }

    public MemberInvalidAlertBean getMemberInvalidAlertBean() {
        if (isLogin()) {
            return sUserDetail.memberInvalidAlert;
        }
        return null;
    }

    /**
     * Shares left that can remove a watermark, from sharedForCleanWatermarkNum.
     */
    public int getWatermarkShareCount() {
        if (isLogin()) {
            return sUserDetail.sharedForCleanWatermarkNum;
        }
        return 0;
    }

    /**
     * The membership end time as the server sends it, or an empty string when logged out.
     */
    public String getVipEndTime() {
        if (isLogin()) {
            return sUserDetail.member_end;
        }
        return "";
    }

    /**
     * Subscribers and one-day members see no ads.
     */
    public boolean isAdFree() {
        return isSubscribed() || isOneDayMember();
    }

    /**
     * A subscriber may buy again only while the membership is the one-day trial.
     */
    public boolean canSubscribe() {
        // Example: not subscribed gives true. Subscribed with vip 24 gives true. Subscribed with
        // any other vip gives false.
        return !isSubscribed() || isOneDayMember();
    }

    /**
     * The balance is shown only while it is above 0.
     */
    public boolean shouldShowBalance() {
        // Logged out reads as balance 0, so this gives false.
        return getBalance() > 0;
    }

    /**
     * False until setLaunchedBefore has run once on this install.
     */
    public boolean hasLaunchedBefore() {
        // The default false applies whenever the key has never been written.
        return SPUtils.getInstance().decodeBoolean(KEY_HAS_LAUNCHED_BEFORE, false);
    }

    /**
     * Called when the user leaves the first-run guide.
     */
    public void setLaunchedBefore() {
        // Nothing in this class writes the key back to false once it is set.
        SPUtils.getInstance().encode(KEY_HAS_LAUNCHED_BEFORE, Boolean.TRUE, false);
    }

    /**
     * The alert getters return null when logged out or when the server sent no such alert.
     */
    public UserDetail.HomeShareAlert getHomeShareAlert() {
        if (isLogin()) {
            return sUserDetail.homeShareAlert;
        }
        return null;
    }

    public UserDetail.InvitationCodeAlert getInvitationCodeAlert() {
        if (isLogin()) {
            return sUserDetail.invitationCodeAlert;
        }
        return null;
    }

    public UserDetail.LotteryAlert getLotteryAlert() {
        if (isLogin()) {
            return sUserDetail.lotteryAlert;
        }
        return null;
    }

    /**
     * The campaign is the home activity alert.
     */
    public UserDetail.HomeActivityAlert getCampaignAlert() {
        if (isLogin()) {
            return sUserDetail.homeActivityAlert;
        }
        return null;
    }

    /**
     * The reward alert is the free_alert text.
     */
    public String getRewardAlert() {
        if (isLogin()) {
            return sUserDetail.free_alert;
        }
        return null;
    }
}

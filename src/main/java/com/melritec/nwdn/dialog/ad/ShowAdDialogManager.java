/*
 * Decides whether an ad notice should come before a next step and, if so, shows it.
 * requestAdStatusFromServer settles mIsShowAd either locally, for a subscribed account or a "pro"
 * member type, or from the taskShowAd response, where a non-zero code or a network failure also
 * means showing the ad; it then reports to OnRequestFinishListener. showAdDialogIfNeed reads
 * mIsShowAd, so it has to run after that report or after setAdData, and it either shows the notice
 * or calls OnDoNextListener at once.
 */
package com.melritec.nwdn.dialog.ad;

import com.melritec.nwdn.AccountManager;
import com.melritec.nwdn.cache.SPUtils;
import com.melritec.nwdn.log.StatisticsUtils;
import com.melritec.nwdn.network.AppNetworkManager;
import com.melritec.nwdn.pages.preview.NoticeShowAdDialog;
import com.melritec.nwdn.pages.purchase.oneday.OneDayBeanHolder;
import com.melritec.nwdn.pages.video.frameuploading.VideoPreTaskShowAdResp;
import com.sankuai.waimai.router.Router;
import com.jalritra.library.BaseActivity;
import com.jalritra.library.network.ResponseCallback;

public class ShowAdDialogManager {
    /**
     * Applied to the notice's remark view; change it with setRemarkVisible before
     * showAdDialogIfNeed.
     */
    private boolean mShowRemark = true;
    /** Whether a touch outside the notice closes it. */
    private boolean mCancelableOutside = true;
    private BaseActivity mActivity;
    private String mAsyncTag;
    protected boolean mIsShowAd;
    private VideoPreTaskShowAdResp.Config mAdConfig;
    private NoticeShowAdDialog mNoticeShowAdDialog;
    private OnDoNextListener mOnDoNextListener;
    private OnRequestFinishListener mOnRequestFinishListener;


    public ShowAdDialogManager(BaseActivity activity) {
        mActivity = activity;
        mAsyncTag = activity.getAsyncTag();
    }

    public void requestAdStatusFromServer(String imagePath, String memberType, OnRequestFinishListener listener) {
        mOnRequestFinishListener = listener;
        //memberType 为 pro 或者 用户已经订阅，则不需要读取服务器请求。
        if (notRequestToServer(memberType)) {
            // Runs synchronously, before this method returns, and leaves mAdConfig untouched.
            showAdTip(false);
            return;
        }
        AppNetworkManager.getInstance(mAsyncTag).taskShowAd(imagePath, new ResponseCallback<VideoPreTaskShowAdResp>() {
            @Override
            public void onSuccess(int code, String message, VideoPreTaskShowAdResp response) {
                // Only code 0 uses the response body; the config is kept for the notice text, and
                // the one-day data is stored only after the listener has been notified.
                if (code == 0) {
                    mAdConfig = response.config;
                    showAdTip(response.isShowAd());
                    OneDayBeanHolder.getInstance().updateOneDayData(response.oneDayMemberShip);
                } else {
                    //返回码非0，显示广告
                    showAdTip(true);
                }
            }

            @Override
            public void onFailed(int code, String message) {
                super.onFailed(code, message);
                //网络错误，显示广告
                showAdTip(true);
            }
        });
    }

    private boolean notRequestToServer(String memberType) {
        return AccountManager.getInstance().isSubscribed() || "pro".equals(memberType);
    }

    /**
     * Both request paths end here; the flag is stored before notifying, so the listener may call
     * showAdDialogIfNeed straight away.
     */
    private void showAdTip(boolean isShowAd) {
        mIsShowAd = isShowAd;
        if (mOnRequestFinishListener != null) {
            mOnRequestFinishListener.onRequestFinish(isShowAd);
        }
    }

    public void showAdDialogIfNeed(boolean doNeedAdTipDialog, OnDoNextListener listener) {
        mOnDoNextListener = listener;
        if (mIsShowAd) {
            // With doNeedAdTipDialog false the notice always shows; with true it is skipped only
            // when the stored not_show_ad_tip_dialog flag is true, e.g. true and true gives false,
            // so doNext(true) runs with no dialog.
            boolean isNeedAdShowTip = !doNeedAdTipDialog || !SPUtils.getInstance().decodeBoolean("not_show_ad_tip_dialog");
            if (isNeedAdShowTip) {
                showAdDialog(listener);
            } else {
                doNext(true);
            }
        } else {
            doNext(false);
        }
    }

    private void showAdDialog(OnDoNextListener listener) {
        // Fills in the default config when none came from the server, so the title and button
        // texts below have a config to read from.
        checkVideoPreTaskShowAdResp();
        mNoticeShowAdDialog = new NoticeShowAdDialog(mActivity);
        mNoticeShowAdDialog.show();
        mNoticeShowAdDialog.setCanceledOnTouchOutside(mCancelableOutside);
        mNoticeShowAdDialog.setContent(mAdConfig.title);
        mNoticeShowAdDialog.setVisibleRemark(mShowRemark);
        // Opens the subscription page and logs the source, then dismisses without calling the
        // next-step listener.
        mNoticeShowAdDialog.setBtn1(mAdConfig.button1, v -> {
            Router.startUri(mActivity, "/purchase/sub/page");
            StatisticsUtils.subscription01("from_Adtips");
            mNoticeShowAdDialog.dismiss();
        });
        mNoticeShowAdDialog.setBtn2(mAdConfig.button2, v -> {
            // Dismisses before calling the listener with true.
            mNoticeShowAdDialog.dismiss();
            doNext(true);
        });
    }

    private void doNext(boolean isShowAdTip) {
        if (mOnDoNextListener != null) {
            mOnDoNextListener.OnDoNext(isShowAdTip);
        }
    }

    private void checkVideoPreTaskShowAdResp() {
        if (mAdConfig == null) {
            mAdConfig = VideoPreTaskShowAdResp.createDefault();
        }
    }

    public boolean isShowAd() {
        return mIsShowAd;
    }

    public void isNotSHowAd() {
        mIsShowAd = false;
    }

    public interface OnRequestFinishListener {
        void onRequestFinish(boolean showAd);
    }

    /**
     * Sets the decision and config directly instead of requesting them; a null config is swapped
     * for the default when the notice is built.
     */
    public void setAdData(boolean showAd, VideoPreTaskShowAdResp.Config config) {
        mIsShowAd = showAd;
        mAdConfig = config;
    }
    public void setCancelable(boolean cancelableOutside) {
        mCancelableOutside = cancelableOutside;
    }

    public void setRemarkVisible(boolean show){
        mShowRemark = show;
    }

    public interface OnDoNextListener {
        void OnDoNext(boolean isShowAdTip);
    }

}

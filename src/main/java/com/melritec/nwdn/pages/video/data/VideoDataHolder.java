/*
 * Process-wide singleton that caches the latest VideoLooperResp, the chosen video and a set title
 * so that separate screens can share them. Most getters read one field of the cached response and
 * return null when nothing is cached. The ad decision falls back to the account's subscription
 * status when no response is cached. The lists are handed out as the cached response's own
 * references, so changes made by callers show up in the cache.
 */
package com.melritec.nwdn.pages.video.data;

import com.melritec.nwdn.AccountManager;
import com.melritec.nwdn.pages.video.frameuploading.VideoPreTaskShowAdResp;
import com.melritec.nwdn.widget.photoalbum.album.entity.MediaData;

import java.util.ArrayList;

public class VideoDataHolder {
    /**
     * Defaults to "set1" until updateSetTitle is called, and clear() does not reset it.
     */
    private String mSetTitle = "set1";
    private MediaData mVideoBean;
    private VideoLooperResp mVideoPreBean;

    /**
     * Initialization-on-demand holder: the JVM creates INSTANCE once, on the first getInstance
     * call, with no explicit locking.
     */
    private static final class Holder {
        private static final VideoDataHolder INSTANCE = new VideoDataHolder();
    }

    private VideoDataHolder() {
    }

    public static VideoDataHolder getInstance() {
        return VideoDataHolder.Holder.INSTANCE;
    }

    /**
     * A null response is ignored, so the previous cached response stays; only clear() drops it.
     */
    public void updateData(VideoLooperResp videoPreBean) {
        if (videoPreBean != null) {
            this.mVideoPreBean = videoPreBean;
        }
    }

    public void updateVideoBean(MediaData videoBean) {
        mVideoBean = videoBean;
    }

    /**
     * Callers get a new MediaData built from the stored one, not the stored reference itself.
     */
    public MediaData getVideoBeanWrapper() {
        if (mVideoBean == null) {
            return null;
        }
        return new MediaData(mVideoBean);
    }

    public void updateSetTitle(String setTitle) {
        mSetTitle = setTitle;
    }

    public String getSetTitle() {
        return mSetTitle;
    }

    public VideoLooperResp getVideoPreBean() {
        return mVideoPreBean;
    }

    public VideoBeforeAlertBean getVideoBeforeAlertBean() {
        if (mVideoPreBean != null) {
            return mVideoPreBean.video_before_alert;
        }
        return null;
    }

    /**
     * Null when either the response or its scroll block is missing.
     */
    public ArrayList<String> getVideoUploadWaitScrollTexts() {
        if (mVideoPreBean != null && mVideoPreBean.video_upload_wait_scroll != null) {
            return mVideoPreBean.video_upload_wait_scroll.content;
        }
        return null;
    }

    public ArrayList<SubItemBean> getSubList() {
        if (mVideoPreBean != null) {
            return mVideoPreBean.sub_list;
        }
        return null;
    }

    public SourceUrlBean getSourceUrlBean() {
        if (mVideoPreBean != null) {
            return mVideoPreBean.source_url;
        }
        return null;
    }

    public String getVideoBeforeTip() {
        if (mVideoPreBean != null) {
            return mVideoPreBean.video_before_tip;
        }
        return null;
    }

    public VideoPreTaskShowAdResp.Config getAdConfig() {
        if (mVideoPreBean != null) {
            return mVideoPreBean.config;
        }
        return null;
    }

    /**
     * With a cached response, ads show only when show_ad equals 1, so 0, 2 or any other value
     * means no; without one, ads show for users who are not subscribed.
     */
    public boolean isNeedShowAd() {
        if (mVideoPreBean != null) {
            return mVideoPreBean.show_ad == 1;
        }

        return !AccountManager.getInstance().isSubscribed();
    }

    /**
     * Has no effect when nothing is cached, so isNeedShowAd keeps using the subscription status.
     */
    public void updateShowAd(int show_ad) {
        if (mVideoPreBean != null) {
            mVideoPreBean.show_ad = show_ad;
        }
    }

    /**
     * Drops only the cached response; the selected video and set title remain, and the response
     * getters then return null.
     */
    public void clear() {
        mVideoPreBean = null;
    }

    public String getTaskId() {
        if (mVideoPreBean != null) {
            return mVideoPreBean.taskid;
        }
        return null;
    }

    public String getTaskType() {
        if (mVideoPreBean != null) {
            return mVideoPreBean.type;
        }
        return null;
    }

    public String getStoryTips() {
        if (mVideoPreBean != null) {
            return mVideoPreBean.story_tips;
        }
        return null;
    }
}

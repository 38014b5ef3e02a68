/*
 * Base for a preview-page media section that holds the chosen MediaData, edits a commit copy of
 * its fields and runs the submit flow. init must run first: it binds the page, makes mCommitPhoto
 * the same object as mPhoto, and asks ShowAdDialogManager for the ad status, passing the result to
 * onAdRequestFinish. Tapping commit either opens the one-day purchase page once, or shows an ad
 * dialog if needed and then calls the subclass's preCommit, which leads to onCompleted and the
 * task pop-up.
 */
package com.melritec.nwdn.pages.preview;

import android.net.Uri;
import android.view.View;

import com.melritec.nwdn.AccountManager;
import com.melritec.nwdn.R;
import com.melritec.nwdn.cache.SPUtils;
import com.melritec.nwdn.databinding.ActivityMultimediaPreviewBinding;
import com.melritec.nwdn.dialog.ad.ShowAdDialogManager;
import com.melritec.nwdn.log.StatisticsUtils;
import com.melritec.nwdn.pages.home.newhome.MainActionItem;
import com.melritec.nwdn.pages.purchase.oneday.OneDayBeanHolder;
import com.melritec.nwdn.pages.task.TaskJumpUtil;
import com.melritec.nwdn.widget.photoalbum.album.entity.MediaData;
import com.vellalio.base.utils.ImageLoader;
import com.vellalio.base.utils.StringUtils;
import com.sankuai.waimai.router.Router;
import com.jalritra.library.BaseActivity;
import com.jalritra.library.widget.AppToast;

public abstract class AbstractMultimedia {

    /**
     * Preference flag set when the one-day page is opened, so this flow opens that page at most
     * once.
     */
    private static final String KEY_JUMP_ONE_DAY_PAGE = "notJumpOneDayPage";
    protected BaseActivity mActivity;
    protected ActivityMultimediaPreviewBinding mBinding;
    protected ImageLoader mImageLoader;

    protected MediaData mPhoto;
    /**
     * Same object as mPhoto after init, so the update setters also change mPhoto's fields.
     */
    protected MediaData mCommitPhoto;
    protected MediaData videoThumbnailPhoto;
    protected MainActionItem mItem;

    protected ShowAdDialogManager mShowAdDialogManager;
    protected boolean mShared;

    /**
     * Each update setter writes one field of mCommitPhoto and throws NullPointerException if init
     * has not set it.
     */
    public void updateHeight(int height) {
        mCommitPhoto.height = height;
    }

    public void updateWidth(int width) {
        mCommitPhoto.width = width;
    }

    public void updateName(String name) {
        mCommitPhoto.name = name;
    }

    public void updatePath(String path) {
        mCommitPhoto.path = path;
    }

    public void updateSize(long size) {
        mCommitPhoto.size = size;
    }

    public void updateDuration(long duration) {
        mCommitPhoto.duration = duration;
    }

    public void updateUri(Uri uri) {
        mCommitPhoto.uri = uri;
    }

    public void updateAspectRatio(float aspectRatio) {
        mCommitPhoto.aspectRatio = aspectRatio;
    }

    /**
     * Whether the user shared from this page (a share that counted).
     */
    public void setShared(boolean shared) {
        mShared = shared;
    }

    /**
     * The title's right menu shares; the page shows the share channels.
     */
    public void setOnShareClickListener(OnShareClickListener listener) {
        mBinding.header.setRightMenuText(R.string.share_dialog_title);
        mBinding.header.setRightMenuTextOnClickListener(v -> listener.onShareClick());
    }

    /**
     * Called from the page's onResume.
     */
    public void onResume() {
    }

    public void initView() {
        mBinding.commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The one-day page is chosen only when the holder reports it is needed and the
                // stored flag is still false.
                boolean needJumpOneDay = OneDayBeanHolder.getInstance().isNeedShowOneDay() && !SPUtils.getInstance().decodeBoolean(KEY_JUMP_ONE_DAY_PAGE);
                if (needJumpOneDay) {
                    SPUtils.getInstance().encode(KEY_JUMP_ONE_DAY_PAGE, true);
                    //跳转到OneDay页面的统计
                    StatisticsUtils.oneDayVip01("task");
                    Router.startUri(mActivity, "/purchase/one/day");
                } else {
                    // preCommit runs whether or not the ad was shown; the boolean is not used.
                    mShowAdDialogManager.showAdDialogIfNeed(true, new ShowAdDialogManager.OnDoNextListener() {
                        @Override
                        public void OnDoNext(boolean isShowAddSucceed) {
                            AbstractMultimedia.this.preCommit();
                        }
                    });
                }
            }
        });
    }

    public abstract void updateMultimedia(Uri uri);

    public abstract void multimediaShow();

    public abstract void multimediaHidden();

    public abstract void installMultimedia();

    public abstract void preCommit();

    public void onAdRequestFinish(boolean show) {
    }

    public void onCompleted() {
        // A non-empty path goes to the task pop-up with the ad flag; otherwise the user gets an
        // input-error toast and the error is logged with the photo name or "photo null".
        if (mCommitPhoto != null && !StringUtils.isEmpty(mCommitPhoto.path)) {
            TaskJumpUtil.goTaskPop(mActivity, mItem, mCommitPhoto, mShowAdDialogManager.isShowAd());
        } else {
            mActivity.toast(mActivity.getString(R.string.video_enhanced_edit_input_error));
            StatisticsUtils.logError("photo crop error", mCommitPhoto == null ? "photo null" : mCommitPhoto.name);
        }
    }

    public void onFailed(Exception e) {
        // Posting to the commit button's queue puts the warning on the UI thread whichever thread
        // reports the failure.
        mBinding.commit.post(new Runnable() {
            @Override
            public void run() {
                AppToast.showWarning(e.getMessage());
            }
        });
    }

    public void init(ActivityMultimediaPreviewBinding binding, BaseActivity activity, MediaData photo, MainActionItem item) {
        this.mBinding = binding;
        this.mActivity = activity;
        this.mPhoto = photo;
        this.mCommitPhoto = this.mPhoto;
        this.mItem = item;
        this.mImageLoader = new ImageLoader(activity);

        mShowAdDialogManager = new ShowAdDialogManager(mActivity);
        // The status result reaches subclasses through onAdRequestFinish; item must be non-null
        // here.
        mShowAdDialogManager.requestAdStatusFromServer(item.taskType, item.payType, new ShowAdDialogManager.OnRequestFinishListener() {
            @Override
            public void onRequestFinish(boolean requestSucceed) {
                onAdRequestFinish(requestSucceed);
            }
        });
        // login status 2 = logged in
        AccountManager.getInstance().getLoginStatusListener().observe(mActivity, integer -> {
            if (integer.intValue() == 2 &&
                    AccountManager.getInstance().isSubscribed()) {
                mShowAdDialogManager.isNotSHowAd();
                onAdRequestFinish(false);
            }
        });
    }


    public interface OnShareClickListener {
        void onShareClick();
    }

    public interface PreCommitListener {
        void onCompleted();

        void onFailed(Exception e);
    }
}

/*
 * Shows one express ad inside a story list row, sized to the full screen width. loadAd() first
 * checks the account's ad-free state, then asks the ad helper whether an ad may be shown, and only
 * on success builds a loader. The loader's callbacks either put the rendered view into the
 * container or, on dislike, clear it and report the bound post item. updateData() supplies that
 * item. The operation listener is read when the callbacks run, so it can be set any time before
 * they fire.
 */
package com.melritec.nwdn.pages.story.common.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.melritec.nwdn.R;
import com.melritec.nwdn.AccountManager;
import com.melritec.nwdn.ads.AdsUtil;
import com.melritec.nwdn.databinding.StoryAdContainerBinding;
import com.melritec.nwdn.pages.story.common.data.StoryPostItem;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.vellalio.base.utils.DensityUtils;
import com.vellalio.base.utils.LogUtils;
import com.vellalio.pangolinad.callback.AdLoadCallback;
import com.vellalio.pangolinad.express.ExpressAdLoader;

public class StoryAdVH extends BaseStoryItemVH<StoryPostItem> {

    private static final String TAG = "StoryAdVH";
    private StoryPostItem postItem;
    private FrameLayout adContainer;
    private ExpressAdLoader adLoader;
    /**
     * Width divided by height: on a 1080 px wide screen the ad slot is 1080 / 1.25 = 864 px tall.
     */
    private float aspectRatio = 1.25f;
    private float adWidth;
    private float adHeight;
    private Activity activity;
    private AdOperationListener listener;

    public StoryAdVH(Activity activity, @NonNull ViewGroup parent) {
        super(StoryAdContainerBinding.inflate(activity.getLayoutInflater(), parent, false).getRoot());
        adContainer = getView(R.id.flAdContainer);
        this.activity = activity;
        // Both sizes stay in pixels here and are converted to dp only when the ad is requested.
        adWidth = DensityUtils.getScreenWidth();
        adHeight = adWidth / aspectRatio;
        LogUtils.d(TAG, "ad width:" + adWidth);
        LogUtils.d(TAG, "ad height:" + adHeight);
        AccountManager.getInstance().isAdFree();
    }

    /**
     * Clears the container first so a newly rendered ad replaces the previous view instead of
     * stacking beside it.
     */
    private void addAdView(View adView) {
        adContainer.removeAllViews();
        adContainer.addView(adView);
    }

    private void destroyAd() {
        // The loader stays null until requestAd reports success, so a holder whose ad was never
        // requested has nothing to destroy.
        if (adLoader != null) {
            adLoader.destroy();
        }
    }

    public void loadAd() {
        // Ad-free accounts make no request at all.
        boolean adFree = AccountManager.getInstance().isAdFree();
        if (adFree) {
            return;
        }
        // The ad helper answers asynchronously; a false result ends the load without touching the
        // container.
        AdsUtil.getInstance().requestAd(new AdLoadCallback() {
            @Override
            public void onResult(boolean success) {
                if (!success) {
                    return;
                }
                try {
                    // A new loader is created on each successful request and kept in the field so
                    // a later dislike can destroy it.
                    adLoader = new ExpressAdLoader(activity,
                            new ExpressAdLoader.ExpressAdListener() {
                                @Override
                                public void onError(int errType, String err) {

                                }

                                @Override
                                public void onAdLoaded(TTNativeExpressAd ad) {
                                    // Passes the loaded ad object out to the owner before any view
                                    // has been rendered.
                                    if (listener != null) {
                                        listener.onAdRendered(ad);
                                    }
                                }

                                @Override
                                public void onRenderSuccess(View adView, float width, float height) {
                                    // The reported width and height are not used; the rendered
                                    // view is added as it is.
                                    LogUtils.d(TAG, "onRenderSuccess");
                                    addAdView(adView);
                                }

                                @Override
                                public void onRenderFail(View view, String msg, int code) {

                                }

                                @Override
                                public void onDislike(int position, String value, boolean enforce) {
                                    LogUtils.d(TAG, "onDislike " + position);
                                    // Dislike empties the slot, releases the loader and reports
                                    // the post item last given to updateData(), which is null if
                                    // none was given.
                                    adContainer.removeAllViews();
                                    destroyAd();
                                    if (listener != null) {
                                        listener.onAdDisliked(postItem);
                                    }
                                }
                            });
                    // Sizes are passed in dp, e.g. 1080 x 864 px at a density of 3 gives 360 x 288
                    // dp.
                    adLoader.loadAd("YOUR_AD_CODE_ID",
                            DensityUtils.px2dp(adWidth),
                            DensityUtils.px2dp(adHeight));
                } catch (Exception e) {
                    // A failed ad load leaves the slot empty.
                }
            }
        });
    }

    public void setAdItemOperationListener(AdOperationListener l) {
        listener = l;
    }

    @Override
    public void updateData(StoryPostItem data) {
        // A null item is ignored, so the previous post item remains the one reported on dislike.
        if (data != null) {
            postItem = data;
        }
    }

    public interface AdOperationListener {
        void onAdDisliked(StoryPostItem item);

        void onAdRendered(TTNativeExpressAd ad);
    }

}

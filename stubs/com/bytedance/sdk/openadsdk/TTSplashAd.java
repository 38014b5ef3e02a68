// Stand-in for the Pangle (ByteDance openadsdk) ad SDK's TTSplashAd, which is not served.
// Never instantiated by the stand-in (splash loads never fill); only the members the app calls.
package com.bytedance.sdk.openadsdk;

import android.view.View;

public interface TTSplashAd {
    View getSplashView();

    void setSplashInteractionListener(AdInteractionListener listener);

    interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}

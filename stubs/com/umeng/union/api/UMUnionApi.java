/*
 * Stand-in for the Umeng union ad SDK's callback types (a closed ad service, not served): only the
 * ones the app implements.
 */
package com.umeng.union.api;

public interface UMUnionApi {
    enum AdType {
        FLOATING_BANNER
    }

    interface AdCallback {
        void onShow(AdType adType);

        void onClicked(AdType adType);

        void onFailure(AdType adType, String msg);
    }

    interface AdCloseListener {
        void onClosed(AdType adType);
    }
}

// Stand-in for the GDT / Tencent Youlianghui ad SDK's NativeExpressMediaListener, which is not served.
package com.qq.e.ads.nativ;

import com.qq.e.comm.util.AdError;

/**
 * Callbacks for an express ad view's video, each naming that view.
 */
public interface NativeExpressMediaListener {
    void onVideoInit(NativeExpressADView adView);

    void onVideoLoading(NativeExpressADView adView);

    void onVideoReady(NativeExpressADView adView, long videoDuration);

    void onVideoStart(NativeExpressADView adView);

    void onVideoPause(NativeExpressADView adView);

    void onVideoComplete(NativeExpressADView adView);

    void onVideoError(NativeExpressADView adView, AdError adError);

    void onVideoPageOpen(NativeExpressADView adView);

    void onVideoPageClose(NativeExpressADView adView);

    void onVideoCached(NativeExpressADView adView);
}

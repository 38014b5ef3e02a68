package com.melritec.nwdn.pages.fruit;

/**
 * The server's show_ad for a task after a watched ad (1 keeps the download ad, 0 drops it), for
 * the result page underneath.
 */
public class ShowAdEvent {
    public final int showAd;

    public ShowAdEvent(int showAd) {
        this.showAd = showAd;
    }
}

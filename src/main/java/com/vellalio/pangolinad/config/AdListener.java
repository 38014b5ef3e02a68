package com.vellalio.pangolinad.config;

/**
 * Events from the ad wrappers. An ad counts as ready only after cached().
 * The same events as the base module's AdListener, which the wrappers take, so either kind can be
 * handed to RewardVideo / FullVideo.
 */
public interface AdListener extends com.vellalio.base.utils.AdListener {
    void loadError(int code, String msg);
    void loaded();
    void cached();
    void showed();
    void rewarded();
    void playComplete();
    void skip();
    void closed();
}

package com.vellalio.pangolinad.config;

/**
 * Events from the ad wrappers. An ad counts as ready only after cached().
 */
public interface AdListener {
    void loadError(int code, String msg);
    void loaded();
    void cached();
    void showed();
    void rewarded();
    void playComplete();
    void skip();
    void closed();
}

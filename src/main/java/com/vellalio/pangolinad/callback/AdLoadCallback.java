package com.vellalio.pangolinad.callback;

/**
 * The one result callback of the ad wrappers: tells whether the ad SDK is ready (init) or an ad
 * request may go ahead (load). Called on the main thread.
 */
public interface AdLoadCallback {
    void onResult(boolean success);
}

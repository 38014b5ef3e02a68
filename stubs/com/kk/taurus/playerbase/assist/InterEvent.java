/*
 * Stand-in for PlayerBase's InterEvent (library not served): the request codes receivers send to
 * the view that plays (the app reads -66001, a user pause).
 */
package com.kk.taurus.playerbase.assist;

public interface InterEvent {
    int CODE_REQUEST_PAUSE = -66001;
    int CODE_REQUEST_RESUME = -66003;
    int CODE_REQUEST_SEEK = -66005;
    int CODE_REQUEST_RETRY = -660011;
    int CODE_REQUEST_REPLAY = -660013;
}

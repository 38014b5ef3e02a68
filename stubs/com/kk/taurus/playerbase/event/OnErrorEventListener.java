/*
 * Stand-in for PlayerBase's OnErrorEventListener (library not served). EventKey.INT_ARG1 and
 * INT_ARG2 carry the MediaPlayer's what/extra codes.
 */
package com.kk.taurus.playerbase.event;

import android.os.Bundle;

public interface OnErrorEventListener {
    int ERROR_EVENT_COMMON = -88011;

    void onErrorEvent(int eventCode, Bundle bundle);
}

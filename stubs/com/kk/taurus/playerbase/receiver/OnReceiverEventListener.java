/*
 * Stand-in for PlayerBase's OnReceiverEventListener (library not served): events a cover sends
 * to the view that holds it.
 */
package com.kk.taurus.playerbase.receiver;

import android.os.Bundle;

public interface OnReceiverEventListener {
    void onReceiverEvent(int eventCode, Bundle bundle);
}

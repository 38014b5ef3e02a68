/*
 * Stand-in for PlayerBase's IReceiver (library not served): a member of a ReceiverGroup that
 * hears the player's events and may send its own.
 */
package com.kk.taurus.playerbase.receiver;

import android.os.Bundle;

public interface IReceiver {
    void bindGroup(ReceiverGroup group);

    void bindStateGetter(PlayerStateGetter stateGetter);

    void bindReceiverEventListener(OnReceiverEventListener listener);

    void onPlayerEvent(int eventCode, Bundle bundle);

    void onErrorEvent(int eventCode, Bundle bundle);
}

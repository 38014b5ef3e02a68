/*
 * Stand-in for PlayerBase's BaseReceiver (library not served): a receiver that can read the
 * player and the group's values and send requests (pause, resume, seek, retry, replay) or its own
 * event codes to the view that holds it.
 */
package com.kk.taurus.playerbase.receiver;

import android.content.Context;
import android.os.Bundle;

import com.kk.taurus.playerbase.assist.InterEvent;
import com.kk.taurus.playerbase.event.EventKey;

/**
 * Holds the group, state getter and listener set by the bind calls; before bindGroup getGroupValue
 * returns a new empty GroupValue, and before a listener is bound every request is dropped.
 */
public abstract class BaseReceiver implements IReceiver {
    private final Context context;
    private ReceiverGroup group;
    private PlayerStateGetter stateGetter;
    private OnReceiverEventListener eventListener;

    public BaseReceiver(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public void bindGroup(ReceiverGroup group) {
        this.group = group;
    }

    @Override
    public void bindStateGetter(PlayerStateGetter stateGetter) {
        this.stateGetter = stateGetter;
    }

    @Override
    public void bindReceiverEventListener(OnReceiverEventListener listener) {
        this.eventListener = listener;
    }

    public GroupValue getGroupValue() {
        return group != null ? group.getGroupValue() : new GroupValue();
    }

    public PlayerStateGetter getPlayerStateGetter() {
        return stateGetter;
    }

    public void notifyReceiverEvent(int eventCode, Bundle bundle) {
        if (eventListener != null) {
            eventListener.onReceiverEvent(eventCode, bundle);
        }
    }

    public void requestPause(Bundle bundle) {
        notifyReceiverEvent(InterEvent.CODE_REQUEST_PAUSE, bundle);
    }

    public void requestResume(Bundle bundle) {
        notifyReceiverEvent(InterEvent.CODE_REQUEST_RESUME, bundle);
    }

    public void requestSeek(int msc) {
        Bundle bundle = new Bundle();
        bundle.putInt(EventKey.INT_DATA, msc);
        notifyReceiverEvent(InterEvent.CODE_REQUEST_SEEK, bundle);
    }

    public void requestRetry(Bundle bundle) {
        notifyReceiverEvent(InterEvent.CODE_REQUEST_RETRY, bundle);
    }

    public void requestReplay(Bundle bundle) {
        notifyReceiverEvent(InterEvent.CODE_REQUEST_REPLAY, bundle);
    }
}

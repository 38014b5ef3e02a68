/*
 * Stand-in for PlayerBase's SuperContainer (library not served): the video view with the covers of
 * a ReceiverGroup laid over it. It hands the player's events to every receiver and the touch
 * gestures on the video to those implementing OnTouchGestureListener.
 */
package com.kk.taurus.playerbase.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kk.taurus.playerbase.receiver.BaseCover;
import com.kk.taurus.playerbase.receiver.IReceiver;
import com.kk.taurus.playerbase.receiver.OnReceiverEventListener;
import com.kk.taurus.playerbase.receiver.OnTouchGestureListener;
import com.kk.taurus.playerbase.receiver.PlayerStateGetter;
import com.kk.taurus.playerbase.receiver.ReceiverGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Stacks the covers of a ReceiverGroup over the render view and hands player, error and gesture
 * events to the group's receivers; gesture receivers get no onDown call here, unlike PlayerBase,
 * which passes the down event on to them.
 */
public class SuperContainer extends FrameLayout {
    private final FrameLayout renderContainer;
    private final FrameLayout coverContainer;
    private final GestureDetector gestureDetector;
    private ReceiverGroup receiverGroup;
    private boolean scrolling;

    public SuperContainer(Context context) {
        super(context);
        renderContainer = new FrameLayout(context);
        coverContainer = new FrameLayout(context);
        addView(renderContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(coverContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                for (OnTouchGestureListener l : gestureListeners()) {
                    l.onSingleTapUp(e);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                for (OnTouchGestureListener l : gestureListeners()) {
                    l.onDoubleTap(e);
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                scrolling = true;
                for (OnTouchGestureListener l : gestureListeners()) {
                    l.onScroll(e1, e2, distanceX, distanceY);
                }
                return true;
            }
        });
    }

    public void setRenderView(View renderView) {
        if (renderView.getParent() instanceof ViewGroup) {
            ((ViewGroup) renderView.getParent()).removeView(renderView);
        }
        renderContainer.removeAllViews();
        renderContainer.addView(renderView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    /**
     * Binds the group's receivers to the player and to the owner's event listener, and lays the
     * covers over the video in the order they were added.
     */
    public void setReceiverGroup(ReceiverGroup group, PlayerStateGetter stateGetter, OnReceiverEventListener listener) {
        coverContainer.removeAllViews();
        receiverGroup = group;
        if (group == null) {
            return;
        }
        // Only receivers in the group at this call are bound and shown, unlike PlayerBase, which
        // also binds receivers added to the group later.
        for (IReceiver receiver : group.getReceivers()) {
            receiver.bindStateGetter(stateGetter);
            receiver.bindReceiverEventListener(listener);
            if (receiver instanceof BaseCover) {
                View cover = ((BaseCover) receiver).getView();
                if (cover.getParent() instanceof ViewGroup) {
                    ((ViewGroup) cover.getParent()).removeView(cover);
                }
                // Covers stack in group order whatever their cover level, unlike PlayerBase, which
                // places each cover by its level.
                coverContainer.addView(cover, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
    }

    public ReceiverGroup getReceiverGroup() {
        return receiverGroup;
    }

    public void dispatchPlayerEvent(int eventCode, Bundle bundle) {
        if (receiverGroup != null) {
            for (IReceiver receiver : receiverGroup.getReceivers()) {
                receiver.onPlayerEvent(eventCode, bundle);
            }
        }
    }

    public void dispatchErrorEvent(int eventCode, Bundle bundle) {
        if (receiverGroup != null) {
            for (IReceiver receiver : receiverGroup.getReceivers()) {
                receiver.onErrorEvent(eventCode, bundle);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scrolling) {
            scrolling = false;
            for (OnTouchGestureListener l : gestureListeners()) {
                l.onEndGesture();
            }
        }
        return handled;
    }

    private List<OnTouchGestureListener> gestureListeners() {
        List<OnTouchGestureListener> list = new ArrayList<>();
        if (receiverGroup != null) {
            for (IReceiver receiver : receiverGroup.getReceivers()) {
                if (receiver instanceof OnTouchGestureListener) {
                    list.add((OnTouchGestureListener) receiver);
                }
            }
        }
        return list;
    }
}

/*
 * Stand-in for PlayerBase's RelationAssist (library not served): one player (AVPlayer over
 * android.widget.VideoView, with its covers) that can be moved from container to container, e.g.
 * into the row of a list that is tapped. The covers' requests go to the event handler.
 */
package com.kk.taurus.playerbase.assist;

import android.content.Context;
import android.view.ViewGroup;

import com.kk.taurus.playerbase.AVPlayer;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.receiver.ReceiverGroup;
import com.kk.taurus.playerbase.widget.SuperContainer;

public class RelationAssist {
    private final AVPlayer player;
    private final SuperContainer superContainer;
    private OnAssistPlayEventHandler eventHandler;
    private OnPlayerEventListener onPlayerEventListener;

    public RelationAssist(Context context) {
        player = new AVPlayer(context);
        superContainer = new SuperContainer(context);
        superContainer.setRenderView(player.getRenderView());
        player.setOnPlayerEventListener((eventCode, bundle) -> {
            superContainer.dispatchPlayerEvent(eventCode, bundle);
            if (onPlayerEventListener != null) {
                onPlayerEventListener.onPlayerEvent(eventCode, bundle);
            }
        });
        player.setOnErrorEventListener(superContainer::dispatchErrorEvent);
    }

    public void setReceiverGroup(ReceiverGroup receiverGroup) {
        superContainer.setReceiverGroup(receiverGroup, player, (eventCode, bundle) -> {
            if (eventHandler != null) {
                eventHandler.onAssistHandle(this, eventCode, bundle);
            }
        });
    }

    public ReceiverGroup getReceiverGroup() {
        return superContainer.getReceiverGroup();
    }

    public void setEventAssistHandler(OnAssistPlayEventHandler eventHandler) {
        this.eventHandler = eventHandler;
    }

    public void setOnPlayerEventListener(OnPlayerEventListener listener) {
        this.onPlayerEventListener = listener;
    }

    /**
     * Moves the player's view out of its current container into this one, filling it.
     */
    public void attachContainer(ViewGroup container) {
        if (superContainer.getParent() == container) {
            return;
        }
        detachContainer();
        container.addView(superContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * This stub ignores updateRender and only moves the container, while in PlayerBase the flag
     * decides whether the render view is set up again on attach.
     */
    public void attachContainer(ViewGroup container, boolean updateRender) {
        attachContainer(container);
    }

    public void detachContainer() {
        if (superContainer.getParent() instanceof ViewGroup) {
            ((ViewGroup) superContainer.getParent()).removeView(superContainer);
        }
    }

    public SuperContainer getSuperContainer() {
        return superContainer;
    }

    public void setDataSource(DataSource dataSource) {
        player.setDataSource(dataSource);
    }

    public void play() {
        player.start(0);
    }

    public void pause() {
        player.pause();
    }

    public void resume() {
        player.resume();
    }

    public void seekTo(int msc) {
        player.seekTo(msc);
    }

    public void stop() {
        player.stop();
    }

    public void rePlay(int msc) {
        player.rePlay(msc);
    }

    public void destroy() {
        player.destroy();
        detachContainer();
    }

    public int getState() {
        return player.getState();
    }

    public boolean isInPlaybackState() {
        return player.isInPlaybackState();
    }
}

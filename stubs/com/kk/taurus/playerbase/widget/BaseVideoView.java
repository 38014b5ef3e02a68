/*
 * Stand-in for PlayerBase's BaseVideoView (library not served): a view that plays a DataSource
 * (AVPlayer over android.widget.VideoView) under the covers of its ReceiverGroup. The covers'
 * requests go to the event handler; player events go to the covers and to the listener.
 */
package com.kk.taurus.playerbase.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kk.taurus.playerbase.AVPlayer;
import com.kk.taurus.playerbase.assist.OnVideoViewEventHandler;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.receiver.ReceiverGroup;
import com.kk.taurus.playerbase.render.AspectRatio;

/**
 * Plays one AVPlayer whose render view sits in a SuperContainer under the receiver group's covers,
 * sending each player event to the covers before the listener; setAspectRatio only stores the
 * value, unlike PlayerBase, which also applies it to the render view.
 */
public class BaseVideoView extends FrameLayout {
    private AVPlayer player;
    private SuperContainer superContainer;
    private OnVideoViewEventHandler eventHandler;
    private OnPlayerEventListener onPlayerEventListener;
    private AspectRatio aspectRatio = AspectRatio.AspectRatio_FIT_PARENT;

    public BaseVideoView(Context context) {
        super(context);
        init(context);
    }

    public BaseVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BaseVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        player = new AVPlayer(context);
        superContainer = new SuperContainer(context);
        superContainer.setRenderView(player.getRenderView());
        addView(superContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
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

    public void setEventHandler(OnVideoViewEventHandler eventHandler) {
        this.eventHandler = eventHandler;
    }

    public void setOnPlayerEventListener(OnPlayerEventListener listener) {
        this.onPlayerEventListener = listener;
    }

    public void setAspectRatio(AspectRatio aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    public AspectRatio getAspectRatio() {
        return aspectRatio;
    }

    public SuperContainer getSuperContainer() {
        return superContainer;
    }

    public void setDataSource(DataSource dataSource) {
        player.setDataSource(dataSource);
    }

    public void start() {
        player.start(0);
    }

    public void start(int msc) {
        player.start(msc);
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

    /**
     * Ends playback for good and releases the player.
     */
    public void stopPlayback() {
        player.destroy();
    }

    public int getState() {
        return player.getState();
    }

    public boolean isInPlaybackState() {
        return player.isInPlaybackState();
    }

    public int getCurrentPosition() {
        return player.getCurrentPosition();
    }

    public int getDuration() {
        return player.getDuration();
    }
}

/*
 * Stand-in for PlayerBase's AVPlayer (library not served): the player itself, here an
 * android.widget.VideoView (its render view) plus the library's state machine and events. While
 * playing it sends a timer update each second.
 */
package com.kk.taurus.playerbase;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.VideoView;

import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.event.EventKey;
import com.kk.taurus.playerbase.event.OnErrorEventListener;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.player.IPlayer;
import com.kk.taurus.playerbase.receiver.PlayerStateGetter;

public class AVPlayer implements PlayerStateGetter {
    private final VideoView videoView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timer = new Runnable() {
        @Override
        public void run() {
            Bundle bundle = new Bundle();
            bundle.putInt(EventKey.INT_ARG1, getCurrentPosition());
            bundle.putInt(EventKey.INT_ARG2, getDuration());
            playerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_TIMER_UPDATE, bundle);
            handler.postDelayed(this, 1000);
        }
    };
    private int state = IPlayer.STATE_IDLE;
    private DataSource dataSource;
    private boolean renderStarted;
    private OnPlayerEventListener onPlayerEventListener;
    private OnErrorEventListener onErrorEventListener;

    public AVPlayer(Context context) {
        videoView = new VideoView(context);
        videoView.setOnPreparedListener(mp -> {
            if (state == IPlayer.STATE_INITIALIZED) {
                state = IPlayer.STATE_PREPARED;
            }
            playerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_PREPARED, null);
            if (state == IPlayer.STATE_STARTED) {
                onRenderStart();
            }
        });
        videoView.setOnInfoListener((mp, what, extra) -> {
            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                onRenderStart();
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                playerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_BUFFERING_START, null);
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                playerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_BUFFERING_END, null);
            }
            return false;
        });
        videoView.setOnCompletionListener(mp -> {
            state = IPlayer.STATE_PLAYBACK_COMPLETE;
            handler.removeCallbacks(timer);
            playerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_PLAY_COMPLETE, null);
        });
        // Returning true keeps VideoView from showing its own error dialog; the error cover tells.
        videoView.setOnErrorListener((mp, what, extra) -> {
            state = IPlayer.STATE_ERROR;
            handler.removeCallbacks(timer);
            Bundle bundle = new Bundle();
            bundle.putInt(EventKey.INT_ARG1, what);
            bundle.putInt(EventKey.INT_ARG2, extra);
            if (onErrorEventListener != null) {
                onErrorEventListener.onErrorEvent(OnErrorEventListener.ERROR_EVENT_COMMON, bundle);
            }
            return true;
        });
    }

    /**
     * PlayerBase's AVPlayer has no view of its own and draws onto a display or surface it is
     * given; in this stub the VideoView that decodes is itself the view, which RelationAssist puts
     * into its SuperContainer.
     */
    public View getRenderView() {
        return videoView;
    }

    public void setOnPlayerEventListener(OnPlayerEventListener listener) {
        onPlayerEventListener = listener;
    }

    public void setOnErrorEventListener(OnErrorEventListener listener) {
        onErrorEventListener = listener;
    }

    public DataSource getDataSource() {
        return dataSource;
    }

    public void setDataSource(DataSource dataSource) {
        handler.removeCallbacks(timer);
        this.dataSource = dataSource;
        renderStarted = false;
        Uri uri = dataSource.getUri() != null ? dataSource.getUri() : Uri.parse(String.valueOf(dataSource.getData()));
        videoView.setVideoURI(uri);
        state = IPlayer.STATE_INITIALIZED;
        Bundle bundle = new Bundle();
        bundle.putSerializable(EventKey.SERIALIZABLE_DATA, dataSource);
        playerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_DATA_SOURCE_SET, bundle);
    }

    public void start(int msc) {
        if (dataSource == null) {
            return;
        }
        if (msc > 0) {
            videoView.seekTo(msc);
        }
        videoView.start();
        state = IPlayer.STATE_STARTED;
        playerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_START, null);
        handler.removeCallbacks(timer);
        handler.post(timer);
    }

    public void pause() {
        if (state == IPlayer.STATE_STARTED || state == IPlayer.STATE_PREPARED) {
            videoView.pause();
            state = IPlayer.STATE_PAUSED;
            handler.removeCallbacks(timer);
            playerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_PAUSE, null);
        }
    }

    public void resume() {
        if (state == IPlayer.STATE_PAUSED) {
            videoView.start();
            state = IPlayer.STATE_STARTED;
            handler.post(timer);
            playerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_RESUME, null);
        }
    }

    /**
     * This stub sends only PLAYER_EVENT_ON_SEEK_TO and never PLAYER_EVENT_ON_SEEK_COMPLETE, which
     * PlayerBase sends once its decoder has finished seeking.
     */
    public void seekTo(int msc) {
        if (isInPlaybackState()) {
            videoView.seekTo(msc);
            playerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_SEEK_TO, null);
        }
    }

    public void stop() {
        if (state == IPlayer.STATE_IDLE || state == IPlayer.STATE_STOPPED || state == IPlayer.STATE_END) {
            return;
        }
        videoView.stopPlayback();
        state = IPlayer.STATE_STOPPED;
        handler.removeCallbacks(timer);
        playerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_STOP, null);
    }

    public void destroy() {
        videoView.stopPlayback();
        state = IPlayer.STATE_END;
        handler.removeCallbacks(timer);
        playerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_DESTROY, null);
    }

    /**
     * Opens the current source again and starts at msc.
     */
    public void rePlay(int msc) {
        if (dataSource != null) {
            setDataSource(dataSource);
            start(msc);
        }
    }

    public boolean isInPlaybackState() {
        return state != IPlayer.STATE_END && state != IPlayer.STATE_ERROR && state != IPlayer.STATE_IDLE
                && state != IPlayer.STATE_INITIALIZED && state != IPlayer.STATE_STOPPED;
    }

    @Override
    public int getState() {
        return state;
    }

    @Override
    public int getCurrentPosition() {
        return videoView.getCurrentPosition();
    }

    @Override
    public int getDuration() {
        return videoView.getDuration();
    }

    private void onRenderStart() {
        if (!renderStarted) {
            renderStarted = true;
            playerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_VIDEO_RENDER_START, null);
        }
    }

    private void playerEvent(int code, Bundle bundle) {
        if (onPlayerEventListener != null) {
            onPlayerEventListener.onPlayerEvent(code, bundle);
        }
    }
}

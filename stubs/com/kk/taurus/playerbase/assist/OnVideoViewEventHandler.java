/*
 * Stand-in for PlayerBase's OnVideoViewEventHandler (library not served): carries out the
 * receivers' requests on a BaseVideoView. A retry restarts at the position in EventKey.INT_DATA.
 */
package com.kk.taurus.playerbase.assist;

import android.os.Bundle;

import com.kk.taurus.playerbase.event.EventKey;
import com.kk.taurus.playerbase.widget.BaseVideoView;

/**
 * Same mapping on a BaseVideoView: a resume outside a playback state becomes a retry, and a replay
 * restarts at position 0.
 */
public class OnVideoViewEventHandler extends BaseEventAssistHandler<BaseVideoView> {

    @Override
    public void requestPause(BaseVideoView videoView, Bundle bundle) {
        if (videoView.isInPlaybackState()) {
            videoView.pause();
        } else {
            videoView.stop();
        }
    }

    @Override
    public void requestResume(BaseVideoView videoView, Bundle bundle) {
        if (videoView.isInPlaybackState()) {
            videoView.resume();
        } else {
            requestRetry(videoView, bundle);
        }
    }

    @Override
    public void requestSeek(BaseVideoView videoView, Bundle bundle) {
        videoView.seekTo(bundle != null ? bundle.getInt(EventKey.INT_DATA) : 0);
    }

    @Override
    public void requestRetry(BaseVideoView videoView, Bundle bundle) {
        videoView.rePlay(bundle != null ? bundle.getInt(EventKey.INT_DATA) : 0);
    }

    @Override
    public void requestReplay(BaseVideoView videoView, Bundle bundle) {
        videoView.rePlay(0);
    }
}

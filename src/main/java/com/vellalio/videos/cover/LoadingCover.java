/*
 * Toggles a loading spinner purely from player events, with no input of its own.
 */
package com.vellalio.videos.cover;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.receiver.BaseCover;
import com.vellalio.videos.databinding.LayoutLoadingCoverBinding;

/**
 * Spinner shown from a new source until the picture starts, and while buffering.
 */
public class LoadingCover extends BaseCover {

    public LoadingCover(Context context) {
        super(context);
    }

    @Override
    protected View onCreateCoverView(Context context) {
        return LayoutLoadingCoverBinding.inflate(LayoutInflater.from(context)).getRoot();
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        // Events not listed here, such as pause, leave the spinner as it is.
        switch (eventCode) {
            case OnPlayerEventListener.PLAYER_EVENT_ON_DATA_SOURCE_SET:
            case OnPlayerEventListener.PLAYER_EVENT_ON_BUFFERING_START:
                setCoverVisibility(View.VISIBLE);
                break;
            case OnPlayerEventListener.PLAYER_EVENT_ON_VIDEO_RENDER_START:
            case OnPlayerEventListener.PLAYER_EVENT_ON_BUFFERING_END:
            case OnPlayerEventListener.PLAYER_EVENT_ON_PLAY_COMPLETE:
            // Stop, completion and destroy hide it too, so the spinner never outlives playback.
            case OnPlayerEventListener.PLAYER_EVENT_ON_STOP:
            case OnPlayerEventListener.PLAYER_EVENT_ON_DESTROY:
                setCoverVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onErrorEvent(int eventCode, Bundle bundle) {
        // Any error hides it, whatever the code.
        setCoverVisibility(View.GONE);
    }
}

/*
 * Cover that becomes visible on playback completion and hides again when a new source is set or
 * playback starts; its replay button hides it and asks the player to replay.
 */
package com.vellalio.videos.cover;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.receiver.BaseCover;
import com.vellalio.videos.databinding.LayoutCompleteCoverBinding;

/**
 * Shown when the video has played to the end; its button plays it again from the start.
 */
public class CompleteCover extends BaseCover {

    public CompleteCover(Context context) {
        super(context);
    }

    @Override
    protected View onCreateCoverView(Context context) {
        LayoutCompleteCoverBinding binding = LayoutCompleteCoverBinding.inflate(LayoutInflater.from(context));
        // Hiding before requestReplay keeps the cover off screen while the restart runs; null
        // passes no extra arguments.
        binding.replay.setOnClickListener(v -> {
            setCoverVisibility(View.GONE);
            requestReplay(null);
        });
        return binding.getRoot();
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        switch (eventCode) {
            case OnPlayerEventListener.PLAYER_EVENT_ON_PLAY_COMPLETE:
                setCoverVisibility(View.VISIBLE);
                break;
            // A new source or a start, including the one the replay itself triggers, hides the
            // cover, so it never stays over a playing video.
            case OnPlayerEventListener.PLAYER_EVENT_ON_DATA_SOURCE_SET:
            case OnPlayerEventListener.PLAYER_EVENT_ON_START:
                setCoverVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Errors leave its visibility unchanged.
     */
    @Override
    public void onErrorEvent(int eventCode, Bundle bundle) {
    }
}

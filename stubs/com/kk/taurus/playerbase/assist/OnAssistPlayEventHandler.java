/*
 * Stand-in for PlayerBase's OnAssistPlayEventHandler (library not served): carries out the
 * receivers' requests on a RelationAssist.
 */
package com.kk.taurus.playerbase.assist;

import android.os.Bundle;

import com.kk.taurus.playerbase.event.EventKey;

/**
 * Pauses or resumes in a playback state, else stops or retries; seek and retry use INT_DATA, or 0
 * without a bundle.
 */
public class OnAssistPlayEventHandler extends BaseEventAssistHandler<RelationAssist> {

    @Override
    public void requestPause(RelationAssist assist, Bundle bundle) {
        if (assist.isInPlaybackState()) {
            assist.pause();
        } else {
            assist.stop();
        }
    }

    @Override
    public void requestResume(RelationAssist assist, Bundle bundle) {
        if (assist.isInPlaybackState()) {
            assist.resume();
        } else {
            requestRetry(assist, bundle);
        }
    }

    @Override
    public void requestSeek(RelationAssist assist, Bundle bundle) {
        assist.seekTo(bundle != null ? bundle.getInt(EventKey.INT_DATA) : 0);
    }

    @Override
    public void requestRetry(RelationAssist assist, Bundle bundle) {
        assist.rePlay(bundle != null ? bundle.getInt(EventKey.INT_DATA) : 0);
    }

    @Override
    public void requestReplay(RelationAssist assist, Bundle bundle) {
        assist.rePlay(0);
    }
}

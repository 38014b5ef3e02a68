package com.vellalio.videos.cover;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.kk.taurus.playerbase.event.EventKey;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.receiver.BaseCover;
import com.vellalio.videos.databinding.LayoutErrorCoverBinding;

/**
 * Shown when the video fails; tells the holder (event -111) and retries from where it stopped.
 */
public class ErrorCover extends BaseCover {
    private static final int EVENT_CODE_ERROR_SHOW = -111;
    /** Where a holder reads the error's message in the error-shown event's bundle, when it has one. */
    public static final String KEY_ERROR_MESSAGE = "error_message";
    private int position;
    private OnErrorListener onErrorListener;

    /** Asked before a retry: answering true means the holder handles the error instead. */
    public interface OnErrorListener {
        boolean onError();
    }

    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    public ErrorCover(Context context) {
        super(context);
    }

    @Override
    protected View onCreateCoverView(Context context) {
        LayoutErrorCoverBinding binding = LayoutErrorCoverBinding.inflate(LayoutInflater.from(context));
        binding.tvRetry.setOnClickListener(v -> {
            setCoverVisibility(View.GONE);
            if (onErrorListener != null && onErrorListener.onError()) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putInt(EventKey.INT_DATA, position);
            requestRetry(bundle);
        });
        return binding.getRoot();
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        if (eventCode == OnPlayerEventListener.PLAYER_EVENT_ON_DATA_SOURCE_SET) {
            position = 0;
            setCoverVisibility(View.GONE);
        } else if (eventCode == OnPlayerEventListener.PLAYER_EVENT_ON_TIMER_UPDATE && bundle != null) {
            position = bundle.getInt(EventKey.INT_ARG1);
        }
    }

    @Override
    public void onErrorEvent(int eventCode, Bundle bundle) {
        setCoverVisibility(View.VISIBLE);
        notifyReceiverEvent(EVENT_CODE_ERROR_SHOW, null);
    }
}

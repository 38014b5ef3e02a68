/*
 * Drives the playback controls from two directions: player events update the play icon, title and
 * progress, while taps, the seek bar and buttons send pause, resume, seek and custom events back.
 * Visibility always goes through setControllerVisible, which swaps the full controls for a thin
 * bottom progress bar and arms one shared hide timer. Dragging the seek bar holds that timer and
 * freezes timer updates, so the thumb stays under the finger.
 */
package com.vellalio.videos.cover;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.event.EventKey;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.player.IPlayer;
import com.kk.taurus.playerbase.receiver.BaseCover;
import com.kk.taurus.playerbase.receiver.OnTouchGestureListener;
import com.kk.taurus.playerbase.utils.TimeUtil;
import com.vellalio.videos.databinding.LayoutControllerCoverBinding;

/**
 * Play/pause, progress and times at the bottom, back and title at the top (unless the group value
 * "controller_top_enable" is false), full-screen toggle. A tap shows or hides the controls, which
 * hide themselves after 5 s; a double tap pauses or resumes. Back sends -100, the toggle -104.
 * The layout starts with the controls hidden: onCreateCoverView runs in the super constructor,
 * before this class's fields are set.
 */
public class ControllerCover extends BaseCover implements OnTouchGestureListener {
    private static final int EVENT_CODE_REQUEST_BACK = -100;
    private static final int EVENT_CODE_REQUEST_TOGGLE_SCREEN = -104;
    private static final String KEY_CONTROLLER_TOP_ENABLE = "controller_top_enable";
    private static final long HIDE_DELAY = 5000;

    /**
     * Left without an initializer: onCreateCoverView assigns it inside the super constructor, and
     * an initializer here would run afterwards and reset it to null.
     */
    private LayoutControllerCoverBinding binding;
    /**
     * Unlike binding, handler and hideTask are set only after the super constructor returns, so
     * onCreateCoverView itself must not use them. The listeners it installs run later, once they
     * exist.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable hideTask = () -> setControllerVisible(false);
    /**
     * While true, timer updates are ignored.
     */
    private boolean dragging;

    public ControllerCover(Context context) {
        super(context);
    }

    @Override
    protected View onCreateCoverView(Context context) {
        binding = LayoutControllerCoverBinding.inflate(LayoutInflater.from(context));
        binding.coverPlayerControllerImageViewBackIcon.setOnClickListener(
                v -> notifyReceiverEvent(EVENT_CODE_REQUEST_BACK, null));
        binding.coverPlayerControllerImageViewSwitchScreen.setOnClickListener(
                v -> notifyReceiverEvent(EVENT_CODE_REQUEST_TOGGLE_SCREEN, null));
        binding.coverPlayerControllerImageViewPlayState.setOnClickListener(v -> togglePlay());
        binding.coverPlayerControllerSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags update the current-time text here; the player is seeked once, on
                // release.
                if (fromUser) {
                    binding.coverPlayerControllerTextViewCurrTime.setText(TimeUtil.getTimeSmartFormat(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                dragging = true;
                // Cancels the pending auto-hide so the controls stay up for the whole drag;
                // release re-arms it.
                handler.removeCallbacks(hideTask);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                dragging = false;
                requestSeek(seekBar.getProgress());
                scheduleHide();
            }
        });
        return binding.getRoot();
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        switch (eventCode) {
            case OnPlayerEventListener.PLAYER_EVENT_ON_DATA_SOURCE_SET:
                // The bundle may be missing or carry no source; in that case the title is cleared.
                DataSource dataSource = bundle != null
                        ? (DataSource) bundle.getSerializable(EventKey.SERIALIZABLE_DATA) : null;
                binding.coverPlayerControllerTextViewVideoTitle.setText(
                        dataSource != null ? dataSource.getTitle() : null);
                // Resets both bars and both times to 0 until the new source sends its first timer
                // update.
                updateProgress(0, 0);
                break;
            case OnPlayerEventListener.PLAYER_EVENT_ON_START:
            case OnPlayerEventListener.PLAYER_EVENT_ON_RESUME:
                binding.coverPlayerControllerImageViewPlayState.setImageResource(android.R.drawable.ic_media_pause);
                break;
            case OnPlayerEventListener.PLAYER_EVENT_ON_PAUSE:
            case OnPlayerEventListener.PLAYER_EVENT_ON_STOP:
            case OnPlayerEventListener.PLAYER_EVENT_ON_PLAY_COMPLETE:
                binding.coverPlayerControllerImageViewPlayState.setImageResource(android.R.drawable.ic_media_play);
                break;
            // The controls first appear when the picture starts, then hide after HIDE_DELAY.
            case OnPlayerEventListener.PLAYER_EVENT_ON_VIDEO_RENDER_START:
                setControllerVisible(true);
                break;
            case OnPlayerEventListener.PLAYER_EVENT_ON_TIMER_UPDATE:
                // The first argument is used as the position and the second as the duration.
                if (!dragging && bundle != null) {
                    updateProgress(bundle.getInt(EventKey.INT_ARG1), bundle.getInt(EventKey.INT_ARG2));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onErrorEvent(int eventCode, Bundle bundle) {
        setControllerVisible(false);
    }

    @Override
    public void onSingleTapUp(MotionEvent event) {
        // The bottom container decides the toggle, because the top one can stay gone when it is
        // disabled.
        setControllerVisible(binding.coverPlayerControllerBottomContainer.getVisibility() != View.VISIBLE);
    }

    @Override
    public void onDoubleTap(MotionEvent event) {
        togglePlay();
    }

    @Override
    public void onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
    }

    @Override
    public void onEndGesture() {
    }

    private void togglePlay() {
        // Only a started player is paused; any other state, or no state getter at all, asks for
        // resume.
        if (getPlayerStateGetter() != null && getPlayerStateGetter().getState() == IPlayer.STATE_STARTED) {
            requestPause(null);
        } else {
            requestResume(null);
        }
    }

    private void updateProgress(int position, int duration) {
        // A negative duration becomes 0; for example, duration -1 gives max 0 for both bars and
        // the total time.
        int max = Math.max(duration, 0);
        binding.coverPlayerControllerSeekBar.setMax(max);
        binding.coverPlayerControllerSeekBar.setProgress(position);
        // The thin bottom bar mirrors the same values, so it is current whenever the controls
        // hide.
        binding.coverBottomSeekBar.setMax(max);
        binding.coverBottomSeekBar.setProgress(position);
        binding.coverPlayerControllerTextViewCurrTime.setText(TimeUtil.getTimeSmartFormat(position));
        binding.coverPlayerControllerTextViewTotalTime.setText(TimeUtil.getTimeSmartFormat(max));
    }

    private void setControllerVisible(boolean visible) {
        handler.removeCallbacks(hideTask);
        // The top bar is shown when the group value is absent; VideoPlayerManager.setConfig can
        // write it.
        boolean topEnable = getGroupValue().getBoolean(KEY_CONTROLLER_TOP_ENABLE, true);
        binding.coverPlayerControllerTopContainer.setVisibility(visible && topEnable ? View.VISIBLE : View.GONE);
        binding.coverPlayerControllerBottomContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
        // The thin bar is the inverse of the bottom controls, so exactly one of the two is
        // visible.
        binding.coverBottomSeekBar.setVisibility(visible ? View.GONE : View.VISIBLE);
        if (visible) {
            scheduleHide();
        }
    }

    private void scheduleHide() {
        handler.removeCallbacks(hideTask);
        // Removing first keeps at most one hide pending, so each call restarts the 5 s countdown.
        handler.postDelayed(hideTask, HIDE_DELAY);
    }
}

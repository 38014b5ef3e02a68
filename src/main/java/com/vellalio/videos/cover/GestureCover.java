/*
 * Turns scroll gestures into a seek, a volume change or a brightness change. The first onScroll of
 * a gesture calls startGesture, which picks one mode and records the starting position, volume or
 * brightness. Later scrolls recompute the value from the total offset since touch-down and update
 * the matching box. onEndGesture applies a pending seek and resets the mode, so one mode holds for
 * a whole gesture.
 */
package com.vellalio.videos.cover;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.kk.taurus.playerbase.receiver.BaseCover;
import com.kk.taurus.playerbase.receiver.OnTouchGestureListener;
import com.kk.taurus.playerbase.receiver.PlayerStateGetter;
import com.kk.taurus.playerbase.utils.TimeUtil;
import com.vellalio.videos.databinding.LayoutGestureCoverBinding;

/**
 * Swipes on the video: sideways seeks (a full width is the whole video), up and down on the right
 * half sets the volume, on the left half the screen brightness. The box of the swipe shows the
 * value while the finger moves.
 */
public class GestureCover extends BaseCover implements OnTouchGestureListener {
    private static final int MODE_NONE = 0;
    private static final int MODE_SEEK = 1;
    private static final int MODE_VOLUME = 2;
    private static final int MODE_BRIGHTNESS = 3;

    private LayoutGestureCoverBinding binding;
    private int mode = MODE_NONE;
    /**
     * Start values are captured once per gesture. Each scroll works from these plus the total
     * offset, not from the per-event distances.
     */
    private int startPosition;
    private int seekTarget;
    private int startVolume;
    private float startBrightness;

    public GestureCover(Context context) {
        super(context);
    }

    @Override
    protected View onCreateCoverView(Context context) {
        binding = LayoutGestureCoverBinding.inflate(LayoutInflater.from(context));
        return binding.getRoot();
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
    }

    @Override
    public void onErrorEvent(int eventCode, Bundle bundle) {
    }

    @Override
    public void onSingleTapUp(MotionEvent event) {
    }

    @Override
    public void onDoubleTap(MotionEvent event) {
    }

    @Override
    public void onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        View view = getView();
        // Zero width or height would divide by zero below, and a missing down event gives no
        // offset.
        if (e1 == null || view.getWidth() == 0 || view.getHeight() == 0) {
            return;
        }
        float dx = e2.getX() - e1.getX();
        // Flipped so that an upward swipe is positive and raises volume or brightness.
        float dy = e1.getY() - e2.getY();
        if (mode == MODE_NONE) {
            // Horizontal wins only when |dx| > |dy|; for example, dx 30 and dy -10 start a seek.
            // If startGesture sets no mode, the next scroll tries again.
            startGesture(e1, Math.abs(dx) > Math.abs(dy));
        }
        if (mode == MODE_SEEK) {
            PlayerStateGetter player = getPlayerStateGetter();
            int duration = player.getDuration();
            // Example: width 1000, duration 60000, start 10000 and dx 250 give 10000 + 15000 =
            // 25000, clamped to 0..duration.
            seekTarget = Math.max(0, Math.min(duration, startPosition + (int) (dx / view.getWidth() * duration)));
            // Integer division truncates toward zero: moving 1500 back gives -1 and shows -1s, and
            // no movement shows +0s.
            int step = (seekTarget - startPosition) / 1000;
            binding.coverPlayerGestureOperationFastForwardTextViewStepTime.setText((step >= 0 ? "+" : "") + step + "s");
            binding.coverPlayerGestureOperationFastForwardTextViewProgressTime.setText(
                    TimeUtil.getTimeSmartFormat(seekTarget) + "/" + TimeUtil.getTimeSmartFormat(duration));
        } else if (mode == MODE_VOLUME) {
            AudioManager audio = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
            int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // Example: max 15, height 600 and dy 200 give 200/600 × 15 = 5 steps above the start
            // volume, clamped to 0..max.
            int volume = Math.max(0, Math.min(max, startVolume + (int) (dy / view.getHeight() * max)));
            // Flags 0 keep the system volume panel from showing alongside the box.
            audio.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
            binding.coverPlayerGestureOperationVolumeText.setText(max > 0 ? volume * 100 / max + "%" : "0%");
        } else if (mode == MODE_BRIGHTNESS) {
            // Brightness mode is only chosen when the context is an Activity, so this cast holds.
            Activity activity = (Activity) getContext();
            // A full-height swipe changes brightness by 1.0, and the floor of 0.01 keeps it from
            // reaching 0.
            float brightness = Math.max(0.01f, Math.min(1f, startBrightness + dy / view.getHeight()));
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            params.screenBrightness = brightness;
            activity.getWindow().setAttributes(params);
            binding.coverPlayerGestureOperationBrightnessText.setText((int) (brightness * 100) + "%");
        }
    }

    @Override
    public void onEndGesture() {
        if (mode == MODE_SEEK) {
            // The player seeks once per gesture, to the last target shown.
            requestSeek(seekTarget);
        }
        mode = MODE_NONE;
        // All three boxes are hidden, whatever the mode was.
        binding.coverPlayerGestureOperationFastForwardBox.setVisibility(View.GONE);
        binding.coverPlayerGestureOperationVolumeBox.setVisibility(View.GONE);
        binding.coverPlayerGestureOperationBrightnessBox.setVisibility(View.GONE);
    }

    private void startGesture(MotionEvent down, boolean horizontal) {
        PlayerStateGetter player = getPlayerStateGetter();
        if (horizontal) {
            // Without a known duration there is nothing to seek across, so no mode is set.
            if (player == null || player.getDuration() <= 0) {
                return;
            }
            mode = MODE_SEEK;
            startPosition = player.getCurrentPosition();
            seekTarget = startPosition;
            binding.coverPlayerGestureOperationFastForwardBox.setVisibility(View.VISIBLE);
        } else if (down.getX() > getView().getWidth() / 2f) {
            mode = MODE_VOLUME;
            AudioManager audio = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
            startVolume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
            binding.coverPlayerGestureOperationVolumeBox.setVisibility(View.VISIBLE);
        } else if (getContext() instanceof Activity) {
            mode = MODE_BRIGHTNESS;
            float current = ((Activity) getContext()).getWindow().getAttributes().screenBrightness;
            // A negative value means the window follows the system setting; 0.5 is then used as
            // the start.
            startBrightness = current < 0 ? 0.5f : current;
            binding.coverPlayerGestureOperationBrightnessBox.setVisibility(View.VISIBLE);
        }
    }
}

/*
 * Shows a countdown as HH:MM:SS text, driven by ticks from the shared OneDayTimerManager. The view
 * registers itself as a watch listener when attached to a window and unregisters on detach, so
 * ticks reach it only while it is attached. Each tick first hands the remaining seconds to
 * OneDayBeanHolder. It then formats them and posts the string to the UI thread. There the string
 * goes to a registered OnCountDownListener or, when none is set, into the view's own text.
 */
package com.melritec.nwdn.pages.purchase.oneday.timer;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.melritec.nwdn.pages.purchase.oneday.OneDayBeanHolder;

public class OneDayTimerTextView extends AppCompatTextView
        implements OneDayTimerManager.OnTimerWatchListener {

    /**
     * Seconds per hour and per minute; lastTimes is split with these, so the tick value is read as
     * whole seconds.
     */
    private static final int HOUR = 3600;
    private static final int MINUTE = 60;
    private static final String SEPARATOR = ":";
    /**
     * Last formatted string, written by computeTime and read by the posted runnable and by
     * getLeftTime.
     */
    private String mLeftTime;
    private OnCountDownListener mOnCountDownListener;

    public OneDayTimerTextView(Context context) {
        super(context);
    }

    public OneDayTimerTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Splits remaining seconds into hours, minutes and seconds; zero or negative input leaves all
     * three at 0 and yields 00:00:00. Example: 3725 gives hour 1, remainder 125, minute 2, second
     * 5, so 01:02:05. Hours are not capped, so 90000 gives 25:00:00.
     */
    private void computeTime(final long lastTimes, final boolean isStop) {
        long hour = 0;
        long minute = 0;
        long second = 0;
        if (lastTimes > 0) {
            hour = lastTimes / HOUR;
            final long leftTime = lastTimes % HOUR;
            minute = leftTime / MINUTE;
            second = leftTime % MINUTE;
        }

        final String hourStr = formatTime(hour);
        final String minuteStr = formatTime(minute);
        final String secondStr = formatTime(second);

        mLeftTime = hourStr + SEPARATOR + minuteStr + SEPARATOR + secondStr;

        // Posting moves delivery onto the UI thread whatever thread the tick came from; the
        // runnable reads the field when it runs, so it shows the latest formatted value at that
        // moment.
        this.post(new Runnable() {
            @Override
            public void run() {
                notifyText(mLeftTime, isStop);
            }
        });
    }

    /**
     * Pads to at least two digits: 0 or negative gives 00, 7 gives 07, 42 stays 42, 125 stays 125.
     */
    private String formatTime(long time) {
        String timeStr;
        if (time <= 0) {
            timeStr = "00";
        } else if (time < 10) {
            timeStr = "0" + time;
        } else {
            timeStr = String.valueOf(time);
        }
        return timeStr;
    }

    /**
     * A listener replaces the built-in display: when one is set, the view's own text is not
     * updated at all.
     */
    private void notifyText(String time, boolean isStop) {
        if (mOnCountDownListener != null) {
            mOnCountDownListener.onTick(time, isStop);
        } else {
            this.setText(time);
        }
    }

    /**
     * Returns null until the first tick has been formatted.
     */
    public String getLeftTime() {
        return this.mLeftTime;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        OneDayTimerManager timerManager = OneDayTimerManager.getInstance();
        // Paired with the removal in onDetachedFromWindow, so the manager only lists this view
        // while it is attached.
        timerManager.addTimerWatchListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        OneDayTimerManager timerManager = OneDayTimerManager.getInstance();
        timerManager.removeTimerWatchListener(this);
    }

    @Override
    public void onTimerWatch(long lastTime, boolean isOver) {
        // The remaining time is stored in OneDayBeanHolder before formatting, on every tick
        // including the final one.
        OneDayBeanHolder.getInstance().updateEffectiveTime(lastTime);
        computeTime(lastTime, isOver);
    }

    public void setOnCountDownListener(OnCountDownListener listener) {
        this.mOnCountDownListener = listener;
    }

    /**
     * Lets a host render the formatted string itself; isOver carries the manager's finished flag
     * through unchanged.
     */
    public interface OnCountDownListener {
        void onTick(String time, boolean isOver);
    }
}

/*
 * Runs one shared countdown in whole seconds and sends each tick to every registered listener.
 * startTimer stores the count and reports it at once. On the first start it schedules a TimerTask
 * that reports and then decrements the count once per second on the Timer's background thread.
 * Each listener gets the seconds clamped at 0 and a flag that is true once the count is 0 or
 * below. When the count runs out or the last listener is removed, the timer is torn down and the
 * count is reset to -1.
 */
package com.melritec.nwdn.pages.purchase.oneday.timer;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class OneDayTimerManager {
    private Timer mTimer;
    private TimerTask mTimerTask;
    private long mStartSecond;
    private ArrayList<OnTimerWatchListener> mTimerWatchListeners;
    /**
     * Period in seconds, multiplied by 1000 for Timer.schedule.
     */
    private static final int INTERVALS = 1; // 间隔时长

    private OneDayTimerManager() {
        initData();
    }

    /**
     * The holder idiom builds INSTANCE once, on the first getInstance() call, through class
     * initialization.
     */
    private static final class Holder {
        private static final OneDayTimerManager INSTANCE = new OneDayTimerManager();
    }

    public static OneDayTimerManager getInstance() {
        return OneDayTimerManager.Holder.INSTANCE;
    }

    private void initData() {
        mTimerWatchListeners = new ArrayList<>();
    }

    private synchronized void notifyListener() {
        if (mTimerWatchListeners.isEmpty()) {
            return;
        }

        for (OnTimerWatchListener timerWatchListener : mTimerWatchListeners) {
            if (timerWatchListener != null) {
                timerWatchListener.onTimerWatch(
                        mStartSecond >= 0 ? mStartSecond : 0, // 秒
                        mStartSecond <= 0 // 结束
                );
            }
        }
    }

    public synchronized void addTimerWatchListener(OnTimerWatchListener listener) {
        if (listener == null) {
            return;
        }

        for (OnTimerWatchListener timerWatchListener : mTimerWatchListeners) {
            // Duplicates are found by identity, so adding the same object twice keeps one entry.
            if (timerWatchListener != null && timerWatchListener == listener) {
                return;
            }
        }

        mTimerWatchListeners.add(listener);
    }

    /**
     * The countdown stops once no listeners remain, even when the given listener was never
     * registered.
     */
    public synchronized void removeTimerWatchListener(OnTimerWatchListener listener) {
        if (mTimerWatchListeners.isEmpty()) {
            cancelTimer();
            return;
        }

        mTimerWatchListeners.remove(listener);

        if (mTimerWatchListeners.isEmpty()) {
            cancelTimer();
        }
    }

    public synchronized void clearListener() {
        mTimerWatchListeners.clear();
        cancelTimer();
    }

    public void startTimer(long second) {
        mStartSecond = second;
        // -1 is the value cancelTimer leaves. It reports (0, finished) straight away and schedules
        // nothing.
        if (mStartSecond == -1) {
            notifyListener();
            return;
        }
        notifyListener();

        // While a countdown runs, the task and timer already exist and only mStartSecond is
        // replaced, so the live task counts on from the new value.
        if (mTimerTask == null) {
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    notifyListener();
                    // Trace for startTimer(3): the call reports 3, the ticks report 3, 2 and 1,
                    // and the last tick reports (0, true) and calls clearListener, which stops the
                    // timer.
                    if (mStartSecond <= 0) {
                        clearListener();
                        return;
                    }

                    mStartSecond--;
                }
            };
        }

        if (mTimer == null) {
            mTimer = new Timer();
            mTimer.schedule(mTimerTask, 0, INTERVALS * 1000);
        }
    }

    private void cancelTimer() {
        mStartSecond = -1;
        // Both objects are nulled so the next startTimer builds new ones, because a cancelled
        // Timer cannot schedule again.
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }

        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    public interface OnTimerWatchListener {

        void onTimerWatch(long second, boolean isFinish);
    }
}

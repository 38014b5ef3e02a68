/*
 * A TextView that runs a per-second countdown and then restores its own text. setSecondsInFuture
 * must build the timer before start can do anything, and a click on the view calls start. While
 * the timer runs the view is disabled, so the enabled flag doubles as the running state that
 * isStarted reports. The optional listener hears onStart when the countdown begins and onFinish
 * when it ends or is cancelled.
 */
package com.melritec.nwdn.pages.entry.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.melritec.nwdn.R;

@SuppressLint("AppCompatCustomView")
public class CountDownView extends TextView {

    private String mInitText;
    private CountDownTimer mCountDown;
    private boolean mIsTicking = false;

    public CountDownView(Context context) {
        super(context);
        init();
    }

    private void init() {
        mInitText = getResources().getString(R.string.login_ver_code);
        setGravity(Gravity.CENTER);
        setOnClickListener(v -> start());
    }

    private CountDownListener mOnGetCodeListener;

    public void cancel() {
        if (mCountDown != null) {
            mCountDown.cancel();
            // CountDownTimer.cancel does not call onFinish, so the call is made by hand to
            // re-enable the view, restore mInitText and notify the listener.
            mCountDown.onFinish();
        }
    }

    /**
     * Unlike cancel, this has no null check, so setSecondsInFuture must have been called first.
     */
    public void finish() {
        mCountDown.cancel();
        mCountDown.onFinish();
    }

    public boolean isStarted() {
        return !isEnabled();
    }

    public void setInitText(String initText) {
        mInitText = initText;
    }

    public void setOnGetCodeListener(CountDownListener onGetCodeListener) {
        mOnGetCodeListener = onGetCodeListener;
    }

    public void setSecondsInFuture(long seconds) {
        setSecondsInFuture(seconds, "", false);
    }

    public void start() {
        if (mCountDown == null) {
            // Without a configured timer, start only logs a stack trace and leaves the view
            // enabled.
            new Exception("请先设置倒计时时长").printStackTrace();
            return;
        }
        // A disabled view ignores clicks, so the countdown cannot be restarted until onFinish
        // re-enables it.
        setEnabled(false);
        mCountDown.start();
        if (mOnGetCodeListener != null) {
            mOnGetCodeListener.onStart();
        }
    }

    public void setSecondsInFuture(long seconds, final String unit, boolean isAutoStart) {
        // The extra second offsets the truncating division in onTick: for 60 seconds the timer
        // runs 61000 ms, and a first tick just under 61000 ms shows "60s".
        mCountDown = new CountDownTimer((seconds + 1) * 1000, 1000) {
            @Override
            public void onFinish() {
                setEnabled(true);
                setText(mInitText);
                if (mOnGetCodeListener != null) {
                    mOnGetCodeListener.onFinish();
                }
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // The remaining milliseconds are truncated to whole seconds, and the unit string
                // is appended after the "s".
                setText(millisUntilFinished / 1000 + "s" + unit);
            }
        };
        // A new timer replaces the old field without cancelling it, and with isAutoStart it starts
        // at once.
        if (isAutoStart) {
            start();
        }
    }

    public CountDownView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CountDownView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public CountDownView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public interface CountDownListener {
        void onStart();

        void onFinish();
    }
}

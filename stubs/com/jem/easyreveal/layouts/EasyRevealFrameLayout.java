/*
 * Stand-in for EasyReveal's EasyRevealFrameLayout (library not served): a FrameLayout that draws
 * its background and children only from the left edge up to the revealed percentage of its width.
 */
package com.jem.easyreveal.layouts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.jem.easyreveal.RevealLayout;

public class EasyRevealFrameLayout extends FrameLayout implements RevealLayout {
    private static final long REVEAL_DURATION = 500;
    private float currentRevealPercent = 100;
    private OnUpdateListener onUpdateListener;
    private ValueAnimator revealAnimator;

    public EasyRevealFrameLayout(Context context) {
        super(context);
    }

    public EasyRevealFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EasyRevealFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void revealForPercentage(float percent, boolean shouldAnimate) {
        if (revealAnimator != null) {
            revealAnimator.cancel();
        }
        if (!shouldAnimate) {
            setCurrentRevealPercent(percent);
            return;
        }
        revealAnimator = ValueAnimator.ofFloat(currentRevealPercent, percent);
        revealAnimator.setDuration(REVEAL_DURATION);
        revealAnimator.addUpdateListener(animation -> setCurrentRevealPercent((float) animation.getAnimatedValue()));
        revealAnimator.start();
    }

    @Override
    public void setCurrentRevealPercent(float percent) {
        currentRevealPercent = Math.max(0, Math.min(100, percent));
        invalidate();
        if (onUpdateListener != null) {
            onUpdateListener.onUpdate(currentRevealPercent);
        }
    }

    @Override
    public void setOnUpdateListener(OnUpdateListener listener) {
        onUpdateListener = listener;
    }

    @Override
    public void draw(Canvas canvas) {
        int save = canvas.save();
        canvas.clipRect(0, 0, getWidth() * currentRevealPercent / 100f, getHeight());
        super.draw(canvas);
        canvas.restoreToCount(save);
    }

    /**
     * Without a background the framework skips draw() and calls this directly, so the clip is set
     * here too.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        int save = canvas.save();
        canvas.clipRect(0, 0, getWidth() * currentRevealPercent / 100f, getHeight());
        super.dispatchDraw(canvas);
        canvas.restoreToCount(save);
    }
}

/*
 * Keeps the chosen range as two values between the absolute bounds and maps them to x positions
 * across the width, less one thumb width at each end. A touch grabs the nearer thumb, and moves
 * are clamped so the gap never falls below minShootTime. The listener hears of the press, of the
 * release or cancel, and of moves in between only when notifyWhileDragging is set.
 */
package com.melritec.nwdn.pages.video.intercept;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bar with two thumbs that choose a range [min, max] of the values it was made with (the
 * segment of a video, in milliseconds). The range is never shorter than the minimum shoot time.
 */
public class RangeSeekBarView extends View {
    /**
     * Converted to pixels with the screen density in the constructor; for example, at density 3
     * each thumb is 36 px wide.
     */
    private static final int THUMB_WIDTH_DP = 12;

    public enum SeekThumb {MIN, MAX}

    public interface RangeChangeListener {
        void onRangeChanged(RangeSeekBarView bar, long minValue, long maxValue, int action, boolean isMin, SeekThumb pressedThumb);
    }

    private final long absoluteMin;
    private final long absoluteMax;
    private long selectedMin;
    private long selectedMax;
    /**
     * Defaults to 0, so until it is set the two thumbs may meet.
     */
    private long minShootTime;
    private boolean notifyWhileDragging;
    private SeekThumb pressedThumb;
    private RangeChangeListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbWidth;

    public RangeSeekBarView(Context context, long absoluteMin, long absoluteMax) {
        super(context);
        this.absoluteMin = absoluteMin;
        this.absoluteMax = absoluteMax;
        selectedMin = absoluteMin;
        selectedMax = absoluteMax;
        thumbWidth = THUMB_WIDTH_DP * context.getResources().getDisplayMetrics().density;
    }

    public void setMinShootTime(long minShootTime) {
        this.minShootTime = minShootTime;
    }

    public void setNotifyWhileDragging(boolean notify) {
        notifyWhileDragging = notify;
    }

    public void setSelectedMinValue(long value) {
        // Keeps min at least minShootTime below max. For bounds 0 to 10000, max 6000 and
        // minShootTime 3000, a request of 4500 becomes 3000. When max minus minShootTime falls
        // below absoluteMin, the lower bound wins.
        selectedMin = clamp(value, absoluteMin, selectedMax - minShootTime);
        invalidate();
    }

    public void setSelectedMaxValue(long value) {
        // Mirrors the min setter: max stays at least minShootTime above min and no higher than
        // absoluteMax.
        selectedMax = clamp(value, selectedMin + minShootTime, absoluteMax);
        invalidate();
    }

    public long getSelectedMinValue() {
        return selectedMin;
    }

    public long getSelectedMaxValue() {
        return selectedMax;
    }

    /** The times shown as the range; the thumbs are what choose it. */
    public void setStartEndTime(long start, long end) {
        // Only sets the content description text; the selected values and thumbs are unchanged.
        setContentDescription(start + "-" + end);
    }

    public void setOnRangeSeekBarChangeListener(RangeChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float minX = valueToX(selectedMin);
        float maxX = valueToX(selectedMax);
        paint.setColor(0x99000000);
        // Shades the parts of the track outside the selection, between the end margins and each
        // thumb.
        canvas.drawRect(thumbWidth, 0, minX, getHeight(), paint);
        canvas.drawRect(maxX, 0, getWidth() - thumbWidth, getHeight(), paint);
        paint.setColor(Color.WHITE);
        // The min thumb is drawn to the left of its x and the max thumb to its right, so the two
        // never overlap even when the range is empty.
        canvas.drawRect(minX - thumbWidth, 0, minX, getHeight(), paint);
        canvas.drawRect(maxX, 0, maxX + thumbWidth, getHeight(), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                float minX = valueToX(selectedMin);
                float maxX = valueToX(selectedMax);
                // Picks whichever thumb is closer to the touch; a tie goes to MIN.
                pressedThumb = Math.abs(event.getX() - minX) <= Math.abs(event.getX() - maxX) ? SeekThumb.MIN : SeekThumb.MAX;
                notifyChanged(MotionEvent.ACTION_DOWN);
                return true;
            case MotionEvent.ACTION_MOVE:
                // A move with no thumb pressed, for example after a cancel, is not handled.
                if (pressedThumb == null) {
                    return false;
                }
                move(event.getX());
                if (notifyWhileDragging) {
                    notifyChanged(MotionEvent.ACTION_MOVE);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pressedThumb == null) {
                    return false;
                }
                // Applies the final position and always notifies on release or cancel, even when
                // moves were not reported.
                move(event.getX());
                notifyChanged(event.getAction());
                // Cleared so later moves are ignored until the next press.
                pressedThumb = null;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void move(float x) {
        long value = xToValue(x);
        if (pressedThumb == SeekThumb.MIN) {
            setSelectedMinValue(value);
        } else {
            setSelectedMaxValue(value);
        }
    }

    private void notifyChanged(int action) {
        if (listener != null) {
            listener.onRangeChanged(this, selectedMin, selectedMax, action, pressedThumb == SeekThumb.MIN, pressedThumb);
        }
    }

    private float valueToX(long value) {
        float span = getWidth() - 2 * thumbWidth;
        // Guards against dividing by zero when both bounds are equal; every value is then drawn at
        // the left margin.
        double fraction = absoluteMax == absoluteMin ? 0 : (double) (value - absoluteMin) / (absoluteMax - absoluteMin);
        return (float) (thumbWidth + fraction * span);
    }

    private long xToValue(float x) {
        float span = getWidth() - 2 * thumbWidth;
        // Clamps the fraction to 0 through 1, so touches in the end margins give the bounds. For
        // example, width 1000 and thumb 36 give a span of 928; x = 500 gives 0.5, which is 5000 on
        // a 0 to 10000 range. Before layout the span is not positive, and absoluteMin is returned.
        double fraction = span <= 0 ? 0 : Math.max(0, Math.min(1, (x - thumbWidth) / span));
        return absoluteMin + Math.round(fraction * (absoluteMax - absoluteMin));
    }

    private static long clamp(long value, long low, long high) {
        return Math.max(low, Math.min(high, value));
    }
}

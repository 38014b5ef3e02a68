package com.melritec.nwdn.widget.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * Page indicator: one short bar per page; the current page's bar is long and coloured, and while
 * the pages scroll the two bars in between blend their length and colour.
 */
public class SliderIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float barHeight;
    private final float shortWidth;
    private final float longWidth;
    private final float gap;
    private int selectedColor = 0xFFFF4D7E;
    private int normalColor = Color.LTGRAY;
    private int count;
    private int position;
    private float offset;

    public SliderIndicator(Context context) {
        this(context, null);
    }

    public SliderIndicator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        barHeight = ScreenUtils.dp2px(context, 4);
        shortWidth = ScreenUtils.dp2px(context, 8);
        longWidth = ScreenUtils.dp2px(context, 20);
        gap = ScreenUtils.dp2px(context, 6);
    }

    public void setPageCount(int count) {
        this.count = count;
        requestLayout();
        invalidate();
    }

    /**
     * As a ViewPager reports it while scrolling: the page on the left and how far (0..1) the next
     * one has come in.
     */
    public void setScroll(int position, float offset) {
        this.position = position;
        this.offset = offset;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = count == 0 ? 0 : (int) (longWidth + (count - 1) * (shortWidth + gap));
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize((int) barHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = (getWidth() - (longWidth + (count - 1) * (shortWidth + gap))) / 2;
        for (int i = 0; i < count; i++) {
            float share = i == position ? 1 - offset : i == position + 1 ? offset : 0;
            float width = shortWidth + (longWidth - shortWidth) * share;
            paint.setColor(ColorUtils.getScaleRadioColor(share, selectedColor, normalColor));
            rect.set(left, 0, left + width, barHeight);
            canvas.drawRoundRect(rect, barHeight / 2, barHeight / 2, paint);
            left += width + gap;
        }
    }
}

/*
 * Draws a partial outline whose length tracks a 0–100 value. onSizeChanged rebuilds and measures
 * the rectangle for each new size, setProgress stores the value and asks for a redraw, and onDraw
 * cuts the drawn share off the measured path.
 */
package com.jalritra.library.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * A progress line that runs clockwise round the view's edge from the top left; 100 closes the
 * square.
 */
public class SquareProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path edge = new Path();
    private final Path done = new Path();
    private final PathMeasure measure = new PathMeasure();
    private int progress;

    public SquareProgressBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        paint.setColor(0xFFFF4D7E);
    }

    public void setProgress(int progress) {
        // Out-of-range values are clamped, so 150 draws the full square and -5 draws nothing.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    /** The edge depends on the size alone, so it is measured once a size. */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Insetting by half the stroke width keeps the stroke inside the view. With an 8 px stroke
        // on a 100 px square, each side is 92 px and the full path is 368 px.
        float inset = paint.getStrokeWidth() / 2;
        edge.reset();
        edge.moveTo(inset, inset);
        edge.lineTo(w - inset, inset);
        edge.lineTo(w - inset, h - inset);
        edge.lineTo(inset, h - inset);
        edge.close();
        measure.setPath(edge, false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        done.reset();
        // On that square, progress 25 gives 92 px, which is the top edge alone.
        measure.getSegment(0, measure.getLength() * progress / 100f, done, true);
        canvas.drawPath(done, paint);
    }
}

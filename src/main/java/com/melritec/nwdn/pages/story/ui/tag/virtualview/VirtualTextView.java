/*
 * Draws a single line of plain text in its colour, size and boldness, placing the baseline so the
 * glyphs sit vertically centred in the view. The font metrics object is created once per view and
 * reused across renders and pool reuse.
 */
package com.melritec.nwdn.pages.story.ui.tag.virtualview;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextUtils;

import androidx.core.util.Pools;

import com.melritec.nwdn.pages.story.ui.tag.virtualview.render.RenderData;
import com.melritec.nwdn.pages.story.ui.tag.virtualview.render.Text;

public class VirtualTextView extends VirtualView<Text> {
    private static final Pools.Pool<VirtualTextView> cachedPool = new Pools.SynchronizedPool<>(128);
    private Paint.FontMetrics fontMetrics;

    @Override
    protected void renderContent(Canvas canvas, Paint paint, Text text, Path contentPath) {
        if (TextUtils.isEmpty(text.content)) return;
        // setFlags replaces all flags with anti-aliasing alone, on the paint the base render has
        // just reset.
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(text.textColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setFakeBoldText(text.bold);
        paint.setTextSize(text.fontSize);
        if (fontMetrics == null) {
            fontMetrics = new Paint.FontMetrics();
        }
        // E.g. ascent -12 and descent 4 in a view 40 high give baseline 12 + (40 - 12 - 4) * 0.5 =
        // 24, leaving 12 pixels above and below the glyphs.
        paint.getFontMetrics(fontMetrics);
        // 文字垂直居中显示.
        canvas.drawText(text.content, text.horizontalPadding, Math.abs(fontMetrics.ascent) + (renderData.size.height - Math.abs(fontMetrics.ascent) - Math.abs(fontMetrics.descent)) * 0.5F, paint);
    }

    @Override
    protected void reset() {
        // The metrics object is zeroed but kept, so a pooled view does not allocate it again.
        if (fontMetrics != null) {
            fontMetrics.ascent = 0;
            fontMetrics.descent = 0;
            fontMetrics.bottom = 0;
            fontMetrics.leading = 0;
            fontMetrics.top = 0;
        }
        super.reset();
    }

    @Override
    protected void release() {
        cachedPool.release(this);
    }

    public static VirtualTextView obtain(CanvasView.CanvasContext canvasView, RenderData<Text> renderData) {
        VirtualTextView view = cachedPool.acquire();
        if (view == null) view = new VirtualTextView();
        view.init(canvasView, renderData);
        view.setIsRecycled(false);
        return view;
    }
}

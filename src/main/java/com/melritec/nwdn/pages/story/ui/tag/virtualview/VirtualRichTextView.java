/*
 * Draws rich text from its prepared layout, shifted right by the horizontal padding and centred
 * vertically in the view height less the vertical padding on both sides; views are pooled like the
 * other virtual views.
 */
package com.melritec.nwdn.pages.story.ui.tag.virtualview;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.core.util.Pools;

import com.melritec.nwdn.pages.story.ui.tag.virtualview.render.RenderData;
import com.melritec.nwdn.pages.story.ui.tag.virtualview.render.RichText;

public class VirtualRichTextView extends VirtualView<RichText> {
    private static final Pools.Pool<VirtualRichTextView> cachedPool = new Pools.SynchronizedPool<>(128);

    @Override
    protected void renderContent(Canvas canvas, Paint paint, RichText richText, Path p) {
        if (richText.cachedLayout == null) return;
        canvas.save();
        // E.g. height 60, vertical padding 5 and layout height 30 give a y offset of 5 + (60 - 10
        // - 30) * 0.5 = 15; the save and restore undo this shift for later drawing.
        canvas.translate(richText.horizontalPadding, richText.verticalPadding + (renderData.size.height - richText.verticalPadding * 2 - richText.cachedLayout.getHeight()) * 0.5F);
        richText.cachedLayout.draw(canvas);
        canvas.restore();
    }

    @Override
    protected void release() {
        cachedPool.release(this);
    }

    public static VirtualRichTextView obtain(CanvasView.CanvasContext canvasView, RenderData<RichText> renderData) {
        VirtualRichTextView view = cachedPool.acquire();
        if (view == null) view = new VirtualRichTextView();
        view.init(canvasView, renderData);
        view.setIsRecycled(false);
        return view;
    }
}

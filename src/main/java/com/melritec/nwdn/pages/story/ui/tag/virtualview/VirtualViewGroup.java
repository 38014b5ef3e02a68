/*
 * Draws a group of child render data: on first render each list entry becomes a child VirtualView,
 * and every child is then drawn with the same canvas, paint and path. Children are kept between
 * renders until reset recycles them. Groups come from and return to a shared pool of up to 64.
 */
package com.melritec.nwdn.pages.story.ui.tag.virtualview;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.core.util.Pools;

import com.melritec.nwdn.pages.story.ui.tag.virtualview.render.RenderData;

import java.util.ArrayList;
import java.util.List;

public class VirtualViewGroup extends VirtualView<List<RenderData<?>>> {
    private static Pools.Pool<VirtualViewGroup> cachedPool = new Pools.SynchronizedPool<>(64);

    private List<VirtualView<?>> subRendererList;

    @Override
    protected void renderContent(Canvas canvas, Paint paint, List<RenderData<?>> content, Path path) {
        // Children are built only while none exist, so later renders reuse them; an empty content
        // list leaves nothing to draw.
        if (!content.isEmpty() && (subRendererList == null || subRendererList.isEmpty())) {
            for (RenderData<?> sub : content) {
                VirtualView<?> subRender = VirtualView.create(context, sub);
                // Entries for which VirtualView.create returns null are skipped.
                if (subRender != null) {
                    addSubRenderer(subRender);
                }
            }
        }
        if (subRendererList != null && !subRendererList.isEmpty()) {
            for (VirtualView<?> sub : subRendererList) {
                sub.render(canvas, paint, path);
            }
        }
    }

    private void addSubRenderer(VirtualView<?> subRender) {
        if (subRendererList == null) {
            subRendererList = new ArrayList<>();
        }
        // contains compares with equals, so the same child added twice is kept once.
        if (subRender != null && !subRendererList.contains(subRender)) {
            subRendererList.add(subRender);
        }
    }

    @Override
    protected void reset() {
        // Children are recycled and the list cleared, so the next renderContent rebuilds them from
        // the new content.
        if (subRendererList != null) {
            for (VirtualView<?> sub : subRendererList) {
                sub.recycle();
            }
            subRendererList.clear();
        }
        super.reset();
    }

    @Override
    protected void release() {
        cachedPool.release(this);
    }

    /**
     * Takes a free pooled group or allocates one, binds context and data through init, then clears
     * the recycled flag.
     */
    public static VirtualViewGroup obtain(CanvasView.CanvasContext context, RenderData<List<RenderData<?>>> data) {
        VirtualViewGroup viewGroup = cachedPool.acquire();
        if (viewGroup == null) {
            viewGroup = new VirtualViewGroup();
        }
        viewGroup.init(context, data);
        viewGroup.setIsRecycled(false);
        return viewGroup;
    }
}

/*
 * A pooled view whose content step draws nothing, so only the background and border from the base
 * render() appear; VirtualView.create returns it for content of no known type.
 */
package com.melritec.nwdn.pages.story.ui.tag.virtualview;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.core.util.Pools;

import com.melritec.nwdn.pages.story.ui.tag.virtualview.render.RenderData;

public class EmptyVirtualView extends VirtualView<Object> {
    private static final Pools.Pool<EmptyVirtualView> cachedPool = new Pools.SynchronizedPool<>(128);

    @Override
    protected void renderContent(Canvas canvas, Paint paint, Object o, Path p) {

    }

    @Override
    protected void release() {
        cachedPool.release(this);
    }

    /**
     * Takes an instance from the pool of up to 128 or makes a new one, binds it to the context and
     * render data, and marks it live.
     */
    public static EmptyVirtualView obtain(CanvasView.CanvasContext context, RenderData<Object> renderData) {
        EmptyVirtualView emptyVirtualView = cachedPool.acquire();
        if (emptyVirtualView == null) {
            emptyVirtualView = new EmptyVirtualView();
        }
        emptyVirtualView.init(context, renderData);
        emptyVirtualView.setIsRecycled(false);
        return emptyVirtualView;
    }
}

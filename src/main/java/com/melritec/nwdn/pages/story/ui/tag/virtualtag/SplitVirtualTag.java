/*
 * Content-less tag that takes up layout space through its size and style alone, pooled up to 128
 * instances.
 */
package com.melritec.nwdn.pages.story.ui.tag.virtualtag;

import androidx.core.util.Pools;

import com.melritec.nwdn.pages.story.ui.tag.virtualview.render.Size;
import com.melritec.nwdn.pages.story.ui.tag.virtualview.render.Style;

public class SplitVirtualTag extends VirtualTag<Void>
{

    private static final Pools.Pool<SplitVirtualTag> cachedPool = new Pools.SynchronizedPool<>(128);

    SplitVirtualTag(Size size, Style style) {
        super(size, style, null);
    }

    @Override
    protected void release() {
        cachedPool.release(this);
    }

    /**
     * Size and style are copied, so callers can reuse their own objects; outside the package this
     * is the way to get one, since the constructor is package-private.
     */
    public static SplitVirtualTag obtain(Size size, Style style) {
        SplitVirtualTag tag = cachedPool.acquire();
        if (tag == null) {
            tag = new SplitVirtualTag(size.copy(), style.copy());
        } else {
            tag.size = size.copy();
            tag.style = style.copy();
        }
        tag.setIsRecycled(false);
        return tag;
    }

}

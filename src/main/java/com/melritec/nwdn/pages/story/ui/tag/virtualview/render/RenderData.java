/*
 * Bundles the location, size, style, content and click listener for one rendered element, pooled
 * in a pool of 128. reset recycles the owned location, size and style, swaps in the EMPTY
 * placeholders for location and size, then hands content cleanup to resetContent, which subclasses
 * override for their own content shape.
 */
package com.melritec.nwdn.pages.story.ui.tag.virtualview.render;

import androidx.core.util.Pools;

import com.melritec.nwdn.pages.story.ui.tag.RecyclableResource;
import com.melritec.nwdn.pages.story.ui.tag.virtualtag.OnTextClickListener;

public class RenderData<T> extends RecyclableResource {
    private static final Pools.Pool<RenderData<?>> cachePool = new Pools.SynchronizedPool<>(128);

    public Location location;
    public Size size;
    public Style style;
    public T content;
    /**
     * reset does not clear listener; obtain always overwrites it.
     */
    public OnTextClickListener listener;

    public RenderData(Location location, Size size, Style style, T content) {
        this.location = location;
        this.size = size;
        this.style = style;
        this.content = content;
    }

    @Override
    protected void reset() {
        // location and size must be non-null here, and they are replaced by the EMPTY placeholders
        // rather than null.
        location.recycle();
        location = Location.EMPTY;

        size.recycle();
        size = Size.EMPTY;

        if (style != null) {
            style.recycle();
            style = null;
        }

        resetContent();
    }

    /**
     * Only content that is itself a RecyclableResource is recycled and dropped; any other content,
     * such as a String, is left in place.
     */
    protected void resetContent() {
        if (content instanceof RecyclableResource) {
            ((RecyclableResource) content).recycle();
            content = null;
        }
    }

    @Override
    protected void release() {
        cachePool.release(this);
    }

    /**
     * The pool holds wildcard instances, so the acquired one is cast to the caller's T; a pooled
     * object has all four data fields overwritten, a new one gets them through the constructor.
     */
    public static <T> RenderData<T> obtain(Location location, Size size, Style style, T content, OnTextClickListener listener) {
        RenderData<T> data = (RenderData<T>) cachePool.acquire();
        if (data == null) {
            data = new RenderData<>(location, size, style, content);
        } else {
            data.location = location;
            data.size = size;
            data.style = style;
            data.content = content;
        }
        data.listener = listener;
        data.setIsRecycled(false);
        return data;
    }

}

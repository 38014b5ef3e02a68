/*
 * Image tag whose instances are pooled, with up to 128 kept for reuse. obtain takes a pooled
 * instance or creates one, and release returns it to the pool.
 */
package com.melritec.nwdn.pages.story.ui.tag.virtualtag;

import androidx.core.util.Pools;

import com.melritec.nwdn.pages.story.ui.tag.virtualview.render.Image;
import com.melritec.nwdn.pages.story.ui.tag.virtualview.render.Size;
import com.melritec.nwdn.pages.story.ui.tag.virtualview.render.Style;

public class ImageVirtualTag extends VirtualTag<Image>
{

    private static final Pools.Pool<ImageVirtualTag> cachedPool = new Pools.SynchronizedPool<>(128);

    public ImageVirtualTag(Size size, Style style, Image image) {
        super(size, style, image);
    }

    @Override
    protected void release() {
        cachedPool.release(this);
    }

    public static ImageVirtualTag obtain(Size size, Style style, Image image) {
        ImageVirtualTag tag = cachedPool.acquire();
        if (tag == null) {
            // Size, style and image are copied in both branches, so the caller's objects are never
            // shared with the tag.
            tag = new ImageVirtualTag(size.copy(), style.copy(), image == null ? null : image.copy());
        } else {
            tag.size = size.copy();
            tag.style = style.copy();
            tag.content = image == null ? null : image.copy();
        }
        // Clears the recycled flag so a reused instance counts as live again.
        tag.setIsRecycled(false);
        return tag;
    }

}

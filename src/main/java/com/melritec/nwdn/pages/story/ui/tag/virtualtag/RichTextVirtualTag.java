/*
 * Rich-text tag pooled up to 128 instances; obtain reuses a pooled instance or creates one, and
 * release gives it back.
 */
package com.melritec.nwdn.pages.story.ui.tag.virtualtag;

import androidx.core.util.Pools;

import com.melritec.nwdn.pages.story.ui.tag.virtualview.render.RichText;
import com.melritec.nwdn.pages.story.ui.tag.virtualview.render.Size;
import com.melritec.nwdn.pages.story.ui.tag.virtualview.render.Style;

public class RichTextVirtualTag extends VirtualTag<RichText>
{

    private static final Pools.Pool<RichTextVirtualTag> cachedPool = new Pools.SynchronizedPool<>(128);

    public RichTextVirtualTag(Size size, Style style, RichText text) {
        super(size, style, text);
    }

    @Override
    protected void release() {
        cachedPool.release(this);
    }

    public static RichTextVirtualTag obtain(Size size, Style style, RichText text) {
        RichTextVirtualTag tag = cachedPool.acquire();
        if (tag == null) {
            // Size, style and text are copied in both branches, so later changes by the caller
            // don't reach the tag; null text stays null.
            tag = new RichTextVirtualTag(size.copy(), style.copy(), text == null ? null : text.copy());
        } else {
            tag.size = size.copy();
            tag.style = style.copy();
            tag.content = text == null ? null : text.copy();
        }
        // Clears the recycled flag so a reused instance counts as live.
        tag.setIsRecycled(false);
        return tag;
    }

}

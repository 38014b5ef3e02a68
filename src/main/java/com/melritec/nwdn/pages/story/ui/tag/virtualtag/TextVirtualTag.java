/*
 * A text tag node that is reused through a shared pool: obtain takes a released instance or
 * creates one, and release puts it back.
 */
package com.melritec.nwdn.pages.story.ui.tag.virtualtag;

import androidx.core.util.Pools;

import com.melritec.nwdn.pages.story.ui.tag.virtualview.render.Size;
import com.melritec.nwdn.pages.story.ui.tag.virtualview.render.Style;
import com.melritec.nwdn.pages.story.ui.tag.virtualview.render.Text;

public class TextVirtualTag extends VirtualTag<Text> {
    /**
     * SynchronizedPool locks around acquire and release; it keeps at most 128 released instances
     * and does not store further releases.
     */
    private static final Pools.Pool<TextVirtualTag> cachedPool = new Pools.SynchronizedPool<>(128);

    public TextVirtualTag(Size size, Style style, Text text) {
        super(size, style, text);
    }

    @Override
    protected void release() {
        cachedPool.release(this);
    }

    public static TextVirtualTag obtain(Size size, Style style, Text text) {
        TextVirtualTag tag = cachedPool.acquire();

        // The tag gets copy() results rather than the caller's own size, style and text, and a
        // null text stays null.
        if (tag == null) {
            tag = new TextVirtualTag(size.copy(),style.copy(),text !=null ? text.copy():null);
        }else {
            tag.size = size.copy();
            tag.style = style.copy();
            tag.content = text !=null ? text.copy():null;
        }

        // A reused instance must be marked live again before it is handed out.
        tag.setIsRecycled(false);
        return tag;
    }
}

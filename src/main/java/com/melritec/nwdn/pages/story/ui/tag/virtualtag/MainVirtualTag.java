/*
 * Container tag whose content is a list of child tags; instances come from a pool of up to 64.
 * Unlike the leaf tags, obtain keeps the caller's list by reference instead of copying it.
 * resetContent recycles every child in that list, so once passed in, the children belong to this
 * tag.
 */
package com.melritec.nwdn.pages.story.ui.tag.virtualtag;

import androidx.core.util.Pools;

import com.melritec.nwdn.pages.story.ui.tag.virtualview.render.Size;
import com.melritec.nwdn.pages.story.ui.tag.virtualview.render.Style;

import java.util.Collections;
import java.util.List;

public class MainVirtualTag extends VirtualTag<List<VirtualTag<?>>>
{

    private static final Pools.Pool<MainVirtualTag> cachedPool = new Pools.SynchronizedPool<>(64);

    MainVirtualTag(Size size, Style style, List<VirtualTag<?>> content) {
        super(size, style, content);
    }

    List<VirtualTag<?>> getSubTagList() {
        return content == null ? Collections.emptyList() : Collections.unmodifiableList(content);
    }

    @Override
    protected void resetContent() {
        if (content != null) {
            for (VirtualTag virtualTag : content) {
                virtualTag.recycle();
            }
            // Dropping the list after recycling keeps a later reset from recycling the same
            // children twice.
            content = null;
        }
    }

    @Override
    protected void release() {
        cachedPool.release(this);
    }

    /**
     * Assigns the click listener; the overload below never assigns listener.
     */
    public static MainVirtualTag obtain(Size size, Style style, List<VirtualTag<?>> content, OnTextClickListener listener) {
        MainVirtualTag tag = cachedPool.acquire();
        if (tag == null) {
            tag = new MainVirtualTag(size.copy(), style.copy(), content);
        } else {
            tag.size = size.copy();
            tag.style = style.copy();
            // The list is stored as given, not copied, unlike size and style.
            tag.content = content;
        }
        tag.listener = listener;
        tag.setIsRecycled(false);
        return tag;
    }

    public static MainVirtualTag obtain(Size size, Style style, List<VirtualTag<?>> content) {
        MainVirtualTag tag = cachedPool.acquire();
        if (tag == null) {
            tag = new MainVirtualTag(size.copy(), style.copy(), content);
        } else {
            tag.size = size.copy();
            tag.style = style.copy();
            tag.content = content;
        }
        tag.setIsRecycled(false);
        return tag;
    }

}

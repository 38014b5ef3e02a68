/*
 * RenderData whose content is a list of child RenderData, forming a tree; children are appended
 * with addSubRenderData and recycled when the parent's content is reset. It keeps its own pool of
 * 64, separate from the RenderData pool, so obtain returns RenderDataTree instances and release
 * returns them to that pool.
 */
package com.melritec.nwdn.pages.story.ui.tag.virtualview.render;

import androidx.core.util.Pools;

import com.melritec.nwdn.pages.story.ui.tag.virtualtag.OnTextClickListener;

import java.util.ArrayList;
import java.util.List;

public class RenderDataTree extends RenderData<List<RenderData>> {

    private static final Pools.Pool<RenderDataTree> cachePool = new Pools.SynchronizedPool<>(64);

    public RenderDataTree(Location location, Size size, Style style, List<RenderData> content) {
        super(location, size, style, content);
    }

    /**
     * The list is created on first add, so a tree obtained with null content can still gather
     * children.
     */
    public void addSubRenderData(RenderData renderData) {
        if (content == null) {
            content = new ArrayList<>();
        }
        content.add(renderData);
    }

    /**
     * Each non-null child is recycled, null entries are skipped, and the list reference is dropped
     * without clearing the list itself.
     */
    @Override
    protected void resetContent() {
        if (content != null) {
            for (RenderData<?> d : content) {
                if (d != null) {
                    d.recycle();
                }
            }
            content = null;
        }
    }

    @Override
    protected void release() {
        cachePool.release(this);
    }

    public static RenderDataTree obtain(Location location, Size size, Style style, List<RenderData> content, OnTextClickListener listener) {
        RenderDataTree data = cachePool.acquire();
        if (data == null) {
            data = new RenderDataTree(location, size, style, content);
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

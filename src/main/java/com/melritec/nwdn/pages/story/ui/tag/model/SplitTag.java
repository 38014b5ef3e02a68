/*
 * Pooled separator sub-tag whose fixed pixel size can be set only through obtain.
 */
package com.melritec.nwdn.pages.story.ui.tag.model;

import android.content.Context;

import androidx.core.util.Pools;

public class SplitTag extends BaseSubTag {


    /**
     * 分隔符宽度，没有则设为0
     */
    private int widthPx;

    /**
     * 分隔符高度，没有则设为0
     */
    private int heightPx;

    /**
     * The available width is ignored; the size is exactly what obtain received.
     */
    @Override
    protected int[] onMeasure(Context context, int availableWidth) {
        return new int[]{widthPx, heightPx};
    }

    @Override
    protected void release() {
        cachedPool.release(this);
    }

    @Override
    protected void reset() {
        widthPx = 0;
        heightPx = 0;

        super.reset();
    }

    private static final Pools.Pool<SplitTag> cachedPool = new Pools.SynchronizedPool<>(POOL_SIZE_SUB_TAG);
    /**
     * Each call overwrites the size, so a pooled instance never keeps a previous separator's
     * dimensions.
     */
    public static SplitTag obtain(int widthPx, int heightPx) {
        SplitTag splitTag = cachedPool.acquire();
        if(splitTag == null) {
            splitTag = new SplitTag();
        }
        splitTag.widthPx = widthPx;
        splitTag.heightPx = heightPx;
        splitTag.setIsRecycled(false);
        return splitTag;
    }

}

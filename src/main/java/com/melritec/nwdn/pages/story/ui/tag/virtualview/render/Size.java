/*
 * Width and height pair used as a render size, with a shared EMPTY instance, a pool of 128 behind
 * obtain and copy, and create methods that always allocate outside the pool.
 */
package com.melritec.nwdn.pages.story.ui.tag.virtualview.render;

import androidx.core.util.Pools;

import com.melritec.nwdn.pages.story.ui.tag.Copiable;
import com.melritec.nwdn.pages.story.ui.tag.RecyclableResource;

public class Size extends RecyclableResource implements Copiable<Size> {
    private static final Pools.Pool<Size> cachePool = new Pools.SynchronizedPool<>(128);
    public static final Size EMPTY = new Size();

    public int width;
    public int height;

    /** 静态方法，转换为render size。*/
    public static Size create(int width, int height) {
        Size size = new Size();
        size.width = width;
        size.height = height;
        return size;
    }

    /**
     * Falls back to EMPTY when the array is null or has fewer than two items; only the first two
     * are read, so {100, 50, 7} gives width 100 and height 50.
     */
    public static Size create(int[] size) {
        if (size == null || size.length < 2) {
            return EMPTY;
        }
        return create(size[0], size[1]);
    }

    @Override
    public Size copy() {
        return Size.obtain(width, height);
    }

    @Override
    protected void reset() {
        width = 0;
        height = 0;
    }

    @Override
    protected void release() {
        cachePool.release(this);
    }

    /**
     * A new Size is made when the pool is empty; the fields are set and the recycled flag cleared
     * in both cases.
     */
    public static Size obtain(int width, int height) {
        Size size = cachePool.acquire();
        if (size == null) {
            size = new Size();
        }
        size.width = width;
        size.height = height;
        size.setIsRecycled(false);
        return size;
    }
}

/*
 * Integer x/y position that can be pooled in a pool of 128 and copied, with a shared EMPTY
 * instance that RenderData uses as a placeholder after reset.
 */
package com.melritec.nwdn.pages.story.ui.tag.virtualview.render;

import androidx.core.util.Pools;

import com.melritec.nwdn.pages.story.ui.tag.Copiable;
import com.melritec.nwdn.pages.story.ui.tag.RecyclableResource;

public class Location extends RecyclableResource implements Copiable<Location> {

    static final Location EMPTY = new Location();

    private static final Pools.Pool<Location> cachePool = new Pools.SynchronizedPool<>(128);

    public int x;
    public int y;

    @Override
    public void release() {
        cachePool.release(this);
    }

    @Override
    protected void reset() {
        this.x = 0;
        this.y = 0;
    }

    @Override
    public Location copy() {
        // The copy is a separate pooled instance, so copy and source can be recycled
        // independently.
        return obtain(x, y);
    }

    /**
     * A new Location is made when the pool is empty; obtain(10, 20) yields x=10, y=20 in both
     * cases.
     */
    public static Location obtain(int x, int y) {
        Location location = cachePool.acquire();
        if (location == null) {
            location = new Location();
        }
        location.x = x;
        location.y = y;
        location.setIsRecycled(false);
        return location;
    }
}

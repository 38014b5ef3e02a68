/*
 * Holds one image Uri as a poolable, copyable render value; obtain and copy draw from a pool of up
 * to 128, while create always allocates a new instance.
 */
package com.melritec.nwdn.pages.story.ui.tag.virtualview.render;

import android.net.Uri;

import androidx.core.util.Pools;

import com.melritec.nwdn.pages.story.ui.tag.Copiable;
import com.melritec.nwdn.pages.story.ui.tag.RecyclableResource;

public class Image extends RecyclableResource implements Copiable<Image> {

    private static final Pools.Pool<Image> cachePool = new Pools.SynchronizedPool<>(128);
    public Uri uri;

    @Override
    protected void release() {
        cachePool.release(this);
    }

    @Override
    protected void reset() {
        // Clearing the Uri stops a pooled instance carrying the previous image into its next use.
        this.uri = null;
    }

    @Override
    public Image copy() {
        Image image = obtain(uri);
        image.uri = this.uri;
        return image;
    }

    public static Image create(Uri uri) {
        Image image = new Image();
        image.uri = uri;
        return image;
    }

    /**
     * Acquire returns null when the pool is empty, so a new Image is made; either way the Uri is
     * set and the recycled flag cleared.
     */
    public static Image obtain(Uri uri) {
        Image image = cachePool.acquire();
        if (image == null) {
            image = new Image();
        }
        image.uri = uri;
        image.setIsRecycled(false);
        return image;
    }
}

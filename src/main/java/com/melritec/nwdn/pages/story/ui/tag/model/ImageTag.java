/*
 * Pooled sub-tag holding an Image and a fixed pixel size, which it reports as its measured size.
 */
package com.melritec.nwdn.pages.story.ui.tag.model;

import android.content.Context;

import androidx.core.util.Pools;

import com.melritec.nwdn.pages.story.ui.tag.virtualview.render.Image;

public class ImageTag extends BaseSubTag {
    public Image image;
    /**
     * 照片宽度，没有则设为0
     */
    public int widthPx;

    /**
     * 照片高度，没有则设为0
     */
    public int heightPx;

    /**
     * The available width is ignored; an unset size gives a new 0×0 array, which BaseTag caches
     * like any other size.
     */
    @Override
    protected int[] onMeasure(Context context, int availableWidth) {
        return new int[]{widthPx, heightPx};
    }

    /**
     * The image is recycled together with the tag, so the tag owns it.
     */
    @Override
    protected void reset() {
        if (image != null) image.recycle();
        image = null;
        widthPx = 0;
        heightPx = 0;

        super.reset();
    }

    @Override
    protected void release() {
        cachedPool.release(this);
    }

    private static final Pools.Pool<ImageTag> cachedPool = new Pools.SynchronizedPool<>(POOL_SIZE_SUB_TAG);
    public static ImageTag obtain() {
        ImageTag imageTag = cachedPool.acquire();
        if(imageTag == null) {
            imageTag = new ImageTag();
        }
        imageTag.setIsRecycled(false);
        return imageTag;
    }
}

/*
 * Single-style text value with font size, weight, content, colour and horizontal padding, pooled
 * in a pool of 128 and copied field by field.
 */
package com.melritec.nwdn.pages.story.ui.tag.virtualview.render;

import androidx.core.util.Pools;

import com.melritec.nwdn.pages.story.ui.tag.Copiable;
import com.melritec.nwdn.pages.story.ui.tag.RecyclableResource;

public class Text extends RecyclableResource implements Copiable<Text> {

    private static final Pools.Pool<Text> cachePool = new Pools.SynchronizedPool<>(128);

    public float fontSize;
    public boolean bold;
    public String content;
    /**
     * Primitive int, so reset sets it to 0 rather than null, unlike the boxed colour in RichText.
     */
    public int textColor;
    public int horizontalPadding;

    @Override
    protected void reset() {
        this.fontSize = 0f;
        this.bold = false;
        this.content = null;
        this.textColor = 0;
        this.horizontalPadding = 0;
    }

    @Override
    public Text copy() {
        Text text = Text.obtain();
        text.fontSize = this.fontSize;
        text.bold = this.bold;
        text.content = this.content;
        text.textColor = this.textColor;
        text.horizontalPadding = this.horizontalPadding;
        return text;
    }

    @Override
    protected void release() {
        cachePool.release(this);
    }

    /**
     * Returns a blank Text from the pool, or a new one when the pool is empty; the caller fills
     * every field.
     */
    public static Text obtain() {
        Text text = cachePool.acquire();
        if (text == null) {
            text = new Text();
        }
        text.setIsRecycled(false);
        return text;
    }
}

/*
 * Styled text value holding font size, weight, content, colour, horizontal and vertical padding,
 * line spacing, a line count and a cached Layout. Instances come from a pool of 128 and are copied
 * field by field.
 */
package com.melritec.nwdn.pages.story.ui.tag.virtualview.render;

import android.text.Layout;

import androidx.core.util.Pools;

import com.melritec.nwdn.pages.story.ui.tag.Copiable;
import com.melritec.nwdn.pages.story.ui.tag.RecyclableResource;

public class RichText extends RecyclableResource implements Copiable<RichText> {

    private static final Pools.Pool<RichText> cachePool = new Pools.SynchronizedPool<>(128);

    public float fontSize;
    public boolean bold;
    public String content;
    /**
     * Boxed so it can hold null, the value reset restores.
     */
    public Integer textColor;
    public int horizontalPadding;
    public int verticalPadding;
    public int lineSpace;
    /**
     * copy assigns this by reference, so a copy shares the source's Layout object.
     */
    public Layout cachedLayout;
    public int lineNumbers;

    @Override
    public RichText copy() {
        RichText text = RichText.obtain();
        text.fontSize = this.fontSize;
        text.bold = this.bold;
        text.content = this.content;
        text.textColor = this.textColor;
        text.horizontalPadding = this.horizontalPadding;
        text.lineNumbers = this.lineNumbers;
        text.lineSpace = this.lineSpace;
        text.cachedLayout = this.cachedLayout;
        text.verticalPadding = this.verticalPadding;
        return text;
    }

    @Override
    protected void reset() {
        // Every field returns to its default because obtain sets none of them, leaving callers to
        // fill each field on a pooled instance.
        this.fontSize = 0f;
        this.bold = false;
        this.content = null;
        this.textColor = null;
        this.cachedLayout = null;
        this.horizontalPadding = 0;
        this.lineNumbers = 0;
        this.lineSpace = 0;
        this.verticalPadding = 0;
    }

    @Override
    protected void release() {
        cachePool.release(this);
    }

    /**
     * Unlike Location or Size, takes no arguments and returns a blank instance for the caller to
     * fill.
     */
    public static RichText obtain() {
        RichText text = cachePool.acquire();
        if (text == null) {
            text = new RichText();
        }
        text.setIsRecycled(false);
        return text;
    }
}

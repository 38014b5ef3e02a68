package com.melritec.nwdn.pages.story.ui.tag.common;

import android.content.Context;

import androidx.annotation.CallSuper;

import com.melritec.nwdn.pages.story.ui.tag.RecyclableResource;
import com.melritec.nwdn.pages.story.ui.tag.virtualview.render.Style;

/**
 * Tag with an optional style whose measured size is cached against the last available width.
 */
public abstract class RMBaseTag extends RecyclableResource {

    static final int[] EMPTY_SIZE = new int[2];
    public Style style;
    private int lastAvailableWidth;
    private boolean measured;

    private int[] cachedSize = EMPTY_SIZE;

    /**
     * onMeasure runs on the first call and when the width differs from the previous call. The returned array is the
     * cached one, or the shared EMPTY_SIZE, so callers must not modify it.
     */
    public int[] measure(Context context, int availableWidth) {
        if (!measured || cachedSize == null || availableWidth != lastAvailableWidth) cachedSize = onMeasure(context, availableWidth);
        lastAvailableWidth = availableWidth;
        measured = true;

        if (cachedSize == null) cachedSize = EMPTY_SIZE;
        return cachedSize;
    }

    protected abstract int[] onMeasure(Context context, int availableWidth);

    public int[] size() {
        return cachedSize;
    }

    @CallSuper
    @Override
    protected void reset() {
        if (style != null) {
            style.recycle();
            style = null;
        }

        // Back to the shared empty size, with the remembered width reset to 0.
        cachedSize = EMPTY_SIZE;
        lastAvailableWidth = 0;
        measured = false;
    }


}

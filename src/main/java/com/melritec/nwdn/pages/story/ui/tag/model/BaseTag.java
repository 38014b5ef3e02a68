package com.melritec.nwdn.pages.story.ui.tag.model;

import android.content.Context;

import androidx.annotation.CallSuper;

import com.melritec.nwdn.pages.story.ui.tag.RecyclableResource;
import com.melritec.nwdn.pages.story.ui.tag.virtualview.render.Style;

/**
 * Tag with an optional style whose measured size is cached against the last available width.
 */
public abstract class BaseTag extends RecyclableResource {

    static final int[] EMPTY_SIZE = new int[2];
    public Style style;
    private int lastAvailableWidth;

    private int[] cachedSize = EMPTY_SIZE;

    /**
     * onMeasure runs when no size is cached yet or the width differs from the previous call. The returned array is
     * cached or the shared EMPTY_SIZE, so callers must not modify it.
     */
    public int[] measure(Context context, int availableWidth) {
        if (cachedSize == null || cachedSize == EMPTY_SIZE || availableWidth != lastAvailableWidth) cachedSize = onMeasure(context, availableWidth);
        lastAvailableWidth = availableWidth;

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

        cachedSize = EMPTY_SIZE;
        lastAvailableWidth = 0;
    }


}

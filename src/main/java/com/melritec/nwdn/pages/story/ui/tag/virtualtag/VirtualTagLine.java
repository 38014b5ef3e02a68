/*
 * A pooled row that measures itself as the sum of its tags' widths plus each tag's left and right
 * spacing, with the height of its tallest tag.
 */
package com.melritec.nwdn.pages.story.ui.tag.virtualtag;

import android.content.Context;

import androidx.core.util.Pools;

import java.util.List;

public class VirtualTagLine extends VirtualTagGroup {
    private static final Pools.Pool<VirtualTagLine> cachedPool = new Pools.SynchronizedPool<>(32);

    public VirtualTagLine(int index) {
        super(index);
    }

    @Override
    public int[] measure(Context context) {
        List<MainVirtualTag> mainVirtualTags = getMainVirtualTags();
        if (mainVirtualTags.isEmpty()) return new int[2];
        int width = 0;
        int height = 0;
        for (MainVirtualTag item : mainVirtualTags) {
            if (item == null) {
                continue;
            }
            // E.g. a tag of width 30 with spaces 2 and 2 and one of width 40 with spaces 0 and 4
            // give width 78; heights 20 and 24 give 24. Null entries are skipped.
            width += item.leftSpace + item.rightSpace + item.size.width;
            height = item.size.height > height ? item.size.height : height;
        }
        return new int[]{width, height};
    }

    @Override
    protected void release() {
        cachedPool.release(this);
    }

    /**
     * Reuses a pooled line when one is free, giving it the new index, and clears the recycled flag
     * before handing it out.
     */
    public static VirtualTagLine obtain(int index) {
        VirtualTagLine virtualTagLine = cachedPool.acquire();
        if (virtualTagLine == null) {
            virtualTagLine = new VirtualTagLine(index);
        } else {
            virtualTagLine.setIndex(index);
        }
        virtualTagLine.setIsRecycled(false);
        return virtualTagLine;
    }
}

/*
 * A row of main tags with a non-negative row index, start and end spacing clamped at zero, and a
 * height set by callers. Tags are appended in order to a list created on first add, which callers
 * only see read-only. reset() recycles every child tag, so the group owns the tags added to it.
 * Subclasses supply measure() to size the row.
 */
package com.melritec.nwdn.pages.story.ui.tag.virtualtag;

import android.content.Context;

import com.melritec.nwdn.pages.story.ui.tag.RecyclableResource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class VirtualTagGroup extends RecyclableResource {
    /**
     * 当前所在的行号.
     */
    private int index;

    private List<MainVirtualTag> virtualTags;

    private int startSpace;
    private int endSpace;

    private int height;

    public VirtualTagGroup(int index) {
        setIndex(index);
    }

    /**
     * Negative row numbers throw IllegalArgumentException; both the constructor and pooled reuse
     * go through here.
     */
    public void setIndex(int index) {
        if (index < 0) {
            throw new IllegalArgumentException("行号不能小于零");
        }
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Returns an empty list before the first add and a read-only view after it, so contents change
     * only through addMainVirtualTag.
     */
    public List<MainVirtualTag> getMainVirtualTags() {
        return virtualTags == null ? Collections.emptyList() : Collections.unmodifiableList(virtualTags);
    }

    public void addMainVirtualTag(MainVirtualTag virtualTag) {
        if (virtualTag == null) return;
        if (virtualTags == null) {
            virtualTags = new ArrayList<>();
        }
        virtualTags.add(virtualTag);
    }

    public void setStartSpace(int startSpace) {
        // Negative spacing is clamped, so -5 is stored as 0; setEndSpace does the same.
        this.startSpace = Math.max(startSpace, 0);
    }

    public void setEndSpace(int endSpace) {
        this.endSpace = Math.max(endSpace, 0);
    }

    public boolean isEmpty() {
        return virtualTags == null || virtualTags.isEmpty();
    }

    public int getStartSpace() {
        return startSpace;
    }

    public int getEndSpace() {
        return endSpace;
    }


    @Override
    protected void reset() {
        index = 0;
        // Each tag is recycled before the list is cleared, and the emptied list is kept for reuse.
        if (virtualTags != null) {
            for (VirtualTag tag : virtualTags) {
                if (tag != null) tag.recycle();
            }
            virtualTags.clear();
        }
        startSpace = 0;
        endSpace = 0;
        height = 0;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getHeight() {
        return height;
    }

    public abstract int[] measure(Context context);
}

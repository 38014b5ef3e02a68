/*
 * Base type for one tag in a tag layout, holding its size, text style, typed content, horizontal
 * spacing, a click listener and optional extra values. Tags are pooled resources: reset() recycles
 * the size, the style and any recyclable content, puts the shared EMPTY values in place of the
 * size and style, and clears the rest, so a reused tag starts blank.
 */
package com.melritec.nwdn.pages.story.ui.tag.virtualtag;

import com.melritec.nwdn.pages.story.ui.tag.RecyclableResource;
import com.melritec.nwdn.pages.story.ui.tag.virtualview.render.Size;
import com.melritec.nwdn.pages.story.ui.tag.virtualview.render.Style;

import java.util.HashMap;
import java.util.Map;

public abstract class VirtualTag<T> extends RecyclableResource {
    /**
     * 标签大小
     */
    public Size size;
    /**
     * 文字样式
     */
    public Style style;
    /**
     * 内容
     */
    public T content;
    /**
     * 额外的属性.
     */
    public Map<String, Object> extraInfo;

    public OnTextClickListener listener;

    /**
     * Spacing before and after the tag; package-private so line measurement in this package reads
     * it directly and adds it to the tag width.
     */
    int leftSpace;
    int rightSpace;

    public VirtualTag(Size size, Style style, T content) {
        this.size = size;
        this.style = style;
        this.content = content;
    }

    public void setLeftSpace(int leftSpace) {
        this.leftSpace = leftSpace;
    }

    public void setRightSpace(int rightSpace) {
        this.rightSpace = rightSpace;
    }

    /**
     * The map is created on the first put, so tags without extras carry none; a repeated key
     * replaces its earlier value.
     */
    public void putExtra(String key, Object value) {
        if (extraInfo == null) {
            extraInfo = new HashMap<>();
        }
        extraInfo.put(key, value);
    }

    public Object getExtra(String key) {
        if (extraInfo == null) return null;
        return extraInfo.get(key);
    }

    public int getLeftSpace() {
        return leftSpace;
    }

    public int getRightSpace() {
        return rightSpace;
    }

    @Override
    protected void reset() {
        if (extraInfo != null) extraInfo.clear();

        // Size and style must be non-null here, because both are recycled without a check.
        size.recycle();
        size = Size.EMPTY;
        style.recycle();
        style = Style.EMPTY;
        resetContent();

        leftSpace = 0;
        rightSpace = 0;
        listener = null;
    }

    protected void resetContent() {
        if (content instanceof RecyclableResource) {
            ((RecyclableResource) content).recycle();
        }
    }
}

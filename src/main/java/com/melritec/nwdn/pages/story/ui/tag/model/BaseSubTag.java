/*
 * Common fields for sub-tags inside a main tag: type, category, side spacing in pixels, tracking
 * maps and alignment. All are cleared on reset before BaseTag drops the style and the measure
 * cache.
 */
package com.melritec.nwdn.pages.story.ui.tag.model;

import java.util.Map;

public abstract class BaseSubTag extends BaseTag {

    /**
     * TYPE_DEFAULT and TYPE_TEXT are both 0, so an unset or reset tag reads as a text tag.
     */
    public static final int TYPE_DEFAULT = 0, TYPE_TEXT = 0, TYPE_IMAGE = 1, TYPE_SPLIT = 2;
    /**
     * 子标签类型，默认TYPE_TEXT标签
     */
    public int type;

    public long categoryId;
    /**
     * 左边间距
     */
    public int leftSpacePx;
    /**
     * 右边间距
     */
    public int rightSpacePx;

    /**
     * 标签视图曝光打点，需要上报的打点数据设置到这个Map里，记得填好eid，platform，project和project_id
     */
    public Map<String, String> viewExposeInfo;
    /**
     * 标签点击打点，需要上报的打点数据设置到这个Map里，记得填好eid，platform，project和project_id
     */
    public Map<String, String> clickExposeInfo;
    /**
     * 标签对齐方式
     */
    public int alignment;

    @Override
    protected void reset() {
        categoryId = 0L;
        type = TYPE_DEFAULT;
        leftSpacePx = 0;
        rightSpacePx = 0;
        viewExposeInfo = null;
        clickExposeInfo = null;
        alignment = 0;

        super.reset();
    }
}

/*
 * Pooled top-level tag holding an ordered list of sub-tags along with group, margin and click
 * data. Its width is the sum of its sub-tags' widths and side spacing, and its height is the
 * tallest sub-tag's, never under 20dp; RMBaseTag.measure caches this size per available width.
 * Recycling the tag recycles every non-null sub-tag and returns the tag to a shared pool.
 */
package com.melritec.nwdn.pages.story.ui.tag.common;

import android.content.Context;

import androidx.core.util.Pools;

import com.melritec.nwdn.pages.story.ui.tag.model.BaseSubTag;
import com.melritec.nwdn.pages.story.ui.tag.virtualtag.OnTextClickListener;
import com.jalritra.library.util.CollectionUtils;
import com.vellalio.base.utils.DensityUtils;

import java.util.List;

public class RMMainTag extends RMBaseTag {

    public static final int SPLIT_RULE_CUT_MAIN = 0;
    public static final int SPLIT_RULE_CUT_SUB = 1;
    public static final int SPLIT_RULE_MOVE_TAIL = 2;
    public static final int SPLIT_RULE_CUT_SUB_AND_NEW_LINE = 3;
    public static final int SPLIT_RULE_CUT_SUB_DISCARD_NEXT_LINE = 4;

    public long ruleId;
    public String clickUrl;
    public List<BaseSubTag> baseSubTagList;
    //------------------------标签组属性 Start--------------------------
    /**
     * 标签组第一个标签的marginLeft需要置为equalMarginLeft
     */
    public boolean isGroupFirst;
    public int groupId;
    public int priority;
    //------------------------标签组属性 End--------------------------
    /**
     * marginLeft和marginRight保持不变，marginTop和marginBottom，
     * 如果useSpecificMargin为true，marginTop = marginTop，marginBottom = marginBottom
     * 如果useSpecificMargin为false，marginTop = marginVertical，marginBottom = marginVertical
     */
    public boolean useSpecificMargin;
    public int marginBottom;

    public OnTextClickListener listener;

    @Override
    protected int[] onMeasure(Context context, int availableWidth) {
        if (baseSubTagList == null || baseSubTagList.isEmpty()) {
            return EMPTY_SIZE;
        }
        int maxWidth = 0;
        int maxHeight = 0;
        for (BaseSubTag tag : baseSubTagList) {
            // Zero or less means unlimited; since this check runs before the spacing is
            // subtracted, a tag can still get a negative width, as 8 left minus 5+5 gives -2.
            if (availableWidth <= 0) {
                availableWidth = Integer.MAX_VALUE;
            }
            if (tag == null) continue;
            availableWidth -= (tag.leftSpacePx + tag.rightSpacePx);
            int[] size = tag.measure(context, availableWidth);
            availableWidth -= size[0];
            maxWidth += (tag.leftSpacePx + tag.rightSpacePx + size[0]);
            if (size[1] > maxHeight) maxHeight = size[1];
        }
        return new int[]{maxWidth, Math.max(DensityUtils.dp2px(20), maxHeight)};
    }

    @Override
    protected void reset() {
        ruleId = 0L;
        groupId = 0;
        priority = 0;
        clickUrl = null;
        listener = null;
        isGroupFirst = false;
        // The list is emptied but kept for the next user of this instance.
        if (!CollectionUtils.isEmpty(baseSubTagList)) {
            for (BaseSubTag it : baseSubTagList) {
                if (it != null) {
                    it.recycle();
                }
            }
            baseSubTagList.clear();
        }
        useSpecificMargin = false;
        marginBottom = 0;
        super.reset();
    }

    @Override
    protected void release() {
        cachedPool.release(this);
    }

    /**
     * Keeps up to 64 idle instances; obtain makes a new one when none is idle and clears the
     * recycled flag so recycle works again.
     */
    private static final Pools.Pool<RMMainTag> cachedPool = new Pools.SynchronizedPool<>(POOL_SIZE_MAIN_TAG);
    public static RMMainTag obtain() {
        RMMainTag mainTag = cachedPool.acquire();
        if(mainTag == null) {
            mainTag = new RMMainTag();
        }
        mainTag.setIsRecycled(false);
        return mainTag;
    }


}

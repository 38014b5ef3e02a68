/*
 * Pooled top-level tag like RMMainTag, but built on BaseTag and without the group or
 * click-listener fields. It sums its sub-tags' widths and side spacing and takes the tallest
 * sub-tag's height, at a minimum of 20dp. On reset it recycles its sub-tags and returns to its
 * pool.
 */
package com.melritec.nwdn.pages.story.ui.tag.model;

import android.content.Context;

import androidx.core.util.Pools;

import com.vellalio.base.utils.DensityUtils;

import java.util.List;

public class MainTag extends BaseTag {

    public static final int SPLIT_RULE_CUT_MAIN = 0;
    public static final int SPLIT_RULE_CUT_SUB = 1;
    public static final int SPLIT_RULE_MOVE_TAIL = 2;
    public static final int SPLIT_RULE_CUT_SUB_AND_NEW_LINE = 3;
    public static final int SPLIT_RULE_CUT_SUB_DISCARD_NEXT_LINE = 4;

    public long ruleId;
    public String clickUrl;
    public List<BaseSubTag> baseSubTagList;
    /**
     * marginLeft和marginRight保持不变，marginTop和marginBottom，
     * 如果useSpecificMargin为true，marginTop = marginTop，marginBottom = marginBottom
     * 如果useSpecificMargin为false，marginTop = marginVertical，marginBottom = marginVertical
     */
    public boolean useSpecificMargin;
    public int marginBottom;

    @Override
    protected int[] onMeasure(Context context, int availableWidth) {
        // An empty or missing list gives the shared EMPTY_SIZE, which BaseTag.measure does not
        // treat as cached, so the size is recomputed on every call.
        if (baseSubTagList == null || baseSubTagList.isEmpty()) {
            return EMPTY_SIZE;
        }
        int maxWidth = 0;
        int maxHeight = 0;
        for (BaseSubTag tag : baseSubTagList) {
            // Zero or negative room means no limit from here on; once earlier sub-tags have used
            // up the given width, later ones are measured at Integer.MAX_VALUE less their spacing.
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
        clickUrl = null;
        // Unlike RMMainTag, the list itself is dropped after its sub-tags are recycled, so whoever
        // reuses this instance must assign a new list.
        if (baseSubTagList != null) {
            for (BaseSubTag it : baseSubTagList) {
                it.recycle();
            }
            baseSubTagList = null;
        }
        useSpecificMargin = false;
        marginBottom = 0;
        super.reset();
    }

    @Override
    protected void release() {
        cachedPool.release(this);
    }

    private static final Pools.Pool<MainTag> cachedPool = new Pools.SynchronizedPool<>(POOL_SIZE_MAIN_TAG);
    public static MainTag obtain() {
        MainTag mainTag = cachedPool.acquire();
        if(mainTag == null) {
            mainTag = new MainTag();
        }
        mainTag.setIsRecycled(false);
        return mainTag;
    }


}

/*
 * Highlights search text in the search color, but can pass over matches that start inside ranges
 * already recorded in a list of DecoratorTextInfo handed in through setSkipDecoratorTextInfoList,
 * so text another decorator has claimed is not styled twice.
 */
package com.melritec.nwdn.pages.story.common.decorator;

import android.text.SpannableStringBuilder;

import java.util.ArrayList;

public class TextContentDecorator extends AbstractContentDecorator {

    private ArrayList<DecoratorTextInfo> mSkipDecoratorTextInfoList;

    public TextContentDecorator(SpannableStringBuilder content, String decoratedKey) {
        super(content, decoratedKey);
    }

    public TextContentDecorator(IContentDecorator decorator, String decoratedKey) {
        super(decorator, decoratedKey);
    }

    @Override
    protected void initTextColor() {
        textColor = ColorValue.COLOR_SEARCH.getColor();
    }

    public void setSkipDecoratorTextInfoList(ArrayList<DecoratorTextInfo> skipDecoratorTextInfoList) {
        mSkipDecoratorTextInfoList = skipDecoratorTextInfoList;
    }

    /**
     * Only the match's start is tested, with each range taken as start inclusive and end
     * exclusive: for a range (5, 12), starts 5 through 11 are skipped and 12 is not, and a match
     * starting at 3 is still decorated even if it runs into the range. A null or empty list, null
     * entries and entries without positions skip nothing.
     */
    @Override
    protected boolean shouldSkip(int startIndex) {
        if (mSkipDecoratorTextInfoList != null && !mSkipDecoratorTextInfoList.isEmpty()) {
            for (DecoratorTextInfo tagSegmentInfo : mSkipDecoratorTextInfoList) {
                if (tagSegmentInfo == null || tagSegmentInfo.mPositions.isEmpty()) {
                    continue;
                }
                for (DecoratorTextInfo.DecoratorPosition pos : tagSegmentInfo.mPositions) {
                    if (startIndex >= pos.mStart && startIndex < pos.mEnd) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}

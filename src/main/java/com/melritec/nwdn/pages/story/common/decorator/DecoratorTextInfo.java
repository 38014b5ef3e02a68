/*
 * Records one decorated key and the ranges where it was applied: URLContentDecorator adds a
 * start/end pair per replacement, and TextContentDecorator skips matches whose start lies in such
 * a range; a null name gives a length of 0.
 */
package com.melritec.nwdn.pages.story.common.decorator;

import java.util.ArrayList;

public class DecoratorTextInfo {
    public String mTagName;
    public int mTagLength;
    public ArrayList<DecoratorPosition> mPositions = new ArrayList<>();

    public DecoratorTextInfo(String tagName) {
        mTagName = tagName;
        mTagLength = tagName != null ? tagName.length() : 0;
    }

    public static class DecoratorPosition {
        public int mStart;
        public int mEnd;

        public DecoratorPosition(int start, int end) {
            mStart = start;
            mEnd = end;
        }
    }
}

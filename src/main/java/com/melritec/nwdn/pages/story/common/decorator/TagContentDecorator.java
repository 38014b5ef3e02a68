/*
 * Colors hashtag-style tags with the tag color and decorates every match, because shouldSkip never
 * excludes one. Both constructors normalize the key after the base constructor has stored it, so
 * the key the base class searches for always carries the leading "#" and trailing space unless it
 * is empty.
 */
package com.melritec.nwdn.pages.story.common.decorator;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;

public class TagContentDecorator extends AbstractContentDecorator {

    private static final String TAG_START = "#";
    private static final String TAG_END = " ";

    public TagContentDecorator(SpannableStringBuilder content, String decoratedKey) {
        super(content, decoratedKey);
        checkTagDecoratedKey();
    }

    public TagContentDecorator(IContentDecorator decorator, String decoratedKey) {
        super(decorator, decoratedKey);
        checkTagDecoratedKey();
    }

    @Override
    protected void initTextColor() {
        textColor = ColorValue.COLOR_TAG.getColor();
    }

    @Override
    protected boolean shouldSkip(int startIndex) {
        return false;
    }

    /**
     * Turns the key into "#name " form: "travel" and "#travel" both become "#travel ", so a match
     * needs the tag followed by a space; an empty or null key is left as is.
     */
    private void checkTagDecoratedKey() {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if (!key.startsWith(TAG_START)) {
            key = TAG_START + key;
        }
        if (!key.endsWith(TAG_END)) {
            key = key + TAG_END;
        }
    }
}

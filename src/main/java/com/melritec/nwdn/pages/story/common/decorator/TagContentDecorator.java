package com.melritec.nwdn.pages.story.common.decorator;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;

public class TagContentDecorator extends AbstractContentDecorator {

    private static final String TAG_START = "#";
    private static final String TAG_END = " ";

    public TagContentDecorator(SpannableStringBuilder content, String decoratedKey) {
        super(content, decoratedKey);
        // This runs after the super constructor has stored the key, so it can normalize it.
        checkTagDecoratedKey();
    }

    public TagContentDecorator(IContentDecorator decorator, String decoratedKey) {
        super(decorator, decoratedKey);
        checkTagDecoratedKey();
    }

    @Override
    protected void initTextColor() {
        mTextColor = ColorValue.COLOR_TAG.getColor();
    }

    @Override
    protected boolean isSkipDecorator(int startIndex) {
        return false;
    }

    /**
     * Turns the key into "#name " so that only whole tags match. For example, "cat" becomes "#cat
     * ". A null or empty key is left unchanged.
     */
    private void checkTagDecoratedKey() {
        if (TextUtils.isEmpty(mDecoratedKey)) {
            return;
        }
        if (!mDecoratedKey.startsWith(TAG_START)) {
            mDecoratedKey = TAG_START + mDecoratedKey;
        }
        if (!mDecoratedKey.endsWith(TAG_END)) {
            mDecoratedKey = mDecoratedKey + TAG_END;
        }
    }
}

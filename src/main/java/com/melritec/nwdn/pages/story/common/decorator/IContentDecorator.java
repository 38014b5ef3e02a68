/*
 * Lets decorators wrap one another: an outer decorator asks its source for the already styled
 * text.
 */
package com.melritec.nwdn.pages.story.common.decorator;

import android.text.SpannableStringBuilder;

public interface IContentDecorator {
    SpannableStringBuilder addContentDecorator();
}

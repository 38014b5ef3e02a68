/*
 * Replaces every occurrence of the key with the three-letter label "URL" and styles it with a
 * background color chosen by whether redirect is allowed, plus a clickable span drawn in the URL
 * text color without underline. Its addContentDecorator first takes text from a wrapped decorator
 * when none was given, then replaces matches left to right and records each replaced range in
 * decorations.
 */
package com.melritec.nwdn.pages.story.common.decorator;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.view.View;

import com.melritec.nwdn.R;
import com.vellalio.base.MVVM.application.AppContext;
import com.vellalio.base.utils.StringUtils;

public class URLContentDecorator extends AbstractContentDecorator {

    private static final String REPLACE_URL = "URL";
    private boolean mCanRedirect;

    public URLContentDecorator(SpannableStringBuilder content, String decoratedKey, boolean canSpan) {
        super(content, decoratedKey);
        mCanRedirect = canSpan;
    }

    public URLContentDecorator(IContentDecorator decorator, String decoratedKey, boolean canSpan) {
        super(decorator, decoratedKey);
        mCanRedirect = canSpan;
    }

    @Override
    protected void initTextColor() {
        textColor = ColorValue.COLOR_URL.getColor();
    }

    @Override
    protected boolean shouldSkip(int startIndex) {
        return false;
    }

    @Override
    public SpannableStringBuilder addContentDecorator() {
        // Nothing to decorate when neither text nor a wrapped decorator was given, so null is
        // returned.
        if (content == null && source == null) {
            return null;
        }
        // When wrapping another decorator, its output becomes the text to work on, so the inner
        // decorators apply before this one.
        if (content == null) {
            content = source.addContentDecorator();
        }
        if (StringUtils.isEmpty(key)) {
            return content;
        }

        addContentDecoratorForAllKeys();

        return content;
    }

    private void addContentDecoratorForAllKeys() {
        String text = content.toString();
        // A fresh DecoratorTextInfo per pass, so only ranges from this pass are recorded.
        decorations = new DecoratorTextInfo(key);
        int start = 0;
        int index = text.indexOf(key, 0);
        while (index >= start) {
            if (!shouldSkip(index)) {
                addContentDecorator(index);
            }
            // continue searching after the inserted replacement text
            start = index + 3;
            // The search re-reads content because each replacement changes the text length.
            index = content.toString().indexOf(key, start);
        }
    }

    private void addContentDecorator(int startIndex) {
        int startNewIndex = startIndex;
        // Ranges are recorded in the replaced text, and because matches are handled left to right,
        // later replacements never shift ranges already recorded.
        content.replace(startNewIndex, startNewIndex + key.length(), REPLACE_URL);
        int endNewIndex = startNewIndex + 3;
        // The background color depends on mCanRedirect: c_font_f when redirect is allowed,
        // c_font_e otherwise.
        int strColor = mCanRedirect ? AppContext.getColor(R.color.c_font_f) : AppContext.getColor(R.color.c_font_e);
        BackgroundColorSpan backgroundSpan = new BackgroundColorSpan(strColor);
        // SPAN_EXCLUSIVE_INCLUSIVE lets text inserted right after the label extend the span, while
        // text inserted before it does not.
        content.setSpan(backgroundSpan, startNewIndex, endNewIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        DecoratorTextInfo.DecoratorPosition tagPos = new DecoratorTextInfo.DecoratorPosition(startNewIndex, endNewIndex);
        decorations.mPositions.add(tagPos);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The span stays attached even when redirect is off, but clicks then do nothing;
                // when on, the listener gets the original key, not the label.
                if (clickListener != null && mCanRedirect) {
                    clickListener.onClickSpan(key);
                }
            }

            // Draws the label in the URL color with no underline, and bold only when the inherited
            // bold flag is set.
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(textColor);
                /**设置文字的是否有下划线*/
                ds.setUnderlineText(false);
                if(bold){
                    ds.setTypeface(Typeface.DEFAULT_BOLD);
                }

            }
        };
        content.setSpan(clickableSpan, startNewIndex, endNewIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
    }

}

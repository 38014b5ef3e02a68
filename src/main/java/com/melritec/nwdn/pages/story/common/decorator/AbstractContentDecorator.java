package com.melritec.nwdn.pages.story.common.decorator;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.vellalio.base.utils.StringUtils;

/**
 * Decorates every occurrence of key in the content with colored, optionally bold and clickable
 * spans. Content comes either from a ready builder or from a source provider that is built on the
 * first addContentDecorator() call.
 */
public abstract class AbstractContentDecorator implements IContentDecorator {

    protected DecoratorTextInfo decorations;
    protected SpannableStringBuilder content;
    protected String key;
    protected boolean bold;
    @ColorInt
    protected int textColor;
    protected OnClickSpanListener clickListener;
    protected IContentDecorator source;

    public AbstractContentDecorator(SpannableStringBuilder content, String key) {
        this.content = content;
        this.key = key;
        initTextColor();
    }

    public AbstractContentDecorator(IContentDecorator source, String key) {
        this.source = source;
        this.key = key;
        initTextColor();
    }

    protected void initTextColor() {
        textColor = ColorValue.DEFAULT.getColor();
    }

    public void setBold(boolean bold) {
        this.bold = bold;
    }

    public void setTextColor(ColorValue color) {
        this.textColor = color.getColor();
    }

    public void setOnClickSpanListener(OnClickSpanListener listener) {
        this.clickListener = listener;
    }

    private void decorate() {
        String contentStr = content.toString();
        // Ranges are reset on every decorate pass, so getDecorations() reflects only the latest
        // build. It stays null if addContentDecorator() never reached this point.
        decorations = new DecoratorTextInfo(key);
        int keyStart = contentStr.indexOf(key, 0);
        int fromIndex = 0;
        // indexOf returns -1 when nothing is left, which ends the loop. The key must be non-empty
        // or the search would never advance; addContentDecorator() guards this.
        while (keyStart >= fromIndex) {
            boolean skip = shouldSkip(keyStart);
            if (!skip) {
                addSpan(keyStart);
            }
            // The search resumes after the whole match, so matches never overlap. For example,
            // "aa" in "aaaa" matches at 0 and 2, not at 1.
            fromIndex = keyStart + key.length();
            keyStart = contentStr.indexOf(key, fromIndex);
        }
    }

    // Subclasses may leave the occurrence starting at this index undecorated.
    protected boolean shouldSkip(int index) {
        return false;
    }

    @Override
    public SpannableStringBuilder addContentDecorator() {
        // Returns null when there is neither content nor source. A source is built only once,
        // because its result is kept in content.
        if (content == null && source == null) {
            return null;
        }
        if (content == null) {
            content = source.addContentDecorator();
        }
        // An empty key returns the content undecorated and leaves decorations untouched.
        if (StringUtils.isEmpty(key)) {
            return content;
        }
        decorate();
        return content;
    }

    private void addSpan(int keyStart) {
        // The range is end-exclusive. A 3-character key at index 5 covers 5 to 8.
        int keyEnd = keyStart + key.length();
        DecoratorTextInfo.DecoratorPosition range = new DecoratorTextInfo.DecoratorPosition(keyStart, keyEnd);
        decorations.mPositions.add(range);
        UnderlineSpan underlineSpan = new UnderlineSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // textColor and bold are read at draw time, so changing them after build restyles
                // existing spans on the next redraw.
                ds.setColor(textColor);
                ds.setUnderlineText(false);
                if (bold) {
                    ds.setTypeface(Typeface.DEFAULT_BOLD);
                }
                ds.clearShadowLayer();
            }
        };
        // EXCLUSIVE_INCLUSIVE lets text inserted at the span's end extend it, while text inserted
        // at its start does not.
        content.setSpan(underlineSpan, keyStart, keyEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        // A click span is added only if a listener is set before addContentDecorator(). Setting one afterwards
        // adds no click spans.
        if (clickListener != null) {
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    // Every occurrence reports the same key, not which occurrence was tapped.
                    clickListener.onClickSpan(key);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setColor(textColor);
                    ds.setUnderlineText(false);
                    if (bold) {
                        ds.setTypeface(Typeface.DEFAULT_BOLD);
                    }
                    ds.clearShadowLayer();
                }
            };
            content.setSpan(clickableSpan, keyStart, keyEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
    }

    public DecoratorTextInfo getDecorations() {
        return decorations;
    }
}

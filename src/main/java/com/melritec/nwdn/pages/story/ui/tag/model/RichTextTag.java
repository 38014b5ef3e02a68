/*
 * Pooled sub-tag that measures a RichText by building a text Layout through StaticLayoutHelper.
 * The layout uses the RichText's font size, bold flag, line spacing, line limit and end ellipsis.
 * The layout is stored on the RichText, and because BaseTag caches the size per width, it is
 * rebuilt only when the width changes. The tag owns its RichText and recycles it on reset.
 */
package com.melritec.nwdn.pages.story.ui.tag.model;

import android.content.Context;
import android.graphics.Paint;
import android.text.Layout;
import android.text.TextPaint;
import android.text.TextUtils;

import androidx.core.util.Pools;

import com.melritec.nwdn.pages.story.ui.tag.util.StaticLayoutHelper;
import com.melritec.nwdn.pages.story.ui.tag.virtualview.render.RichText;
import com.vellalio.base.utils.DensityUtils;

public class RichTextTag extends BaseSubTag {
    public RichText richText;

    @Override
    protected int[] onMeasure(Context context, int availableWidth) {
        // A null RichText gives EMPTY_SIZE, which BaseTag re-measures on every call.
        if (richText == null) return EMPTY_SIZE;

        int width = 0;
        int height = 0;
        if (!TextUtils.isEmpty(richText.content)) {
            TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            paint.setAntiAlias(true);
            paint.setColor(richText.textColor);
            paint.setTextSize(richText.fontSize);
            paint.setFakeBoldText(richText.bold);
            int boxMaxWidth = availableWidth - richText.horizontalPadding * 2;
            // When the padding leaves no room, the tag takes the full available width, never less
            // than zero, at the minimum height, without building a layout.
            if (boxMaxWidth <= 0) {
                return new int[]{Math.max(0, availableWidth), DensityUtils.dp2px(20)};
            }
            // Short text gets a narrower layout: 60.4 px of text in a 200 px box gives a width of
            // 61.
            int maxWidth = Math.min(boxMaxWidth, (int) Math.ceil(Layout.getDesiredWidth(richText.content, paint)));
            // Both the layout width and the ellipsis width are the narrowed maxWidth; a
            // lineNumbers of 0 means no line limit.
            Layout layout = StaticLayoutHelper.create(richText.content, 0,
                    richText.content.length(), paint, maxWidth,
                    Layout.Alignment.ALIGN_NORMAL, 1.0f, richText.lineSpace,
                    false, TextUtils.TruncateAt.END, maxWidth,
                    richText.lineNumbers == 0 ? Integer.MAX_VALUE : richText.lineNumbers);
            // The result is the widest laid-out line, which can be narrower than maxWidth after
            // wrapping.
            float largestLineWidth = 0f;
            for (int i = 0; i < layout.getLineCount(); i++) {
                largestLineWidth = Math.max(largestLineWidth, layout.getLineWidth(i));
            }
            width = (int) Math.ceil(largestLineWidth);
            height = layout.getHeight();

            richText.cachedLayout = layout;
        }
        // Padding is added on both sides: a widest line of 61 px with horizontal padding 8 gives
        // 77. Empty content gives only the padding and leaves any earlier cachedLayout in place.
        return new int[]{width + richText.horizontalPadding * 2, Math.max(DensityUtils.dp2px(20), height + richText.verticalPadding * 2)};
    }

    @Override
    protected void release() {
        cachedPool.release(this);
    }

    @Override
    protected void reset() {
        if (richText != null) {
            richText.recycle();
            richText = null;
        }
        super.reset();
    }

    private static final Pools.Pool<RichTextTag> cachedPool = new Pools.SynchronizedPool<>(POOL_SIZE_SUB_TAG);
    /**
     * The RichText passed in becomes owned by the tag and is recycled with it.
     */
    public static RichTextTag obtain(RichText richText) {
        RichTextTag richTextTag = cachedPool.acquire();
        if (richTextTag == null) {
            richTextTag = new RichTextTag();
        }
        richTextTag.richText = richText;
        richTextTag.setIsRecycled(false);
        return richTextTag;
    }

}

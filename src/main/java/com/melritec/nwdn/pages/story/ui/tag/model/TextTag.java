/*
 * Pooled sub-tag that measures a single line of Text from its font size and horizontal padding,
 * with a fixed 20dp height; it owns the Text and recycles it on reset.
 */
package com.melritec.nwdn.pages.story.ui.tag.model;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;

import androidx.core.util.Pools;

import com.melritec.nwdn.pages.story.ui.tag.virtualview.render.Text;
import com.vellalio.base.utils.DensityUtils;

public class TextTag extends BaseSubTag {
    public Text text;

    @Override
    protected int[] onMeasure(Context context, int availableWidth) {
        // A null Text gives EMPTY_SIZE, which BaseTag re-measures on every call.
        if (text == null) return EMPTY_SIZE;

        int width = 0;
        if (!TextUtils.isEmpty(text.content)) {
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setTextSize(text.fontSize);
            // Rounds to the nearest pixel, so 40.3 gives 40 and 40.6 gives 41; only the font size
            // is applied to the paint.
            width = (int) (paint.measureText(text.content, 0, text.content.length()) + 0.5f);
        }
        // The height stays at 20dp whatever the font size; the width is the text plus padding on
        // both sides.
        return new int[]{width + text.horizontalPadding * 2, DensityUtils.dp2px(20)};
    }

    @Override
    protected void release() {
        cachedPool.release(this);
    }

    @Override
    protected void reset() {
        if (text != null) {
            text.recycle();
            text = null;
        }
        super.reset();
    }

    private static final Pools.Pool<TextTag> cachedPool = new Pools.SynchronizedPool<>(POOL_SIZE_SUB_TAG);
    public static TextTag obtain(Text text) {
        TextTag textTag = cachedPool.acquire();
        if (textTag == null) {
            textTag = new TextTag();
        }
        textTag.text = text;
        textTag.setIsRecycled(false);
        return textTag;
    }
}

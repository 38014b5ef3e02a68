/*
 * Describes how an element's box is decorated: an optional background, an optional border and an
 * alignment code. Style owns its Background and Border, so copy deep-copies both through their
 * pools and reset recycles both before nulling them. Background also records whether it has
 * anything to draw; checkValid must be called after its fields are set, because isValid only
 * returns the stored result.
 */
package com.melritec.nwdn.pages.story.ui.tag.virtualview.render;

import android.text.TextUtils;

import androidx.core.util.Pools;

import com.melritec.nwdn.pages.story.ui.tag.Copiable;
import com.melritec.nwdn.pages.story.ui.tag.RecyclableResource;

public class Style extends RecyclableResource implements Copiable<Style> {
    /**
     * ALIGNMENT_DEFAULT and ALIGNMENT_CENTER share the value 0, so a reset Style, whose alignment
     * is 0, reads as centered.
     */
    public static final int ALIGNMENT_DEFAULT = 0;
    public static final int ALIGNMENT_CENTER = 0;
    public static final int ALIGNMENT_TOP = 1;
    public static final int ALIGNMENT_BOTTOM = 2;

    private static final Pools.Pool<Style> cachePool = new Pools.SynchronizedPool<>(128);
    /**
     * Shared instance with no background or border and alignment 0.
     */
    public static final Style EMPTY = new Style();

    public Background background;
    public Border border;
    public int alignment; // 0:center, 1:top, 2:bottom

    @Override
    public Style copy() {
        // Null parts stay null, so copying a Style that has only a border gives one with a copied
        // border and no background.
        return Style.obtain(background == null ? null : background.copy(),
                border == null ? null : border.copy(),
                alignment);
    }

    public static Style obtain(Background background, Border border, int alignment) {
        Style style = cachePool.acquire();
        if (style == null) {
            style = new Style();
        }
        style.background = background;
        style.border = border;
        style.alignment = alignment;
        style.setIsRecycled(false);
        return style;
    }

    @Override
    protected void reset() {
        if (background != null) {
            background.recycle();
            background = null;
        }
        if (border != null) {
            border.recycle();
            border = null;
        }
        alignment = 0;
    }

    @Override
    protected void release() {
        cachePool.release(this);
    }

    /**
     * Border colour, width and corner radii, pooled in a pool of 128; borderColor is boxed so it
     * can be null, as after reset.
     */
    public static class Border extends RecyclableResource implements Copiable<Border> {
        private static final Pools.Pool<Border> cachePool = new Pools.SynchronizedPool<>(128);

        public Integer borderColor;
        public float borderWidth;
        public float[] cornerRadius;

        @Override
        protected void reset() {
            borderColor = null;
            borderWidth = 0;
            cornerRadius = null;
        }

        @Override
        public Border copy() {
            Border border = Border.obtain();
            border.borderColor = this.borderColor;
            border.borderWidth = this.borderWidth;
            // The array is shared by reference, so changing an element of the copy's cornerRadius
            // also changes the source.
            border.cornerRadius = this.cornerRadius;
            return border;
        }

        @Override
        protected void release() {
            cachePool.release(this);
        }

        /**
         * Returns a blank Border whose fields the caller sets after obtaining it.
         */
        public static Border obtain() {
            Border border = cachePool.acquire();
            if (border == null) {
                border = new Border();
            }
            border.setIsRecycled(false);
            return border;
        }
    }

    /**
     * A background can come from a URL, the value in background, a two-colour gradient or a plain
     * colour; each is nullable, and checkValid marks the background valid when any one is usable.
     */
    public static class Background extends RecyclableResource implements Copiable<Background> {

        public static final int GRADIENT_DIRECTION_HORIZONTAL = 0;
        public static final int GRADIENT_DIRECTION_VERTICAL = 1;

        public String backgroundUrl;
        public Integer background;
        public Integer gradientColorStart;
        public Integer gradientColorEnd;
        public int gradientColorDirection;
        public Integer backgroundColor;
        private boolean isValid;

        @Override
        protected void reset() {
            backgroundUrl = null;
            background = null;
            gradientColorStart = null;
            gradientColorEnd = null;
            // Direction resets to 0, the horizontal value.
            gradientColorDirection = 0;
            backgroundColor = null;
            isValid = false;
        }

        @Override
        public Background copy() {
            Background style = Background.obtain();
            style.backgroundUrl = this.backgroundUrl;
            style.background = this.background;
            style.gradientColorStart = this.gradientColorStart;
            style.gradientColorEnd = this.gradientColorEnd;
            style.gradientColorDirection = this.gradientColorDirection;
            style.backgroundColor = this.backgroundColor;
            // isValid is copied as stored, not recomputed, so the copy matches the source's last
            // checkValid.
            style.isValid = this.isValid;
            return style;
        }

        @Override
        protected void release() {
            cachePool.release(this);
        }

        public static Background obtain() {
            Background style = cachePool.acquire();
            if (style == null) {
                style = new Background();
            }
            style.setIsRecycled(false);
            return style;
        }

        private static final Pools.Pool<Background> cachePool = new Pools.SynchronizedPool<>(128);

        public boolean isValid() {
            return isValid;
        }

        /**
         * Must run after fields change for isValid to reflect them; with only backgroundColor set
         * it becomes true, while an empty URL string on its own counts as unset.
         */
        public void checkValid() {
            isValid = !TextUtils.isEmpty(backgroundUrl) || background != null
                    || isGradientValid() || backgroundColor != null;
        }

        /**
         * A gradient needs both end colours and a direction of 0 or 1; direction 2 makes it
         * invalid even with both colours set.
         */
        public boolean isGradientValid() {
            return gradientColorStart != null
                    && gradientColorEnd != null
                    && (gradientColorDirection == GRADIENT_DIRECTION_HORIZONTAL || gradientColorDirection == GRADIENT_DIRECTION_VERTICAL);
        }
    }
}

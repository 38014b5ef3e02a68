package com.melritec.nwdn.widget.round;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * Builds a rounded shape drawable in code: a fill colour, an outline, and one radius for every
 * corner or one radius each (top left, top right, bottom right, bottom left).
 */
public class DrawableCreator {

    public static class Builder {
        private final GradientDrawable drawable = new GradientDrawable();
        private int strokeWidth;
        private int strokeColor;

        public Builder setRadius(float radius) {
            drawable.setCornerRadius(radius);
            return this;
        }

        public Builder setRadius(float topLeft, float topRight, float bottomRight, float bottomLeft) {
            drawable.setCornerRadii(new float[]{topLeft, topLeft, topRight, topRight,
                    bottomRight, bottomRight, bottomLeft, bottomLeft});
            return this;
        }

        public Builder setSolidColor(int color) {
            drawable.setColor(color);
            return this;
        }

        public Builder setStrokeWidth(int width) {
            strokeWidth = width;
            return this;
        }

        public Builder setStrokeColor(int color) {
            strokeColor = color;
            return this;
        }

        public Drawable createDrawable() {
            if (strokeWidth > 0) {
                drawable.setStroke(strokeWidth, strokeColor);
            }
            return drawable;
        }
    }
}

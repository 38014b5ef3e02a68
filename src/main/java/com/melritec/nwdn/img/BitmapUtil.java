/*
 * Stateless helpers that turn bitmaps, views and drawables into new bitmaps or bytes: PNG
 * encoding, a view snapshot with the bottom trimmed, vertical stacking, drawable rasterising and a
 * scale-and-crop fill. drawableToBitmap and centerCrop can hand back an input bitmap unchanged, so
 * callers must not recycle an input they also receive as output.
 */
package com.melritec.nwdn.img;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Utility class mainly for {@link Bitmap}.
 */
public class BitmapUtil {
    /**
     * Dithering plus bitmap filtering; centerCrop uses these so scaled pixels are smoothed rather
     * than sampled nearest-neighbour.
     */
    public static final int PAINT_FLAGS = (Paint.DITHER_FLAG) | (Paint.FILTER_BITMAP_FLAG);
    private static final int DEFAULT_COMPRESS_QUALITY = 85;

    @Nullable
    public static byte[] bitmap2Bytes(@Nullable Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value has no effect here.
        boolean result = bitmap.compress(Bitmap.CompressFormat.PNG, DEFAULT_COMPRESS_QUALITY, out);
        byte[] data = out.toByteArray();
        try {
            out.close();
        } catch (IOException e) {
            // Ignore
        }

        // The bytes are read even when compress fails, but a failure returns null instead of a
        // partial stream.
        return result ? data : null;
    }


    /**
     * Convert from view to bitmap.
     *
     * @param view     A view.
     * @param heightOff 底部固定式,底部像素偏移,单位 px
     * @return A Bitmap of the view. Return {@code null} if occurs {@link Throwable}.
     */
    @Nullable
    public static Bitmap view2Bitmap(@NonNull View view,int heightOff) {
        // Defaults to RGB_565, which has no alpha channel and uses two bytes per pixel.
        return view2Bitmap(view,heightOff, false);
    }

    /**
     * Convert from view to bitmap.
     *
     * @param view     A view.
     * @param heightOff 底部固定式,底部像素偏移,单位 px
     * @param useAlpha Whether use alpha or not.
     * @return A Bitmap of the view. Return {@code null} if occurs {@link Throwable}.
     */
    @Nullable
    public static Bitmap view2Bitmap(@NonNull View view,int heightOff, boolean useAlpha) {
        Bitmap ret = null;
        try {
            if (!useAlpha) {
                // The bitmap is heightOff pixels shorter than the measured view, and the view
                // draws from the top, so its bottom strip is cut: 1000 px measured with heightOff
                // 120 gives an 880 px bitmap. The view must already be measured; a zero width, or
                // a height not above heightOff, makes createBitmap throw.
                ret = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight()-heightOff, Bitmap.Config.RGB_565);
            } else {
                ret = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight()-heightOff, Bitmap.Config.ARGB_8888);
            }
            view.draw(new Canvas(ret));
        } catch (Throwable t) {
            // Ignore
        }
        // Any Throwable, out-of-memory included, leaves ret null.
        return ret;
    }

    /**
     * Join resources of {@link Bitmap}s vertically.
     *
     * @param bitmaps The bitmaps.
     * @return The joined bitmap.
     */
    public static Bitmap joinBitmapsVertically(@NonNull final Bitmap... bitmaps) {
        int width = 0;
        int height = 0;

        // All inputs are checked before anything is allocated. The result is as wide as the widest
        // input and as tall as all inputs together, with narrower ones aligned left: 100x50 and
        // 80x30 give 100x80. With no inputs both sizes stay 0 and createBitmap throws.
        for (Bitmap bitmap : bitmaps) {
            if (bitmap == null) {
                throw new IllegalArgumentException();
            }

            if (bitmap.getWidth() == 0 || bitmap.getHeight() == 0) {
                throw new IllegalArgumentException();
            }

            width = Math.max(width, bitmap.getWidth());
            height += bitmap.getHeight();
        }

        final Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        final Canvas canvas = new Canvas(result);

        int currentHeight = 0;

        for (Bitmap bitmap : bitmaps) {
            canvas.drawBitmap(bitmap, 0, currentHeight, null);
            currentHeight += bitmap.getHeight();
        }

        return result;
    }

    /**
     * Drawable to bitmap.
     *
     * @param drawable The drawable.
     * @return bitmap
     */
    public static Bitmap drawableToBitmap(final Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            return bitmapDrawable.getBitmap();
        } else {
            // Set bounds win over intrinsic size; a drawable with neither, such as a ColorDrawable
            // whose intrinsic size is -1, is drawn into a 1x1 bitmap.
            int width = drawable.getBounds().isEmpty() ? drawable.getIntrinsicWidth() : drawable.getBounds().width();
            int height = drawable.getBounds().isEmpty() ? drawable.getIntrinsicHeight() : drawable.getBounds().height();
            Bitmap bitmap = Bitmap.createBitmap(width <= 0 ? 1 : width, height <= 0 ? 1 : height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // The bounds are overwritten with the bitmap size, so the caller's drawable keeps
            // these new bounds afterwards.
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        }
    }

    /**
     * Drawable to bitmap.
     *
     * @param drawable      The drawable.
     * @param desiredWidth  The width of bitmap.
     * @param desiredHeight The height of bitmap.
     * @return bitmap
     */
    public static Bitmap drawableToBitmap(final Drawable drawable, int desiredWidth, int desiredHeight) {
        // A non-positive desired width or height falls back to the drawable's own size.
        if (desiredWidth > 0 && desiredHeight > 0) {


            final int width = drawable.getBounds().isEmpty() ? drawable.getIntrinsicWidth() : drawable.getBounds().width();
            final int height = drawable.getBounds().isEmpty() ? drawable.getIntrinsicHeight() : drawable.getBounds().height();
            // The drawable's own bitmap is returned only for a BitmapDrawable already at exactly
            // the requested size; every other case draws into a new bitmap.
            if (width == desiredWidth && height == desiredHeight && drawable instanceof BitmapDrawable) {
                return  ((BitmapDrawable) drawable).getBitmap();
            }


            Bitmap bitmap = Bitmap.createBitmap(desiredWidth, desiredHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;

        } else {
            return drawableToBitmap(drawable);
        }
    }


    public static Bitmap centerCrop(final Bitmap inBitmap, int desiredWidth, int desiredHeight) {
        if (inBitmap == null) {
            return null;
        }
        // Alternative widths/heights may have rounding differences
        if (inBitmap.getWidth() == desiredWidth && inBitmap.getHeight() == desiredHeight) {
            return inBitmap;
        }
        Matrix m = new Matrix();
        float scale, dx = 0, dy = 0;

        // Cross-multiplying compares aspect ratios without division. A relatively wider input is
        // scaled to the target height and shifted left by half its overflow: 200x100 into 100x100
        // gives scale 1 and dx -50, keeping the middle 100 columns. A taller input is scaled to
        // the width and shifted up instead.
        if (inBitmap.getWidth() * desiredHeight > desiredWidth * inBitmap.getHeight()) {
            scale = (float) desiredHeight / (float) inBitmap.getHeight();
            dx = (desiredWidth - inBitmap.getWidth() * scale) * 0.5f;
        } else {
            scale = (float) desiredWidth / (float) inBitmap.getWidth();
            dy = (desiredHeight - inBitmap.getHeight() * scale) * 0.5f;
        }

        m.setScale(scale, scale);
        m.postTranslate((int) (dx + 0.5f), (int) (dy + 0.5f));
        //这里可以写一个自己的BitmapPool
        Bitmap result = Bitmap.createBitmap(desiredWidth, desiredHeight, getSafeConfig(inBitmap));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            if (null != result) {
                result.setHasAlpha(inBitmap.hasAlpha());
            }
        }
        if (null != result) {
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint(PAINT_FLAGS);
            canvas.drawBitmap(inBitmap, m, paint);
        }
        return result;
    }

    private static Bitmap.Config getSafeConfig(Bitmap inBitmap) {
        return inBitmap.getConfig() != null ? inBitmap.getConfig() : Bitmap.Config.ARGB_8888;
    }
}

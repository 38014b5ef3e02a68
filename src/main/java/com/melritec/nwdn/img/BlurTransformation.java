/*
 * A Glide bitmap transformation that trims margins from the image by percentage, blurs what
 * remains and centre-crops the result to the requested output size. It cuts clipWidth from the
 * left and right and clipHeight from the top and bottom. The public three-argument transform and
 * Glide's pool-based override run the same steps, and the pool is not used. The radius comes
 * either from a fixed value or from a fraction of the image width, and it and the percentages feed
 * the disk cache key.
 */
package com.melritec.nwdn.img;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.renderscript.RSRuntimeException;

import androidx.annotation.NonNull;

import com.vellalio.base.MVVM.application.AppContext;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.jalritra.library.util.MathUtils;

import java.security.MessageDigest;

public class BlurTransformation extends BitmapTransformation {

    private final Context mContext;
    /**
     * Written first into the disk cache key, so this transformation's entries are kept apart from
     * other transformations'.
     */
    private static final String ID = "com.melritec.nwdn.img.BlurTransformation";
    private static final byte[] ID_BYTES = ID.getBytes(CHARSET);
    private final int mSampling;
    private final int mRadius;
    private final float mXClipPercent;
    private final float mYClipPercent;
    private final float mRadiusWidthPercent;

    /**
     * Upper and fallback blur radius: any radius at or below 0, or above 25, becomes 25.
     */
    private static int MAX_RADIUS = 25;
    private static int DEFAULT_DOWN_SAMPLING = 1;

    // 控制中间模糊影像大小的比例
    public static BlurTransformation createWithRadiusWidthPercent(@NonNull Context context, float radiusWidthPercent,
                                                                  float xClipPercent, float yClipPercent) {
        // Radius -1 here lets the width percent alone choose the radius; a percent of 0 or less
        // leaves -1, which the transform turns into 25.
        return new BlurTransformation(context.getApplicationContext(), DEFAULT_DOWN_SAMPLING, -1, radiusWidthPercent, xClipPercent, yClipPercent);
    }

    /** A blur of the whole picture with the given radius (1 to 25); sampling is kept, as the factory's, and not applied. */
    public BlurTransformation(int radius, int sampling) {
        this(AppContext.getInstance(), sampling, radius, 0, 0, 0);
    }

    private BlurTransformation(@NonNull Context context, int sampling, int radius, float radiusWidthPercent, float xClipPercent, float yClipPercent) {
        mContext = context;
        this.mSampling = sampling;
        this.mRadius = radius;
        this.mRadiusWidthPercent = radiusWidthPercent;
        this.mXClipPercent = xClipPercent;
        this.mYClipPercent = yClipPercent;
    }

    /**
     * 对图片进行高斯模糊
     * @param toTransform The {@link Bitmap} to transform.
     * @param outWidth 目标图片大小
     * @param outHeight 目标图片大小
     *
     * @return 返回模糊后的bitmap
     */
    public Bitmap transform(Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        int clipWidth = (int) (width * mXClipPercent);
        int clipHeight = (int) (height * mYClipPercent);
        int radius = mRadius;
        // Example: width 1080 with percent 0.02 gives radius 21, while 0.05 gives 54, which is
        // then cut back to 25.
        if (mRadiusWidthPercent > 0) {
            radius = (int) (width * mRadiusWidthPercent);
        }
        if (radius <= 0 || radius > MAX_RADIUS) {
            radius = MAX_RADIUS;
        }
        // Each margin is clamped with 0 and half that side as limits; with width 1000 and 0.1, the
        // crop keeps x 100 to 900, 800 pixels wide.
        clipWidth = MathUtils.constrain(clipWidth, 0, width/2);
        clipHeight = MathUtils.constrain(clipHeight, 0, height/2);
        Bitmap bitmap = Bitmap.createBitmap(toTransform, clipWidth, clipHeight, width - clipWidth * 2, height - clipHeight * 2);

        int apkVer = Build.VERSION.SDK_INT;
        if (apkVer == Build.VERSION_CODES.LOLLIPOP_MR1
                && ("OPPO".equalsIgnoreCase(Build.MANUFACTURER) || "VIVO".equalsIgnoreCase(Build.MANUFACTURER))) {
            // 这两个厂商的 5.1 系统上直接使用 Java 实现的模糊
            bitmap = FastBlurUtil.blur(bitmap, radius, true);
        } else {
            // If RSBlurUtil throws an RSRuntimeException, FastBlurUtil blurs the bitmap instead.
            try {
                bitmap = RSBlurUtil.blur(mContext, bitmap, radius);
            } catch (RSRuntimeException e) {
                bitmap = FastBlurUtil.blur(bitmap, radius, true);
            }
        }
        Bitmap centerCrop = BitmapUtil.centerCrop(bitmap, outWidth, outHeight);
        // centerCrop returns its input unchanged when the blurred bitmap already has the output
        // size, so the intermediate is recycled only when a new bitmap was made.
        if (bitmap != null && bitmap != centerCrop) {
            bitmap.recycle();
        }
        return centerCrop;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool,
                               @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Same steps as the public transform above; the pool argument is ignored.
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        int clipWidth = (int) (width * mXClipPercent);
        int clipHeight = (int) (height * mYClipPercent);
        int radius = mRadius;
        if (mRadiusWidthPercent > 0) {
            radius = (int) (width * mRadiusWidthPercent);
        }
        if (radius <= 0 || radius > MAX_RADIUS) {
            radius = MAX_RADIUS;
        }
        clipWidth = MathUtils.constrain(clipWidth, 0, width/2);
        clipHeight = MathUtils.constrain(clipHeight, 0, height/2);
        Bitmap bitmap = Bitmap.createBitmap(toTransform, clipWidth, clipHeight, width - clipWidth * 2, height - clipHeight * 2);
        int apkVer = Build.VERSION.SDK_INT;
        if (apkVer == Build.VERSION_CODES.LOLLIPOP_MR1
                && ("OPPO".equalsIgnoreCase(Build.MANUFACTURER) || "VIVO".equalsIgnoreCase(Build.MANUFACTURER))) {
            // 这两个厂商的 5.1 系统上直接使用 Java 实现的模糊
            bitmap = FastBlurUtil.blur(bitmap, radius, true);
        } else {
            try {
                bitmap = RSBlurUtil.blur(mContext, bitmap, radius);
            } catch (RSRuntimeException e) {
                bitmap = FastBlurUtil.blur(bitmap, radius, true);
            }
        }
        Bitmap centerCrop = BitmapUtil.centerCrop(bitmap, outWidth, outHeight);
        if (bitmap != null && bitmap != centerCrop) {
            bitmap.recycle();
        }
        return centerCrop;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // The radius and all three percentages go into the key, so transformations that differ in
        // any of them cache separately; sampling and context do not.
        messageDigest.update((mRadius + "_" + mRadiusWidthPercent + "_" + mXClipPercent + "_" + mYClipPercent).getBytes(CHARSET));
    }

}

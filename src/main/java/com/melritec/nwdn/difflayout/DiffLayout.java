/*
 * Shows a "before" and an "after" image stacked inside a reveal container, with a draggable
 * divider that sets how much of the container is revealed. The before PhotoView takes every
 * gesture (scale, drag, fling, rotate) and each one is replayed on the after PhotoView's attacher,
 * so both images keep the same transform. Divider pixels and reveal percentage are converted
 * through rate = 100 / width, in both directions. Images load from URLs through Glide; on the
 * bitmap path the after image can get watermark overlays, and the composite is kept for
 * getOutputBitmap. setUrlSource saves both zoom matrices before loading, and setScale puts them
 * back once both bitmaps are in place.
 */
package com.melritec.nwdn.difflayout;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.melritec.nwdn.R;
import com.melritec.nwdn.difflayout.dragline.DiffDragBlock;
import com.melritec.nwdn.difflayout.dragline.DiffDragListener;
import com.melritec.nwdn.difflayout.dragline.DiffDragView;
import com.melritec.nwdn.util.MediaRUtils;
import com.melritec.nwdn.widget.AnimatableImageView;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.vellalio.base.utils.DensityUtils;
import com.vellalio.base.utils.ImageLoader;
import com.vellalio.base.utils.LogUtils;
import com.jem.easyreveal.RevealLayout;
import com.jem.easyreveal.layouts.EasyRevealFrameLayout;
import com.jalritra.library.view.ScrollLockManager;
import com.wuzy.photoviewex.OnRotateListener;
import com.wuzy.photoviewex.OnScaleChangedListener;
import com.wuzy.photoviewex.OnSingleFlingListener;
import com.wuzy.photoviewex.OnViewDragListener;
import com.wuzy.photoviewex.PhotoView;

import java.io.Serializable;

public class DiffLayout extends FrameLayout {
    private static final String TAG = "DiffLayout";
    private EasyRevealFrameLayout container;
    private DiffDragView dragView;
    private PhotoView beforePhoto;
    private PhotoView afterPhoto;
    private float beforeScaleValue, afterScaleValue;
    /**
     * Copy of the before image's supplementary matrix, taken in setUrlSource just before a new
     * load and reapplied by setScale.
     */
    private Matrix beforeMatrixValue;
    private int beforeDrawableId, afterDrawableId;
    private Matrix afterMatrixValue;
    /**
     * Reset to false by setUrlSource and set to true when each bitmap reaches its view; setScale
     * acts only when both are true.
     */
    private boolean beforeLoaded = false, afterLoaded = false;
    /**
     * Reveal percent per pixel of width. Example: width 1080 gives 100 / 1080 ≈ 0.0926, so a
     * divider at x = 540 maps to a 50% reveal.
     */
    private float rate;
    private float allPercent = 100;
    /**
     * Starts as the screen width in init and is replaced by the measured width on every onMeasure
     * pass.
     */
    private int parentWidth;
    /**
     * Watermarked copy of the latest after bitmap, or null when no AfterWater was given; the after
     * target shows it instead of the raw bitmap.
     */
    private Bitmap mAfterWaterBitmap;
    /**
     * When true, the reveal container, divider and drag helper are hidden, and the before image is
     * not loaded.
     */
    private boolean isOnlyAfter = false;
    private AnimatableImageView loadingAfter, loadingBefore;
    private DiffDragBlock diffDragBlock;
    private View dragHelperView;
    private boolean diffZoom;
    private ImageLoader mImageLoader;
    private TextView tvScaleValue;
    private String beforeUrl;
    private String afterUrl;
    /**
     * Only gates startAnim; it has no effect on manual dragging.
     */
    private boolean autoDiffAnimate;
    private View topLine;
    private ScaleListener mDownloadScaleListener;// 图片宽高比回调

    /**
     * Holds watermark drawable resource ids for each corner of the after image, with -1 meaning
     * none for that corner.
     */
    public static class AfterWater implements Serializable {
        final static int NO_RESOURCE = -1;

        int topLeftWaterResId = -1;
        int topRightWaterResId = -1;
        int bottomRightWaterResId = -1;
        int bottomLeftWaterResId = -1;
        /**
         * When true, only topLeftWaterResId is drawn, stretched over the whole image, and the
         * other corner ids are ignored.
         */
        boolean fullWater = false;

        public void setBottomLeftWaterResId(int bottomLeftWaterResId) {
            this.bottomLeftWaterResId = bottomLeftWaterResId;
        }

        public void setBottomRightWaterResId(int bottomRightWaterResId) {
            this.bottomRightWaterResId = bottomRightWaterResId;
        }

        public void setFullWater(boolean fullWater) {
            this.fullWater = fullWater;
        }

        public void setTopLeftWaterResId(int topLeftWaterResId) {
            this.topLeftWaterResId = topLeftWaterResId;
        }

        public void setTopRightWaterResId(int topRightWaterResId) {
            this.topRightWaterResId = topRightWaterResId;
        }
    }

    /**
     * Indexed by the diffImageScaleType attribute. The default index 3 gives FIT_CENTER, and an
     * index outside 0..7 throws ArrayIndexOutOfBoundsException in init.
     */
    private static final ImageView.ScaleType[] sScaleTypeArray = {
            ImageView.ScaleType.MATRIX,
            ImageView.ScaleType.FIT_XY,
            ImageView.ScaleType.FIT_START,
            ImageView.ScaleType.FIT_CENTER,
            ImageView.ScaleType.FIT_END,
            ImageView.ScaleType.CENTER,
            ImageView.ScaleType.CENTER_CROP,
            ImageView.ScaleType.CENTER_INSIDE
    };

    /**
     * Reads only the before image's scale, since the after image mirrors it. Example: scale 1.234
     * rounds to 123 and gives "123%".
     */
    private String getScaleValue() {
        return String.valueOf(Math.round(beforePhoto.getScale() * 100)) + "%";
    }

    public void setOnDownloadScaleListener(ScaleListener listener) {
        this.mDownloadScaleListener = listener;
    }

    /**
     * onScaleRatio receives the after image's height divided by its width.
     */
    public interface ScaleListener {
        void onScaleRatio(float scaleRatio);
    }

    public DiffLayout(@NonNull Context context) {
        this(context, null);
    }

    public DiffLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The one-argument and two-argument constructors chain to the three-argument one. This
     * four-argument form needs API 21, and both it and the three-argument form run init.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public DiffLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    public DiffLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * Sets local drawables directly, without the loaders, spinners or the loaded flags used by
     * setScale.
     */
    public void setDrawableIdSource(int before, int after) {
        this.beforeDrawableId = before;
        this.afterDrawableId = after;
        beforePhoto.setImageResource(before);
        afterPhoto.setImageResource(afterDrawableId);
    }

    /**
     * The layout must be inflated before any findViewById call below. The hosting Context must be
     * an Activity, or the cast for ImageLoader throws ClassCastException.
     */
    private void init(AttributeSet attrs) {
        LayoutInflater.from(getContext()).inflate(com.melritec.nwdn.R.layout.layout_diff_photo, this);
        this.mImageLoader = new ImageLoader((Activity) getContext());
        container = findViewById(com.melritec.nwdn.R.id.diff_container);
        dragView = findViewById(com.melritec.nwdn.R.id.diff_scaneline_layout);
        beforePhoto = findViewById(com.melritec.nwdn.R.id.view_before);
        afterPhoto = findViewById(com.melritec.nwdn.R.id.view_after);
        loadingAfter = findViewById(com.melritec.nwdn.R.id.lt_progress_bar_after);
        loadingBefore = findViewById(com.melritec.nwdn.R.id.lt_progress_bar);
        topLine = findViewById(com.melritec.nwdn.R.id.diff_scanline_top);
        diffDragBlock = findViewById(com.melritec.nwdn.R.id.diff_scanline_block);
        dragHelperView = findViewById(com.melritec.nwdn.R.id.drag_helper);
        tvScaleValue = findViewById(com.melritec.nwdn.R.id.tv_scale_value);
        // Every attribute has to be read before typedArray.recycle() at the end of this method.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, com.melritec.nwdn.R.styleable.DiffLayout);
        this.isOnlyAfter = typedArray.getBoolean(R.styleable.DiffLayout_diffOnlyAfter, false);
        setOnlyAfter();
        this.diffZoom = typedArray.getBoolean(R.styleable.DiffLayout_diffZoom, true);
        beforePhoto.setZoomable(diffZoom);
        // An Integer.MAX_VALUE maximum scale leaves zoom-in with no practical upper limit on
        // either image.
        beforePhoto.setMaximumScale(Integer.MAX_VALUE);
        afterPhoto.setZoomable(diffZoom);
        afterPhoto.setMaximumScale(Integer.MAX_VALUE);
        int scaleType = typedArray.getInt(R.styleable.DiffLayout_diffImageScaleType, 3);
        beforePhoto.setScaleType(sScaleTypeArray[scaleType]);
        afterPhoto.setScaleType(sScaleTypeArray[scaleType]);
        int backgroundColor = typedArray.getColor(R.styleable.DiffLayout_diffBackground, Color.WHITE);
        container.setBackgroundColor(backgroundColor);
        int afterBackground = typedArray.getColor(R.styleable.DiffLayout_diffAfterBackground, Color.WHITE);
        afterPhoto.setBackgroundColor(afterBackground);
        int marginTop = (int) typedArray.getDimension(R.styleable.DiffLayout_diffFlagMarginTop, DensityUtils.dp2px(15));
        setFlagTopMargin(marginTop);
        // Default height is 12dp when the attribute is absent.
        int bottomLineHeight = (int) typedArray.getDimension(R.styleable.DiffLayout_diffLineBottomHeight, DensityUtils.dp2px(12));
        setBottomLineHeight(bottomLineHeight);

        // With zoom on, the scale label stays VISIBLE at alpha 0 so that gestures can fade it in
        // and out; without zoom it is GONE.
        if (diffZoom) {
            tvScaleValue.setVisibility(View.VISIBLE);
            tvScaleValue.setAlpha(0);
        } else {
            tvScaleValue.setVisibility(View.GONE);
        }

        tvScaleValue.setText(getContext().getString(R.string.diff_layout_scale_value, getScaleValue()));
        // Gestures are taken only on the before image, and each callback forwards the same values
        // to the after image's attacher so the two never drift apart.
        beforePhoto.setOnScaleChangeListener(new OnScaleChangedListener() {
            @Override
            public void onScaleChange(float scale, float focusX, float focusY, float dx, float dy) {// 缩放事件
                afterPhoto.getAttacher().applyScale(scale, focusX, focusY, dx, dy);
                // The label is refreshed and made fully opaque on every scale step; onScaleEnd
                // then fades it out over 2000 ms.
                tvScaleValue.setText(getContext().getString(R.string.diff_layout_scale_value, getScaleValue()));
                tvScaleValue.setAlpha(1);
            }

            @Override
            public void onScaleEnd() {// 缩放结束事件
                tvScaleValue.animate().alpha(0).setDuration(2000);
            }
        });
        beforePhoto.setOnViewDragListener(new OnViewDragListener() {
            @Override
            public void onDrag(float dx, float dy) {// 拖拽事件
                afterPhoto.getAttacher().applyDrag(dx, dy);
                tvScaleValue.setAlpha(1);
            }

            @Override
            public void onDragEnd() {// 拖拽结束事件
                tvScaleValue.animate().alpha(0).setDuration(2000);
            }
        });
        // onFling returns false, so the PhotoView keeps its own fling handling; the velocity is
        // also copied to the after image.
        beforePhoto.setOnSingleFlingListener(new OnSingleFlingListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                                   float velocityY) {
                return false;
            }

            @Override
            public void onFlingEnd() {// 快滑动结束
                afterPhoto.getAttacher().applyFlingEnd();
            }

            @Override
            public boolean onFlingVelocity(float velocityX, float velocityY) {// Fling event
                afterPhoto.getAttacher().applyFling(velocityX, velocityY);
                return false;
            }
        });
        // Rotation is applied to the after image step by step through setRotationBy, and its end
        // pivot is passed on through the attacher.
        beforePhoto.setOnRotateListener(new OnRotateListener() {//旋转事件
            @Override
            public void onRotateEnd(int pivotX, int pivotY) {// Rotate events end
                afterPhoto.getAttacher().applyRotateEnd(pivotX, pivotY);
            }

            @Override
            public void onRotate(float degrees, float px, float py) {// Rotate events
                afterPhoto.setRotationBy(degrees, px, py);
            }
        });
        int textBackgroundTint = typedArray.getColor(R.styleable.DiffLayout_diffMarkTint, Color.WHITE);
        String beforeText = typedArray.getString(R.styleable.DiffLayout_diffBeforeText);
        String afterText = typedArray.getString(R.styleable.DiffLayout_diffAfterText);
        setDiffText(beforeText, afterText);
        // Turns a reveal percentage back into a divider x position. Example: with rate 100 / 1080,
        // 50% becomes 540 px. This step is skipped during a user drag, because onMoveLeft already
        // drives the reveal from the divider, and calling codeDrag there would push the divider
        // back.
        container.setOnUpdateListener(new RevealLayout.OnUpdateListener() {
            @Override
            public void onUpdate(float currentReveledPercentage) {//滑动过程监听
                if (!dragView.isDraging()) {//是否是由滑动触发的回调
                    float v1 = currentReveledPercentage / rate;
                    dragView.codeDrag((int) v1);
                }
                // The top line's selected state follows whether a drag is in progress.
                topLine.setSelected(dragView.isDraging());
            }
        });

        dragView.setTouchHelperView(dragHelperView);
        dragView.setMoveLeftListener(new DiffDragListener() {
            @Override
            public void onDraging(boolean isStratDrag) {
                // Each drag start or stop also notifies ScrollLockManager, the same call
                // onTouchEvent makes on ACTION_DOWN.
                ScrollLockManager.setDiffDeal();
                topLine.setSelected(isStratDrag);
            }

            @Override
            public void onMoveLeft(float x) {
                // Divider x in pixels times rate gives the reveal percentage. Example: x = 270 at
                // width 1080 gives 25%.
                container.setCurrentRevealPercent(rate * x);
            }
        });

        int progress = typedArray.getInt(R.styleable.DiffLayout_diffProgress, 50);
        // Provisional width so rate is defined before the first measure pass.
        parentWidth = DensityUtils.getScreenWidth();
        rate = allPercent / parentWidth;
        this.autoDiffAnimate = typedArray.getBoolean(R.styleable.DiffLayout_diffAutoAnimate, false);
        setRevealForPercentage(progress >= 0 ? (progress > 100 ? 100 : progress) : 0);
        typedArray.recycle();
    }

    /**
     * The drag block sits bottomLineHeight above the bottom. The helper view's margin is smaller
     * by the guide_diff_drag_bottom dimension, which can make it negative.
     */
    public void setBottomLineHeight(int bottomLineHeight) {
        MarginLayoutParams dragBlockParams = (MarginLayoutParams) diffDragBlock.getLayoutParams();
        dragBlockParams.bottomMargin = bottomLineHeight;
        diffDragBlock.setLayoutParams(dragBlockParams);
        MarginLayoutParams helperViewParams = (MarginLayoutParams) dragHelperView.getLayoutParams();
        helperViewParams.bottomMargin = bottomLineHeight - DensityUtils.getDimensionPixelSize(getContext(), R.dimen.guide_diff_drag_bottom);
        dragHelperView.setLayoutParams(helperViewParams);
    }

    public void setFlagTopMargin(int marginTop) {

    }

    public void setDiffText(String titleBefore, String titleAfter) {

    }

    /**
     * @param percentage 0-100
     */
    public void setRevealForPercentage(final float percentage) {
        // The reveal is applied 50 ms after this call, not synchronously, so reading the
        // container's reveal right after this returns still gives the old value.
        container.postDelayed(new Runnable() {
            @Override
            public void run() {
                container.revealForPercentage(percentage, false);
            }
        }, 50);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        parentWidth = getMeasuredWidth();
        LogUtils.d(TAG, "布局宽度:" + parentWidth);
        rate = allPercent / parentWidth;
        LogUtils.d(TAG, "diff比例:" + rate);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            ScrollLockManager.setDiffDeal();
        }
        return super.onTouchEvent(event);
    }

    /**
     * Sets afterLoaded before calling setScale, so a restore happens only if the before image has
     * already arrived.
     */
    private void intoAfterImage(ImageView view, Bitmap resource, boolean autoScale) {
        view.setImageBitmap(resource);
        afterLoaded = true;
        if (autoScale) {
            setScale();
        }
    }

    /**
     * Runs two independent Glide bitmap requests. In only-after mode the before request is skipped
     * and beforeLoaded stays false, so setScale never reapplies the saved matrices.
     */
    private void loadBitmap(boolean autoScale, AfterWater afterWater) {
        if (!isOnlyAfter) {
            loadingBefore.setVisibility(View.VISIBLE);
            // The listener returns false so Glide still hands the bitmap to the target below.
            mImageLoader.getManager().asBitmap().load(beforeUrl).encodeQuality(100).listener(new RequestListener<Bitmap>() {
                @Override
                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                    loadingBefore.setVisibility(View.GONE);
                    if (loadingAfter.getVisibility() == View.GONE || isOnlyAfter) {
                    }
                    return false;
                }

                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                    loadingBefore.setVisibility(View.GONE);
                    return false;
                }
            }).into(new BitmapImageViewTarget(beforePhoto) {
                @Override
                protected void setResource(Bitmap bitmap) {
                    try {
                        view.setImageBitmap(bitmap);
                        beforeLoaded = true;
                        if (autoScale) {
                            setScale();
                        }
                    } catch (Exception e1) {
                        mImageLoader.getManager().load(beforeUrl).encodeQuality(100).diskCacheStrategy(DiskCacheStrategy.DATA).listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                loadingBefore.setVisibility(View.GONE);
                                if (loadingAfter.getVisibility() == View.GONE || isOnlyAfter) {

                                }
                                return false;
                            }

                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                loadingBefore.setVisibility(View.GONE);
                                return false;
                            }
                        }).into(beforePhoto);
                    }
                }
            });
        }

        mImageLoader.getManager().asBitmap().load(afterUrl).encodeQuality(100).listener(new RequestListener<Bitmap>() {
            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                loadingAfter.setVisibility(View.GONE);
                if (loadingBefore.getVisibility() == View.GONE || isOnlyAfter) {
                }
                // Glide calls this listener before the target's setResource, so the composite for
                // this load is ready by the time setResource reads mAfterWaterBitmap.
                if (afterWater != null) {
                    mAfterWaterBitmap = applyWaterMarkEffect(getContext(), resource, afterWater);
                } else {
                    // Cleared so a composite from an earlier load with watermarks is not shown
                    // over a new image loaded without them.
                    mAfterWaterBitmap = null;
                }
                if (mDownloadScaleListener != null && resource != null && resource.getWidth() > 0) {
                    // Height over width. Example: a 1080×1920 bitmap gives 1920 / 1080 ≈ 1.778.
                    float scaleRatio = (float) (resource.getHeight()) / (float) (resource.getWidth());
                    mDownloadScaleListener.onScaleRatio(scaleRatio);
                }
                return false;
            }

            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                loadingAfter.setVisibility(View.GONE);
                return false;
            }
        }).into(new BitmapImageViewTarget(afterPhoto) {
            @Override
            protected void setResource(Bitmap bitmap) {
                // Shows the watermarked composite when one was made, otherwise the raw bitmap.
                try {
                    if (mAfterWaterBitmap != null) {
                        intoAfterImage(view, mAfterWaterBitmap, autoScale);
                    } else {
                        intoAfterImage(view, bitmap, autoScale);
                    }
                } catch (Exception e1) {
                    // The fallback loads the plain Drawable with no watermark and does not set
                    // afterLoaded, so setScale makes no restore after it.
                    mImageLoader.getManager().load(afterUrl).encodeQuality(100).listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            loadingAfter.setVisibility(View.GONE);
                            if (loadingBefore.getVisibility() == View.GONE || isOnlyAfter) {
                            }
                            if (mDownloadScaleListener != null && resource != null && resource.getIntrinsicWidth() > 0) {
                                float scaleRatio = (float) (resource.getIntrinsicHeight()) / (float) (resource.getIntrinsicWidth());
                                mDownloadScaleListener.onScaleRatio(scaleRatio);
                            }
                            return false;
                        }

                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            loadingAfter.setVisibility(View.GONE);
                            return false;
                        }
                    }).into(afterPhoto);
                }
            }
        });
    }

    /**
     * Makes a new ARGB_8888 bitmap the size of the original, draws the original at the origin,
     * then draws each chosen watermark into its corner rectangle. Every id used must be a bitmap
     * drawable, or the BitmapDrawable cast throws. With fullWater set, topLeftWaterResId must be a
     * real resource.
     */
    public static Bitmap applyWaterMarkEffect(Context context, Bitmap orignal, AfterWater afterWater) {
        int w, h;
        w = orignal.getWidth();
        h = orignal.getHeight();
        Bitmap newBmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas cv = new Canvas(newBmp);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        cv.drawBitmap(orignal, 0, 0, paint);
        if (afterWater.fullWater) {//铺满
            cv.drawBitmap(((BitmapDrawable) context.getDrawable(afterWater.topLeftWaterResId)).getBitmap(), null, new RectF(0, 0, w, h), paint);
        } else {
            if (afterWater.topLeftWaterResId != AfterWater.NO_RESOURCE) {
                Bitmap bitmap = ((BitmapDrawable) context.getDrawable(afterWater.topLeftWaterResId)).getBitmap();//左上
                // The rectangle starts at (0,0) and has the width and height from getWaterPxWH;
                // the other corners anchor the same size against the right and/or bottom edges.
                cv.drawBitmap(bitmap, null, new RectF(0, 0, getWaterPxWH(w, h, bitmap.getWidth(), bitmap.getHeight())[0], getWaterPxWH(w, h, bitmap.getWidth(), bitmap.getHeight())[1]), paint);
            }
            if (afterWater.topRightWaterResId != AfterWater.NO_RESOURCE) {
                Bitmap bitmap = ((BitmapDrawable) context.getDrawable(afterWater.topRightWaterResId)).getBitmap();//右上
                cv.drawBitmap(bitmap, null, new RectF(w - getWaterPxWH(w, h, bitmap.getWidth(), bitmap.getHeight())[0], 0, w, getWaterPxWH(w, h, bitmap.getWidth(), bitmap.getHeight())[1]), paint);
            }
            if (afterWater.bottomRightWaterResId != AfterWater.NO_RESOURCE) {
                Bitmap bitmap = ((BitmapDrawable) context.getDrawable(afterWater.bottomRightWaterResId)).getBitmap();//右下
                cv.drawBitmap(bitmap, null, new RectF(w - getWaterPxWH(w, h, bitmap.getWidth(), bitmap.getHeight())[0], h - getWaterPxWH(w, h, bitmap.getWidth(), bitmap.getHeight())[1], w, h), paint);
            }
            if (afterWater.bottomLeftWaterResId != AfterWater.NO_RESOURCE) {
                Bitmap bitmap = ((BitmapDrawable) context.getDrawable(afterWater.bottomLeftWaterResId)).getBitmap();//左下
                cv.drawBitmap(bitmap, null, new RectF(0, h - getWaterPxWH(w, h, bitmap.getWidth(), bitmap.getHeight())[1], getWaterPxWH(w, h, bitmap.getWidth(), bitmap.getHeight())[0], h), paint);
            }
        }
        cv.save();
        cv.restore();
        return newBmp;
    }

    //适应水印的宽高
    private static float[] getWaterPxWH(int w, int h, int waw, int wah) {
        float[] floats = new float[2];
        float waterScale = (float) waw / (float) wah;
        LogUtils.d(TAG, "waterScale:" + waterScale);
        if (w < h) {//竖图
            floats[0] = w / 4f;
            floats[1] = floats[0] / waterScale;
        } else {//横图
            floats[1] = h / 4f;
            floats[0] = floats[1] * waterScale;
        }
        return floats;
    }

    /**
     * Plays three reveal moves in sequence: 50→25 in 500 ms, 25→75 in 800 ms, then 75→50 in 500
     * ms, about 1.8 s in all. It always starts at 50, whatever the current reveal. Each frame
     * fires the container's update listener, which moves the divider to match.
     */
    public void startAnim() {
        if (!autoDiffAnimate) {
            return;
        }
        ValueAnimator animator1 = new ValueAnimator();
        animator1.setFloatValues(50, 25);
        animator1.setInterpolator(new AccelerateDecelerateInterpolator());
        animator1.setDuration(500);
        animator1.addUpdateListener(animation -> container.revealForPercentage((float) animation.getAnimatedValue(), false));

        ValueAnimator animator2 = new ValueAnimator();
        animator2.setFloatValues(25, 75);
        animator2.setInterpolator(new AccelerateDecelerateInterpolator());
        animator2.setDuration(800);
        animator2.addUpdateListener(animation -> container.revealForPercentage((float) animation.getAnimatedValue(), false));

        ValueAnimator animator4 = new ValueAnimator();
        animator4.setFloatValues(75, 50);
        animator4.setInterpolator(new AccelerateDecelerateInterpolator());
        animator4.setDuration(500);
        animator4.addUpdateListener(animation -> container.revealForPercentage((float) animation.getAnimatedValue(), false));

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playSequentially(animator1, animator2, animator4);
        animatorSet.start();
    }

    /**
     * Saves both images' current matrices and resets the loaded flags before any request starts,
     * so setScale can restore the view after the swap. The bitmap path (watermark, matrix restore)
     * runs only when needAutoScale is true and the after URL is not a GIF. Any other case loads
     * Drawables, ignores afterWater and leaves mAfterWaterBitmap as it was.
     */
    public void setUrlSource(String before, String after, boolean needAutoScale, AfterWater afterWater) {
        this.beforeUrl = before;
        this.afterUrl = after;
        loadingAfter.setVisibility(View.VISIBLE);
        beforeScaleValue = beforePhoto.getScale();
        afterScaleValue = afterPhoto.getScale();
        beforeMatrixValue = new Matrix();
        afterMatrixValue = new Matrix();
        beforePhoto.getSuppMatrix(beforeMatrixValue);
        afterPhoto.getSuppMatrix(afterMatrixValue);
        beforeLoaded = false;
        afterLoaded = false;
        if (!MediaRUtils.isGifUri(after) && needAutoScale) {
            loadBitmap(needAutoScale, afterWater);
        } else {
            if (!isOnlyAfter) {
                loadingBefore.setVisibility(View.VISIBLE);
                mImageLoader.getManager().load(beforeUrl).encodeQuality(100).diskCacheStrategy(DiskCacheStrategy.DATA).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        loadingBefore.setVisibility(View.GONE);
                        // Zoom is re-enabled once the other spinner is gone or only-after mode is
                        // on, which means after both loads in the side-by-side case.
                        if (loadingAfter.getVisibility() == View.GONE || isOnlyAfter) {
                            beforePhoto.setZoomable(diffZoom);
                            afterPhoto.setZoomable(diffZoom);
                        }

                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        loadingBefore.setVisibility(View.GONE);
                        return false;
                    }
                }).into(beforePhoto);
            }
            mImageLoader.getManager().load(afterUrl).encodeQuality(100).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    loadingAfter.setVisibility(View.GONE);
                    if (loadingBefore.getVisibility() == View.GONE || isOnlyAfter) {
                        beforePhoto.setZoomable(diffZoom);
                        afterPhoto.setZoomable(diffZoom);
                    }
                    // Same height-over-width ratio as on the bitmap path, taken from the
                    // Drawable's intrinsic size.
                    if (mDownloadScaleListener != null && resource != null && resource.getIntrinsicWidth() > 0) {
                        float scaleRatio = (float) (resource.getIntrinsicHeight()) / (float) (resource.getIntrinsicWidth());
                        mDownloadScaleListener.onScaleRatio(scaleRatio);
                    }
                    return false;
                }

                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    loadingAfter.setVisibility(View.GONE);
                    return false;
                }
            }).into(afterPhoto);
        }
    }

    /**
     * Only changes what later startAnim calls do.
     */
    public void autoDiffAnimate(boolean autoDiffAnimate) {
        this.autoDiffAnimate = autoDiffAnimate;
    }

    /**
     * Null until a bitmap-path after load with an AfterWater finishes.
     */
    public Bitmap getOutputBitmap() {
        return mAfterWaterBitmap;
    }

    /**
     * Uses needAutoScale false, which always takes setUrlSource's Drawable path.
     */
    public void setUrlSource(String before, String after) {
        setUrlSource(before, after, false);
    }

    public void setUrlSource(String before, String after, boolean needAutoScale) {
        setUrlSource(before, after, needAutoScale, null);
    }

    /**
     * Called from each image's setResource; it acts only on the second arrival and only with zoom
     * enabled, reapplying the matrices saved before the load.
     */
    private void setScale() {
        if (beforeLoaded && afterLoaded) {
            if (diffZoom) {
                beforePhoto.setSuppMatrix(beforeMatrixValue);
                afterPhoto.setSuppMatrix(afterMatrixValue);
            }
        }
    }

    public void setOnlyAfter(boolean onlyAfter) {
        isOnlyAfter = onlyAfter;
        setOnlyAfter();
    }

    /**
     * Applies the current isOnlyAfter value to the three reveal-related views; init calls it right
     * after reading the attribute.
     */
    public void setOnlyAfter() {
        container.setVisibility(isOnlyAfter ? GONE : VISIBLE);
        dragView.setVisibility(isOnlyAfter ? GONE : VISIBLE);
        dragHelperView.setVisibility(isOnlyAfter ? GONE : VISIBLE);
    }

    /**
     * Clicks go to the before image instead of the layout itself; setAfterOnClickListener covers
     * the after image.
     */
    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        beforePhoto.setOnClickListener(l);
    }

    public void setAfterOnClickListener(@Nullable OnClickListener l) {
        afterPhoto.setOnClickListener(l);
    }
}

/*
 * Builds a profile-picture editor view and renders what it shows into a bitmap. initParam loads
 * the default outline into the zoomable photo view and the head overlay into its own image view,
 * and derives the shown size from the margin fields. On the first measure, the content area is
 * fitted to the template ratio and touch-blocking masks cover the four margins. The content is
 * then scaled and shifted so only the unmasked region fills the preview. Margins are counted in a
 * fixed 1927 by 2694 frame that both the layout and the export map onto. makeProfile redraws that
 * frame with the photo view's current matrix, crops the margins, saves the crop on a background
 * task and reports to the save listener.
 */
package com.melritec.nwdn.pages.photo.result.profilepicture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melritec.nwdn.R;
import com.melritec.nwdn.databinding.ProfilePictureBinding;
import com.melritec.nwdn.pages.entry.ui.CountDownView;
import com.melritec.nwdn.pages.fruit.MediaStoreHelper;
import com.vellalio.base.utils.ImageLoader;
import com.vellalio.base.utils.LogUtils;
import com.vellalio.base.utils.DensityUtils;
import com.jalritra.library.BaseActivity;
import com.jalritra.library.task.AbfAsyncTask;
import com.jalritra.library.widget.AppToast;
import com.wuzy.photoviewex.OnOutsidePhotoTapListener;

import java.io.File;
import java.io.FileInputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * 输出用 边距渲染 绘制尺寸处理
 */
public class ProfilePicturePreLayout extends ProfileListener {
    private static final String TAG = "ProfilePicturePreLayout";
    private static final boolean ALLOW_PARENTINTERCEPT_ONEDGE = false;
    private static final boolean ALLOW_ROTATE = true;
    private static final boolean MATRIX_CHECK = false;
    private static final boolean MATRIX_DOUBLE_CLICK_RECOVERY = true;
    /**
     * Passed to the photo view in initView as its minimum and maximum scale, alongside the other
     * flags here.
     */
    private static final float MATRIX_SCALE_MAX = 2.0f;
    private static final float MATRIX_SCALE_MIN = 0.5f;
    private static final boolean MATRIX_ROTATE_AUTO_TO_RIGHT = false;

    private ProfilePictureBinding mBinding;
    /**
     * Measured height; it caps the fitted content and preview heights.
     */
    private int preHeight;
    /**
     * Frame width left after removing the left and right margins, set in initParam. With
     * mShowHeightPx it fixes the preview aspect ratio and the HD export size.
     */
    private int mShowWidthPx;
    private int mShowHeightPx;
    /**
     * Width in view pixels of the region between the left and right masks, used to scale that
     * region up to the preview width.
     */
    private int profilePreInitW;
    private int profilePreInitH;
    private ImageLoader mImageLoader;
    /**
     * Opaque white until setMaskBg; it fills both the preview background and the export canvas.
     */
    private int mCurrentBgColor = 0xffffffff;
    /**
     * Null until the image loader returns; draw and draw2 return null while it is null or
     * recycled.
     */
    private Bitmap mCurrentMaskOutline;
    private Bitmap mCurrentMaskHead;
    /**
     * When true, the exports stroke a rectangle with the inherited mStrokPaint.
     */
    private boolean showRoundline = false;
    /**
     * Decides in initChildLayout whether the watermark shows at half the preview width or is gone.
     */
    private boolean showTopWater = true;
    public ProfileListener.ImageViewCallback mOnLeaveImageViewListener;

    /**
     * Called from every onMeasure but does its work once: after preWidth takes the measured width,
     * later passes return at the guard. The layout therefore has to be right on that first pass,
     * and initParam must already have set mShowWidthPx and mShowHeightPx.
     */
    private void initChildLayout() {
        if (preWidth > 0) {
            return;
        }
        preWidth = getMeasuredWidth();
        preHeight = getMeasuredHeight();
        {
            // Fits the content to the full width first. If the height then exceeds the measured
            // height, it uses that height less 50dp and narrows both the width and preWidth to
            // keep mTemplateScale. Example: 1080 by 1600 with a scale of 0.5 gives a height of
            // 2160, so the height drops to 1600 minus 50dp and the width becomes half of that.
            contentWidth = preWidth;
            contentHeight = (int) (contentWidth / mTemplateScale);
            if (contentHeight > preHeight) {
                contentHeight = preHeight - DensityUtils.dp2px(50.0f);
                contentWidth = (int) (contentHeight * mTemplateScale);
                preWidth = contentWidth;
            }
        }

        // init mask
        FrameLayout.LayoutParams contentLp;
        RelativeLayout.LayoutParams maskLp;
        // Turns frame margins into fractions so they scale to any content size. Example:
        // mCurrentLeft 100 over 1927 is about 0.052, giving 51 view pixels on 1000 pixel wide
        // content after truncation.
        float x = mCurrentLeft * 1.f / 1927;
        float y = mCurrentTop * 1.f / 2694;
        float rightRatio = mCurrentRight * 1.f / 1927;
        float bottomRatio = mCurrentBottom * 1.f / 2694;

        // 内容层
        int left = (int) (contentWidth * x);
        int top = (int) (contentHeight * y);
        int right = (int) (contentWidth * rightRatio);
        int bottom = (int) (contentHeight * bottomRatio);

        // Width of the unmasked region inside the content area.
        profilePreInitW = contentWidth - left - right;
        profilePreInitH = contentWidth - top - bottom;
        LogUtils.d("contentWidth:", contentWidth + "");
        LogUtils.d("contentHeight:", contentHeight + "");

        // The content container takes the full fitted size. Each mask then spans one margin strip
        // along the edge of the content.
        contentLp = (FrameLayout.LayoutParams) mBinding.maskContainer.getLayoutParams();
        contentLp.width = contentWidth;
        contentLp.height = contentHeight;
        mBinding.maskContainer.setLayoutParams(contentLp);

        maskLp = (RelativeLayout.LayoutParams) mBinding.leftMask.getLayoutParams();
        maskLp.width = left;
        maskLp.height = contentHeight;
        mBinding.leftMask.setLayoutParams(maskLp);

        maskLp = (RelativeLayout.LayoutParams) mBinding.topMask.getLayoutParams();
        maskLp.width = contentWidth;
        maskLp.height = top;
        mBinding.topMask.setLayoutParams(maskLp);

        maskLp = (RelativeLayout.LayoutParams) mBinding.rightMask.getLayoutParams();
        maskLp.width = right;
        maskLp.height = contentHeight;
        mBinding.rightMask.setLayoutParams(maskLp);

        maskLp = (RelativeLayout.LayoutParams) mBinding.bottomMask.getLayoutParams();
        maskLp.width = contentWidth;
        maskLp.height = bottom;
        mBinding.bottomMask.setLayoutParams(maskLp);


        float viewMinScale;
        int minX = Math.min(left, right);
        int minY = Math.min(top, bottom);
        if (minX < minY) {
            viewMinScale = contentWidth * 1.f / (contentWidth - 2 * minX);
        } else {
            viewMinScale = contentHeight * 1.f / (contentHeight - 2 * minY);
        }
        LogUtils.d("viewMinScale", viewMinScale + "");
        mBinding.maskContainer.setScaleX(viewMinScale);
        mBinding.maskContainer.setScaleY(viewMinScale);

        // Sizes the preview to the shown region's ratio the same way as the content area: full
        // width first, then the measured height less 50dp if the height would overflow.
        float showRatio = 1.f * mShowWidthPx / mShowHeightPx;
        int showWidth = preWidth;
        int showHeight = (int) (showWidth / showRatio);
        if (showHeight > preHeight) {
            showHeight = preHeight - DensityUtils.dp2px(50.0f);
            showWidth = (int) (showHeight * showRatio);
        }
        FrameLayout.LayoutParams flp =
                (FrameLayout.LayoutParams) mBinding.previewContainer.getLayoutParams();
        flp.width = showWidth;
        flp.height = showHeight;
        mBinding.previewContainer.setLayoutParams(flp);


        // Scales the content so its unmasked width fills the preview width. Example: a 918 pixel
        // inner width shown 1080 wide gives about 1.176.
        float viewEndScale = showWidth * 1.f / profilePreInitW;
        mBinding.maskContainer.setScaleX(viewEndScale);
        mBinding.maskContainer.setScaleY(viewEndScale);
        LogUtils.d("viewEndScale", viewEndScale + "");

        // With the default center pivot, the unmasked region sits off center by half the margin
        // difference, scaled. Example: left 51 and right 31 put it 10 pixels right of center, so
        // transx is minus 10 times the scale, which recenters it.
        float transx = (right - left) * 1.f * viewEndScale / 2;
        float transy = (bottom - top) * 1.f * viewEndScale / 2;
        LogUtils.d("transx", transx + "");
        LogUtils.d("transy", transy + "");
        mBinding.maskContainer.setTranslationX(transx);
        mBinding.maskContainer.setTranslationY(transy);

        if (showTopWater) {
            mBinding.watermark.setVisibility(VISIBLE);
            flp = (FrameLayout.LayoutParams) mBinding.watermark.getLayoutParams();
            flp.width = (int) (showWidth * 1.f / 2);
            mBinding.watermark.setLayoutParams(flp);
        } else {
            mBinding.watermark.setVisibility(GONE);
        }

        // The tip is inset 10dp on each side of the preview. Its height follows the fixed
        // width-to-height ratio 1.8765432.
        flp = (FrameLayout.LayoutParams) mBinding.tipLayout.getLayoutParams();
        flp.width = showWidth - DensityUtils.dp2px(10.0f) * 2;
        flp.height = (int) (flp.width * 1.f / 1.8765432f);
        mBinding.tipLayout.setLayoutParams(flp);
    }

    /**
     * Loads mInitHead asynchronously; an empty value returns early and leaves the head bitmap as
     * it was. A null result clears mCurrentMaskHead but leaves the image view showing its previous
     * bitmap.
     */
    private void initMaskHead() {
        if (TextUtils.isEmpty(mInitHead)) {
            return;
        }
        mImageLoader.loadReady(mInitHead, new ImageLoader.GlideBitmapInfoListener() {
            @Override
            public void backToBitmap(Bitmap bitmap) {
                mCurrentMaskHead = bitmap;
                if (mCurrentMaskHead != null) {
                    mBinding.headImage.setImageBitmap(mCurrentMaskHead);
                }
            }
        });
    }

    /**
     * Called by every constructor. It binds the layout into this view and takes the image loader
     * from the hosting activity. The context must be a BaseActivity, or the cast throws
     * ClassCastException.
     */
    private void initView() {
        mActivity = (BaseActivity) getContext();
        mBinding = ProfilePictureBinding.inflate(LayoutInflater.from(mActivity), this, true);
        mImageLoader = mActivity.getImageLoader();

        // 遮罩层拦截触摸事件
        mBinding.leftMask.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        mBinding.topMask.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        mBinding.rightMask.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        mBinding.bottomMask.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });


        mBinding.photoView.setMinimumScale(MATRIX_SCALE_MIN);
        mBinding.photoView.setMaximumScale(MATRIX_SCALE_MAX);
        mBinding.photoView.setToRightAngle(MATRIX_ROTATE_AUTO_TO_RIGHT);
        mBinding.photoView.setIsDoubleClickToRecovery(MATRIX_DOUBLE_CLICK_RECOVERY);
        mBinding.photoView.setIsCheckMatrix(MATRIX_CHECK);
        //当和外层一起使用缩放超出界限后 父view拦截
        mBinding.photoView.setAllowParentInterceptOnEdge(ALLOW_PARENTINTERCEPT_ONEDGE);
        mBinding.photoView.setRotatable(ALLOW_ROTATE);
        // Forwards taps that land outside the photo to mOnLeaveImageViewListener; nothing happens
        // when none is set.
        mBinding.photoView.setOnOutsidePhotoTapListener(new OnOutsidePhotoTapListener() {
            @Override
            public void onOutsidePhotoTap(ImageView imageView) {
                LogUtils.d(TAG, "leave");
                if (null != mOnLeaveImageViewListener) {
                    mOnLeaveImageViewListener.apply(imageView);
                }
            }
        });
    }

    /**
     * Shows the tip with a three-second countdown. A call while the tip is visible returns early,
     * so the listeners and the countdown are not restarted. Touching the tip hides it and cancels
     * the countdown, returning false so the touch is not consumed. When the countdown finishes,
     * the tip hides itself.
     */
    public void addTip() {
        if (mBinding.tipLayout.getVisibility() == VISIBLE) {
            return;
        }
        mBinding.tipLayout.setVisibility(VISIBLE);
        mBinding.tipLayout.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mBinding.tipLayout.setVisibility(GONE);
                mBinding.countDownView.cancel();
                return false;
            }
        });
        mBinding.countDownView.setInitText("");
        mBinding.countDownView.setOnGetCodeListener(new CountDownView.CountDownListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {
                mBinding.tipLayout.setVisibility(GONE);
            }
        });
        mBinding.countDownView.setSecondsInFuture(3,
                getResources().getString(R.string.profile_tip_seconds_text), true);
    }

    /**
     * Renders without the photo view's matrix. It cuts the shown region, margins removed, from the
     * outline and head bitmaps and scales it to mCurrentWidthPx by mCurrentHeightPx, or to double
     * that in HD. Example: a 1727 pixel crop to 800 wide scales by about 0.463, or 0.926 in HD.
     */
    public Bitmap draw(boolean isHdCanvas) {
        if (mCurrentMaskOutline == null || mCurrentMaskOutline.isRecycled()) {
            LogUtils.d("make profile", "");
            return null;
        }
        float scaleX = 1.0f * mCurrentWidthPx / mShowWidthPx;
        float scaleY = 1.0f * mCurrentHeightPx / mShowHeightPx;
        Matrix matrix = new Matrix();
        if (isHdCanvas) {
            matrix.postScale(2 * scaleX, 2 * scaleY);
        } else {
            matrix.postScale(scaleX, scaleY);
        }
        Bitmap shapeDrawable =
                Bitmap.createBitmap(mCurrentMaskOutline, mCurrentLeft, mCurrentTop, mShowWidthPx, mShowHeightPx, matrix,
                        false);
        Bitmap layerDrawable =
                Bitmap.createBitmap(mCurrentMaskHead, mCurrentLeft, mCurrentTop, mShowWidthPx, mShowHeightPx, matrix,
                        false);

        // ARGB_4444 canvas, doubled in each dimension for HD, filled first with the background
        // color.
        Bitmap resultBitmap = Bitmap.createBitmap(mCurrentWidthPx * (isHdCanvas ? 2 : 1),
                mCurrentHeightPx * (isHdCanvas ? 2 : 1), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(resultBitmap);
        canvas.drawColor(mCurrentBgColor);

        {
            Rect shapeBound = new Rect();
            shapeBound.left = 0;
            shapeBound.top = 0;
            shapeBound.right = mCurrentWidthPx * (isHdCanvas ? 2 : 1);
            shapeBound.bottom = mCurrentHeightPx * (isHdCanvas ? 2 : 1);

            // A null source rect draws the whole scaled crop stretched into the full canvas
            // bounds.
            canvas.drawBitmap(shapeDrawable, null, shapeBound, null);
            LogUtils.d("shapeDrawableW", shapeDrawable.getWidth() + "");
            LogUtils.d("shapeDrawableH", shapeDrawable.getHeight() + "");

            // The head layer is drawn only while headImage is visible, which setMaskOuline allows
            // only after a non-empty outline URL.
            if (mBinding.headImage.getVisibility() == VISIBLE) {
                canvas.drawBitmap(layerDrawable, null, shapeBound, null);
                LogUtils.d("layerDrawableW", layerDrawable.getWidth() + "");
                LogUtils.d("layerDrawableH", layerDrawable.getHeight() + "");

            }
            if (showRoundline) {
                canvas.drawRect(new RectF(0, 0, mCurrentWidthPx, mCurrentHeightPx), mStrokPaint);
            }
        }

        canvas.save();
        canvas.restore();

        return resultBitmap;
    }

    /**
     * The export used by makeProfile. It redraws the editor in the full 1927 by 2694 frame:
     * background, then the outline through getDrawMatrix, then the head through the same matrix
     * when its view is visible. The export therefore follows the user's zoom, pan and rotation.
     * The margins are then cropped out.
     */
    public Bitmap draw2(boolean isHdCanvas) {
        if (mCurrentMaskOutline == null || mCurrentMaskOutline.isRecycled()) {
            LogUtils.d("make profile", "");
            return null;
        }
        Bitmap bitmaps =
                Bitmap.createBitmap(1927, 2694, Bitmap.Config.ARGB_4444);


        Canvas canvas = new Canvas(bitmaps);
        canvas.drawColor(mCurrentBgColor);

        canvas.drawBitmap(mCurrentMaskOutline, getDrawMatrix(), null);
        if (mBinding.headImage.getVisibility() == VISIBLE) {
            canvas.drawBitmap(mCurrentMaskHead, getDrawMatrix(), null);
        }

        if (showRoundline) {
            canvas.drawRect(new RectF(0, 0, mCurrentWidthPx, mCurrentHeightPx), mStrokPaint);
        }

        // Stays identity for HD, so the crop keeps frame pixels, mShowWidthPx by mShowHeightPx,
        // matching getHdWidth and getHdHeight. Otherwise the crop is scaled toward mCurrentWidthPx
        // by mCurrentHeightPx.
        Matrix matrix = new Matrix();
        if (!isHdCanvas) {
            float maxScaleX = 1.0f * mCurrentWidthPx / mShowWidthPx;
            float maxScaleY = 1.0f * mCurrentHeightPx / mShowHeightPx;
            matrix.postScale(maxScaleX, maxScaleY);
        }
        Bitmap currentBitmap =
                Bitmap.createBitmap(bitmaps, mCurrentLeft, mCurrentTop, mShowWidthPx, mShowHeightPx, matrix,
                        false);
        canvas.save();
        canvas.restore();

        // The full-frame bitmap is freed here; only the cropped bitmap is returned.
        bitmaps.recycle();
        return currentBitmap;
    }

    /**
     * Copies the photo view's supplementary matrix and rescales only its translation from content
     * pixels to frame pixels; the scale and rotation entries are kept. Example: contentWidth 1000
     * gives rate_x 1.927, so a 50 pixel pan becomes about 96.4 frame pixels.
     */
    private Matrix getDrawMatrix() {
        float rate_x = 1927 * 1.0f / contentWidth;
        float rate_y = 2694 * 1.0f / contentHeight;
        float[] values = new float[9];
        Matrix curPreMatix = new Matrix();
        mBinding.photoView.getSuppMatrix(curPreMatix);
        curPreMatix.getValues(values);
        // Indices 2 and 5 are the X and Y translation entries of an Android Matrix.
        float transx = values[2];
        float transy = values[5];
        transx *= rate_x;
        transy *= rate_y;
        values[2] = transx;
        values[5] = transy;
        curPreMatix.setValues(values);
        float[] v = new float[9];
        curPreMatix.getValues(v);
        LogUtils.d("currentDrawMatrix", Arrays.toString(v));
        return curPreMatix;
    }

    /**
     * Matches the uncropped-scale size that draw2 produces in HD mode.
     */
    public int getHdHeight() {
        return mShowHeightPx;
    }

    public int getHdWidth() {
        return mShowWidthPx;
    }

    public ProfileListener.ImageViewCallback getOnLeaveImageViewListener() {
        return mOnLeaveImageViewListener;
    }

    public ProfilePicturePreLayout(@NonNull Context context) {
        super(context);
        initView();
    }

    public ProfilePicturePreLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ProfilePicturePreLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public ProfilePicturePreLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /**
     * After the superclass call, it loads the default outline. Passing null hides the head view
     * and falls back to mInitProfileOrignal. It then starts the head load and derives the shown
     * size from the margins. Example: left and right margins of 100 give a width of 1727.
     */
    @Override
    public void initParam(String typeId, String typeName, int productWidth, int productHeight,
            String initOutlineUrl, String initHeadUrl) {
        super.initParam(typeId, typeName, productWidth, productHeight, initOutlineUrl, initHeadUrl);
        setMaskOuline(null, false);
        initMaskHead();
        mShowWidthPx = 1927 - mCurrentLeft - mCurrentRight;
        mShowHeightPx = 2694 - mCurrentTop - mCurrentBottom;
    }

    /**
     * Draws and saves on a background task, optionally behind a loading dialog. The outcome goes
     * to mProfileSaveListener as success, with a path and uri, or as failure.
     */
    @Override
    public void makeProfile(boolean isHdCanvas, boolean saveFile, boolean toMediaStore, boolean hasDialog) {
        new AbfAsyncTask<Void, Void, Map<String, String>>("cacheToAlbum") {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                if (hasDialog) {
                    mActivity.showLoading("");
                }
            }

            @Override
            protected Map<String, String> doTaskInBackground(Void... voids) {
                // A null drawing or saveFile false returns null, which onTaskFinished reports
                // through onSaveFailed with the given saveFile flag.
                Bitmap bitmap = draw2(isHdCanvas);
                if (bitmap == null) {
                    return null;
                }
                if (!saveFile) {
                    return null;
                }

                File file;
                file = MediaStoreHelper.saveBitmap(mActivity, bitmap, 300,
                        makeProfileFileName(getResources().getString(
                                isHdCanvas ? R.string.profile_file_name_hd : R.string.profile_file_name_sd)));

                // Without toMediaStore, the result points at the saved file and the Uri that
                // MediaStoreHelper makes for it.
                if (!toMediaStore) {
                    Map<String, String> map = new HashMap<>();
                    map.put("profile_path", file.getAbsolutePath());
                    Uri uri = MediaStoreHelper.toUri(mActivity, file);
                    map.put("profile_uri", uri.toString());
                    return map;
                }

                // Otherwise the result points at the private copy. Any exception while copying
                // yields null, which is reported as a failure.
                try (FileInputStream fis = new FileInputStream(file)) {
                    // 复制到私有目录并写入 MediaStore
                    File privateDir = MediaStoreHelper.getPrivateFile(file.getName());
                    Uri uri = MediaStoreHelper.saveBitmapToPublicDirectory(mActivity, privateDir, privateDir.getName(), "image/*",
                            fis);
                    Map<String, String> map = new HashMap<>();
                    map.put("profile_path", privateDir.getAbsolutePath());
                    map.put("profile_uri", uri.toString());
                    return map;
                } catch (Exception e) {
                }
                return null;
            }

            @Override
            protected void onTaskFinished(Map<String, String> urlMap) {
                if (hasDialog) {
                    mActivity.hideLoading();
                }
                if (urlMap == null || urlMap.isEmpty()) {
                    if (hasDialog) {
                        AppToast.show("", 1);
                    }
                    if (null != mProfileSaveListener) {
                        mProfileSaveListener.onSaveFailed(isHdCanvas, saveFile);
                        return;
                    }
                } else {
                    if (hasDialog) {
                        AppToast.show("", 0);
                    }
                    String path = urlMap.get("profile_path");
                    String uri = urlMap.get("profile_uri");
                    LogUtils.d(TAG + "保存成功", path);
                    if (null != mProfileSaveListener) {
                        mProfileSaveListener.onSaveSuccess(isHdCanvas, saveFile, path, uri);
                        return;
                    }
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * initChildLayout runs after super.onMeasure because it reads the measured width and height
     * that call sets.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        initChildLayout();
    }

    /**
     * Stops the countdown addTip may have started once the view leaves the window.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mBinding.countDownView.cancel();
    }

    /**
     * Color.parseColor throws IllegalArgumentException for an unrecognized value, including null,
     * which String.valueOf turns into "null". The color applies to both the preview background and
     * later exports.
     */
    @Override
    public void setMaskBg(String colorValue) {
        mCurrentBgColor = Color.parseColor(String.valueOf(colorValue));
        mBinding.background.setBackgroundColor(mCurrentBgColor);
    }

    /**
     * An empty clotheUrl hides the head layer, in the view and in draw and draw2, and loads
     * mInitProfileOrignal instead. A non-empty one shows the head.
     */
    @Override
    public void setMaskOuline(String clotheUrl, boolean isVipOutline) {
        String loadUrl = clotheUrl;
        if (TextUtils.isEmpty(loadUrl)) {
            mBinding.headImage.setVisibility(GONE);
            loadUrl = mInitProfileOrignal;
        } else {
            mBinding.headImage.setVisibility(VISIBLE);
        }
        // If both URLs are empty, nothing is loaded and the previous outline stays.
        if (!TextUtils.isEmpty(loadUrl)) {
            mImageLoader.loadReady(loadUrl, new ImageLoader.GlideBitmapInfoListener() {
                @Override
                public void backToBitmap(Bitmap bitmap) {
                    // The loaded bitmap becomes the export source as well as the displayed image.
                    mCurrentMaskOutline = bitmap;
                    if (mCurrentMaskOutline != null) {
                        mBinding.photoView.setImageBitmap(mCurrentMaskOutline);
                    }
                }
            });
        }
    }

    public void setOnLeaveImageViewListener(ProfileListener.ImageViewCallback onLeaveImageViewListener) {
        mOnLeaveImageViewListener = onLeaveImageViewListener;
    }

    /**
     * Passes the flag to the photo view's enabled state.
     */
    public void setZoomAble(boolean zoomAble) {
        mBinding.photoView.setEnabled(zoomAble);
    }


    /**
     * Only reads the matrix values for logging; the matrix is not applied to any view.
     */
    @Override
    public void zoomProfile(Matrix matrix) {
        float[] values = new float[9];
        matrix.getValues(values);
        LogUtils.d("currentPreMatrix", Arrays.toString(values));
    }
}

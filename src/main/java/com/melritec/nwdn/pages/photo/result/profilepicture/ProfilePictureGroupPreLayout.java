/*
 * Renders one profile picture repeated in a grid on a fixed 1800x1200 canvas, shows the result at
 * half size as a preview, and can save it at full size. initParam picks the grid from the picture
 * size, draw asks the single-picture view set through setOne for its bitmap and tiles it inside a
 * framed area with a side image, and makeProfile runs that full-size drawing on a background
 * thread, writes the file and reports through ProfileSaveListener. onMeasure sizes the preview
 * views once, to a 3:2 box that matches the canvas.
 */
package com.melritec.nwdn.pages.photo.result.profilepicture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melritec.nwdn.R;
import com.melritec.nwdn.databinding.ProfilePictureGroupBinding;
import com.melritec.nwdn.pages.fruit.MediaStoreHelper;
import com.vellalio.base.utils.LogUtils;
import com.vellalio.base.utils.DensityUtils;
import com.jalritra.library.BaseActivity;
import com.jalritra.library.task.AbfAsyncTask;
import com.jalritra.library.widget.AppToast;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.Map;

public class ProfilePictureGroupPreLayout extends ProfileListener {
    private ProfilePictureGroupBinding mBinding;

    public ProfilePictureGroupPreLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ProfilePictureGroupPreLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public ProfilePictureGroupPreLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    public ProfilePictureGroupPreLayout(@NonNull Context context) {
        super(context);
        initView();
    }

    /**
     * setOne must be called before any draw path runs, because draw dereferences mOne without a
     * null check.
     */
    public ProfilePicturePreLayout getOne() {
        return mOne;
    }

    public void setOne(ProfilePicturePreLayout one) {
        mOne = one;
    }

    private ProfilePicturePreLayout mOne;
    private int mColumCount;
    private int mRowCount;
    /**
     * Set in initParam when the picture is taller than the frame; it swaps width and height in all
     * grid arithmetic and rotates the tile.
     */
    private boolean mRotate = false;
    @Override
    public void initParam(String typeId, String name, int widthPx, int heightPx, String template, String headName) {
        super.initParam(typeId, name, widthPx, heightPx, template, headName);

        // Columns fit the frame width but are capped at ROW_MAX. For example, 295x413 pixels gives
        // min(1582/295 = 5, 4) = 4 columns and 1160/413 = 2 rows. widthPx and heightPx must be
        // non-zero, or integer division throws ArithmeticException.
        mColumCount = Math.min(FRAME_WIDTH / widthPx, ROW_MAX);
        mRowCount = FRAME_HEIGHT / heightPx;

        // a picture taller than the frame is laid out rotated in a single row
        if (mRowCount == 0) {
            mRowCount = 1;
            mRotate = true;

            // This is reached only when heightPx exceeds FRAME_HEIGHT, and mCurrentHeightPx equals
            // heightPx, so this quotient is 0 and the rotated layout always has a single column.
            if (FRAME_HEIGHT / mCurrentHeightPx <= 1) {
                mColumCount = 1;
            }
        }
        mPrePadding = DensityUtils.dp2px(25);
    }

    private static final String TAG = "ProfilePictureGroupPreLayout";
    /**
     * The picture grid occupies a FRAME_WIDTH by FRAME_HEIGHT area inside the GROUP_BG canvas; the
     * remaining width on the right holds the side image.
     */
    private static final int FRAME_HEIGHT = 1160;
    private static final int GROUP_BG_WIDTH = 1800;
    private static final int GROUP_BG_HEIGHT = 1200;
    private static final int FRAME_WIDTH = 1582;
    private int mPrePadding = 0;

    private static final int GROUP_BG = -1;

    @Override
    public void makeProfile(boolean vip, boolean saveLocal, boolean needSystemShow, boolean showloading) {
        // The callbacks run in order: loading shown before work, drawing and saving in the
        // background, then loading hidden and the listener notified with the result map.
        AbfAsyncTask<Void, Void, Map<String, String>> task = new AbfAsyncTask<Void, Void, Map<String, String>>("cacheToAlbum") {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                if (showloading) {
                    mActivity.showLoading("");
                }
            }

            @Override
            protected Map<String, String> doTaskInBackground(Void... voids) {
                // Drawing at real size gives the full 1800x1200 bitmap; the half-size version is
                // only for the preview.
                Bitmap bitmap = draw(true);
                if (bitmap == null || bitmap.isRecycled()) {
                    LogUtils.d("save profile", "还没有合成好的证件照");
                    return null;
                }

                // With saveLocal false nothing is written and null is returned, which
                // onTaskFinished reports through onSaveFailed.
                if (!saveLocal) {
                    return null;
                }
                File fileToAlbum = MediaStoreHelper.saveBitmap(mActivity, bitmap, PROFILE_PRINT_DPI, makeProfileFileName(getResources().getString(R.string.profile_file_name_group)));


                // Without needSystemShow, the private file path and its converted URI are returned
                // as they are. Otherwise the file is copied into the public pictures directory and
                // the new path and insert URI are returned instead.
                if (!needSystemShow) {
                    Map<String, String> map = new HashMap<>();
                    map.put(PROFILE_SAVED_PATH_KEY, fileToAlbum.getAbsolutePath());
                    map.put(PROFILE_SAVED_URI_KEY, MediaStoreHelper.toUri(mActivity, fileToAlbum).toString());
                    return map;
                }
                // try-with-resources closes the input stream even if the copy throws; any
                // exception here leads to the null below and is reported as a failure.
                try (FileInputStream input = new FileInputStream(fileToAlbum)) {
                    fileToAlbum = MediaStoreHelper.createFile(Environment.DIRECTORY_PICTURES, fileToAlbum.getName());
                    Uri insertUri = MediaStoreHelper.saveBitmapToPublicDirectory(
                            mActivity, fileToAlbum,
                            fileToAlbum.getName(), "image/*",
                            input);

                    Map<String, String> map = new HashMap<>();
                    map.put(PROFILE_SAVED_PATH_KEY, fileToAlbum.getAbsolutePath());
                    map.put(PROFILE_SAVED_URI_KEY, insertUri.toString());

                    return map;
                } catch (Exception e) {
                }
                return null;
            }

            @Override
            protected void onTaskFinished(Map<String, String> map) {
                if (showloading) {
                    mActivity.hideLoading();
                }

                // Null or empty maps both count as failure; the toast shows only when the loading
                // indicator was requested.
                if (map == null || map.isEmpty()) {
                    if (showloading) {
                        AppToast.show("", 1);
                    }
                    if (mProfileSaveListener != null) {
                        mProfileSaveListener.onSaveFailed(vip, saveLocal);
                    }
                    return;
                }
                if (showloading) {
                    AppToast.show("", 0);
                }
                String absoultePath = map.get(PROFILE_SAVED_PATH_KEY);
                String urlString = map.get(PROFILE_SAVED_URI_KEY);
                LogUtils.d(TAG + "保存成功", absoultePath);

                if (mProfileSaveListener != null) {
                    mProfileSaveListener.onSaveSuccess(vip, saveLocal, absoultePath, urlString);
                }
            }
        };
        // Runs on the shared thread pool, so this task can run in parallel with other AsyncTasks
        // instead of waiting in the serial queue.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private Bitmap draw(boolean realSize) {
        // The tile comes from the single-picture view; when it is null or recycled, null is
        // returned and callers treat that as no result.
        Bitmap bitmapOne = mOne.draw2(false);
        if (bitmapOne == null || bitmapOne.isRecycled() || bitmapOne == null || bitmapOne.isRecycled()) {
            LogUtils.d("make profile", "");
            return null;
        }
        // Rotating by -90 degrees swaps the tile's width and height, which is why the rotated
        // branches below use mCurrentHeightPx across and mCurrentWidthPx down.
        if (mRotate) {
            Matrix matrix = new Matrix();
            matrix.postRotate(-90);
            bitmapOne = Bitmap.createBitmap(bitmapOne,
                    0, 0, bitmapOne.getWidth(), bitmapOne.getHeight(),
                    matrix, false);
        }
        LogUtils.d("one", bitmapOne.getWidth() + "" + bitmapOne.getHeight());

        Bitmap resultBitmap = Bitmap.createBitmap(GROUP_BG_WIDTH, GROUP_BG_HEIGHT, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(resultBitmap);
        canvas.drawColor(GROUP_BG);

        // The outline is inset by GROUP_ROUNG_GAP on the top and left edges, covering 20..1602
        // horizontally and 20..1180 vertically.
        RectF rectF = new RectF(GROUP_ROUNG_GAP, GROUP_ROUNG_GAP, FRAME_WIDTH + GROUP_ROUNG_GAP, FRAME_HEIGHT + GROUP_ROUNG_GAP);
        canvas.drawRect(rectF, mStrokPaint);

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        // inScaled false keeps the side image at its pixel size regardless of screen density,
        // because it is placed on a fixed-size canvas.
        Bitmap bitmapAd = BitmapFactory.decodeResource(getResources(), R.drawable.pic_ad_zjz, options);

        Rect dst = new Rect();
        // The side image starts at the frame's right edge (x = 1602) and is stretched vertically
        // to the frame's height while keeping its own width.
        dst.left = FRAME_WIDTH + GROUP_ROUNG_GAP;
        dst.top = GROUP_ROUNG_GAP;
        dst.right = dst.left + bitmapAd.getWidth();
        dst.bottom = FRAME_HEIGHT + GROUP_ROUNG_GAP;
        canvas.drawBitmap(bitmapAd, null, dst, null);
        float blankLeft;
        float blankTop;
        if (mRotate) {
            // Centers the grid inside the frame. For 4 columns of 295 pixels: (1582 - (1180 + 3))
            // / 2 + 20 = 219.5; for 2 rows of 413: (1160 - (826 + 1)) / 2 + 20 = 186.5.
            blankLeft = (FRAME_WIDTH - (mCurrentHeightPx * mColumCount + (mColumCount - 1) * GROUP_OTHER_GAP)) * 1.0f / 2 + GROUP_ROUNG_GAP;
            blankTop = (FRAME_HEIGHT - (mCurrentWidthPx * mRowCount + (mRowCount - 1) * GROUP_OTHER_GAP)) * 1.0f / 2 + GROUP_ROUNG_GAP;
        } else {
            blankLeft = (FRAME_WIDTH - (mCurrentWidthPx * mColumCount + (mColumCount - 1) * GROUP_OTHER_GAP)) * 1.0f / 2 + GROUP_ROUNG_GAP;
            blankTop = (FRAME_HEIGHT - (mCurrentHeightPx * mRowCount + (mRowCount - 1) * GROUP_OTHER_GAP)) * 1.0f / 2 + GROUP_ROUNG_GAP;
        }

        LogUtils.d("draw group", "row:" + mRowCount + "colum:" + mColumCount);
        for (int i = 0; i < mRowCount; i++) {
            for (int j = 0; j < mColumCount; j++) {
                float left, top;
                if (mRotate) {
                    // Each cell steps by the tile size plus a 1-pixel gap and adds one more gap,
                    // so with 295-pixel columns, column 1 starts at 219.5 + 296 + 1 = 516.5.
                    left = blankLeft + j * (mCurrentHeightPx + GROUP_OTHER_GAP) + GROUP_OTHER_GAP;
                    top = blankTop + i * (mCurrentWidthPx + GROUP_OTHER_GAP) + GROUP_OTHER_GAP;

                } else {
                    left = blankLeft + j * (mCurrentWidthPx + GROUP_OTHER_GAP) + GROUP_OTHER_GAP;
                    top = blankTop + i * (mCurrentHeightPx + GROUP_OTHER_GAP) + GROUP_OTHER_GAP;
                }
                canvas.drawBitmap(bitmapOne, left, top, null);
            }
        }
        // The preview is scaled by 0.5, so it is 900x600 instead of 1800x1200.
        if (!realSize) {
            Matrix matrix = new Matrix();
            matrix.postScale(0.5f, 0.5f);
            resultBitmap = Bitmap.createBitmap(resultBitmap, 0, 0, resultBitmap.getWidth(), resultBitmap.getHeight(), matrix, false);
        }
        canvas.save();
        canvas.restore();
        return resultBitmap;
    }

    private void initChildLayout() {
        // preWidth starts at -1 and becomes the measured width, so sizing runs once; a measured
        // width of 0 leaves it at 0 and sizing runs again on the next measure.
        if (preWidth > 0) {
            return;
        }

        preWidth = getMeasuredWidth();
        int groupWidth = preWidth - mPrePadding * 2;
        // Dividing by 1.5 keeps the same 3:2 ratio as the 1800x1200 canvas. For example, a
        // measured width of 1080 with padding 75 gives 930x620 for the image and 1080x770 for the
        // container.
        int groupHeight = (int)(groupWidth * 1.0f / 1.5f);

        LogUtils.d("groupWidth:", "" + groupWidth);
        LogUtils.d("groupHeight:", "" + groupHeight);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mBinding.profileImage.getLayoutParams();
        params.width = groupWidth;
        params.height = groupHeight;
        mBinding.profileImage.setLayoutParams(params);

        params = (FrameLayout.LayoutParams) mBinding.container.getLayoutParams();
        params.width = preWidth;
        params.height = groupHeight + mPrePadding * 2;
        mBinding.container.setLayoutParams(params);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The children are sized only after super.onMeasure, because getMeasuredWidth is valid
        // only once this view has been measured.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        initChildLayout();
    }

    @Override
    public void setMaskBg(String color) {
        // Each of these three overrides redraws the half-size preview from mOne's current picture,
        // so the group follows edits made on the single picture.
        mBinding.profileImage.setImageBitmap(draw(false));
    }

    @Override
    public void setMaskOuline(String outlineUrl, boolean vip) {
        mBinding.profileImage.setImageBitmap(draw(false));
    }

    @Override
    public void zoomProfile(Matrix mMatrix) {
        mBinding.profileImage.setImageBitmap(draw(false));
    }

    private static final int GROUP_ROUNG_GAP = 20;
    private static final int GROUP_OTHER_GAP = 1;
    private static final int ROW_MAX = 4;

    private void initView() {

        // The context must be a BaseActivity, because makeProfile uses it for the loading
        // indicator and for writing files.
        mActivity = (BaseActivity) (getContext());
        mBinding = ProfilePictureGroupBinding.inflate(LayoutInflater.from(mActivity), this, true);

    }
}

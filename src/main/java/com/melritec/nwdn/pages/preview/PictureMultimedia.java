/*
 * Image variant of AbstractMultimedia: it shows the chosen picture with Glide, offers cropping
 * through UCrop and converts images when needed. installMultimedia loads the picture, then either
 * opens a square crop for oil-paint tasks or, for HEIF or unknown types, decodes and re-saves the
 * image in the external cache and points the commit photo at the new file. preCommit stops with a
 * purchase dialog when a pro task has no balance, otherwise calls onCompleted. UCrop returns crop
 * results to the activity.
 */
package com.melritec.nwdn.pages.preview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;

import com.melritec.nwdn.AccountManager;
import com.melritec.nwdn.R;
import com.melritec.nwdn.dialog.CommonDialog;
import com.melritec.nwdn.dialog.DialogBuilder;
import com.melritec.nwdn.dialog.DialogTypes;
import com.melritec.nwdn.log.StatisticsUtils;
import com.melritec.nwdn.util.MediaRUtils;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.sankuai.waimai.router.Router;
import com.jalritra.library.util.FileUtils;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;
import com.yalantis.ucrop.callback.BitmapCropCallback;
import com.yalantis.ucrop.callback.BitmapLoadCallback;
import com.yalantis.ucrop.model.CropParameters;
import com.yalantis.ucrop.model.ExifInfo;
import com.yalantis.ucrop.task.BitmapSaveTask;
import com.yalantis.ucrop.util.BitmapLoadUtils;

import java.io.File;

class PictureMultimedia extends AbstractMultimedia {

    /**
     * Plan type from the constructor; only "pro" triggers the balance check.
     */
    private String mPayType;
    private CommonDialog mNoProDialog;

    public PictureMultimedia(String payType) {
        mPayType = payType;
    }

    @Override
    public void multimediaShow() {
        mBinding.imageFrameLayout.setVisibility(View.VISIBLE);
        mBinding.videoLin.setVisibility(View.GONE);
    }

    @Override
    public void multimediaHidden() {
        mBinding.imageFrameLayout.setVisibility(View.GONE);
    }

    @Override
    public void updateMultimedia(Uri uri) {
        ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) mImageLoader.getManager()
                .load(uri)
                .skipMemoryCache(true))
                .encodeQuality(100))
                .diskCacheStrategy(DiskCacheStrategy.NONE))
                .into(mBinding.pictureView);
    }

    @Override
    public void initView() {
        super.initView();
        mBinding.adTaskImageTip.setVisibility(View.GONE);
        mBinding.taskSubmitGou.setVisibility(View.VISIBLE);
        mBinding.crop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Oil-paint tasks get the fixed square crop; other tasks get the free crop.
                if ("oil-paint".equals(mItem.taskType)) {
                    startCropOil(mPhoto.uri);
                } else {
                    startCrop(mPhoto.uri);
                }
            }
        });
    }

    @Override
    public void onAdRequestFinish(boolean show) {
        // Exactly one of the ad tip and the check mark is visible: the tip when ads will show.
        mBinding.adTaskImageTip.setVisibility(show ? View.VISIBLE : View.GONE);
        mBinding.taskSubmitGou.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    @Override
    public void installMultimedia() {
        ((RequestBuilder) mImageLoader.getManager()
                .load(mPhoto.uri)
                .diskCacheStrategy(DiskCacheStrategy.NONE))
                .into(mBinding.pictureView);

        // Oil-paint images go straight to the square crop and skip the format check below.
        if (mItem.isOilPaint()) {
            startCropOil(mPhoto.uri);
        } else {
            // inJustDecodeBounds reads only the header, filling outMimeType without allocating
            // pixels; outMimeType stays null when the file cannot be decoded.
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(mPhoto.path, opts);
            String type = opts.outMimeType;

            // Conversion runs for HEIF-typed files or when MediaRUtils finds no MIME type for the
            // path.
            if ((type != null && type.endsWith("heif")) || MediaRUtils.getMimeType(mPhoto.path) == null) {
                mActivity.showLoading("");
                // If conversion throws before its callbacks run, the loading indicator is hidden
                // here.
                try {
                    startConvertHeifToJPG(mPhoto.uri);
                } catch (Exception e) {
                    mActivity.hideLoading();
                }
            }
        }
    }

    @Override
    public void preCommit() {
        // Returning early leaves the page as is; the user acts through the dialog instead.
        if (needShowNoProDialog(mPayType)) {
            return;
        }
        onCompleted();
    }

    private boolean needShowNoProDialog(String type) {
        // Example: payType "pro" with balance 0 shows the dialog, logs the alert and blocks
        // submission; balance 1 or any other type goes on to onCompleted.
        if ("pro".equals(type) &&
                AccountManager.getInstance().getBalance() <= 0) {
            showNoProDialog();
            StatisticsUtils.proLimitAlert();
            return true;
        }
        return false;
    }

    private void showNoProDialog() {
        mNoProDialog = new DialogBuilder()
                .setContentRes(R.string.task_with_no_pro_tip)
                .setButton1(mActivity.getResources().getString(R.string.btn_pro), view -> {
                    StatisticsUtils.proCard01("from_photoenhance");
                    Router.startUri(mActivity, "/purchase/pro/page");
                    mNoProDialog.dismiss();
                })
                .setButton2(mActivity.getResources().getString(R.string.home_index_limit_end_cancel_pay), view -> {
                    mNoProDialog.dismiss();
                })
                .create(mActivity, DialogTypes.TIP);
        mNoProDialog.show();
    }

    private void startConvertHeifToJPG(Uri uri) {
        // Output goes to the external cache as Convert_ plus the original name; an older file with
        // that name is deleted first.
        final File cropFile = new File(mActivity.getExternalCacheDir(), "Convert_" + mPhoto.name);
        String destination = cropFile.getAbsolutePath();
        if (cropFile.exists()) {
            FileUtils.deleteFile(destination);
        }
        UCrop.Options options = new UCrop.Options();
        options.withAspectRatio(1, 1);
        options.setToolbarTitle(mActivity.getString(R.string.oil_crop_hint));

        Uri saveUri = Uri.fromFile(cropFile);

        mActivity.showLoading("");
        // A non-positive stored size falls back to the largest bitmap size BitmapLoadUtils
        // computes for the device; for example width 0 uses that maximum while height 3000 stays
        // 3000.
        int requiredWidth = mPhoto.width <= 0 ? BitmapLoadUtils.calculateMaxBitmapSize(mActivity) : mPhoto.width;
        int requiredHeight = mPhoto.height <= 0 ? BitmapLoadUtils.calculateMaxBitmapSize(mActivity) : mPhoto.height;
        BitmapLoadUtils.decodeBitmapInBackground(mActivity, uri,
                saveUri,
                requiredWidth, requiredHeight,
                new BitmapLoadCallback() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, ExifInfo exifInfo, String imageInputPath, String imageOutputPath) {
                        String imageInputPathStr = imageInputPath;
                        String imageOutputPathStr = imageOutputPath;
                        // The bitmap is re-saved in UCrop's default format and quality, with the
                        // photo's stored width and height as the maximum result size.
                        CropParameters cropParameters = new CropParameters(mPhoto.width, mPhoto.height,
                                UCropActivity.DEFAULT_COMPRESS_FORMAT,
                                UCropActivity.DEFAULT_COMPRESS_QUALITY,
                                imageInputPathStr, imageOutputPathStr, exifInfo);
                        new BitmapSaveTask(mActivity, bitmap, cropParameters, new BitmapCropCallback() {
                            @Override
                            public void onBitmapCropped(Uri resultUri, int offsetX, int offsetY, int imageWidth, int imageHeight) {
                                // On success the commit photo, and so mPhoto, now names the
                                // converted file, and its uri, name, size and path are what the
                                // later steps submit.
                                updateUri(resultUri);
                                updateName("Convert_" + mPhoto.name);
                                updateSize(cropFile.length());
                                updatePath(cropFile.getPath());
                                // finish
                                mActivity.hideLoading();
                            }

                            @Override
                            public void onCropFailure(Throwable t) {
                                // Failure here and in onFailure only hides the loading indicator;
                                // the commit photo keeps its earlier values.
                                mActivity.hideLoading();
                            }
                        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }

                    @Override
                    public void onFailure(Exception bitmapWorkerException) {
                        mActivity.hideLoading();
                    }
                }
        );
    }

    private void startCropOil(Uri uri) {
        // Crop output is Crop_ plus the original name in the external cache, replacing any older
        // file.
        final File cropFile = new File(mActivity.getExternalCacheDir(), "Crop_" + mPhoto.name);
        String destination = cropFile.getAbsolutePath();
        if (cropFile.exists()) {
            FileUtils.deleteFile(destination);
        }
        UCrop.Options options = new UCrop.Options();
        options.withAspectRatio(1, 1);
        options.setToolbarTitle(mActivity.getString(R.string.oil_crop_hint));
        Uri destinationUri = Uri.fromFile(cropFile);
        UCrop crop = UCrop.of(uri, destinationUri);
        // The three settings are for UCrop's scale, rotate and aspect-ratio tabs; gestures are
        // disabled on the rotate tab.
        options.setAllowedGestures(UCropActivity.ALL, UCropActivity.NONE, UCropActivity.ALL);
        crop.withOptions(options);
        // UCrop starts from the activity, so the cropped result is delivered to that activity.
        crop.start(mActivity);
    }

    private void startCrop(Uri uri) {
        final File cropFile = new File(mActivity.getExternalCacheDir(), "Crop_" + mPhoto.name);
        String destination = cropFile.getAbsolutePath();
        if (cropFile.exists()) {
            FileUtils.deleteFile(destination);
        }
        // Same as startCropOil without the 1:1 ratio and title, leaving UCrop's default options.
        UCrop.Options options = new UCrop.Options();
        Uri destinationUri = Uri.fromFile(cropFile);
        UCrop crop = UCrop.of(uri, destinationUri);
        options.setAllowedGestures(UCropActivity.ALL, UCropActivity.NONE, UCropActivity.ALL);
        crop.withOptions(options);
        crop.start(mActivity);
    }
}

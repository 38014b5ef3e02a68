/*
 * Drives the frame-picking step for a chosen video. A background task fills a horizontal strip
 * with thumbnails spaced a tenth of the duration apart, and a 0–100 seek bar maps to a time in
 * milliseconds. Releasing the bar captures a full frame at that time into the preview. The
 * selected bitmap, shared through mSelectBitmap and first set from thumbnail index 5, is written
 * to a JPEG in the cache directory on commit and routed to the uploading page after quota and ad
 * checks. init must run before initView, because initView and preCommit read the binding and ad
 * manager that init stores.
 */
package com.melritec.nwdn.pages.video.frameselect;

import VideoHandle.EpEditor;
import VideoHandle.OnEditorListener;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.exifinterface.media.ExifInterface;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melritec.nwdn.AccountManager;
import com.melritec.nwdn.R;
import com.melritec.nwdn.databinding.ActivityFrameSelectBinding;
import com.melritec.nwdn.dialog.ad.ShowAdDialogManager;
import com.melritec.nwdn.pages.home.newhome.MainActionItem;
import com.melritec.nwdn.pages.preview.AbstractMultimediaSelect;
import com.melritec.nwdn.pages.preview.VideoEnhanceTrimmerAdapter;
import com.melritec.nwdn.pages.preview.VideoEnhanceTrimmerFFmpegAdapter;
import com.melritec.nwdn.pages.video.data.VideoDataHolder;
import com.melritec.nwdn.pages.video.frameselect.videoframe.AV_FrameCapture;
import com.melritec.nwdn.util.MediaRUtils;
import com.melritec.nwdn.util.video.VideoFrameExtractor;
import com.melritec.nwdn.widget.photoalbum.PhotoUtils;
import com.melritec.nwdn.widget.photoalbum.album.entity.MediaData;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.vellalio.base.utils.StringUtils;
import com.sankuai.waimai.router.common.DefaultUriRequest;
import com.sankuai.waimai.router.core.OnCompleteListener;
import com.sankuai.waimai.router.core.UriRequest;
import com.jalritra.library.BaseActivity;
import com.jalritra.library.util.FileUtils;
import com.jalritra.library.util.JavaTypesUtils;
import com.vellalio.base.utils.DensityUtils;

import iknow.android.utils.thread.BackgroundExecutor;
import iknow.android.utils.thread.UiThreadExecutor;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import lombok.SneakyThrows;

/**
 * Video variant of AbstractMultimediaSelect; showing and hiding toggle the videoLin container.
 */
class VideoSelectFrameMultimedia extends AbstractMultimediaSelect {
    private final static String TAG = "tag";
    private SeekBar mSeekBar;

    /**
     * Selected position in milliseconds; it starts at half the duration and is recomputed from
     * seek bar progress on every change.
     */
    private long mStart = 0;
    /**
     * Duration rounded to whole milliseconds; only used to pick the starting midpoint.
     */
    private long mDuration = 0;

    protected ActivityFrameSelectBinding mBinding;
    private FrameLayout flVideoPlayerFrameLin;
    private VideoEnhanceTrimmerFFmpegAdapter mVideoThumbFFmpegAdapter;
    /**
     * Guards getVideoFrame so a second ffmpeg command is not started while one runs; it is cleared
     * in both the success and failure callbacks.
     */
    private boolean mIsGetFrameExecuting;

    private RecyclerView mVideoThumbRecyclerView;
    private VideoEnhanceTrimmerAdapter mVideoThumbAdapter;
    private VideoFrameExtractor thumbsUtil;
    /**
     * Kept in a field so captureFrame's finally block can release the capture created inside
     * getFrameAtTimeByFrameCapture, even when frame extraction throws.
     */
    private AV_FrameCapture mFrameCapture = null;
    /**
     * Frame that a commit uploads; while it is null, preCommit returns without doing anything. It
     * is set from thumbnail index 5, from seekTo, or from the ffmpeg middle frame.
     */
    private Bitmap mSelectBitmap;
    protected ShowAdDialogManager mShowAdDialogManager;

    private static int VIDEO_SEEK_TO = 1;

    @Override
    public void multimediaShow() {
        mBinding.videoLin.setVisibility(View.VISIBLE);
    }

    @Override
    public void multimediaHidden() {
        mBinding.videoLin.setVisibility(View.GONE);
    }

    @Override
    public void installMultimedia() {

    }

    @Override
    public void updateMultimedia(Uri mSelectedUri) {

    }

    /**
     * Stores the binding before calling super.init, then asks the server whether this task type
     * and pay type need an ad. The reply arrives through the listener and switches the footer via
     * setAdType.
     */
    public void init(ActivityFrameSelectBinding binding, BaseActivity activityWrapper, MediaData photo, MainActionItem item) {
        this.mBinding = binding;
        super.init(activityWrapper, photo, item);
        mShowAdDialogManager = new ShowAdDialogManager(mActivity);
        mShowAdDialogManager.requestAdStatusFromServer(mItem.taskType, mItem.payType, new ShowAdDialogManager.OnRequestFinishListener() {
            @Override
            public void onRequestFinish(boolean isShowAd) {
                setAdType(isShowAd);
            }
        });
    }

    /**
     * Shows exactly one of the ad tip and the plain submit view.
     */
    private void setAdType(boolean isAd) {
        mBinding.adTaskVideoTip.setVisibility(isAd ? View.VISIBLE : View.GONE);
        mBinding.subCommit.setVisibility(isAd ? View.GONE : View.VISIBLE);
    }

    @Override
    public void initView() {
        super.initView();
        mBinding.commit.setOnClickListener(v -> preCommit());
        mSeekBar = mBinding.seekBar;
        flVideoPlayerFrameLin = mBinding.videoPlayerFrameLin;
        flVideoPlayerFrameLin.setVisibility(View.VISIBLE);
        mDuration = Math.round(mPhoto.duration);

        mVideoThumbRecyclerView = mBinding.videoFramesRecyclerView;
        mVideoThumbRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        // The adapter is given 70dp as its item size.
        mVideoThumbAdapter = new VideoEnhanceTrimmerAdapter(mActivity, DensityUtils.dp2px(70));
        mVideoThumbRecyclerView.setAdapter(mVideoThumbAdapter);
        // Spacing that makes ten 70dp tiles span the screen width less 40dp. Example at density 3
        // on a 1080px screen: (1080 − 120 − 210) / 9 = 83, minus 210 gives −127. Each tile
        // therefore overlaps the next and starts 84px after it (210 − 126). Nine steps plus the
        // last full tile give 966px against 960 available.
        final int leftMargin = ((DensityUtils.getDisplay().getWidth() - DensityUtils.dp2px(40) - DensityUtils.dp2px(70))/ 9) - DensityUtils.dp2px(70);
        mVideoThumbRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // The tile at adapter position 9, the last of ten, gets no right offset so the
                // strip ends at its edge.
                if (parent.getChildPosition(view) != 9){
                    outRect.right = leftMargin + 1;
                } else {
                    outRect.right = 0;
                }
            }
        });

        // The starting time is the midpoint, matching progress 50 and thumbnail index 5, which
        // becomes the initial selection.
        mStart = mDuration / 2;
        mSeekBar.setProgress(50);
        mBinding.selectTime.setText(PhotoUtils.formatDurationTime(mStart));
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 0–100 is a percentage of the duration, e.g. 30 on a 12000ms video gives
                // 3600ms. The label follows every change, but the frame capture waits for
                // onStopTrackingTouch.
                mStart = Math.round(progress * 0.01 * mPhoto.duration);
                setSelectFrameTime(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                seekTo();
            }
        });
        // Called last, once the seek bar and strip that its callbacks update have been set up.
        initData();
    }

    private void setSelectFrameTime(int progressPercent) {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mBinding.selectTime.getLayoutParams();
        // Centres the time label over the thumb: a 20dp offset, plus the progress share of the bar
        // width, minus half the label width. Example: 20dp = 60px, progress 50 on a 960px bar and
        // a 100px label give 60 + 480 − 50 = 490px.
        lp.leftMargin = DensityUtils.dp2px(20) + (int) (progressPercent * 0.01 * mSeekBar.getWidth()) - mBinding.selectTime.getWidth() / 2;
        mBinding.selectTime.setLayoutParams(lp);
        mBinding.selectTime.setText(PhotoUtils.formatDurationTime(mStart));
    }

    private void initData() {
        // Without a readable file there is nothing to extract, so the activity closes.
        if (StringUtils.isEmpty(mPhoto.path) || new File(mPhoto.path).exists() == false) {
            mActivity.finish();
            return;
        }
        // extract the thumbnail strip with VideoFrameExtractor in the background
        BackgroundExecutor.execute(new BackgroundExecutor.Task(mActivity.getAsyncTag(), 0L, "") {
            @Override
            public void execute() {
                try {
                    thumbsUtil = new VideoFrameExtractor(mActivity, mPhoto.path);
                    // Gap between thumbnails is a tenth of the duration, e.g. 12000ms gives
                    // 1200ms; getThumbnail reports frames back by index through the callback.
                    final int timeInterval = (int) Math.floor(mPhoto.duration / 10L);
                    thumbsUtil.getThumbnail(timeInterval, mPhoto.duration, new VideoFrameExtractor.Callback() {
                        @Override
                        public void onFrameAvailable(@Nullable Bitmap bitmap, final int index) {
                            // The work is posted to the UI thread under the activity's async tag
                            // because it touches views and the adapter.
                            if (bitmap != null) {
                                UiThreadExecutor.runTask(mActivity.getAsyncTag(), new Runnable() {
                                    @Override
                                    public void run() {
                                        mVideoThumbAdapter.addBitmapOnly(bitmap);
                                        // The frame at index 5 lies near the midpoint, so it
                                        // becomes the starting selection and preview, and the
                                        // label is placed for progress 50.
                                        if (index == 5) {
                                            mSelectBitmap = bitmap;
                                            setSelectFrameTime(50);
                                            ((RequestBuilder) mImageLoader.getManager().load(bitmap).diskCacheStrategy(DiskCacheStrategy.NONE)).into(mBinding.pictureView);
                                        }
                                        // Thumbnails are added without a per-item refresh, and the
                                        // whole strip is redrawn once when index 9, the last one,
                                        // arrives. If that frame comes back null, the refresh is
                                        // posted from the null branch below.
                                        if (index == 9) {
                                            mVideoThumbAdapter.notifyDataSetChanged();
                                        }
                                    }
                                },0L);
                            } else if (index == 9) {
                                UiThreadExecutor.runTask(mActivity.getAsyncTag(), new Runnable() {
                                    @Override
                                    public void run() {
                                        mVideoThumbAdapter.notifyDataSetChanged();
                                    }
                                },0L);
                            }
                        }
                    });
                } catch (Throwable e) {
                    // Any failure during extraction is handed to the default uncaught-exception
                    // handler rather than dropped.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void preCommit() {
        // The quota check applies only to a signed-in user whose pre-quota limit flag is set; a
        // quota of zero or less shows a toast and stops.
        if (AccountManager.getInstance().getUserInfo() != null && AccountManager.getInstance().getVideoPreQuotaLimit()) {
            if (AccountManager.getInstance().getVideoPreQuota() <= 0) {
                mActivity.toast(mActivity.getString(R.string.video_select_frame_limit));
                return;
            }
        }
        if (mSelectBitmap == null) {
            return;
        }
        // doTask runs from the ad dialog callback; the adLoaded value is not consulted, so the
        // task proceeds either way.
        mShowAdDialogManager.showAdDialogIfNeed(true, adLoaded -> doTask());
    }

    private void doTask() {
        // If writing the JPEG fails, mediaData is null and nothing is routed to the upload page.
        MediaData mediaData = getThumbnailPath(mSelectBitmap);
        if (mediaData == null) {
            return;
        }
        // The source video is recorded in the shared VideoDataHolder before the route starts.
        VideoDataHolder.getInstance().updateVideoBean(mPhoto);
        // Routes with the frame as task_photo and with whether an ad applies as task_need_show_ad;
        // the completion callbacks take no action.
        new DefaultUriRequest(mActivity, "/video/frame/uploading")
                .putExtra("task_photo", mediaData)
                .putExtra("task_need_show_ad", mShowAdDialogManager.isShowAd())
                .onComplete(new OnCompleteListener() {
                    @Override
                    public void onSuccess(UriRequest request) {

                    }

                    @Override
                    public void onError(UriRequest request, int resultCode) {

                    }
                }).start();
    }

    /**
     * Writes the bitmap as a quality-99 JPEG to a fixed cache file, so each commit replaces the
     * previous one. Returns null if writing throws IOException.
     */
    private MediaData getThumbnailPath(Bitmap bitmap) {
        final File temp = FileUtils.getDiskCacheDir(mActivity,"select_frame_image.jpg");
        String targetPath = temp.getAbsolutePath();
        MediaData mediaData = null;
        //判断图片是否存在
        if (temp.exists()) {
            //删除图片
            FileUtils.deleteFile(targetPath);
        }

        try {
            MediaRUtils.bitmapToFile(targetPath, bitmap, 99);
            // The MediaData reports the video's width and height, and the file length read after
            // writing.
            mediaData = new MediaData("select_frame_image.jpg", Uri.parse(temp.getAbsolutePath()),
                    temp.getAbsolutePath(), 0, mPhoto.width, mPhoto.height, temp.length(), 0, "image/jpeg");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return mediaData;
    }

    /**
     * Loads the slider drawable, makes a mutable copy, enlarges it 2× by 2.5× through zoomImg and
     * prepares a bold black paint at 16dp; the scaled bitmap is returned.
     */
    public Bitmap drawTextToBitmap(String text) {
        Resources resources = mActivity.getResources();
        float scale = resources.getDisplayMetrics().density;
        Bitmap bitmap = BitmapFactory.decodeResource(resources, R.drawable.pic_videochoose_slider);

        Bitmap.Config bitmapConfig = bitmap.getConfig();
        // set default bitmap config if none
        if (bitmapConfig == null) {
            bitmapConfig = Bitmap.Config.ARGB_8888;
        }
        // resource bitmaps are imutable,
        // so we need to convert it to mutable one
        bitmap = bitmap.copy(bitmapConfig, true);
        // Scaling runs on the mutable copy, and the canvas is then bound to the scaled result.
        bitmap = zoomImg(bitmap);

        Canvas canvas = new Canvas(bitmap);
        // new antialised Paint
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // text color
        paint.setColor(Color.BLACK);
        // text size in pixels
        paint.setTypeface(Typeface.create(Typeface.DEFAULT_BOLD, Typeface.BOLD));
        // 16 times density converts 16dp to pixels, e.g. 48px at density 3.
        paint.setTextSize((int) (16 * scale));
        // text shadow
        paint.setShadowLayer(1f, 0f, 1f, Color.WHITE);

        Rect bounds = new Rect();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        paint.getTextBounds(text, 0, text.length(), bounds);
        int x = (bitmap.getWidth() - bounds.width())/2 ;
        int y = bounds.width() / 2 ;
        DensityUtils.dp2px(4);

        return bitmap;
    }

    /**
     * Scales by fixed factors rather than to a target size: a 40×20 bitmap becomes 80×50. The
     * filter flag smooths the enlarged pixels, and a new bitmap is returned.
     */
    public Bitmap zoomImg(Bitmap bm) {
        // 获得图片的宽高
        int width = bm.getWidth();
        int height = bm.getHeight();
        // 计算缩放比例
        float scaleWidth = ((float) 2);
        float scaleHeight = ((float) 2.5);
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // 得到新的图片
        Bitmap newbm = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
        return newbm;
    }

    /**
     * Captures the frame at mStart once the user releases the seek bar. The extractor is created
     * here if initData has not yet done so, because the fallback path needs it.
     */
    private void seekTo(){
        if (thumbsUtil == null) {
            thumbsUtil = new VideoFrameExtractor(mActivity, mPhoto.path);
        }
        int width = mPhoto.width;
        int height = mPhoto.height;
        // A selected bitmap already has upright dimensions, so they are reused. Otherwise the
        // stored video size is swapped for 90 or 270 degree rotation, e.g. 1920×1080 with rotation
        // 90 asks for 1080×1920.
        if (mSelectBitmap != null) {
            width = mSelectBitmap.getWidth();
            height = mSelectBitmap.getHeight();
        } else {
            int rotation = getRotation();
            if (rotation == 90 || rotation == 270) {
                width = mPhoto.height;
                height = mPhoto.width;
            }
        }
        Bitmap bitmap = captureFrame(mPhoto.path, mStart, width, height);
        // If AV_FrameCapture yields nothing, the extractor's thumbnail for the same time is used
        // instead.
        if (bitmap == null) {
            mSelectBitmap = thumbsUtil.getVideoThumb(mStart);
            ((RequestBuilder) mImageLoader.getManager().load(mSelectBitmap).diskCacheStrategy(DiskCacheStrategy.NONE)).into(mBinding.pictureView);
        } else {
            // A captured frame is rotated according to the orientation read from the file before
            // it becomes the selection.
            mSelectBitmap = imageOrientationValidator(bitmap, mPhoto.path);
            ((RequestBuilder) mImageLoader.getManager().load(mSelectBitmap).diskCacheStrategy(DiskCacheStrategy.NONE)).into(mBinding.pictureView);
        }
    }

    private Bitmap captureFrame(String path, long starts, int width, int height) {
        // Milliseconds to microseconds, e.g. 3600ms becomes 3,600,000.
        long timeTo = starts * 1000;
        Bitmap realBitmap = null;
        try {
            realBitmap = getFrameAtTimeByFrameCapture(path, timeTo, width, height);
        } catch (Exception e) {
            // capture failed, null is returned
        } finally {
            // Released in finally so the capture is freed whether getFrameAtTime succeeded or
            // threw.
            if (mFrameCapture != null) {
                mFrameCapture.release();
            }
        }
        return realBitmap;
    }

    /**
     * Creates a fresh capture per call and sets the source, the target size and init before asking
     * for the frame; the time is in microseconds.
     */
    private Bitmap getFrameAtTimeByFrameCapture(String path, long starts, int width,int height) {
        mFrameCapture = new AV_FrameCapture();
        mFrameCapture.setDataSource(path);
        mFrameCapture.setTargetSize(width, height);
        mFrameCapture.init();
        Bitmap bitmap = mFrameCapture.getFrameAtTime(starts);
        return bitmap;
    }

    /**
     * Only the 90, 180 and 270 rotation tags cause a rotation; any other tag, a missing tag or an
     * IOException returns the input unchanged. Because rotateImage returns null on
     * OutOfMemoryError, the result can be null.
     */
    private Bitmap imageOrientationValidator(Bitmap bitmap, String path) {
        Bitmap returnBitmap = bitmap;
        try {
            ExifInterface ei = new ExifInterface(path);
            int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    returnBitmap = rotateImage(bitmap, 90);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    returnBitmap = rotateImage(bitmap, 180);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    returnBitmap = rotateImage(bitmap, 270);
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return returnBitmap;
    }

    /**
     * Rotates through a matrix into a new bitmap; for 90 and 270 the width and height swap.
     */
    private Bitmap rotateImage(Bitmap source, float angle) {
        Bitmap returnBitmap = null;
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        try {
            returnBitmap = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        } catch (OutOfMemoryError err) {
            err.printStackTrace();
        }
        return returnBitmap;
    }

    /**
     * SneakyThrows lets checked exceptions from the retriever propagate without a throws clause.
     * The rotation is read from the video's metadata, with 0 passed to toInt as the fallback.
     */
    @SneakyThrows
    private int getRotation() {
        MediaMetadataRetriever metadataRetriever = new MediaMetadataRetriever();
        metadataRetriever.setDataSource(mActivity, mPhoto.uri);
        int mediaRotation = JavaTypesUtils.toInt(metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION), 0);
        metadataRetriever.release();
        return mediaRotation;
    }

    /**
     * Holds the owner weakly so queued messages do not keep it reachable. Any message triggers
     * seekTo, and once the owner is collected, messages are ignored.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<VideoSelectFrameMultimedia> videoMultimedia;

        public MyHandler(VideoSelectFrameMultimedia videoMultimedia){
            this.videoMultimedia = new WeakReference<>(videoMultimedia);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            VideoSelectFrameMultimedia at = videoMultimedia.get();
            if (at != null)
                at.seekTo();
        }
    }

    /**
     * Produces frameCount frames, each first through captureFrame and, if that gives null or
     * throws, through the retriever at the current time using the nearest sync frame. The time
     * advances by timeInterval only after a frame is delivered and is clamped to durationMs; e.g.
     * 1200ms steps on 12000ms run 0, 1200, and so on up to 12000. An index where both attempts
     * fail gets no callback.
     */
    @SneakyThrows
    private void getThumbnailFrame(int timeInterval, int frameCount, long durationMs, VideoFrameExtractor.Callback callback) {
        long start = System.currentTimeMillis();
        final MediaMetadataRetriever metadataRetriever = new MediaMetadataRetriever();
        metadataRetriever.setDataSource(mActivity, mPhoto.uri);
        long interval = 0;
        for (int i = 0; i < frameCount; ++i) {
            Log.d(TAG, "getThumbnail()  [" + i + "] time:" + interval);
            Bitmap bitmap = null;
            try {
                int width = mPhoto.width;
                int height = mPhoto.height;
                // The rotation is reread on each pass to swap the stored size for rotated videos.
                int rotation = JavaTypesUtils.toInt(metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION), 0);
                if (rotation == 90 || rotation == 270) {
                    width = mPhoto.height;
                    height = mPhoto.width;
                }
                bitmap = captureFrame(mPhoto.path, mStart, width, height);
            } catch (Throwable t) {
            }
            if (bitmap == null){
                try {
                    bitmap = createThumbnailAtTime(metadataRetriever, (int) interval, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                } catch (Throwable t) {
                }
            }

            if (bitmap != null) {
                if (callback != null) {
                    callback.onFrameAvailable(bitmap, i);
                }
                interval += timeInterval;
                if (interval > durationMs) {
                    interval = durationMs;
                }
            }
        }
        metadataRetriever.release();
        long end = System.currentTimeMillis();
        Log.e(TAG, "extract thumbnails use:" + (end - start) + "ms");
    }

    /**
     * Converts milliseconds to the microseconds that getFrameAtTime expects.
     */
    private Bitmap createThumbnailAtTime(MediaMetadataRetriever metadataRetriever, int timeMs, int quality) {
        return metadataRetriever.getFrameAtTime(timeMs * 1000, quality);
    }

    /**
     * Builds an ffmpeg command that writes one frame (-frames:v 1) to the fixed
     * select_frame_image.jpg cache file at the given -q:v quality, overwriting with -y. It only
     * starts when no command is running and a frame is already selected. On success the file is
     * shown in the preview with memory and disk caching skipped, since the same path is reused.
     */
    private void getVideoFrame(String path, int quality){
        File temp = FileUtils.getDiskCacheDir(mActivity,"select_frame_image.jpg");
        final String thumbnailFile = temp.getAbsolutePath();
        if (temp.exists()) {
            //删除图片
            FileUtils.deleteFile(thumbnailFile);
        }

        String cmd = "-i " + path  + " -y -frames:v 1 -f image2 -q:v " + quality+ " " + thumbnailFile + " ";

        if (mIsGetFrameExecuting == false){
            if (mSelectBitmap != null){
                mIsGetFrameExecuting = true;
                try {
                    EpEditor.execCmd(cmd, 0, new OnEditorListener() {
                        @Override
                        public void onSuccess() {
                            mIsGetFrameExecuting = false;
                            mActivity.postToMain(new Runnable() {
                                @Override
                                public void run() {
                                    mActivity.toast("cccc");
                                    ((RequestBuilder) mImageLoader.getManager().load(thumbnailFile).skipMemoryCache(true)
                                            .diskCacheStrategy(DiskCacheStrategy.NONE)).into(mBinding.pictureView);
                                }
                            });
                        }

                        @Override
                        public void onFailure() {
                            mIsGetFrameExecuting = false;
                        }

                        @Override
                        public void onProgress(float progress) {
                        }
                    });
                } catch (Exception e) {
                    Log.e("test", String.valueOf(e.getMessage()));
                }
            }
        }

    }

    /**
     * Uses at least five frames. The expected paths thumb_frame_image_out1.jpg to N.jpg are listed
     * and stale copies deleted, then ffmpeg writes 80×80 frames at a rate of frameCount over
     * durationMs. On success an ffmpeg-backed adapter is created once and swapped into the strip,
     * and the middle file becomes the preview and selection.
     */
    private void getVideoFramesInit(String path, long durationMs, int frameCount, int quality){
        if (frameCount < 5){
            frameCount = 5; // 至少5
        }
        File temp = FileUtils.getDiskCacheDir(mActivity,"thumb_frame_image_out.jpg");
        String thumbnailDir = temp.getAbsolutePath();
        String lastPathNonSuffix = thumbnailDir;
        // Strips the extension when a dot follows the first character, e.g.
        // /cache/thumb_frame_image_out.jpg becomes /cache/thumb_frame_image_out.
        if ((lastPathNonSuffix.lastIndexOf('.')) > 0){
            lastPathNonSuffix = lastPathNonSuffix.substring(0, lastPathNonSuffix.lastIndexOf('.'));
        }
        final List<String> thumbnailFiles = new ArrayList<>();
        for (int i = 1; i <= frameCount; i++){
            String numStr = lastPathNonSuffix + String.valueOf(i) + ".jpg";
            File numFile = new File(numStr);
            String pickFile = numFile.getAbsolutePath();
            if (numFile.exists()) {
                //删除图片
                FileUtils.deleteFile(pickFile);
            }
            Log.e("test", "file name " + pickFile);
            thumbnailFiles.add(pickFile);
        }
        String realFormatLast = lastPathNonSuffix + "%8d.jpg";
        String cmd = "-i " + path
                + " -y -f image2 -vf fps=fps=" + frameCount + "/" + durationMs
                + " -s 80x80 " + realFormatLast;
        EpEditor.execCmd(cmd, 0, new OnEditorListener() {
            @Override
            public void onSuccess() {
                mActivity.postToMain(new Runnable() {
                    @Override
                    public void run() {
                        mActivity.toast("ffmpeg frames  success");
                        final List<String> results = thumbnailFiles;
                        if (mVideoThumbFFmpegAdapter == null) {
                            mVideoThumbFFmpegAdapter = new VideoEnhanceTrimmerFFmpegAdapter(mActivity, DensityUtils.dp2px(70), mActivity.getImageLoader());
                            mVideoThumbRecyclerView.setAdapter(mVideoThumbFFmpegAdapter);
                        }
                        mVideoThumbFFmpegAdapter.setData(results);
                        // Middle entry, e.g. index 5 of 10 paths.
                        int midIndex = (results.size() / 2);
                        String midFramePath = results.get(midIndex);
                        setSelectFrameTime(50);
                        ((RequestBuilder) mImageLoader.getManager().asBitmap().addListener(new RequestListener<Bitmap>() {
                                    @Override
                                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                        // The loaded bitmap becomes the selection; returning false
                                        // lets Glide still set it on the preview.
                                        mSelectBitmap = resource;
                                        return false;
                                    }

                                    @Override
                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                        return false;
                                    }
                                }).load(midFramePath).diskCacheStrategy(DiskCacheStrategy.NONE))
                                .into(mBinding.pictureView);
                    }
                });
            }

            @Override
            public void onFailure() {
                mActivity.postToMain(new Runnable() {
                    @Override
                    public void run() {
                        mActivity.toast("ffmpeg frames fail ");
                    }
                });
            }

            @Override
            public void onProgress(float progress) {
            }
        });

    }
}

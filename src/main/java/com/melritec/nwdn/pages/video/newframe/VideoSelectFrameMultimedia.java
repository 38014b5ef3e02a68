/*
 * Lets the user pick one still frame from a local video and submit it as an image task. initView
 * builds a strip of thumbnails and a seek bar whose progress maps to a time, mStart, in
 * milliseconds. When the finger lifts, a full frame at that time is decoded on a background thread
 * into mSelectBitmap and shown in pictureView. preCommit checks the video quota, waits behind any
 * pending decode through the shared "select_frame_seek" serial key, and may show an ad dialog.
 * doTask then writes mSelectBitmap to a cached JPEG and opens the "/task/pop" route with it. Other
 * helpers make frames through ffmpeg-style command lines or MediaMetadataRetriever.
 */
package com.melritec.nwdn.pages.video.newframe;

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
import com.melritec.nwdn.databinding.ActivityFrameSelectNewBinding;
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

/**
 * Holds the selection state shared between the UI thread and background tasks: mStart is the
 * chosen time in milliseconds and mSelectBitmap the frame that will be submitted.
 */
class VideoSelectFrameMultimedia extends AbstractMultimediaSelect {
    private static final String TAG = "tag";

    private SeekBar mSeekBar;
    private FrameLayout flVideoPlayerFrameLin;
    private VideoEnhanceTrimmerAdapter mVideoThumbAdapter;
    private VideoEnhanceTrimmerFFmpegAdapter mVideoThumbFFmpegAdapter;
    private RecyclerView mVideoThumbRecyclerView;
    protected ActivityFrameSelectNewBinding mBinding;
    private static int VIDEO_SEEK_TO = 1;
    /**
     * Selected position in milliseconds, the value shown by selectTime and passed to captureFrame.
     */
    private long mStart = 0;
    private long mDuration = 0;
    /**
     * Stays null until a thumbnail, seek or ffmpeg load delivers a frame, and preCommit does
     * nothing while it is null.
     */
    private Bitmap mSelectBitmap;
    /**
     * Replaced on every capture and kept as a field only so captureFrame's finally block can
     * release the instance that getFrameAtTimeByFrameCapture created.
     */
    private AV_FrameCapture mFrameCapture = null;
    /**
     * Set while an ffmpeg single-frame command runs, so getVideoFrame will not start a second one;
     * both the success and failure callbacks clear it.
     */
    private boolean mIsGetFrameExecuting;
    protected ShowAdDialogManager mShowAdDialogManager;
    /**
     * Created by initData's background task, or lazily by seekTo if a seek happens first.
     */
    private VideoFrameExtractor thumbsUtil;

    /**
     * Shows or hides the whole video area as the parent container switches media types.
     */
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
    public void updateMultimedia(Uri uri) {
    }

    /**
     * mBinding is assigned before super.init so the binding is already set for any setup the
     * parent does, and initView reads it, so init must come first.
     */
    public void init(ActivityFrameSelectNewBinding binding, BaseActivity activity, MediaData mediaData, MainActionItem item) {
        mBinding = binding;
        super.init(activity, mediaData, item);
        mShowAdDialogManager = new ShowAdDialogManager(mActivity);
        // The ad status arrives asynchronously, so the ad tip and the plain commit hint are
        // switched only when the server answers.
        mShowAdDialogManager.requestAdStatusFromServer(mItem.taskType, mItem.payType, new ShowAdDialogManager.OnRequestFinishListener() {
            @Override
            public void onRequestFinish(boolean b) {
                setAdType(b);
            }
        });
    }

    /**
     * The two views are exclusive: with ads the ad tip shows and subCommit is hidden, and without
     * ads the reverse.
     */
    private void setAdType(boolean isAd) {
        mBinding.adTaskVideoTip.setVisibility(
                isAd ? View.VISIBLE : View.GONE);
        mBinding.subCommit.setVisibility(
                isAd ? View.GONE : View.VISIBLE);
    }

    @Override
    public void initView() {
        super.initView();
        mBinding.commit.setOnClickListener(v -> preCommit());
        mSeekBar = mBinding.seekBar;

        flVideoPlayerFrameLin = mBinding.videoPlayerFrameLin;
        flVideoPlayerFrameLin.setVisibility(View.VISIBLE);

        // Duration is in milliseconds and is rounded to a whole value so mStart can be derived
        // from it by integer division.
        mDuration = Math.round(mPhoto.duration);
        mVideoThumbRecyclerView = mBinding.videoFramesRecyclerView;
        mVideoThumbRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false));
        // Each thumbnail cell is 70dp wide; the item decoration below spaces ten such cells across
        // the display.
        mVideoThumbAdapter = new VideoEnhanceTrimmerAdapter(mActivity, DensityUtils.dp2px(70));
        mVideoThumbRecyclerView.setAdapter(mVideoThumbAdapter);
        // Width left for the gaps, spread over nine gaps. On a 1080px display at density 1 this is
        // (1080 - 40 - 70) / 9 - 70 = 107 - 70 = 37, so each cell gets a 38px right offset once
        // the +1 below is added.
        int leftMagrin = ((DensityUtils.getDisplay().getWidth() - DensityUtils.dp2px(40) - DensityUtils.dp2px(70)) / 9 - DensityUtils.dp2px(70));

        mVideoThumbRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Position 9, the tenth cell, gets no right offset so the row ends flush; every
                // earlier cell gets the gap.
                if (parent.getChildPosition(view) != 9)
                    outRect.right = leftMagrin + 1;
                else
                    outRect.right = 0;
            }
        });
        // Starts in the middle of the video to match progress 50 and the thumbnail at position 5,
        // which initData shows first.
        mStart = mDuration / 2;
        mSeekBar.setProgress(50);
        mBinding.selectTime.setText(PhotoUtils.formatDurationTime(mStart));

        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Maps progress 0..100 to a time. For a 20000 ms video at progress 37 this gives
                // round(20000 * 0.37) = 7400 ms. Only the label moves here; decoding waits for
                // onStopTrackingTouch.
                mStart = Math.round(mPhoto.duration * (progress * 0.01));
                setSelectFrameTime(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The full-size frame is decoded once, when the finger lifts, not on every
                // progress step. seekTo runs on a background thread and shows the result on the
                // UI thread.
                BackgroundExecutor.execute(new BackgroundExecutor.Task(mActivity.getAsyncTag(), 0l, "select_frame_seek") {
                    @Override
                    public void execute() {
                        seekTo();
                    }
                });
            }
        });

        initData();
    }

    /**
     * Centres the time label over the seek bar thumb: the thumb's x offset, minus half the label
     * width, plus a 20dp shift. With a 1000px bar, progress 50, a 100px label and 20dp = 60px, the
     * left margin is 500 - 50 + 60 = 510.
     */
    private void setSelectFrameTime(int progress) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mBinding.selectTime.getLayoutParams();
        layoutParams.leftMargin = (int) (mSeekBar.getWidth() * (progress * 0.01)) - mBinding.selectTime.getWidth() / 2 + DensityUtils.dp2px(20);
        mBinding.selectTime.setLayoutParams(layoutParams);
        mBinding.selectTime.setText(PhotoUtils.formatDurationTime(mStart));
    }

    private void initData() {
        // An empty path or a missing file closes the activity; returning here keeps the background
        // extraction from starting on a path that is not there.
        if (StringUtils.isEmpty(mPhoto.path) || !new File(mPhoto.path).exists()) {
            mActivity.finish();
            return;
        }

        BackgroundExecutor.execute(new BackgroundExecutor.Task(mActivity.getAsyncTag(), 0l, "") {
            @Override
            public void execute() {
                try {
                    thumbsUtil = new VideoFrameExtractor(mActivity, mPhoto.path);
                    // Passes a tenth of the duration, in milliseconds, to the extractor: 20000 ms
                    // gives 2000.
                    int frames = (int) Math.floor(mPhoto.duration / 10);
                    thumbsUtil.getThumbnail(frames, mPhoto.duration, new VideoFrameExtractor.Callback() {
                        @Override
                        public void onFrameAvailable(Bitmap bitmap, int position) {
                            // The callback may run off the UI thread, so adapter and view updates
                            // are posted to the UI thread.
                            if (bitmap != null) {
                                UiThreadExecutor.runTask(mActivity.getAsyncTag(), new Runnable() {
                                    @Override
                                    public void run() {
                                        mVideoThumbAdapter.addBitmapOnly(bitmap);
                                        // The thumbnail at position 5 becomes the initial
                                        // selection, consistent with the 50% progress set in
                                        // initView.
                                        if (position == 5) {
                                            mSelectBitmap = bitmap;
                                            setSelectFrameTime(50);
                                            mImageLoader.getManager().load(bitmap).
                                                    diskCacheStrategy(DiskCacheStrategy.NONE)
                                                    .into(mBinding.pictureView);
                                        }
                                        // The adapter is refreshed only after the last position,
                                        // 9, arrives.
                                        if (position == 9) {
                                            mVideoThumbAdapter.notifyDataSetChanged();
                                        }
                                    }
                                }, 0l);
                            } else if (position == 9) {
                                UiThreadExecutor.runTask(mActivity.getAsyncTag(), new Runnable() {
                                    @Override
                                    public void run() {
                                        mVideoThumbAdapter.notifyDataSetChanged();
                                    }
                                }, 0l);
                            }
                        }
                    });

                } catch (Throwable t) {
                    // Passes any failure to the default uncaught-exception handler so it is not
                    // lost inside the executor task.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
                }

            }
        });

    }

    @Override
    public void preCommit() {
        // The quota blocks submission only when a user is logged in, the limit flag is on and no
        // quota remains; otherwise the check is skipped.
        if(AccountManager.getInstance().getUserInfo() != null && AccountManager.getInstance().getVideoPreQuotaLimit() && AccountManager.getInstance().getVideoPreQuota() <= 0){
            mActivity.toast(mActivity.getString(R.string.video_select_frame_limit));
            return;
        }


        if (mSelectBitmap == null)
            return;
        // doTask runs whatever value needAd has. A seek still decoding runs under the same serial
        // key, so the commit waits for the frame it chose.
        BackgroundExecutor.execute(new BackgroundExecutor.Task(mActivity.getAsyncTag(), 0l, "select_frame_seek") {
            @Override
            public void execute() {
                // The ad dialog has to be shown from the UI thread, so the serial background task
                // only posts it there.
                UiThreadExecutor.runTask(mActivity.getAsyncTag(), () -> mShowAdDialogManager.showAdDialogIfNeed(true, needAd -> doTask()), 0l);
            }
        });
    }

    private void doTask() {
        // This is null when writing the JPEG fails, and then no task is started.
        MediaData mediaData = getThumbnailPath(mSelectBitmap);
        if (mediaData == null)
            return;
        // Saves the video's MediaData into the shared holder before routing, so the next page can
        // read the source video as well as the frame.
        VideoDataHolder.getInstance().updateVideoBean(mPhoto);
        new DefaultUriRequest(mActivity, "/task/pop")
                .putExtra("task_item", mItem).putExtra("task_file", mediaData)
                .putExtra("task_type", mShowAdDialogManager.isShowAd())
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
     * Writes to one fixed file name in the disk cache, deleting any earlier copy first, so each
     * commit replaces the last frame. The JPEG is written at quality 99. The MediaData records the
     * video's width and height from mPhoto and the file length measured after the write. It
     * returns null when the write throws IOException.
     */
    private MediaData getThumbnailPath(Bitmap bitmap) {
        File file = FileUtils.getDiskCacheDir(mActivity, "select_frame_image.jpg");
        String originalThumbnailFile = file.getAbsolutePath();
        if (file.exists()) {
            FileUtils.deleteFile(originalThumbnailFile);
        }
        MediaData mediaData = null;
        try {
            MediaRUtils.bitmapToFile(originalThumbnailFile, bitmap, 99);
            mediaData = new MediaData("select_frame_image.jpg", Uri.parse(file.getAbsolutePath()), file.getAbsolutePath(), 0,
                    mPhoto.width, mPhoto.height, file.length(), 0, "image/jpeg");
            return mediaData;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return mediaData;
    }

    /**
     * Draws bold black text with a white shadow onto the slider drawable, scaled up by zoomImg.
     * Text size is 16 times the display density, so 48px at density 3. It is centred horizontally,
     * with its baseline at half the text's measured width plus 4dp; a 60px-wide text at density 3
     * has its baseline at 30 + 12 = 42.
     */
    public Bitmap drawTextToBitmap(String gText) {
        Resources resources = mActivity.getResources();
        float scale = resources.getDisplayMetrics().density;
        Bitmap bitmap = BitmapFactory.decodeResource(resources,
                R.drawable.pic_videochoose_slider);

        Bitmap.Config bitmapConfig = bitmap.getConfig();
        // set default bitmap config if none
        if (bitmapConfig == null) {
            bitmapConfig = Bitmap.Config.ARGB_8888;
        }
        // resource bitmaps are imutable,
        // so we need to convert it to mutable one
        bitmap = bitmap.copy(bitmapConfig, true);
        bitmap = zoomImg(bitmap);

        Canvas canvas = new Canvas(bitmap);
        // new antialised Paint
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // text color
        paint.setColor(Color.BLACK);
        paint.setTypeface(Typeface.create(Typeface.DEFAULT_BOLD, Typeface.BOLD));
        // text size in pixels
        paint.setTextSize((int) (16 * scale));
        // shadow: blur radius, x offset, y offset, color
        paint.setShadowLayer(1f, 0f, 1f, Color.WHITE);
        Rect bounds = new Rect();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        paint.getTextBounds(gText, 0, gText.length(), bounds);
        int x = (bitmap.getWidth() - bounds.width()) / 2;
        int y = bounds.width() / 2;
        y = y + DensityUtils.dp2px(4);
        canvas.drawText(gText, x, y, paint);
        return bitmap;
    }

    // stretches the bitmap 2x horizontally and 2.5x vertically
    public Bitmap zoomImg(Bitmap bm) {
        // 获得图片的宽高
        int width = bm.getWidth();
        int height = bm.getHeight();
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(2f, 2.5f);
        // 得到新的图片

        Bitmap newbm = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
        return newbm;
    }

    /**
     * Runs on a background thread. It decodes the frame at mStart at full size, falls back to the
     * extractor's thumbnail when that fails, and posts the result to pictureView.
     */
    private void seekTo() {
        if (thumbsUtil == null) {
            thumbsUtil = new VideoFrameExtractor(mActivity, mPhoto.path);
        }

        int videoWidth = mPhoto.width;
        int videoHeight = mPhoto.height;
        // A previous frame already has display orientation, so its size is reused. Otherwise the
        // stored video size is swapped for rotated videos: a 1920x1080 video with rotation 90 is
        // captured at 1080x1920.
        if(mSelectBitmap != null){
            videoWidth = mSelectBitmap.getWidth();
            videoHeight = mSelectBitmap.getHeight();
        }else {
            int rotation = getRotation();
            if (rotation == 90 || rotation == 270) {
                videoWidth = mPhoto.height;
                videoHeight = mPhoto.width;
            }
        }
        Bitmap selectBitmap = captureFrame(mPhoto.path, mStart, videoWidth, videoHeight);
        if (selectBitmap == null) {
            mSelectBitmap = thumbsUtil.getVideoThumb(mStart);
            // The posted lambda reads mSelectBitmap when it runs on the UI thread, not when it was
            // posted.
            UiThreadExecutor.runTask(mActivity.getAsyncTag(), () -> mImageLoader.getManager().load(mSelectBitmap).
                    diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(mBinding.pictureView), 0l);
        } else {
            // rotateImage returns null on OutOfMemoryError, which leaves mSelectBitmap null;
            // preCommit then does nothing until another seek succeeds.
            mSelectBitmap = imageOrientationValidator(selectBitmap, mPhoto.path);
            UiThreadExecutor.runTask(mActivity.getAsyncTag(), () -> mImageLoader.getManager().load(mSelectBitmap).
                    diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(mBinding.pictureView), 0l);
        }
    }

    // frameTime in milliseconds
    private Bitmap captureFrame(String filename, long frameTime, int videoWidth, int videoHeight) {
        // Converts milliseconds to microseconds: 7400 ms becomes 7,400,000 us.
        long timeUs = frameTime * 1000;

        Bitmap frame = null;
        try {
            frame = getFrameAtTimeByFrameCapture(filename, timeUs, videoWidth, videoHeight);
        } catch (Exception ex) {
            return null;
        } finally {
            // The finally block runs on the success path and the error path alike, so the capture
            // created for this call is always released.
            if (mFrameCapture != null) {
                mFrameCapture.release();
            }
        }

        return frame;
    }

    /**
     * Builds a fresh capture object for each frame and calls it in this order: data source, target
     * size, init, then the decode at the given microsecond time.
     */
    private Bitmap getFrameAtTimeByFrameCapture(String filepath, long timeUs, int videoWidth, int videoHeight) {
        mFrameCapture = new AV_FrameCapture();
        mFrameCapture.setDataSource(filepath);
        mFrameCapture.setTargetSize(videoWidth, videoHeight);
        mFrameCapture.init();
        return mFrameCapture.getFrameAtTime(timeUs);
    }

    /**
     * Reads the EXIF orientation tag, defaulting to normal, and rotates only for 90, 180 and 270;
     * flips and other values return the bitmap unrotated. On IOException the input bitmap is
     * returned as it is.
     */
    private Bitmap imageOrientationValidator(Bitmap bitmap, String path) {

        ExifInterface ei;
        try {
            ei = new ExifInterface(path);
            int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);

            switch (orientation) {

                case ExifInterface.ORIENTATION_ROTATE_90:
                    bitmap = rotateImage(bitmap, 90);
                    break;

                case ExifInterface.ORIENTATION_ROTATE_180:
                    bitmap = rotateImage(bitmap, 180);
                    break;

                case ExifInterface.ORIENTATION_ROTATE_270:
                    bitmap = rotateImage(bitmap, 270);
                    break;
                default:
                    break;

            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Returns a rotated copy, or null if the copy runs out of memory; the source bitmap is not
     * freed here.
     */
    private Bitmap rotateImage(Bitmap source, float angle) {

        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        Bitmap bitmap = null;
        try {
            bitmap = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(),
                    matrix, true);
        } catch (OutOfMemoryError err) {
            err.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Reads the rotation metadata from the video's Uri, with 0 as the fallback given to toInt. Any
     * error is rethrown unchecked through sneakyThrow.
     */
    private int getRotation() {
        try {
            MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();
            try {
                metaRetriever.setDataSource(mActivity, mPhoto.uri);
                int videoRotation = JavaTypesUtils.toInt(metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION), 0);
                return videoRotation;
            } finally {
                metaRetriever.release();
            }
        } catch (Throwable t) {
            // release() may declare a checked exception; rethrow it unchanged
            throw sneakyThrow(t);
        }
    }

    /**
     * Decodes count frames spaced interval milliseconds apart from time 0, trying the frame
     * capture first and the retriever's closest sync frame second. The time moves on only after a
     * frame is obtained, so a failed time is tried again by the next iteration while the position
     * index still advances. With interval 2000 and length 9000 the times are 0, 2000, 4000, 6000,
     * 8000, then 9000 after clamping.
     */
    private void getThumbnailFrame(int interval, int count, long videoLengthInMs, VideoFrameExtractor.Callback callback) {
        try {
            long frameTime = System.currentTimeMillis();
            MediaMetadataRetriever mtdRtrv = new MediaMetadataRetriever();
            mtdRtrv.setDataSource(mActivity, mPhoto.uri);
            long currentFrameTime = 0;
            for (int i = 0; i < count; i++) {
                Log.d(TAG, "getThumbnail()  [" + i + "] time:" + currentFrameTime);
                Bitmap bitmap = null;
                try {
                    int videoWidth = mPhoto.width;
                    int videoHeight = mPhoto.height;
                    // The rotation is read again for each frame so the capture size matches the
                    // displayed orientation.
                    int rotation = JavaTypesUtils.toInt(mtdRtrv.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION), 0);
                    if (rotation == 90 || rotation == 270) {
                        videoWidth = mPhoto.height;
                        videoHeight = mPhoto.width;
                    }
                    bitmap = captureFrame(mPhoto.path, currentFrameTime, videoWidth, videoHeight);
                } catch (Throwable e) {
                    // fall back to the retriever below
                }
                //处理get frame失败
                if (bitmap == null) {
                    try {
                        bitmap = createThumbnailAtTime(mtdRtrv, (int) currentFrameTime, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                    } catch (Throwable e) {
                        // ignored
                    }
                }

                if (bitmap != null) {
                    if (callback != null) {
                        callback.onFrameAvailable(bitmap, i);
                    }
                    currentFrameTime = currentFrameTime + interval;
                    if (currentFrameTime > videoLengthInMs) {
                        currentFrameTime = videoLengthInMs;
                    }
                }
            }
            // Release is reached only when the loop finishes; an exception before it leaves
            // through sneakyThrow.
            mtdRtrv.release();
            Log.e(TAG, "extract thumbnails use:" + (System.currentTimeMillis() - frameTime) + "ms");
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    private Bitmap createThumbnailAtTime(MediaMetadataRetriever mMetadataRetriever, int timeInMillisec, int option) {
        // The 1000L literal makes the multiply happen in long: 3,000,000 ms times an int 1000
        // would pass the int maximum of 2,147,483,647.
        long timeInUs = timeInMillisec * 1000L;
        return mMetadataRetriever.getFrameAtTime(timeInUs, option);
    }

    /**
     * Builds a command that overwrites the cached JPEG with a single video frame, using count as
     * the -q:v quality value. On success the image is loaded with memory caching skipped, so a
     * file rewritten at the same path is not served from memory.
     */
    private void getVideoFrame(String videoPath, int count) {
        File file = FileUtils.getDiskCacheDir(mActivity, "select_frame_image.jpg");
        String originalThumbnailFile = file.getAbsolutePath();
        // The old file is deleted before the guard below, so an early return still removes it.
        if (file.exists()) {
            FileUtils.deleteFile(originalThumbnailFile);
        }
        String cmd = "-i " + videoPath + " -y -frames:v 1 -f image2 -q:v " + count + " " + originalThumbnailFile + " ";
        // Returns when a command is already running or no frame has been selected yet.
        if (mIsGetFrameExecuting || mSelectBitmap == null) {
            return;
        }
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
                            mImageLoader.getManager().load(originalThumbnailFile).skipMemoryCache(true).
                                    diskCacheStrategy(DiskCacheStrategy.NONE)
                                    .into(mBinding.pictureView);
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

    /**
     * Asks ffmpeg for at least five 80x80 frames spread over the whole video and, on success,
     * shows them through the ffmpeg thumbnail adapter.
     */
    private void getVideoFramesInit(String videoPath, long videoLengthInMs, int count, int startTimeInMs) {
        if (count < 5) {
            count = 5;
        }
        String originalFramesFile = FileUtils.getDiskCacheDir(mActivity, "thumb_frame_image_out.jpg").getAbsolutePath();
        String suffix = originalFramesFile;
        // Strips the extension so numbered names can be built from the same base path.
        if (suffix.lastIndexOf('.') > 0) {
            suffix = suffix.substring(0, suffix.lastIndexOf('.'));
        }
        List<String> frames = new ArrayList<>();
        // Clears earlier output and lists the expected paths, base name plus 1 to count plus
        // ".jpg", in order for the adapter.
        for (int i = 1; i <= count; i++) {
            File file = new File(suffix + String.valueOf(i) + ".jpg");
            String thumbnailFile = file.getAbsolutePath();
            if (file.exists()) {
                FileUtils.deleteFile(thumbnailFile);
            }
            Log.e("test", "file name " + thumbnailFile);
            frames.add(thumbnailFile);
        }
        // The frame rate is count divided by the length in seconds, so frames are spaced evenly:
        // 10 frames over 20000 ms gives fps=10/20.0, one frame every two seconds.
        String cmd = " -y -f image2 -vf fps=fps=" + count + "/";
        cmd = cmd + (videoLengthInMs / 1000.0);
        cmd = "-i " + videoPath + cmd + " -s 80x80 " + suffix + "%8d.jpg";
        EpEditor.execCmd(cmd, 0, new OnEditorListener() {
            @Override
            public void onSuccess() {
                mActivity.postToMain(new Runnable() {
                    @Override
                    public void run() {
                        mActivity.toast("ffmpeg frames  success");
                        // The ffmpeg adapter is created once and replaces the bitmap adapter on
                        // the RecyclerView.
                        if (mVideoThumbFFmpegAdapter == null) {
                            mVideoThumbFFmpegAdapter = new VideoEnhanceTrimmerFFmpegAdapter(mActivity, DensityUtils.dp2px(70), mActivity.getImageLoader());
                            mVideoThumbRecyclerView.setAdapter(mVideoThumbFFmpegAdapter);
                        }
                        mVideoThumbFFmpegAdapter.setData(frames);
                        // The middle frame becomes the selection, index 5 for 10 frames, matching
                        // the 50% label position.
                        int i = frames.size() / 2;
                        String frame = frames.get(i);
                        setSelectFrameTime(50);
                        mImageLoader.getManager().asBitmap().addListener(new RequestListener<Bitmap>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                // The loaded bitmap becomes the frame that preCommit submits;
                                // returning false lets Glide still put it into pictureView.
                                mSelectBitmap = resource;
                                return false;
                            }
                        }).load(frame).diskCacheStrategy(DiskCacheStrategy.NONE)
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

    /**
     * Rethrows any Throwable without wrapping: the cast to T is erased at runtime, so checked
     * exceptions pass through. The RuntimeException return type lets callers write "throw
     * sneakyThrow(t)" so the compiler sees the branch end.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Holds the component only weakly, so a queued message does not keep it alive.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<VideoSelectFrameMultimedia> videoMultimedia;

        public MyHandler(VideoSelectFrameMultimedia multimedia) {
            videoMultimedia = new WeakReference<VideoSelectFrameMultimedia>(multimedia);
        }

        @Override
        public void handleMessage(Message msg) {
            VideoSelectFrameMultimedia multimedia = videoMultimedia.get();
            if (multimedia != null) {
                multimedia.seekTo();
            }
        }
    }
}

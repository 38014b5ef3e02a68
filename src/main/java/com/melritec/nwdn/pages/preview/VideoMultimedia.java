/*
 * Shows a video on the preview page and prepares it for submission as a task. With frame editing
 * on, initView builds a thumbnail strip filled by a background frame extractor and a seek bar that
 * picks a start time. Releasing the bar seeks the player, and a handler re-seeks after each window
 * length, so playback loops over the chosen window. On preCommit the window is cut with EpEditor
 * into a cache file, the commit data and a JPEG thumbnail are updated, and the task pop-up opens.
 * Without frame editing, only the thumbnail is made before that jump.
 */
package com.melritec.nwdn.pages.preview;

import VideoHandle.EpEditor;
import VideoHandle.EpVideo;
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
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melritec.nwdn.R;
import com.melritec.nwdn.pages.task.TaskJumpUtil;
import com.melritec.nwdn.util.MediaRUtils;
import com.melritec.nwdn.util.video.VideoFrameExtractor;
import com.melritec.nwdn.widget.photoalbum.album.entity.MediaData;
import com.vellalio.base.utils.StringUtils;
import com.vellalio.videos.VideoFragment;
import com.jalritra.library.task.TasksManager;
import com.jalritra.library.util.FileUtils;

import iknow.android.utils.thread.BackgroundExecutor;
import iknow.android.utils.thread.UiThreadExecutor;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;

class VideoMultimedia extends AbstractMultimedia {
    private static final String TAG = "VideoMultimedia";
    /**
     * Created only when frame editing is on; initData and its frame callbacks rely on it being
     * set.
     */
    private VideoTrimmerAdapter mVideoThumbAdapter;
    private RecyclerView mVideoThumbRecyclerView;
    /**
     * Message code for the looping re-seek; seekTo removes pending messages with this code first,
     * so at most one re-seek is queued.
     */
    private static int VIDEO_SEEK_TO = 1;
    /**
     * Holds this instance through a weak reference, so a delayed message still in the queue does
     * not keep it reachable.
     */
    private final MyHandler mHandler = new MyHandler(this);
    private SeekBar mSeekBar;
    private VideoFragment videoFragment;
    /**
     * Start of the chosen window in milliseconds from the beginning of the video.
     */
    private long mStart = 0;
    /**
     * Length of the chosen window in milliseconds, capped at the item's videoTime seconds times
     * 1000 once initView or the seek bar has set it.
     */
    private long mDuration = 0;
    private FrameLayout video_player_frame_lin;
    private boolean showFrameEdit;

    public VideoMultimedia(boolean showFrameEdit) {
        this.showFrameEdit = showFrameEdit;
    }

    @Override
    public void multimediaShow() {
        mBinding.videoLin.setVisibility(View.VISIBLE);
        mBinding.imageFrameLayout.setVisibility(View.GONE);
    }

    @Override
    public void multimediaHidden() {
        mBinding.videoLin.setVisibility(View.GONE);
    }

    @Override
    public void onAdRequestFinish(boolean isFree) {
        mBinding.adTaskImageTip.setVisibility(isFree?View.VISIBLE:View.GONE);
        mBinding.taskSubmitGou.setVisibility(isFree?View.GONE:View.VISIBLE);
    }

    @Override
    public void initView() {
        super.initView();
        mBinding.adTaskImageTip.setVisibility(View.GONE);
        mBinding.taskSubmitGou.setVisibility(View.VISIBLE);
        mBinding.crop.setVisibility(View.GONE);
        mSeekBar = mBinding.seekBar;
        video_player_frame_lin = mBinding.videoPlayerFrameLin;
        if(showFrameEdit){
            // The limit is compared in milliseconds: with videoTime 10 and an 8000 ms video the
            // whole video fits, so the strip is hidden and the window is 8000 ms; with a 30000 ms
            // video the strip shows and the window starts as the first 10000 ms.
            if(mItem.videoTime*1000.0>mPhoto.duration){
                video_player_frame_lin.setVisibility(View.GONE);
                mDuration = Math.round(mPhoto.duration);
            }else {
                video_player_frame_lin.setVisibility(View.VISIBLE);
                mDuration = Math.round(mItem.videoTime*1000.0);
            }

            mVideoThumbRecyclerView = mBinding.videoFramesRecyclerView;
            mVideoThumbRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
            mVideoThumbAdapter = new VideoTrimmerAdapter(mActivity);
            mVideoThumbRecyclerView.setAdapter(mVideoThumbAdapter);

            // The seek bar thumb is an image showing the limit in seconds followed by the
            // localized seconds text.
            mSeekBar.setThumb(new BitmapDrawable(drawTextToBitmap(mItem.videoTime + mActivity.getResources().getString(R.string.slide_seconds_text))));
            mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Progress is read as a percentage of the duration; for a 30000 ms video with
                    // a 10 s limit, progress 40 gives start 12000 and a remaining 18000 capped to
                    // 10000, while progress 90 gives start 27000 and only 3000 ms left.
                    mStart = Math.round(progress * 0.01 * mPhoto.duration);
                    mDuration = mPhoto.duration - mStart;
                    if(mDuration>mItem.videoTime*1000.0){
                        mDuration =  Math.round(mItem.videoTime*1000.0);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // Seeking waits until the finger lifts, so dragging only updates the window
                    // values.
                    seekTo();
                }
            });
            initData();
        }else {
            video_player_frame_lin.setVisibility(View.GONE);
        }
    }

    /**
     * Called only in frame-edit mode; an empty or missing source path finishes the activity
     * instead of extracting frames.
     */
    private void initData() {
        if (StringUtils.isEmpty(mPhoto.path) || !new File(mPhoto.path).exists()) {
            mActivity.finish();
        } else {
            BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
                @Override
                public void execute() {
                    try {
                        // 以时长的十分之一为间隔取帧
                        VideoFrameExtractor videoFrameExtractor = new VideoFrameExtractor(mActivity, mPhoto.path);
                        // Extraction runs inside the background task, so each non-null frame is
                        // posted to the UI thread before the adapter is changed, as RecyclerView
                        // adapters must be changed there; null frames are skipped.
                        videoFrameExtractor.getThumbnail((int) Math.floor(mPhoto.duration / 10) ,mPhoto.duration, new VideoFrameExtractor.Callback() {
                            @Override
                            public void onFrameAvailable(final Bitmap bitmap, int index) {
                                if (bitmap != null) {
                                    UiThreadExecutor.runTask("", new Runnable() {
                                        @Override
                                        public void run() {
                                            mVideoThumbAdapter.addBitmaps(bitmap);
                                        }
                                    }, 0L);
                                }
                            }
                        });
                    } catch (Throwable e) {
                        // Any failure, errors included, goes to the default uncaught-exception
                        // handler instead of being silently dropped in the background task.
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    }
                }
            });
        }
    }

    @Override
    public void updateMultimedia(Uri uri) {

    }

    @Override
    public void installMultimedia() {
        // seekTo calls into this fragment, so it has to be installed before the user releases the
        // seek bar.
        videoFragment = VideoFragment.newInstance(mPhoto.uri,null);
        mActivity.getSupportFragmentManager().beginTransaction()
                .add(R.id.video_player, videoFragment)
                .commit();
    }

    private void clipWithFFMPEG(final String videoTempPath, PreCommitListener callBack){
        // The clip is always cut from the original file at mPhoto.path.
        final EpVideo epVideo = new EpVideo(mPhoto.path);
        EpEditor.OutputOption outputOption = new EpEditor.OutputOption(videoTempPath);
        // The start is passed in seconds with its fraction, so 18500 ms clips from 18.5 s. mDuration
        // is a long, so /1000 is integer division and cuts the length to whole seconds.
        epVideo.clip(mStart/1000f,Math.round(mDuration/1000));
        EpEditor.exec(epVideo, outputOption, new OnEditorListener() {

            @Override
            public void onSuccess() {
                // On success the commit data is switched to the clipped file with the millisecond
                // window length as its duration, and the thumbnail is taken from that clipped
                // file.
                File videoPath = new File(videoTempPath);
                updateUri(Uri.parse(videoTempPath));
                updateDuration(mDuration);
                updateName("thumbnail_.mp4");// 统一视频名称
                updateSize(videoPath.length());
                updatePath(videoPath.getPath());
                getThumbnailPath(videoPath.getAbsolutePath());
                // 继续执行上传操作
                if (callBack != null) {
                    // After a successful clip, the flow goes on to the task pop-up with the
                    // updated commit and thumbnail data.
                    TaskJumpUtil.goTaskPop(mActivity, mItem, mCommitPhoto, videoThumbnailPhoto, mShowAdDialogManager.isShowAd());
                }
            }

            @Override
            public void onFailure() {
                // Failure reaches the listener as an exception carrying the localized clip error
                // text.
                if (callBack != null) {
                    callBack.onFailed(new Exception(mActivity.getResources().getString(R.string.clip_video_error)));
                }
            }

            @Override
            public void onProgress(float progress) {
            }
        });
    }

    @Deprecated
    private void clipWithMp4Composer(final String videoTempPath, final PreCommitListener callBack) {
    }

    @Override
    public void preCommit() {
        // Without frame editing the committed file is used as it is, so only its thumbnail is
        // made, as a task under the activity's async tag, with the jump to the task pop-up passed
        // as the follow-up.
        if(!showFrameEdit){
            TasksManager.getInst().runTask(mActivity.getAsyncTag(), new Runnable() {
                @Override
                public void run() {
                    getThumbnailPath(mCommitPhoto.path);
                }
            }, () -> TaskJumpUtil.goTaskPop(mActivity, mItem, mCommitPhoto, videoThumbnailPhoto, mShowAdDialogManager.isShowAd()));
        }else {
            // Any earlier clip in the cache is deleted first, so the editor writes to a free path.
            File diskCacheDir = FileUtils.getDiskCacheDir(mActivity, "thumbnail_.mp4");
            final String result = diskCacheDir.getAbsolutePath();
            if (diskCacheDir.exists()) {
                FileUtils.deleteFile(result);
            }

            clipWithFFMPEG(result, new PreCommitListener() {
                @Override
                public void onCompleted() {
                    // The listener only forwards both outcomes to this instance's own onCompleted
                    // and onFailed.
                    VideoMultimedia.this.onCompleted();
                }

                @Override
                public void onFailed(Exception e) {
                    VideoMultimedia.this.onFailed(e);
                }
            });
        }
    }

    /**
     * Takes a frame from the given video, rewrites thumbnail_image.jpg in the cache directory, and
     * records it as JPEG MediaData with the source video's width and height and the written file's
     * length; on IOException the trace is printed and videoThumbnailPhoto keeps its previous
     * value.
     */
    private void getThumbnailPath(String result) {
        Bitmap videoThumb = MediaRUtils.getVideoThumb(result);
        File diskCacheDirImg = FileUtils.getDiskCacheDir(mActivity, "thumbnail_image.jpg");
        String temp = diskCacheDirImg.getAbsolutePath();
        if (diskCacheDirImg.exists()) {
            FileUtils.deleteFile(temp);
        }
        try {
            MediaRUtils.bitmapToFile(temp, videoThumb, 99);
            videoThumbnailPhoto = new MediaData("thumbnail_image.jpg", Uri.parse(diskCacheDirImg.getAbsolutePath()), diskCacheDirImg.getAbsolutePath(), 0, mPhoto.width, mPhoto.height, diskCacheDirImg.length(), 0L, "image/jpeg");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public Bitmap drawTextToBitmap(String mText) {
        Resources resources = mActivity.getResources();
        float scale = resources.getDisplayMetrics().density;
        // The background is decoded fresh on every call; a null config falls back to ARGB_8888 so
        // the copy below can be made.
        Bitmap bitmap = BitmapFactory.decodeResource(resources, R.drawable.video_cute_slide_bg_icon);
        Bitmap.Config bitmapConfig = bitmap.getConfig();
        // set default bitmapConfig if none
        if(bitmapConfig == null) {
            bitmapConfig = Bitmap.Config.ARGB_8888;
        }
        // 放大背景图
        bitmap = zoomImg(bitmap.copy(bitmapConfig, true));
        // Canvas needs a mutable bitmap, which is why the decoded image was copied as mutable
        // before being scaled up.
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);

        // The text is bold and sized at 16 times the screen density, so 16 dp; on a density-3
        // screen that is 48 px.
        paint.setTypeface(Typeface.create(Typeface.DEFAULT_BOLD, Typeface.BOLD));
        //给画笔设置文字大小
        paint.setTextSize((int) (16 * scale));
        paint.setShadowLayer(1f, 0f, 1f, Color.WHITE);

        //计算文字高度和宽度
        Rect bounds = new Rect();
        paint.getFontMetricsInt();
        paint.getTextBounds(mText, 0, mText.length(), bounds);
        //文字水平居中
        int x = (bitmap.getWidth() - bounds.width()) / 2;
        // Subtracting bounds.top, which is negative above the baseline, turns a top offset into a
        // baseline; for a 100 px high bitmap and bounds from -30 to 0, y = (100 - 30) / 2 + 30 =
        // 65, so the text spans 35 to 65 and sits centred.
        int y=(bitmap.getHeight() - bounds.height())/2 - bounds.top;

        //在画布上写上文字
        canvas.drawText(mText, x, y, paint);

        return bitmap;

    }

    public Bitmap zoomImg(Bitmap bm) {
        // 获得图片的宽高
        int width = bm.getWidth();
        int height = bm.getHeight();
        // 宽放大2倍，高放大2.5倍
        Matrix matrix = new Matrix();
        // With filtering on, the scaled result is smoothed; a 40 by 20 px image becomes 80 by 50
        // px.
        matrix.postScale(2.0f, 2.5f);
        // 得到新的图片
        return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
    }

    /**
     * Moves the player to the window start and queues the next call after the window length; with
     * start 12000 and length 10000, the video jumps to 12 s and is sent back there 10 s later,
     * repeating for as long as these messages keep arriving.
     */
    private void seekTo() {
        videoFragment.getVoidObject().seekTo((int) mStart);
        mHandler.removeMessages(VIDEO_SEEK_TO);
        Message message = Message.obtain();
        message.what = VIDEO_SEEK_TO;
        mHandler.sendMessageDelayed(message, mDuration);
    }

    private static class MyHandler extends Handler {
        private final WeakReference<VideoMultimedia> videoMultimedia;

        public MyHandler(VideoMultimedia videoMultimedia) {
            this.videoMultimedia = new WeakReference<>(videoMultimedia);
        }

        @Override
        public void handleMessage(Message message) {
            VideoMultimedia anyVideoMultimedia = videoMultimedia.get();
            if (anyVideoMultimedia != null) {
                anyVideoMultimedia.seekTo();
            }
        }
    }

}

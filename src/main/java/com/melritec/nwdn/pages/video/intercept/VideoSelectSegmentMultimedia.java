/*
 * Drives trimming for one video on the segment-selection screen. initialize stores the binding,
 * the video and the per-second price (5 by default). initView builds a range bar from 0 to the
 * video's length, with at least 1000 ms between the handles, and fills a horizontal thumbnail
 * strip in the background. Each range change updates clipStart and clipDuration, recomputes the
 * card cost and loops the preview player over the chosen span through SeekHandler. On commit, a
 * short balance sends the user to the purchase page, and an optional confirmation dialog may come
 * first. Otherwise the span is cut with Mp4Composer, falling back to EpEditor, then a thumbnail is
 * saved and the upload page is opened with the clip, the thumbnail and the card count.
 */
package com.melritec.nwdn.pages.video.intercept;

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
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melritec.nwdn.R;
import com.melritec.nwdn.AccountManager;
import com.melritec.nwdn.databinding.ActivitySegmentSelectBinding;
import com.melritec.nwdn.dialog.CommonDialog2;
import com.melritec.nwdn.dialog.DialogBuilder;
import com.melritec.nwdn.log.StatisticsUtils;
import com.melritec.nwdn.util.MediaRUtils;
import com.melritec.nwdn.util.video.VideoFrameExtractor;
import com.melritec.nwdn.pages.fruit.DownloadCallback;
import com.melritec.nwdn.pages.fruit.video.VideoFragment;
import com.melritec.nwdn.pages.home.newhome.MainActionItem;
import com.melritec.nwdn.pages.preview.AbstractMultimediaSelect;
import com.melritec.nwdn.pages.preview.VideoEnhanceTrimmerAdapter;
import com.melritec.nwdn.pages.purchase.PurchaseProActivity;
import com.melritec.nwdn.pages.video.data.VideoDataHolder;
import com.melritec.nwdn.pages.video.data.VideoLooperResp;
import com.melritec.nwdn.cache.SPUtils;
import com.melritec.nwdn.widget.photoalbum.album.entity.MediaData;
import com.vellalio.base.MVVM.application.AppContext;
import com.vellalio.base.utils.DensityUtils;
import com.vellalio.base.utils.StringUtils;
import com.sankuai.waimai.router.core.OnCompleteListener;
import com.jalritra.library.BaseActivity;
import com.jalritra.library.util.FileUtils;
import com.jalritra.library.widget.AppToast;
import iknow.android.utils.thread.BackgroundExecutor;
import iknow.android.utils.thread.UiThreadExecutor;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;

/**
 * Description: 拦截分支，视频片段选择提交
 */
class VideoSelectSegmentMultimedia extends AbstractMultimediaSelect {
    protected ActivitySegmentSelectBinding binding;
    private VideoFragment videoFragment;
    private static final String logTag = "VideoSelectSegment";
    private RecyclerView thumbList;
    private VideoEnhanceTrimmerAdapter thumbAdapter;
    private RangeSeekBarView rangeBar;
    // region video range
    private long timeOffset = 0;
    /**
     * startPos and endPos are absolute times in milliseconds, computed as timeOffset plus the
     * range bar's values; timeOffset is only ever 0 here.
     */
    private long startPos, lastStartPos = 0;
    private long endPos;
    /**
     * clipStart and clipDuration are the span actually cut and looped. For example, handles at
     * 1000 and 4000 give clipStart 1000 and clipDuration 3000.
     */
    private long clipStart = 0;
    private long clipDuration = 0;
    // endregion video time range

    private boolean dragging;
    /**
     * Holds only a weak reference to this object, so a pending loop message does not keep it
     * alive.
     */
    private final SeekHandler seekHandler = new SeekHandler(this);
    /**
     * The single message id for pending loop messages; seekPreview removes it before posting
     * again, so at most one loop is queued.
     */
    private static int seekMessageId = 1;
    // region pro consumer
    private int segmentCount;
    private int requiredPro;
    private int oneSecondBalance;
    // endregion pro consumer

    private VideoConfirmDialog beforeAlert;
    private VideoLooperResp looperResp;
    private String videoSource;
    private boolean showFrameEdit;

    public VideoSelectSegmentMultimedia() {
    }

    public VideoSelectSegmentMultimedia(boolean showFrameEdit) {
        this.showFrameEdit = showFrameEdit;
    }


    /**
     * 使用VideoHandle的方式裁剪
     */
    private void clipWithVideoHandle(String outFile, ClipCallback callBack) {
        // ffmpeg 方式剪切
        EpVideo videoHandle = new EpVideo(mPhoto.path);
        // The output file is the cache path cleared by prepareClip.
        EpEditor.OutputOption command = new EpEditor.OutputOption(outFile);
        // The start is passed in seconds with its fraction, so 2500 ms passes 2.5. segmentCount is
        // the second value.
        videoHandle.clip(clipStart / 1000f, segmentCount);
        // 开始执行视频处理命令
        EpEditor.exec(videoHandle, command, new OnEditorListener() {
            @Override
            public void onSuccess() {
                // On success the clipped file goes through the same thumbnail-and-upload path as
                // the Mp4Composer result.
                saveAndOpenUpload(outFile, callBack);
            }

            @Override
            public void onFailure() {
                // On failure the callback receives an exception with the localized clip error
                // text, which fallbackClip then shows as a toast.
                if (callBack != null) {
                    callBack.onError(new Exception(mActivity.getResources().getString(R.string.clip_video_error)));
                }
            }

            @Override
            public void onProgress(@SuppressWarnings("unused") float v) {
            }
        });
    }

    /**
     * 使用Mp4Composer裁切视频：
     * 1、当时间匹配且开始位置为零的时候，不对视频进行裁切，否则按照下面的规则；
     * 2、Mp4Composer方案进行裁切；
     * 3、Mp4Composer异常时，使用ffmpeg方案进行裁切
     */
    @SuppressWarnings("SameParameterValue")
    @Deprecated
    private void cutWithMp4Composer(String outFile, ClipCallback callBack) {
        // If the whole video is selected from 0, the original file is uploaded as is. For example,
        // a 12345.6 ms duration rounds to 12346, which is the initial clipDuration.
        if (clipDuration == Math.round(mPhoto.duration) && clipStart == 0) {
            saveAndOpenUpload(mPhoto.path, callBack);
            return;
        }
        // Trims from clipStart to clipStart plus clipDuration; for example, 2000 and 3000 give a
        // trim from 2000 to 5000.
        new com.daasuu.mp4compose.composer.Mp4Composer(mPhoto.uri, outFile, this.mActivity)
                .trim(clipStart, clipStart + clipDuration)
                .listener(new com.daasuu.mp4compose.composer.Mp4Composer.Listener() {
                    @Override
                    public void onCompleted() {
                        saveAndOpenUpload(outFile, callBack);
                    }

                    @Override
                    public void onFailed(Exception exception) {
                        // Failures go to prepareClip's callback, which logs them and retries with
                        // the EpEditor path.
                        if (callBack != null)
                            callBack.onError(exception);
                    }

                    @Override
                    public void onProgress(@SuppressWarnings("unused") double progress) {
                        //progress：[0 - 1.0]
                    }

                    @Override
                    public void onCurrentWrittenVideoTime(@SuppressWarnings("unused") long presentationTimeUs) {
                    }

                    @Override
                    public void onCanceled() {
                        //canceled
                    }
                })
                .start();
    }

    /**
     * 视频剪切准备，先清除临时文件，然后启动剪切命令
     */
    private void prepareClip() {
        // 删除临时的剪切文件
        File thumbnail_tmp_file = FileUtils.getDiskCacheDir(mActivity, "thumbnail_.mp4");
        // Both cutters write to this fixed cache file, so any leftover from an earlier clip is
        // deleted first.
        String outFile = thumbnail_tmp_file.getAbsolutePath();
        if (thumbnail_tmp_file.exists()) {
            FileUtils.deleteFile(outFile);
        }
        // The loading state is hidden by the upload path or by the fallback's error handler.
        mActivity.showLoading("");
        cutWithMp4Composer(outFile, new ClipCallback() {
            @Override
            public void onError(Exception exception) {
                StatisticsUtils.logError("Mp4Composer fail", exception.getMessage());
                // The same output path is reused by the fallback cutter.
                fallbackClip(outFile);
            }

            @Override
            public void onCompleted() {
                mActivity.hideLoading();
                onClipReady();
            }
        });
    }

    private SpannableStringBuilder buildProHint() {
        // Both numbers are turned into strings first, so they can be found in the formatted text
        // and coloured.
        int surplus = AccountManager.getInstance().getBalance();
        String value = mActivity.getString(R.string.segment_select_pro_hint, String.valueOf(surplus), String.valueOf(requiredPro));
        SpannableStringBuilder ssb = new SpannableStringBuilder(value);
        // The span subclasses turn off the underline and only apply the pink colour to their
        // ranges.
        UnderlineSpan proHintSpan = new UnderlineSpan() {
            @Override
            public void updateDrawState(TextPaint tp) {
                tp.setColor(AppContext.getContext().getColor(R.color.c_main_pink_n));
                tp.setUnderlineText(false);
            }
        };
        UnderlineSpan proAmountSpan = new UnderlineSpan() {
            @Override
            public void updateDrawState(TextPaint tp) {
                tp.setColor(AppContext.getContext().getColor(R.color.c_main_pink_n));
                tp.setUnderlineText(false);
            }
        };
        //pro 需要消耗数量
        String valueProRequirement = String.valueOf(requiredPro);
        //截取string 所需 pro 值
        int proAmountStart = value.indexOf(valueProRequirement);
        //pro 剩余量变量
        String valueProSurplus = String.valueOf(surplus);
        //截取string 剩余量
        int proHintStart = value.lastIndexOf(valueProSurplus);
        ssb.setSpan(proAmountSpan, proAmountStart, valueProRequirement.length() + proAmountStart, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        ssb.setSpan(proHintSpan, proHintStart, valueProSurplus.length() + proHintStart, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return ssb;
    }

    private void saveAndOpenUpload(String outPut, ClipCallback callBack) {
        File outputFile = new File(outPut);
        // The commit copy starts from the original video, and its location, length, name and size
        // are then replaced with the clipped file's values.
        mCommitPhoto = new MediaData(mPhoto);
        updateUri(Uri.parse(outPut));
        // The duration sent is the selected length in milliseconds, not the length of the source
        // video.
        updateDuration(clipDuration);
        updateName("thumbnail_.mp4");
        updateSize(outputFile.length());
        updatePath(outputFile.getPath());
        // The thumbnail is saved before navigating so videoThumbnailPhoto is set when it is put in the
        // request. If saving fails, it keeps its previous value.
        saveThumbnail(outputFile.getAbsolutePath());
        mActivity.hideLoading();
        // Navigation happens only when a callback is given; both cutters always pass one from
        // prepareClip or fallbackClip.
        if (callBack != null)
            new com.sankuai.waimai.router.common.DefaultUriRequest(mActivity, "/video/uploading")
                    .putExtra("task_video", mCommitPhoto)
                    .putExtra("task_photo", videoThumbnailPhoto)
                    .putExtra("task_video_pro_count", requiredPro)
                    .onComplete(new OnCompleteListener() {
                        @Override
                        public void onSuccess(@NonNull com.sankuai.waimai.router.core.UriRequest request) {

                        }

                        @Override
                        public void onError(@NonNull com.sankuai.waimai.router.core.UriRequest request, int resultCode) {

                        }
                    })
                    .start();

    }

    /**
     * 保存截取视频的缩略图
     */
    private void saveThumbnail(String input) {
        // A frame is taken from the clipped file, so the thumbnail matches the uploaded span.
        Bitmap thumbnail = MediaRUtils.getVideoThumb(input);

        File outputFile = FileUtils.getDiskCacheDir(mActivity, "thumbnail_image.jpg");
        String out = outputFile.getAbsolutePath();
        // The fixed thumbnail file is removed before writing, so the file never holds a stale
        // image.
        if (outputFile.exists()) {
            FileUtils.deleteFile(out);
        }
        try {
            // Written as a JPEG with quality 99. The thumbnail is given the source video's width
            // and height and the mime type image/jpeg.
            MediaRUtils.bitmapToFile(out, thumbnail, 99);
            videoThumbnailPhoto = new MediaData("thumbnail_image.jpg",
                    Uri.parse(outputFile.getAbsolutePath()),
                    outputFile.getAbsolutePath(),
                    0L,
                    mPhoto.width,
                    mPhoto.height,
                    outputFile.length(), 0L, "image/jpeg");
        } catch (IOException e) {
            // On failure the exception is only printed, and videoThumbnailPhoto is left unchanged.
            e.printStackTrace();
        }

    }

    /**
     * 抽取缩略图
     */
    @SuppressWarnings("deprecation")
    private void extractFrames() {
        // Closes the screen when the file path is empty or missing, or when duration divided by 10
        // floors to 0. For example, a duration of 9 gives 0.
        if (StringUtils.isEmpty(mPhoto.path) || !new File(mPhoto.path).exists() || (int) Math.floor(mPhoto.duration / 10) == 0) {
            mActivity.finish();
            return;
        }
        // Frames are extracted on a background thread to keep decoding off the UI thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                // 保存所有缩略图
                VideoFrameExtractor extractor;
                try {
                    extractor = new VideoFrameExtractor(VideoSelectSegmentMultimedia.this.mActivity,
                            VideoSelectSegmentMultimedia.this.mPhoto.path);
                    extractor.getThumbnail((int) Math.floor(VideoSelectSegmentMultimedia.this.mPhoto.duration / 10),
                            VideoSelectSegmentMultimedia.this.mPhoto.duration, new VideoFrameExtractor.Callback() {
                                @Override
                                public void onFrameAvailable(final Bitmap bitmap, @SuppressWarnings("unused") int index) {
                                    if (bitmap != null) {
                                        // Each non-null frame is posted to the UI thread before it
                                        // is appended to the adapter, since the RecyclerView
                                        // adapter must be changed there.
                                        UiThreadExecutor.runTask("", new Runnable() {
                                            @Override
                                            public void run() {
                                                thumbAdapter.addBitmaps(bitmap);
                                            }
                                        }, 0L);
                                    }
                                }
                            });
                } catch (Throwable e) {
                    // Extraction errors are handed to the process's default uncaught-exception
                    // handler instead of being swallowed.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    private CommonDialog2 proDialog;

    private void onProClick(@SuppressWarnings("unused") View view) {
        // Both dialog buttons only dismiss the pro dialog.
        proDialog.dismiss();
    }

    public Bitmap drawWatermark(String gText) {
        Resources resources = mActivity.getResources();
        float scale = resources.getDisplayMetrics().density;
        // The drawable is scaled by 2 in width and 2.5 in height, then drawn on with 16 dp bold
        // black text that has a white shadow.
        Bitmap bitmap = BitmapFactory.decodeResource(resources, R.drawable.video_cute_slide_bg_icon);
        Bitmap.Config bitmapConfig = bitmap.getConfig();
        // set default bitmap config if none
        // resource is not mutable, we need to make a copy to draw on
        bitmap = scaleBitmap(bitmap.copy(bitmapConfig == null ? Bitmap.Config.ARGB_8888 : bitmapConfig, true));
        Canvas canvas = new Canvas(bitmap);
        // new antialised Paint
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // text color - black
        paint.setColor(Color.BLACK);
        paint.setTypeface(Typeface.create(Typeface.DEFAULT_BOLD, Typeface.BOLD));
        // text size in pixels
        paint.setTextSize((int) (16 * scale));
        // text shadow
        paint.setShadowLayer(1f, 0f, 1f, Color.WHITE);

        // draw text to the Canvas center
        Rect bounds = new Rect();
        Paint.FontMetricsInt m = paint.getFontMetricsInt();
        paint.getTextBounds(gText, 0, gText.length(), bounds);
        // Centres the text; the y value is the baseline. For example, a 200x100 bitmap with text
        // bounds of 80x20 gives x 60 and y 60.
        int x = (bitmap.getWidth() - bounds.width()) / 2;
        int y = (bitmap.getHeight() + bounds.height()) / 2;

        canvas.drawText(gText, x, y, paint);

        return bitmap;
    }

    /**
     * 点击取消按钮
     */
    private void onCancelClick(@SuppressWarnings("unused") View view) {
        proDialog.dismiss();
    }

    /**
     * 点击按钮成功是否弹出弹框
     *
     * @return true 如果弹出了弹框 false 如果没有
     */
    private boolean showBeforeAlert() {
        boolean shownBeforeAlert = false;
        // A stored true under video_select_not_to_show skips the dialog entirely.
        if (SPUtils.getInstance().decodeBoolean("video_select_not_to_show")) {
            //用户不希望再显示提示框
            return false;
        } else {//弹出提示框
            // The dialog is shown only when the server data has non-empty content, and confirming
            // it starts the clip.
            if (looperResp != null && looperResp.video_before_alert != null && looperResp.video_before_alert.content != null && !looperResp.video_before_alert.content.isEmpty()) {
                beforeAlert = new VideoConfirmDialog(mActivity);
                beforeAlert.setClickListener(new VideoConfirmDialog.OnCommitListener() {
                    @Override
                    public void onCommit(@SuppressWarnings("unused") boolean neverShow) {
                        prepareClip();
                        beforeAlert.dismiss();
                    }
                });
                beforeAlert.show();
                // The title and content are set after show is called.
                beforeAlert.setData(looperResp.video_before_alert.content, looperResp.video_before_alert.title);
                shownBeforeAlert = true;
            }
        }
        // A true result tells preCommit to stop, because the dialog's commit button will call
        // prepareClip itself.
        return shownBeforeAlert;
    }

    private boolean checkProLimit() {
        // A balance below the cost logs the event, opens the purchase page and blocks the commit.
        if (AccountManager.getInstance().getBalance() < requiredPro) {
            StatisticsUtils.proCard01("from_videoenhance");
            PurchaseProActivity.startWithGoMain(mActivity, false);
            return true;
        }
        return false;
    }

    private static class SeekHandler extends Handler {
        private final WeakReference<VideoSelectSegmentMultimedia> viewRef;

        public SeekHandler(VideoSelectSegmentMultimedia view) {
            this.viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            // The weak reference is cleared once this object is collected, and the message is then
            // ignored.
            VideoSelectSegmentMultimedia multimedia = viewRef.get();
            if (multimedia != null) {
                multimedia.seekPreview();
            }
        }
    }

    /**
     * 从start循环到end
     */
    private void seekPreview() {
        // Jumps the preview back to the span start and schedules the next jump after clipDuration
        // ms, so playback loops over the selected span. For example, a span from 1000 to 4000
        // seeks to 1000 every 3000 ms.
        videoFragment.getVideoView().seekTo((int) clipStart);
        // Drops any pending loop, so repeated calls while dragging leave a single timer.
        seekHandler.removeMessages(seekMessageId);
        Message msg = Message.obtain();
        msg.what = seekMessageId;
        seekHandler.sendMessageDelayed(msg, clipDuration);
    }

    /**
     * 当视频被切割或者初始化的时候，视频时间段、pro 消耗都要发生变化；
     */
    private void refreshSegmentInfo() {
        // clipDuration divided by 1000 is whole-number division, and the result is at least 1. For
        // example, 2500 ms gives 2 segments and a cost of 10 at the default price of 5, while 800
        // ms gives 1 segment.
        segmentCount = (int) Math.max(Math.floor(clipDuration / 1000), 1);
        requiredPro = segmentCount * oneSecondBalance;
        binding.segmentSelectProHint.setText(buildProHint());
        int surplus = AccountManager.getInstance().getBalance();
        // When the balance is short, the button switches to the pro style and shows how many cards
        // are missing. For example, a balance of 4 against a cost of 10 shows 6.
        if (surplus < requiredPro) {
            binding.commit.setBackgroundResource(R.drawable.video_pro_bg_btn_selector);
            binding.commit.setText(mActivity.getString(R.string.segment_select_btn_hint, String.valueOf(requiredPro - surplus)));
        } else {
            binding.commit.setBackgroundResource(R.drawable.common_bg_btn_selector);
            binding.commit.setText(R.string.segment_select_btn_title);
        }
    }

    private void showProDialog() {
        // Both dialog buttons only close the dialog.
        proDialog = new DialogBuilder()
                .setHeaderDrawableRes(R.drawable.pic_nopro_pop)
                .setContentRes(R.string.task_video_with_no_pro_tip)
                .setButton1(mActivity.getResources().getString(R.string.btn_pro), this::onProClick)
                .setButton2(mActivity.getResources().getString(R.string.home_index_limit_end_cancel_pay), this::onCancelClick)
                .createConfirmDialog(mActivity);
        proDialog.show();
    }

    // region ffmpeg method


    /**
     * Mp4Composer 失败时使用 ffmpeg 方式剪切
     */
    private void fallbackClip(String tmpFile) {
        // Reuses the same temp file that Mp4Composer failed to fill; errors are shown as a toast,
        // logged, and the loading state ends.
        clipWithVideoHandle(tmpFile, new ClipCallback() {
            @Override
            public void onError(Exception exception) {
                showError(exception);
                StatisticsUtils.logError("ffmpeg fail", exception.getMessage());
                mActivity.hideLoading();
            }

            @Override
            public void onCompleted() {
                mActivity.hideLoading();
                onClipReady();
            }
        });
    }

    public void onClipReady() {
    }
    // endregion ffmpeg method

    public void showError(final Exception exception) {
        // Posted through a view, so the toast runs on the UI thread even when the cutter reports
        // from another thread.
        binding.commit.post(new Runnable() {
            @Override
            public void run() {
                AppToast.show(exception.getMessage());
            }
        });
    }

    private static void copyStream(InputStream input, OutputStream output, DownloadCallback callback) throws IOException {
        // Copies in 2 MiB chunks until read returns -1. The streams are not closed here, and the
        // callback is told only after the whole copy succeeds.
        byte[] buffer = new byte[2 * 1024 * 1024];
        int len;
        while ((len = input.read(buffer)) != -1) {
            output.write(buffer, 0, len);
        }
        if (callback != null) {
            callback.onSuccess(0, "", "");
        }
    }


    public void initialize(ActivitySegmentSelectBinding binding, BaseActivity activity, MediaData photo, MainActionItem task) {
        this.binding = binding;
        // Pricing and the source label come from the shared holder. Without a pre-bean, each
        // second costs 5 cards.
        looperResp = VideoDataHolder.getInstance().getVideoPreBean();
        videoSource = VideoDataHolder.getInstance().getSetTitle();
        oneSecondBalance = looperResp != null ? looperResp.one_second_balance : 5;
        // Must run before initView, because mPhoto and mActivity are set by the base init.
        super.init(activity, photo, task);
    }

    @Override
    public void initView() {
        super.initView();
        binding.commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                preCommit();
            }
        });
        //*************ac_video_multiple_select*********************//
        // region clip tools
        binding.clipTools.setVisibility(View.VISIBLE);
        // endregion clip tools

        clipDuration = Math.round(mPhoto.duration);
        startPos = 0;
        endPos = Math.round(mPhoto.duration);

        rangeBar = new RangeSeekBarView(mActivity, startPos, endPos);

        thumbList = binding.videoFramesRecyclerView;
        thumbList.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false));
        thumbAdapter = new VideoEnhanceTrimmerAdapter(mActivity, DensityUtils.dp2px(70));
        thumbList.setAdapter(thumbAdapter);
        //缩略图间距：手机屏宽度-30-70，除以9，再减去缩略图宽度70
        int itemSpacing = (DensityUtils.getDisplay().getWidth() - DensityUtils.dp2px(30) - DensityUtils.dp2px(70)) / 9 - DensityUtils.dp2px(70);
        RecyclerView.ItemDecoration decoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                // Every item except the one at position 9 gets the spacing on its right.
                if (parent.getChildPosition(view) != 9)
                    outRect.right = itemSpacing;
                else
                    outRect.right = 0;

            }
        };
        thumbList.addItemDecoration(decoration);
        rangeBar.setSelectedMinValue(startPos);
        rangeBar.setSelectedMaxValue(endPos);
        rangeBar.setStartEndTime(startPos, endPos);
        // The handles cannot come closer than 1000 ms, which keeps segmentCount at 1 or more.
        rangeBar.setMinShootTime(1000);//毫秒
        rangeBar.setNotifyWhileDragging(true);
        binding.seekBarLayout.addView(rangeBar);
        // Computes the cost for the full-length selection before any drag.
        refreshSegmentInfo();
        rangeBar.setOnRangeSeekBarChangeListener(new RangeSeekBarView.RangeChangeListener() {
            @Override
            public void onRangeChanged(RangeSeekBarView rangeSeekBarView, long minValue, long maxValue, int action, boolean isMin, RangeSeekBarView.SeekThumb pressedThumb) {
                Log.d(logTag, "-----minValue-->>>>" + minValue);
                Log.d(logTag, "-----maxValue-->>>" + maxValue);
                // Every change recomputes the span and the cost; for example, handles at 1000 and
                // 4000 give 3 segments and 15 cards at the default price.
                startPos = timeOffset + minValue;
                lastStartPos = startPos;
                endPos = timeOffset + maxValue;

                clipStart = startPos;
                clipDuration = maxValue - minValue;
                // 刷新 pro 消耗计数
                refreshSegmentInfo();
                Log.d(logTag, "-----mLeftProgressPos----->>>>>>" + startPos);

                Log.d(logTag, "-----mRightProgressPos----->>>>>>" + endPos);
                // The preview loop restarts while moving and on release, but not on the initial
                // touch.
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        dragging = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        dragging = true;
                        seekPreview();
                        break;
                    case MotionEvent.ACTION_UP:
                        dragging = false;
                        seekPreview();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    default:
                }
                // Passes the new absolute times back to the bar after each change.
                rangeBar.setStartEndTime(startPos, endPos);
            }
        });

        // Runs last, because it may finish the activity for an unusable video.
        extractFrames();
    }

    // region video
    @Override
    public void installMultimedia() {
        // The fragment plays the original video, and seekPreview depends on it being installed
        // before any range change.
        videoFragment = VideoFragment.newInstanceFromUriWithBackground(mPhoto.uri, true);
        mActivity.getSupportFragmentManager().beginTransaction().add(R.id.video_player, videoFragment).commit();
    }

    @Override
    public void multimediaShow() {
        binding.videoLin.setVisibility(View.VISIBLE);
    }

    @Override
    public void multimediaHidden() {
        binding.videoLin.setVisibility(View.GONE);
    }

    public void hideLoading() {
        binding.loadingView.setVisibility(View.GONE);
    }

    @Override
    public void updateMultimedia(Uri outputUri) {
    }

    public void showLoading() {
        binding.loadingView.setVisibility(View.VISIBLE);
    }

    public void refreshUi() {
        // Recomputes the cost and button text from the current balance.
        refreshSegmentInfo();
    }
    // endregion video

    @Override
    public void preCommit() {
        //noinspection RedundantIfStatement
        if (checkProLimit()) {
            return;
        } else if (showBeforeAlert()) {
            return;
        }
        // Logged only on the direct path; the dialog path starts the clip without this event.
        StatisticsUtils.videoTask05(requiredPro, videoSource);
        prepareClip();

    }

    /**
     * 通过使用高宽度缩放图片
     *
     * @param bm Bitmap
     * @return Bitmap
     */
    public Bitmap scaleBitmap(final Bitmap bm) {
        // 获得图片的宽高
        int width = bm.getWidth();
        int height = bm.getHeight();
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        //水印的大小宽高
        matrix.postScale(2f, 2.5f);
        // 得到新的图片
        return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
    }
}

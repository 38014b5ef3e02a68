/*
 * Drives a screen that lets the user pick one segment of a video, prices that segment in Pro
 * balance, cuts it out and opens the create page with the result. bind stores the pricing config
 * and then starts the base class. initView builds a strip of frame thumbnails and a range seek
 * bar. Each drag of the bar updates startTime and segmentDuration in milliseconds, recomputes
 * selectedSeconds and proCount through updateProHint, and loops the player over the chosen range
 * through seekAndSchedule and MultimediaHandler. preCommit gates the commit, then clipThumbnail
 * trims with Mp4Composer and falls back to EpEditor. onClipFinished checks the clip's length,
 * fills mCommitPhoto and writes a JPEG thumbnail, and openCreatePage hands mCommitPhoto, the
 * thumbnail and proCount to the "/video/create" route.
 */
package com.melritec.nwdn.pages.video.newvideo;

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
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melritec.nwdn.R;
import com.melritec.nwdn.AccountManager;
import com.melritec.nwdn.databinding.ActivitySegmentSelectBinding;
import com.melritec.nwdn.dialog.CommonDialog;
import com.melritec.nwdn.dialog.DialogBuilder;
import com.melritec.nwdn.dialog.DialogTypes;
import com.melritec.nwdn.log.StatisticsUtils;
import com.melritec.nwdn.pages.fruit.DownloadCallback;
import com.melritec.nwdn.pages.fruit.video.VideoFragment;
import com.melritec.nwdn.pages.home.home.VideoConfig;
import com.melritec.nwdn.pages.home.newhome.MainActionItem;
import com.melritec.nwdn.pages.preview.AbstractMultimediaSelect;
import com.melritec.nwdn.pages.preview.VideoEnhanceTrimmerAdapter;
import com.melritec.nwdn.pages.video.intercept.ClipCallback;
import com.melritec.nwdn.pages.video.intercept.RangeSeekBarView;
import com.melritec.nwdn.pages.video.intercept.VideoConfirmDialog;
import com.melritec.nwdn.pages.purchase.PurchaseProActivity;
import com.melritec.nwdn.pages.video.data.VideoBeforeAlertBean;
import com.melritec.nwdn.pages.video.data.VideoDataHolder;
import com.melritec.nwdn.cache.SPUtils;
import com.melritec.nwdn.util.MediaRUtils;
import com.melritec.nwdn.util.video.VideoFrameExtractor;
import com.melritec.nwdn.widget.photoalbum.album.entity.MediaData;
import com.vellalio.base.MVVM.application.AppContext;
import com.vellalio.base.utils.DensityUtils;
import com.vellalio.base.utils.StringUtils;
import com.daasuu.mp4compose.composer.Mp4Composer;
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
 * 裁剪
 */
public class VideoSelectSegmentMultimedia extends AbstractMultimediaSelect {
    private static final String TAG = "VideoSelectSegment";

    /**
     * What identifies the delayed message that MultimediaHandler turns into another
     * seekAndSchedule call; removeMessages uses it to cancel any pending loop before a new one is
     * queued.
     */
    private static int MSG_SEEK = 1;

    protected ActivitySegmentSelectBinding binding;

    private RecyclerView recyclerView;
    private VideoEnhanceTrimmerAdapter thumbnailAdapter;

    /**
     * Selection bounds in milliseconds of the source video, written on every range change as
     * progressOffset plus the seek bar value.
     */
    private long leftProgressPos, rightProgressPos;
    /**
     * Added to both seek bar values; nothing in this class changes it from 0, so the bounds equal
     * the raw bar values.
     */
    private long progressOffset = 0L;//offset
    private long lastLeftProgressPos = 0L;//最后一次左边距段位置
    private RangeSeekBarView rangeSeekBarView;
    private VideoFragment videoFragment;
    private boolean isDragging;

    private int oneSecondBalance;
    private final MultimediaHandler handler = new MultimediaHandler(this);
    /**
     * startTime and segmentDuration describe the selected range that is trimmed, looped in the
     * player and priced; segmentDuration starts as the full video length.
     */
    private long startTime = 0;//毫秒
    private long segmentDuration = 0;//毫秒
    private String videoType;
    private VideoConfirmDialog proAlertDialog;

    private boolean isNewType;
    private VideoConfig videoConfig;
    /**
     * Both are recomputed together in updateProHint; selectedSeconds is the whole-second length
     * used for pricing, for clipVideo and for the duration check in onClipFinished.
     */
    private int proCount;//需要的Pro数量
    private int selectedSeconds;//选中的时长

    private CommonDialog dialog;

    public void bind(ActivitySegmentSelectBinding interceptBinding, BaseActivity multimedia, MediaData task_video, MainActionItem actionItem) {
        this.binding = interceptBinding;

        // The set title is kept only as the video type sent with the commit statistics event.
        videoType = VideoDataHolder.getInstance().getSetTitle();

        this.isNewType = actionItem != null && actionItem.config != null && actionItem.config.isNewType();
        // Without a config the page prices one Pro per selected second, because oneSecondBalance
        // falls back to 1 and isNewType to false.
        this.oneSecondBalance = (actionItem != null && actionItem.config != null) ? actionItem.config.oneSecondBalance : 1;
        this.videoConfig = actionItem != null ? actionItem.config : null;
        // These fields are set before super.init because updateProHint in initView reads them.
        super.init(multimedia, task_video, actionItem);
    }

    @Override
    public void initView() {
        super.initView();
        binding.commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                preCommit();
            }
        });
        binding.clipTools.setVisibility(View.VISIBLE);
        // The selection starts as the whole video: 0 to the duration rounded to milliseconds, so
        // an untouched commit can reuse the source file in clipVideoLegacy.
        segmentDuration = Math.round(mPhoto.duration);
        leftProgressPos = 0L;
        rightProgressPos = Math.round(mPhoto.duration);

        recyclerView = binding.videoFramesRecyclerView;
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        thumbnailAdapter = new VideoEnhanceTrimmerAdapter(mActivity, DensityUtils.dp2px(70));
        recyclerView.setAdapter(thumbnailAdapter);
        // Gap between thumbnail items: the width left after 30 dp and 70 dp are taken is split
        // into nine slots, and the 70 dp item width is subtracted from each slot.
        int width = (DensityUtils.getDisplay().getWidth() - DensityUtils.dp2px(30) - DensityUtils.dp2px(70)) / 9 - DensityUtils.dp2px(70);
        //item间的间隔
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // The item at adapter position 9 gets no right gap, so the strip ends flush after
                // it.
                if (parent.getChildPosition(view) != 9) {
                    outRect.right = width;
                } else {
                    outRect.right = 0;
                }
            }
        });
        rangeSeekBarView = new RangeSeekBarView(mActivity, leftProgressPos, rightProgressPos);
        // Hook for subclasses to adjust the bar before its range and listener are set; it is empty
        // here.
        onSeekBarCreated(rangeSeekBarView);
        rangeSeekBarView.setSelectedMinValue(leftProgressPos);
        rangeSeekBarView.setSelectedMaxValue(rightProgressPos);
        rangeSeekBarView.setStartEndTime(leftProgressPos, rightProgressPos);
        //设置最小裁剪时间
        rangeSeekBarView.setMinShootTime(1000);
        rangeSeekBarView.setNotifyWhileDragging(true);
        binding.seekBarLayout.addView(rangeSeekBarView);
        // 设置Pro提示及按钮背景、文字颜色
        updateProHint();

        rangeSeekBarView.setOnRangeSeekBarChangeListener(new RangeSeekBarView.RangeChangeListener() {
            @Override
            public void onRangeChanged(RangeSeekBarView seekBar, long minValue, long maxValue, int action, boolean isMin,
                                       RangeSeekBarView.SeekThumb pressedThumb) {

                Log.d(TAG, "-----minValue-->>>>" + minValue);
                Log.d(TAG, "-----maxValue-->>>" + maxValue);
                // With progressOffset at 0, a drag to min 2000 and max 7500 gives startTime 2000
                // and segmentDuration 5500, which updateProHint turns into selectedSeconds 5.
                leftProgressPos = progressOffset + minValue;
                lastLeftProgressPos = leftProgressPos;
                rightProgressPos = progressOffset + maxValue;

                startTime = leftProgressPos;
                segmentDuration = maxValue - minValue;

                updateProHint();

                Log.d(TAG, "-----mLeftProgressPos----->>>>>>" + leftProgressPos);
                Log.d(TAG, "-----mRightProgressPos----->>>>>>" + rightProgressPos);
                // A press only clears the dragging flag; moves and the release seek the player to
                // the new start and restart the loop timer, so the preview follows the thumb.
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        isDragging = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        isDragging = true;
                        seekAndSchedule();
                        break;

                    case MotionEvent.ACTION_UP:
                        isDragging = false;
                        seekAndSchedule();
                        break;
                    default:
                        break;
                }
                // The time labels are refreshed on every callback, including ACTION_DOWN and other
                // actions that do not seek.
                rangeSeekBarView.setStartEndTime(leftProgressPos, rightProgressPos);
            }

        });
        // Frame extraction is started last, after the bar exists; loadFrames may finish the
        // activity if the source file or its duration is unusable.
        loadFrames();
    }

    protected void onSeekBarCreated(RangeSeekBarView rangeSeekBarView) {
    }

    @Override
    public void installMultimedia() {
        // seekAndSchedule reaches the player through this fragment, so range callbacks depend on
        // this field having been set here.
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

    public void hideProgress() {
        binding.loadingView.setVisibility(View.GONE);
    }

    public void showProgress() {
        binding.loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void updateMultimedia(Uri videoUri) {
    }

    /**
     * Runs the commit gates in order: a selection of at least one second, then enough Pro balance,
     * then the optional pre-clip alert. Only when all three pass is the statistics event logged
     * and the clip started at once.
     */
    @Override
    public void preCommit() {
        if (segmentDuration < 1000) {
            mActivity.showToast(mActivity.getString(R.string.segment_select_duration_hint));
            return;
        }
        // Returning here after the purchase page opens leaves the commit undone; the user has to
        // press the button again.
        if (checkProPurchase()) return;
        // When the alert is shown, clipping starts from the dialog's commit callback instead of
        // continuing here.
        if (showBeforeAlert()) return;
        StatisticsUtils.videoTask05(proCount, videoType);
        clipThumbnail();
    }

    /**
     * Clears any earlier clip at the fixed cache path, shows loading and trims with Mp4Composer.
     * If that fails, the same path is passed to the EpEditor route, which owns hiding the loading
     * view and reporting errors from then on.
     */
    private void clipThumbnail() {
        File tempFile = FileUtils.getDiskCacheDir(mActivity, "thumbnail_.mp4");
        String filePath = tempFile.getAbsolutePath();
        if (tempFile.exists())
            FileUtils.deleteFile(filePath);
        mActivity.showLoading("");
        clipVideoLegacy(filePath, new ClipCallback() {
            @Override
            public void onError(Exception e) {
                StatisticsUtils.logError("Mp4ComposerFail", "clipFail");
                clipAndCreate(filePath);
            }

            @Override
            public void onCompleted() {
                mActivity.hideLoading();
                openCreatePage();
            }
        });
    }

    /**
     * EpEditor route used only as the fallback; a failure becomes an exception carrying the
     * localized clip error text, which clipAndCreate shows as a toast.
     */
    private void clipVideo(String outputPath, ClipCallback callback) {
        EpVideo commandHandle = new EpVideo(mPhoto.path);
        EpEditor.OutputOption option = new EpEditor.OutputOption(outputPath);
        // The start is passed in seconds with its fraction, so 2700 ms becomes 2.7. The length
        // passed is selectedSeconds, not segmentDuration.
        commandHandle.clip(startTime / 1000f, selectedSeconds);
        EpEditor.exec(commandHandle, option, new OnEditorListener() {

            @Override
            public void onProgress(float progress) {
            }

            @Override
            public void onSuccess() {
                onClipFinished(outputPath, callback);
            }

            @Override
            public void onFailure() {
                if(callback != null){
                    callback.onError(new Exception(mActivity.getResources().getString(R.string.clip_video_error)));
                }
            }

        });
    }

    @Deprecated
    private void clipVideoLegacy(final String outputPath, final ClipCallback callback) {
        // An untouched selection (start 0 and the full rounded length) skips encoding and passes
        // the source path straight to onClipFinished; the callback is still called if the duration
        // check passes.
        if (segmentDuration == Math.round(mPhoto.duration) && startTime == 0) {
            onClipFinished(mPhoto.path, callback);
            return;
        }
        Mp4Composer.Listener callBack = new Mp4Composer.Listener() {
            @Override
            public void onProgress(double v) {
            }

            @Override
            public void onCurrentWrittenVideoTime(long duration) {
            }

            @Override
            public void onCompleted() {
                onClipFinished(outputPath, callback);
            }

            @Override
            public void onFailed(Exception e) {
                if (callback != null) {
                    callback.onError(e);
                }
            }

            @Override
            public void onCanceled() {
            }
        };
        //开始裁剪
        new Mp4Composer(mPhoto.uri, outputPath, mActivity).trim(startTime, startTime + segmentDuration)
                .listener(callBack)
                .start();
    }

    /**
     * In the new pricing mode, selectedSeconds is divided by oneProSecond and rounded up, down or
     * to nearest according to the config, with a floor of 1. For 5 s at 3 s per Pro that is 1.67,
     * giving 2 with ceil, 1 with floor and 2 with round. With oneProSecond at 0 or below the ratio
     * stays 0 and the result is 1. The old mode multiplies, so 5 s at 2 per second costs 10.
     */
    private int calculateProCount() {
        int requireProCount;
        if (isNewType && videoConfig != null) {
            double proCount = 0.0;
            if (videoConfig.oneProSecond > 0) {
                proCount = selectedSeconds / (double) videoConfig.oneProSecond;
            }
            requireProCount = (int) Math.max(videoConfig.isCeilL() ? Math.ceil(proCount) :
                    videoConfig.isFloor() ? Math.floor(proCount) : Math.round(proCount), 1);
        } else {
            requireProCount = selectedSeconds * oneSecondBalance;
        }
        return requireProCount;
    }

    /**
     * Formats the hint with the balance and the required count, then colours both numbers pink
     * without underline. The required count is found by its first occurrence in the text and the
     * balance by its last, so each span covers the digits of one number.
     */
    private SpannableStringBuilder buildProHint() {
        int currentPro = AccountManager.getInstance().getBalance();
        int requirePro = proCount;

        UnderlineSpan proSpan = new UnderlineSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(AppContext.getContext().getColor(R.color.c_main_pink_n));
                ds.setUnderlineText(false);
            }
        };

        UnderlineSpan requireProSpan = new UnderlineSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(AppContext.getContext().getColor(R.color.c_main_pink_n));
                ds.setUnderlineText(false);
            }
        };

        String requireProS = "" + requirePro;
        String currentProS = "" + currentPro;

        String info = mActivity.getString(R.string.segment_select_pro_hint, currentProS, requireProS);
        SpannableStringBuilder spannableString = new SpannableStringBuilder(info);

        int requireProStart = info.indexOf(requireProS);
        int currentProStart = info.lastIndexOf(currentProS);

        // SPAN_EXCLUSIVE_INCLUSIVE makes text inserted at the end of a number take the same
        // colour.
        spannableString.setSpan(proSpan, requireProStart, requireProStart + requireProS.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(requireProSpan, currentProStart, currentProStart + currentProS.length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannableString;
    }

    private void onClipFinished(String outputPath, ClipCallback callback) {
        File newFile = new File(outputPath);
        // The commit data starts as a copy of the source media, so fields not updated below keep
        // the source values.
        mCommitPhoto = new MediaData(mPhoto);
        // the copy takes the clip's own length, which the check below compares with the selection
        mCommitPhoto.duration = MediaRUtils.extractDuration(mActivity, false, newFile.getAbsolutePath());
        createThumbnail(newFile.getAbsolutePath());
        // The whole-second duration of the clip must match selectedSeconds. On a mismatch the
        // page shows a toast, logs both durations, hides loading and returns without calling the
        // callback, so the create page is not opened. The thumbnail has already been written by
        // then.
        if (selectedSeconds != (int) Math.max(Math.floor(this.mCommitPhoto.duration / 1000f), 1)) {
            binding.commit.post(new Runnable() {
                @Override
                public void run() {
                    mActivity.showToast(mActivity.getResources().getString(R.string.clip_video_duration_error), Toast.LENGTH_LONG);
                }
            });
            StatisticsUtils.logClipDurationMismatch(String.valueOf(segmentDuration), String.valueOf(mCommitPhoto.duration));
            mActivity.hideLoading();
            return;
        }
        // After a passing check the commit data gets the clip's uri, path, size and the fixed file
        // name. Its duration is set to the selected segmentDuration rather than the measured one.
        updateUri(Uri.parse(outputPath));
        updateDuration(segmentDuration);
        updateName("thumbnail_.mp4");
        updateSize(newFile.length());
        updatePath(newFile.getPath());
        mActivity.hideLoading();
        if (callback != null) {
            callback.onCompleted();
        }
    }

    /**
     * Writes the clip's first thumbnail as a JPEG at quality 99 to a fixed cache file, replacing
     * any older one. The resulting media entry takes its width and height from the source video
     * and its size from the written file.
     */
    private void createThumbnail(String filePath) {
        Bitmap thumbnail = MediaRUtils.getVideoThumb(filePath);
        File tempFile = FileUtils.getDiskCacheDir(mActivity, "thumbnail_image.jpg");
        String path = tempFile.getAbsolutePath();
        if (tempFile.exists())
            FileUtils.deleteFile(path);
        try {
            MediaRUtils.bitmapToFile(path, thumbnail, 99);
            // On IOException videoThumbnailPhoto keeps its previous value.
            videoThumbnailPhoto = new MediaData("thumbnail_image.jpg",
                    Uri.parse(tempFile.getAbsolutePath()),
                    tempFile.getAbsolutePath(),
                    0,
                    mPhoto.width,
                    mPhoto.height,
                    tempFile.length(),
                    0,
                    "image/jpeg");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs an existing local file and a duration of at least 10 ms, giving a count of at least 1;
     * otherwise the activity finishes before any frames load.
     */
    private void loadFrames() {
        if (!StringUtils.isEmpty(mPhoto.path) && new File(mPhoto.path).exists()) {
            int count = (int) Math.floor(mPhoto.duration / 10);
            if (count != 0) {
                // Extraction runs on a background executor. Each non-null frame is posted to the
                // UI thread before it reaches the adapter, so frames are appended in the order
                // they are delivered.
                BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

                    @Override
                    public void execute() {
                        try {
                            new VideoFrameExtractor(mActivity, mPhoto.path)
                                    .getThumbnail((int) Math.floor(mPhoto.duration / 10), mPhoto.duration, new VideoFrameExtractor.Callback() {
                                        @Override
                                        public void onFrameAvailable(final Bitmap bitmap, int index) {
                                            if (bitmap != null) {
                                                UiThreadExecutor.runTask("", new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        thumbnailAdapter.addBitmaps(bitmap);
                                                    }
                                                }, 0L);
                                            }
                                        }
                                    });
                        } catch (Throwable throwable) {
                            // Any failure during extraction is passed to the thread's default
                            // uncaught handler instead of being swallowed on the background
                            // thread.
                            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                        }
                    }
                });
            } else {
                mActivity.finish();
            }
        } else {
            mActivity.finish();
        }
    }

    /**
     * A weak reference lets a queued seek message outlive the page without keeping it reachable;
     * once the page is collected, the message is dropped. The handler is built with the field, so
     * it runs on the looper of the thread that creates the page object.
     */
    private static class MultimediaHandler extends Handler {

        private final WeakReference<VideoSelectSegmentMultimedia> ref;

        public MultimediaHandler(VideoSelectSegmentMultimedia editor) {
            ref = new WeakReference<>(editor);
        }

        @Override
        public void handleMessage(Message msg) {
            VideoSelectSegmentMultimedia editor = ref.get();
            if (editor != null) {
                editor.seekAndSchedule();
            }
        }
    }

    private void onProClick(View v) {
        dialog.dismiss();
    }

    private void onCancelClick(View v) {
        dialog.dismiss();
    }

    /**
     * Shows the config's alert at most until the user confirms it, using a flag stored per task
     * type. Pro tasks use the Pro alert text and other tasks the normal one. A missing config,
     * bean or empty content means no alert, and preCommit goes on.
     */
    private boolean showBeforeAlert() {
        if (mItem == null || mItem.config == null) return false;
        String key = "video_select_not_to_show" + mItem.taskType;
        if (SPUtils.getInstance().decodeBoolean(key)) {
            return false;
        }
        VideoBeforeAlertBean bean = mItem.isVideoPro() ? mItem.config.videoProBeforeAlert : mItem.config.videoNormalBeforeAlert;
        if (bean == null || bean.content == null || bean.content.isEmpty()) return false;
        proAlertDialog = new VideoConfirmDialog(mActivity);
        proAlertDialog.setClickListener(new VideoConfirmDialog.OnCommitListener() {

            @Override
            public void onCommit(boolean confirm) {
                // The dialog's commit always starts clipping; confirm only decides whether the
                // alert is suppressed next time.
                clipThumbnail();
                if (confirm) {
                    SPUtils.getInstance().encode(key, true);
                }
                proAlertDialog.dismiss();
            }
        });
        proAlertDialog.show();
        proAlertDialog.setData(bean.content, bean.title);
        return true;
    }

    /**
     * Compares the live balance with the proCount last computed by updateProHint. A shortfall logs
     * the pro-card event, opens the purchase page and reports true so the commit stops.
     */
    private boolean checkProPurchase() {
        int currentProCount = AccountManager.getInstance().getBalance();
        int requirePurchaseProCount = proCount;
        if (currentProCount < requirePurchaseProCount) {
            StatisticsUtils.proCard01("from_videoenhance");
            PurchaseProActivity.startWithGoMain(mActivity, false);
            return true;
        }
        return false;
    }

    /**
     * Loops the preview: the player jumps to startTime and one pending message is kept, due after
     * segmentDuration. When it fires the handler calls this again, so a 5500 ms selection restarts
     * every 5.5 s until the range changes.
     */
    private void seekAndSchedule() {
        videoFragment.getVideoView().seekTo((int) startTime);

        handler.removeMessages(MSG_SEEK);
        Message message = Message.obtain();
        message.what = MSG_SEEK;
        handler.sendMessageDelayed(message, segmentDuration);
    }

    /**
     * selectedSeconds is floored with a minimum of 1, so 999 ms counts as 1 second and 5500 ms as
     * 5.
     */
    private void updateProHint() {
        selectedSeconds = (int) Math.max(Math.floor(segmentDuration / 1000f), 1);
        proCount = calculateProCount();
        binding.segmentSelectProHint.setText(buildProHint());
        int currentPro = AccountManager.getInstance().getBalance();
        // When the balance is short, the button switches to the Pro style and shows the missing
        // amount: needing 10 with a balance of 4 shows 6.
        if (currentPro < proCount) {
            binding.commit.setBackgroundResource(R.drawable.video_pro_bg_btn_selector);
            binding.commit.setTextColor(AppContext.getColor(R.color.c_4B434F));
            binding.commit.setText(mActivity.getString(R.string.segment_select_btn_hint, String.valueOf(proCount - currentPro)));
        } else {
            binding.commit.setBackgroundResource(R.drawable.video_no_pro_bg_btn_selector);
            binding.commit.setTextColor(AppContext.getColor(R.color.c_white));
            binding.commit.setText(R.string.segment_select_btn_title);
        }
    }

    private void showNoProDialog() {
        dialog = new DialogBuilder().setHeaderDrawableRes(R.drawable.pic_nopro_pop)
                .setContentRes(R.string.task_video_with_no_pro_tip)
                .setButton1(mActivity.getResources().getString(R.string.btn_pro), v -> onProClick(v))
                .setButton2(mActivity.getResources().getString(R.string.home_index_limit_end_cancel_pay), v -> onCancelClick(v))
                .create(mActivity, DialogTypes.IMAGE);
        dialog.show();
    }

    /**
     * Fallback clip path. Both outcomes hide loading; only success opens the create page, and an
     * error is shown as a toast and logged with its message.
     */
    private void clipAndCreate(String outputPath) {
        clipVideo(outputPath, new ClipCallback() {
            @Override
            public void onError(Exception e) {
                showError(e);
                StatisticsUtils.logError("ffmpeg fail", e.getMessage());
                mActivity.hideLoading();
            }

            @Override
            public void onCompleted() {
                mActivity.hideLoading();
                openCreatePage();
            }
        });
    }

    /**
     * Passes the trimmed video, its thumbnail, the Pro cost and the task item to the create route;
     * both completion results are ignored here.
     */
    public void openCreatePage() {
        new com.sankuai.waimai.router.common.DefaultUriRequest(mActivity, "/video/create").putExtra("task_video", mCommitPhoto)
                .putExtra("task_photo", videoThumbnailPhoto)
                .putExtra("task_video_pro_count", proCount)
                .putExtra("task_item", mItem)
                .onComplete(new com.sankuai.waimai.router.core.OnCompleteListener() {
                    @Override
                    public void onSuccess(@NonNull com.sankuai.waimai.router.core.UriRequest routerRequest) {
                    }

                    @Override
                    public void onError(@NonNull com.sankuai.waimai.router.core.UriRequest routerRequest, int resultCode) {
                    }
                }).start();
    }

    public void showError(Exception e) {
        // Posting through the commit view puts the toast on the UI thread whatever thread the clip
        // callback arrives on.
        binding.commit.post(new Runnable() {
            @Override
            public void run() {
                AppToast.show(e.getMessage());
            }
        });
    }

    /**
     * Public entry that re-reads the balance and redraws the hint and button for the current
     * selection.
     */
    public void refreshProHint() {
        updateProHint();
    }

    private static void copyStream(InputStream inputStream, OutputStream outputStream, final DownloadCallback resultCallback) throws IOException {
        byte[] bytes = new byte[1024 * 2048];
        int count;
        while ((count = inputStream.read(bytes)) != -1) {
            outputStream.write(bytes, 0, count);
        }
        if (resultCallback != null) {
            resultCallback.onSuccess(0, "", "");
        }
    }

    /**
     * Decodes the background drawable, copies it into a mutable bitmap and scales it before
     * drawing on it. The bold black text with a white shadow is sized at 16 times the density, so
     * 48 px at density 3. The text is centred horizontally, and its baseline is half the text
     * width plus 4 dp from the top.
     */
    public Bitmap createTextBitmap(String text) {
        Resources resources = mActivity.getResources();
        float scale = resources.getDisplayMetrics().density;
        Bitmap bitmap = BitmapFactory.decodeResource(resources, R.drawable.video_cute_slide_bg_icon);
        Bitmap.Config bitmapConfig = bitmap.getConfig();
        // set default bitmap config if none
        if (bitmapConfig == null) {
            bitmapConfig = Bitmap.Config.ARGB_8888;
        }
        // resource bitmaps are imutable,
        // so we need to convert it to mutable one
        bitmap = bitmap.copy(bitmapConfig, true);
        bitmap = scaleBitmap(bitmap);
        Canvas canvas = new Canvas(bitmap);
        // new antialised Paint
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // text color - black
        paint.setColor(Color.BLACK);
        paint.setTypeface(Typeface.create(Typeface.DEFAULT_BOLD, Typeface.BOLD));
        // text size in pixels
        paint.setTextSize((int) (16 * scale));
        paint.setShadowLayer(1f, 0f, 1f, Color.WHITE);
        // draw text to the Canvas center
        Rect bounds = new Rect();
        paint.getFontMetricsInt();
        paint.getTextBounds(text, 0, text.length(), bounds);
        canvas.drawText(text, (bitmap.getWidth() - bounds.width()) / 2,
                bounds.width() / 2 + DensityUtils.dp2px(4), paint);
        return bitmap;
    }

    /**
     * Scales 2 times horizontally and 2.5 times vertically with filtering, so a 100 by 40 bitmap
     * becomes 200 by 100.
     */
    public Bitmap scaleBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        Matrix matrix = new Matrix();
        matrix.postScale(2f, 2.5f);

        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }

}

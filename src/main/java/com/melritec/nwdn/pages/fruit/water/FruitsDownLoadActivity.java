/*
 * Shows a finished processing result, saves it to public storage and hands it to a share page,
 * either as the plain output, as one of three rendered transition videos, or with a group of
 * watermark overlays. onCreate reads the intent extras and calls setupPage. setupPage either shows
 * a single image or fills a grid whose data order matches selectedIndex: 0 is the plain output, 1
 * to 3 are video styles and higher values are watermark groups. Two separate bitmap loads, input
 * and output, meet in showPreviewIfReady to feed the transition player, and the output load starts
 * an automatic save for still results. save and share both branch on selectedIndex, and share
 * reads the saved paths and URIs that the saves leave in fields and per-index maps.
 */
package com.melritec.nwdn.pages.fruit.water;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.melritec.nwdn.AppBaseActivity;
import com.melritec.nwdn.R;
import com.melritec.nwdn.AccountManager;
import com.melritec.nwdn.config.SwitchConfigManager;
import com.melritec.nwdn.config.TaskSaveWaterImageFlag;
import com.melritec.nwdn.difflayout.DiffLayout;
import com.melritec.nwdn.databinding.ActivityFruitsDownloadWaterBinding;
import com.melritec.nwdn.log.StatisticsUtils;
import com.melritec.nwdn.pages.fruit.MediaStoreHelper;
import com.melritec.nwdn.pages.fruit.FruitTaskResponse;
import com.melritec.nwdn.pages.fruit.FruitTypeUtils;
import com.melritec.nwdn.pages.fruit.MediaStoreHelper;
import com.melritec.nwdn.pages.fruit.DownloadCallback;
import com.melritec.nwdn.pages.fruit.video.VideoItem;
import com.melritec.nwdn.pages.fruit.widget.SaveClickListener;
import com.melritec.nwdn.pages.oncemore.OnceMoreResponse;
import com.melritec.nwdn.pages.oncemore.dialog.OnceMoreDialog;
import com.melritec.nwdn.util.MediaRUtils;
import com.melritec.nwdn.widget.photoalbum.PermissionUtils;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.vellalio.base.utils.DensityUtils;
import com.vellalio.base.utils.ImageLoader;
import com.vellalio.base.utils.LogUtils;
import com.vellalio.base.utils.StringUtils;
import com.vellalio.base.view.SpaceItemDecoration;
import com.createchance.imageeditor.ImageEditor;
import com.createchance.imageeditor.VideoSaveListener;
import com.createchance.imageeditordemo.presenter.ImageEditorPresenter;
import com.sankuai.waimai.router.annotation.RouterUri;
import com.sankuai.waimai.router.common.DefaultUriRequest;
import com.jalritra.library.task.AbfAsyncTask;
import com.jalritra.library.task.TasksManager;
import com.jalritra.library.util.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Opened through the router at this path; onCreate reads the EXTRA_ keys below together with
 * literal keys such as fruit_task, oil-paint, blink, fruit_water_index and title.
 */
@RouterUri(path = "/fruits/download/page")
public class FruitsDownLoadActivity extends AppBaseActivity {

    /**
     * Intent extra keys; EXTRA_INPUT, EXTRA_OUTPUT, EXTRA_ID, EXTRA_TYPE and EXTRA_STORY_TIPS are
     * read in onCreate and passed straight to setupPage.
     */
    public static final String EXTRA_ID = "id";
    public static final String EXTRA_INPUT = "input";
    public static final String EXTRA_OUTPUT = "output";
    public static final String EXTRA_STORY_TIPS = "storyTips";
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_THUMB = "thumb";
    public static final String EXTRA_TOTAL_URL = "totalUrl";

    /**
     * These three are not read from the intent here; they are the shareResult values that
     * currentMediaType and share send on: diff for a face result, result for the plain output,
     * watermark for a watermark group.
     */
    public static final String EXTRA_DIFF = "diff";
    public static final String EXTRA_RESULT = "result";
    public static final String EXTRA_WATERMARK = "watermark";

    /**
     * Keys of the three video items; each key is both the shareResult value for that video and
     * part of the cache file name built in renderVideo.
     */
    public static final String EXTRA_MOVIE1 = "movie1";
    public static final String EXTRA_MOVIE2 = "movie2";
    public static final String EXTRA_MOVIE3 = "movie3";
    public static final String EXTRA_FACE_RESULT = "faceResult";
    /**
     * These describe a file that was saved before this page opened. When both path and thumb are
     * present hasLocalFiles is set, and the path and uri seed savedPath, savedUri and the
     * adapter's slot 0.
     */
    public static final String EXTRA_FILE_PATH = "filePath";
    public static final String EXTRA_FILE_THUMB = "fileThumb";
    public static final String EXTRA_FILE_TYPE = "fileType";
    public static final String EXTRA_FILE_URI = "fileUri";

    private static final String LOG_TAG = "FruitsDownLoadWaterTipDialog";
    /**
     * Column count of the style grid; also used for the column spacing in setupPage and, in
     * adjustPreviewSize, to tell when the grid wraps past one row.
     */
    private static final int GRID_SPAN_COUNT = 4;
    private static final int MAX_ITEMS = 5;

    private ActivityFruitsDownloadWaterBinding binding;
    private WaterItemAdapter adapter;

    /**
     * Order matters: element i belongs to selectedIndex i + 1, so indices 1 to 3 pick movie1 to
     * movie3, and the third constructor argument matches the array position.
     */
    private VideoItem[] videoItems = new VideoItem[]{
            new VideoItem(R.drawable.pic_videoone_save, "影片1", 0, EXTRA_MOVIE1),
            new VideoItem(R.drawable.pic_videotwo_save, "影片2", 1, EXTRA_MOVIE2),
            new VideoItem(R.drawable.pic_videothree_save, "影片3", 2, EXTRA_MOVIE3),
    };
    /**
     * Share files keyed by String.valueOf(selectedIndex), filled after a video render or a
     * watermark cache write; share reads them so a variant is produced only once.
     */
    private Map<String, String> savedPathByIndex = new HashMap<>();
    private Map<String, String> savedUriByIndex = new HashMap<>();
    /**
     * 0 for the plain output, 1 to videoItems.length for videos, anything larger for watermark
     * group selectedIndex - 1 - videoItems.length.
     */
    private int selectedIndex = 0;
    /**
     * Pixel size of the loaded output bitmap, set by setOutputSize; both stay 0 until then, which
     * adjustPreviewSize treats as nothing to lay out.
     */
    private int outputWidth;
    private int outputHeight;
    private ObjectAnimator rotateAnimator;
    private ObjectAnimator pulseAnimator;
    /**
     * Input bitmap (requested at 500 by 500) and output bitmap, loaded separately; the transition
     * player needs both and receives them only once both are non-null.
     */
    private Bitmap sourceBitmap;
    private Bitmap outputBitmap;
    private ImageEditorPresenter imageEditor;
    /**
     * Path and uri of the last saved file for the current selection; for video and watermark
     * selections share uses these first and marks the share fromAlbum.
     */
    private String savedPath;
    private String savedUri;
    private String fileThumb;
    private String filePath;
    private String fileType;
    private String title;
    private String inputUrl;
    private String outputUrl;
    private String waterTypeName;
    private String fileUri;
    private FruitTaskResponse fruitResponse;
    private String totalUrl;
    private String type;
    private OnceMoreResponse oncemoreResponse;
    /**
     * Read in onVideoSelected: when false and fruitWaterIndex is positive, the bottom-right
     * watermark view is shown, and exportVideo then adds the watermark to the video.
     */
    private boolean isPro;
    private boolean isFaceResult;
    private boolean isOilPaint;
    private boolean isBlink;
    private boolean isVideo;
    private boolean hasLocalFiles;
    /**
     * Derived from the task type in setupPage; a positive value is loaded into the bottom-right
     * view as the video watermark and passed to addVideoWater.
     */
    private int fruitWaterIndex;
    private long startTime;
    /**
     * When non-null, DiffLayout applies an effect to the output and watermarkedBitmap replaces the
     * output as the index-0 image to show and save; upload URLs are registered only when this is
     * null.
     */
    private DiffLayout.AfterWater afterWater;
    private Bitmap watermarkedBitmap;
    /**
     * One list of watermark items per watermark style; the list at position g belongs to
     * selectedIndex g + 1 + videoItems.length.
     */
    private List<ArrayList<TaskSaveWaterImageFlag.WaterItem>> waterItemGroups;
    /**
     * When a transition finishes playing, swap from the transition surface back to the static
     * result image; posted to the main thread because it changes view visibility.
     */
    private ImageEditor.Listener transitionListener = new ImageEditor.Listener() {
        @Override
        public void onFinish() {
            postToMain(new Runnable() {
                @Override
                public void run() {
                    binding.transitionView.setVisibility(View.GONE);
                    binding.resultImage.setVisibility(View.VISIBLE);
                }
            });
        }
    };

    public interface PathCallback {
        void onResult(String path);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityFruitsDownloadWaterBinding.inflate(getLayoutInflater());
        // The presenter is created before the possible early finish below, so onDestroy releases
        // it even when the page closes at once.
        imageEditor = new ImageEditorPresenter(binding.transitionView);
        fruitResponse = (FruitTaskResponse) getIntent().getSerializableExtra("fruit_task");
        isFaceResult = getIntent().getBooleanExtra(EXTRA_FACE_RESULT, false);
        isOilPaint = getIntent().getBooleanExtra("oil-paint", false);
        isBlink = getIntent().getBooleanExtra("blink", false);
        filePath = getIntent().getStringExtra(EXTRA_FILE_PATH);
        fileThumb = getIntent().getStringExtra(EXTRA_FILE_THUMB);
        fileType = getIntent().getStringExtra(EXTRA_FILE_TYPE);
        fileUri = getIntent().getStringExtra(EXTRA_FILE_URI);
        // Both the path and its thumbnail must be non-empty; setupPage passes this flag to
        // setPageSize after loading a video result.
        hasLocalFiles = !StringUtils.isEmpty(filePath) && !StringUtils.isEmpty(fileThumb);
        isVideo = "video".equals(fileType);
        afterWater = (DiffLayout.AfterWater) getIntent().getSerializableExtra("fruit_water_index");
        title = getIntent().getStringExtra("title");
        totalUrl = getIntent().getStringExtra(EXTRA_TOTAL_URL);
        // Without the task response nothing can be shown: the page finishes before setContentView,
        // and returning here also skips the EventBus registration that onDestroy checks for.
        if (fruitResponse == null) {
            finish();
            return;
        }
        // Fixed before init and setupPage build the page, and re-read in onResume.
        isPro = fruitResponse.isPro() || AccountManager.getInstance().isSubscribed();
        setContentView(binding.getRoot());
        init();
        String input = getIntent().getStringExtra(EXTRA_INPUT);
        String output = getIntent().getStringExtra(EXTRA_OUTPUT);
        String id = getIntent().getStringExtra(EXTRA_ID);
        String type = getIntent().getStringExtra(EXTRA_TYPE);
        String storyTips = getIntent().getStringExtra(EXTRA_STORY_TIPS);
        // The watermark groups come from SwitchConfigManager, not from the intent; setupPage
        // indexes them with selectedIndex.
        setupPage(input, output, id, type, SwitchConfigManager.getInstance().getWaterArray(), storyTips);
        // EventBus rejects a second registration of the same subscriber, so registration is
        // guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregister so no CloseEvent reaches a destroyed page; the guard covers the early-finish
        // path in onCreate that never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (outputBitmap != null) {
            outputBitmap = null;
        }
        // Animations are cancelled through their setters before the references are dropped,
        // because those setters dereference the animator.
        if (rotateAnimator != null) {
            setRotateAnimation(View.GONE);
            rotateAnimator = null;
        }
        if (pulseAnimator != null) {
            setPulseAnimation(View.GONE);
            pulseAnimator = null;
        }
        // The presenter drives the transition rendering on transitionView; it is released here and
        // the field cleared.
        if (imageEditor != null) {
            imageEditor.release();
            imageEditor = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (fruitResponse != null) {
            // Re-evaluated so that a subscription change made while the page was in the background
            // applies to the next video selection, which decides whether the bottom-right
            // watermark is shown.
            boolean isProCurrent = fruitResponse.isPro() || AccountManager.getInstance().isSubscribed();
            if (isPro != isProCurrent) {
                isPro = isProCurrent;
            }
        }
    }

    private void onBackClick(View v) {
        finish();
    }

    private void onShareClick(View v) {
        share();
    }

    /**
     * Decides which file to hand to the share page from selectedIndex. For a video or watermark
     * selection with no file yet it first produces one (a render or a cache write) and returns;
     * the producer stores the result in savedPathByIndex and calls share again, which then takes
     * the cached branch. Example: selectedIndex 5 with no savedPath and no map entry writes group
     * 5 - 1 - 3 = 1 to the cache, then re-enters and finds key "5".
     */
    private void share() {
        int index = selectedIndex;
        String shareResult = currentMediaType();
        String fileType = this.fileType;
        boolean fromAlbum = true;
        String key = String.valueOf(index);
        String savedUri = this.savedUri;
        String savedPath = this.savedPath;

        // Video selection: prefer the last gallery save; otherwise render once into the cache and
        // come back through share.
        if (index > 0 && index <= videoItems.length) {
            if (!StringUtils.isEmpty(this.savedPath)) {
                savedPath = this.savedPath;
                fileType = "video";
                fromAlbum = true;
            } else if (savedPathByIndex.get(key) == null) {
                // renderVideo only ever calls onRendered; failures are reported and the loading
                // hidden inside renderVideo itself.
                renderVideo(new RenderCallback() {
                    @Override
                    public void onFailed() {
                    }

                    @Override
                    public void onRendered(File target) {
                        // Stored under the key captured when share started; the recursive share
                        // then reads them from the maps, since savedPath is still empty.
                        postToMain(new Runnable() {
                            @Override
                            public void run() {
                                hideLoading();
                                String savedPath = target.getAbsolutePath();
                                String savedUri = MediaStoreHelper.toUri(FruitsDownLoadActivity.this, target).toString();
                                FruitsDownLoadActivity.this.savedPathByIndex.put(key, savedPath);
                                FruitsDownLoadActivity.this.savedUriByIndex.put(key, savedUri);
                                share();
                            }
                        });
                    }
                });
                return;
            } else {
                savedPath = savedPathByIndex.get(key);
                savedUri = savedUriByIndex.get(key);
                fileType = "video";
                fromAlbum = false;
            }
        } else if (index > videoItems.length) {
            if (!StringUtils.isEmpty(this.savedPath)) {
                savedPath = this.savedPath;
                shareResult = EXTRA_WATERMARK;
                fromAlbum = true;
            } else if (savedPathByIndex.get(key) == null) {
                // Only the output bitmap can be watermarked, so nothing is shared until the output
                // bitmap has loaded.
                if (outputBitmap != null) {
                    saveWaterBitmapToCache(outputBitmap, waterItemGroups.get(index - 1 - videoItems.length));
                    LogUtils.d("test", "save share");
                }
                return;
            } else {
                savedPath = savedPathByIndex.get(key);
                shareResult = EXTRA_WATERMARK;
                savedUri = savedUriByIndex.get(key);
                fromAlbum = false;
            }
        } else {
            fromAlbum = false;
        }

        // The share page receives the network URLs and the local file; fromAlbum tells it whether
        // the local file came from a gallery save rather than the per-index cache.
        new DefaultUriRequest(FruitsDownLoadActivity.this,
                "/fruits/share")
                .putExtra("fruitResponse", fruitResponse)
                .putExtra("inputUrl", inputUrl)
                .putExtra("outUrl", outputUrl)
                .putExtra("localPath", savedPath)
                .putExtra("localUri", savedUri)
                .putExtra("fileType", fileType)
                .putExtra("title", title)
                .putExtra("shareResult", shareResult)
                .putExtra("fruit_water_index", afterWater)
                .putExtra("fromAlbum", fromAlbum)
                .start();
    }

    // Only measures; no size is applied to the layout here.
    private void setPageSize(boolean hasSave) {
        DensityUtils.dp2px(104f);
        if (binding.saveBar.getMeasuredHeight() > 0) {
            binding.saveBar.getMeasuredHeight();
        }
    }

    /**
     * Saves the current selection to public storage. Index 0 saves the watermarked bitmap when a
     * DiffLayout effect is set, else the loaded output bitmap, else downloads totalUrl and copies
     * it; indices 1 to 3 render a video and export it; higher indices compose the selected
     * watermark group onto the output bitmap. Statistics record full, movie or fullWM for the
     * three cases.
     */
    private void save() {
        int index = selectedIndex;
        if (index == 0) {
            if (afterWater != null) {
                saveWaterBitmapToGallery(watermarkedBitmap, null);
            } else if (outputBitmap != null) {
                saveWaterBitmapToGallery(outputBitmap, null);
            } else {
                copyMediaToGallery(getBaseActivity(), getAsyncTag(), getImageLoader(), totalUrl, title,
                        new MediaStoreHelper.SaveImageCallback() {
                    @Override
                    public Context getContext() {
                        return getBaseActivity();
                    }

                    @Override
                    public void onFaild(String path, String message) {
                    }

                    @Override
                    public void onSuccess(Uri uri) {
                        postToMain(new Runnable() {
                            @Override
                            public void run() {
                                showMessage(getString(R.string.media_save_success_tip), 0);
                                setPageSize(true);
                            }
                        });
                    }
                });
            }
            // Logged when the save starts, not when it completes.
            StatisticsUtils.logSavePic(type, "full", currentMediaType());
        } else if (index <= videoItems.length) {
            renderVideo(new RenderCallback() {
                @Override
                public void onFailed() {

                }

                @Override
                public void onRendered(File target) {
                    // exportVideo continues on a background task and may add a watermark before
                    // writing to the gallery; both outcomes hide the loading that renderVideo
                    // showed.
                    exportVideo(target, new DownloadCallback() {
                        @Override
                        public void onProgress(int progress) {

                        }

                        @Override
                        public void onFailure(int code, String message) {
                            // Posted through resultImage so the message and the loading change
                            // happen on the main thread.
                            binding.resultImage.post(new Runnable() {
                                @Override
                                public void run() {
                                    showMessage(message, 1);
                                    hideLoading();
                                }
                            });
                        }

                        @Override
                        public void onSuccess(int code, String saveFileUri, String saveFilePath) {
                            binding.resultImage.post(new Runnable() {
                                @Override
                                public void run() {
                                    hideLoading();
                                    showMessage(getString(R.string.media_save_success_tip), 0);
                                    StatisticsUtils.logSavePic(FruitsDownLoadActivity.this.type, "movie", currentMediaType());
                                    // A successful export becomes the saved file for this
                                    // selection, which share then prefers for this video index.
                                    savedPath = saveFilePath;
                                    savedUri = saveFileUri;
                                    if (adapter != null) {
                                        adapter.saved("saved_key_output" + selectedIndex, saveFilePath, saveFileUri);
                                    }
                                    setPageSize(true);
                                }
                            });
                        }
                    });
                }
            });
        } else if (index > videoItems.length) {
            // The watermark group is drawn onto the full-resolution output bitmap in the
            // background task, not onto the preview views.
            saveWaterBitmapToGallery(outputBitmap, waterItemGroups.get(index - 1 - videoItems.length));
            StatisticsUtils.logSavePic(type, "fullWM", currentMediaType());
        }
    }

    /**
     * Writes the bitmap, with the watermark group composed in when one is given, as a JPEG into
     * the external cache so it can be shared without a gallery entry, then stores it under
     * selectedIndex and calls share again. If storage permission is missing it is requested and
     * nothing is written, so the user has to trigger share again.
     */
    private void saveWaterBitmapToCache(Bitmap bitmap, List<TaskSaveWaterImageFlag.WaterItem> waterItems) {
        if (checkStoragePermission()) {
            return;
        }
        new AbfAsyncTask<Void, Void, Map<String, String>>("downloadWaterPic") {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Disables the style list while the file is produced; onTaskFinished enables it
                // again.
                setSaving(true);
            }

            @Override
            protected Map<String, String> doTaskInBackground(Void... params) {
                Bitmap bit;
                if (waterItems != null) {
                    // Composition downloads the overlay images and waits for them, which is why it
                    // runs here in the background method.
                    bit = composeWatermark(bitmap, waterItems);
                } else {
                    bit = bitmap;
                }
                Uri uri = null;
                File cacheFile = null;
                FileOutputStream fout = null;
                if (bit != null) {
                    try {
                        File storageDir = getBaseActivity().getExternalCacheDir();
                        if (!storageDir.exists()) {
                            storageDir.mkdir();
                        }
                        // File names use whole seconds, so two writes within the same second reuse
                        // one file name.
                        String timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
                        cacheFile = new File(storageDir, timeStamp + ".jpg");
                        if (!cacheFile.exists()) {
                            cacheFile.createNewFile();
                        }
                        fout = new FileOutputStream(cacheFile);
                        // A recycled bitmap cannot be compressed; returning null means
                        // onTaskFinished stores nothing and share is not called.
                        if (!bit.isRecycled()) {
                            if (!bit.compress(Bitmap.CompressFormat.JPEG, 100, fout)) {
                                // A failed compression becomes an IOException, so the catch below
                                // clears cacheFile and the task returns null.
                                throw new IOException("JPEG compression did not complete");
                            }
                            fout.flush();
                            uri = MediaStoreHelper.toUri(FruitsDownLoadActivity.this, cacheFile);
                        } else {
                            return null;
                        }
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        cacheFile = null;
                    } catch (IOException e) {
                        e.printStackTrace();
                        cacheFile = null;
                    } finally {
                        try {
                            if (fout != null) {
                                fout.close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // When returned, the map holds exactly one entry, file path to uri string, with an
                // empty string when no uri was produced.
                if (cacheFile != null) {
                    Map<String, String> result = new HashMap<>();
                    String savedUri = uri != null ? uri.toString() : "";
                    result.put(cacheFile.getAbsolutePath(), savedUri);
                    return result;
                }
                return null;
            }

            @Override
            protected void onTaskFinished(Map<String, String> result) {
                setSaving(false);
                if (result != null) {
                    // Stored under selectedIndex as it is when the task finishes; share then
                    // re-enters and finds the entry.
                    String savedPath = result.keySet().iterator().next();
                    String savedUri = result.get(savedPath);
                    savedPathByIndex.put(String.valueOf(selectedIndex), savedPath);
                    savedUriByIndex.put(String.valueOf(selectedIndex), savedUri);
                    share();
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Publishes the bitmap, with the watermark group composed in when one is given, to the public
     * Pictures collection. The bitmap is written as a JPEG into the app's private cache, streamed
     * from there into MediaStoreHelper, and the temporary file is deleted after success. On finish
     * the saved file becomes savedPath and savedUri, and the adapter marks the matching slot as
     * saved.
     */
    private void saveWaterBitmapToGallery(Bitmap bitmap, List<TaskSaveWaterImageFlag.WaterItem> waterItems) {
        if (checkStoragePermission()) {
            return;
        }
        new AbfAsyncTask<Void, Void, Map<String, String>>("downloadWaterPic") {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                setSaving(true);
            }

            @Override
            protected Map<String, String> doTaskInBackground(Void... params) {
                Bitmap bit;
                if (waterItems != null) {
                    bit = composeWatermark(bitmap, waterItems);
                } else {
                    bit = bitmap;
                }
                Uri uri = null;
                File file = null;
                File cacheFile = null;
                FileOutputStream fout = null;
                FileInputStream fis = null;
                if (bit != null) {
                    try {
                        File storageDir = getBaseActivity().getCacheDir();
                        if (!storageDir.exists()) {
                            storageDir.mkdir();
                        }
                        String timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
                        cacheFile = new File(storageDir, timeStamp + ".jpg");
                        if (!cacheFile.exists()) {
                            cacheFile.createNewFile();
                        }
                        fout = new FileOutputStream(cacheFile);
                        bit.compress(Bitmap.CompressFormat.JPEG, 100, fout);
                        fout.flush();
                        // The cache file is opened for reading only after flush, so the copy sees
                        // all compressed bytes.
                        fis = new FileInputStream(cacheFile);
                        file = MediaStoreHelper.createFile(Environment.DIRECTORY_PICTURES, "");
                        uri = MediaStoreHelper.saveBitmapToPublicDirectory(getBaseActivity(), file, file.getName(), "image/*", fis);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        file = null;
                    } catch (IOException e) {
                        e.printStackTrace();
                        file = null;
                    } finally {
                        try {
                            if (fout != null) {
                                fout.close();
                            }
                            if (fis != null) {
                                fis.close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // A non-null file means the cache write and the public copy both finished without
                // an exception; only then is the temporary JPEG removed.
                if (file != null) {
                    Map<String, String> result = new HashMap<>();
                    String savedUri = uri != null ? uri.toString() : "";
                    result.put(file.getAbsolutePath(), savedUri);
                    if (cacheFile != null && cacheFile.exists()) {
                        cacheFile.delete();
                    }
                    return result;
                } else {
                    return null;
                }
            }

            @Override
            protected void onTaskFinished(Map<String, String> result) {
                setSaving(false);
                if (result != null) {
                    String savedPath = result.keySet().iterator().next();
                    String savedUri = result.get(savedPath);
                    FruitsDownLoadActivity.this.savedPath = savedPath;
                    FruitsDownLoadActivity.this.savedUri = savedUri;
                    if (adapter != null) {
                        // A null group means the plain output was saved, so slot 0 is marked;
                        // otherwise the slot for the current selectedIndex.
                        if (waterItems == null) {
                            adapter.saved("saved_key_output0", savedPath, savedUri);
                        } else {
                            adapter.saved("saved_key_output" + selectedIndex, savedPath, savedUri);
                        }
                    }
                    showMessage(getString(R.string.media_save_success_tip), 0);
                    setPageSize(true);
                } else {
                    showMessage(getString(R.string.media_save_fail_tip), 1);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Renders the transition for the selected video item into Video_Result_<key>.mp4 in the
     * external cache; for example selectedIndex 2 writes Video_Result_movie2.mp4. It indexes
     * videoItems[selectedIndex - 1], so it may only run while selectedIndex is 1 to
     * videoItems.length. Any earlier file of that name is deleted first, even when the permission
     * check then stops the render.
     */
    private void renderVideo(RenderCallback callback) {
        File target = new File(getBaseActivity().getExternalCacheDir(), "Video_Result_" + videoItems[selectedIndex - 1].key + ".mp4");
        String targetPath = target.getAbsolutePath();
        if (target.exists()) {
            FileUtils.deleteFile(targetPath);
        }
        if (checkStoragePermission()) {
            return;
        }
        // The loading indicator stays up until the caller's onRendered path or the failure branch
        // below hides it.
        showLoading("");
        startTime = System.currentTimeMillis();
        imageEditor.saveVideo(new VideoSaveListener() {
            @Override
            public void onFailed() {
                binding.resultImage.post(new Runnable() {
                    @Override
                    public void run() {
                        showMessage(getString(R.string.media_save_fail_tip), 1);
                        hideLoading();
                    }
                });
            }

            @Override
            public void onProgress(float percent) {

            }

            @Override
            public void onSucceeded(File target) {
                // Elapsed render time in milliseconds, measured from startTime, which was set just
                // before saveVideo.
                LogUtils.d("test", "target  save " + (System.currentTimeMillis() - startTime));
                if (callback != null) {
                    callback.onRendered(target);
                }
            }
        }, target, true);
    }

    /**
     * Toggles the style list for the length of a save; negated because the adapter takes an
     * enabled flag, not a busy flag.
     */
    private void setSaving(boolean saving) {
        if (adapter != null) {
            adapter.setEnabled(!saving);
        }
    }

    /**
     * Called from both bitmap loads; whichever finishes second finds both fields set and hands
     * them to the transition player. Only the null check runs under the activity's lock;
     * setBitmaps runs after it.
     */
    private void showPreviewIfReady() {
        synchronized (this) {
            if (sourceBitmap == null || outputBitmap == null) {
                return;
            }
        }
        binding.transitionView.setVisibility(View.VISIBLE);
        imageEditor.setBitmaps(sourceBitmap, outputBitmap);
    }

    /**
     * Fits the output aspect ratio into the screen. The maximum height is the screen height minus
     * the header and fixed margins, with 95dp instead of 8dp when the grid has more than one row
     * of four. Example on a 1080 by 2340 pixel screen with three pixels per dp and more than four
     * items: max height 2340 - 162 - 843 = 1335, max width 1080 - 90 = 990; a 1000 by 2000 output
     * has scale 0.5 and height 1980, which exceeds 1335, so the size becomes 667 by 1335.
     */
    private void adjustPreviewSize() {
        // No size is known before the output bitmap arrives, and with a zero side the scale below
        // would have no meaning.
        if (outputWidth == 0 || outputHeight == 0) {
            return;
        }
        float scale = (float) outputWidth / (float) outputHeight;
        LogUtils.d(LOG_TAG, "scale:" + scale);
        int waterMaxHeight = DensityUtils.getScreenHeight() - DensityUtils.dp2px(54f) -
                (DensityUtils.dp2px(15f) + DensityUtils.dp2px(50f) + DensityUtils.dp2px(24f) + DensityUtils.dp2px(75f) +
                        DensityUtils.dp2px(8f) + DensityUtils.dp2px(14f) +
                        (adapter.getItemCount() > GRID_SPAN_COUNT ? DensityUtils.dp2px(95f) : DensityUtils.dp2px(8f)));
        LogUtils.d(LOG_TAG, "water max height:" + waterMaxHeight);
        float waterMaxWidth = DensityUtils.getScreenWidth() - DensityUtils.dp2px(15f) * 2;
        float waterWidth = waterMaxWidth;
        float waterHeight = waterMaxWidth / scale;
        if (waterHeight > waterMaxHeight) {
            waterHeight = waterMaxHeight;
            waterWidth = scale * waterMaxHeight;
        }
        LogUtils.d(LOG_TAG, "water width:" + waterWidth + "\nwater height:" + waterHeight);

        // The watermark container takes the fitted size, the outer preview takes the fitted width
        // with the full maximum height, and the editor is sized to match the container.
        ViewGroup.LayoutParams params = binding.rlWaterContainer.getLayoutParams();
        params.width = (int) waterWidth;
        params.height = (int) waterHeight;
        binding.rlWaterContainer.setLayoutParams(params);

        ViewGroup.LayoutParams paramsRoot = binding.previewLayout.getLayoutParams();
        paramsRoot.width = (int) waterWidth;
        paramsRoot.height = waterMaxHeight;
        binding.previewLayout.setLayoutParams(paramsRoot);
        imageEditor.setSize((int) waterWidth, (int) waterHeight);
    }

    /**
     * The cast requires the view to sit in a RelativeLayout.
     */
    private void setViewSize(ImageView v, int measuredWidth, int measuredHeight) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) v.getLayoutParams();
        params.width = measuredWidth;
        params.height = measuredHeight;
        v.setLayoutParams(params);
    }

    /**
     * Sizes an overlay view against the on-screen container, not against output pixels.
     */
    private void setWaterItemSize(ImageView v, TaskSaveWaterImageFlag.WaterItem item) {
        setViewSize(v, (int) itemDisplaySizeWithScale(item)[0], (int) itemDisplaySizeWithScale(item)[1]);
    }

    /**
     * Returns true when the caller must stop: WRITE_EXTERNAL_STORAGE is not granted and has just
     * been requested with request code 1.
     */
    private boolean checkStoragePermission() {
        if (!PermissionUtils.checkSelfPermission(FruitsDownLoadActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            PermissionUtils.requestPermissions(FruitsDownLoadActivity.this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            return true;
        }
        return false;
    }

    /**
     * Wires the save bar, header and grid layout manager; runs once from onCreate, before
     * setupPage creates the adapter.
     */
    private void init() {
        binding.saveBar.setSaveListener(new SaveClickListener() {
            @Override
            public void onOnceMoreClick() {
                // The dialog receives the last once-more response and the callback stores the new
                // one, so reopening the dialog starts from the previous result.
                OnceMoreDialog dialog = new OnceMoreDialog(FruitsDownLoadActivity.this, inputUrl, outputUrl, type, oncemoreResponse);
                dialog.setCallback(new OnceMoreDialog.OnceMoreCallback() {
                    @Override
                    public void onResult(OnceMoreResponse response) {
                        oncemoreResponse = response;
                    }
                });
                dialog.setRequestTag(getAsyncTag());
                dialog.show();
            }

            @Override
            public void onSaveClick() {
                // 保存
                save();
            }

            @Override
            public void onTipClick() {
            }
        });
        binding.header.setTitle(R.string.download_page_title);
        binding.header.setOnClickBackListener(v -> onBackClick(v));

        // The share button lives in a custom view added to the right side of the header and is
        // made visible explicitly.
        View customer = binding.header.addCustomerRight(R.layout.customer_right_fruit_sub);
        View shareContainer = customer.findViewById(R.id.shareContainer);
        shareContainer.setVisibility(View.VISIBLE);
        shareContainer.setOnClickListener(v -> onShareClick(v));

        // The story tips shown here come from the task response; the storyTips extra read in
        // onCreate goes to setupPage separately.
        if (fruitResponse != null && !StringUtils.isEmpty(fruitResponse.storyTips)) {
            binding.storyTipsLayout.setVisibility(View.VISIBLE);
            binding.storyTipsText.setText(fruitResponse.storyTips);
        }

        binding.rvWaterList.setLayoutManager(new GridLayoutManager(getBaseActivity(), GRID_SPAN_COUNT));

        binding.saveBar.setSaveStyle(fruitResponse);
    }

    /**
     * Returns a new ARGB_8888 copy of orignal with each watermark item drawn into a corner:
     * position 1 top-left, 2 top-right, 3 bottom-right, 4 bottom-left, and any other position is
     * not drawn. Each overlay is downloaded through Glide and waited for with Future.get, so the
     * method blocks and runs from the save tasks' background methods. Overlay sizes come from
     * itemSizeFromOutput in output pixels; an item whose download fails is left out and the rest
     * are still drawn.
     */
    private Bitmap composeWatermark(Bitmap orignal, List<TaskSaveWaterImageFlag.WaterItem> waterItems) {
        int width = orignal.getWidth();
        int height = orignal.getHeight();
        Bitmap newb = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newb);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        canvas.drawBitmap(orignal, 0, 0, paint);
        for (TaskSaveWaterImageFlag.WaterItem item : waterItems) {
            // The adapter picks the overlay URL variant for the output's width and height.
            String url = adapter.getAppropriateUrl(outputWidth, outputHeight, item);
            if (item.position == 1) {
                // Integer.MIN_VALUE for both sizes is Glide's original-size value, so the overlay
                // file is fetched without resizing.
                Future<File> myBitFuture = getImageLoader().getManager().download(url).submit(Integer.MIN_VALUE, Integer.MIN_VALUE);
                File myBitFile;
                try {
                    myBitFile = myBitFuture.get();
                    Bitmap bit = decodeBitmap(myBitFile);
                    // Top-left: the rectangle runs from the origin to the overlay size, so a 250
                    // by 125 overlay covers 0,0 to 250,125.
                    canvas.drawBitmap(bit, null, new RectF(0, 0, itemSizeFromOutput(item)[0],
                            itemSizeFromOutput(item)[1]), paint);
                } catch (ExecutionException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            if (item.position == 2) {
                Future<File> myBitFuture = getImageLoader().getManager().download(url).submit(Integer.MIN_VALUE, Integer.MIN_VALUE);
                File myBitFile;
                try {
                    myBitFile = myBitFuture.get();
                    Bitmap bit = decodeBitmap(myBitFile);
                    // Top-right: the rectangle is shifted left by the overlay width; on a 1000
                    // pixel wide output a 250 wide overlay spans x 750 to 1000.
                    canvas.drawBitmap(bit, null, new RectF(width - itemSizeFromOutput(item)[0], 0,
                            width, itemSizeFromOutput(item)[1]), paint);
                } catch (ExecutionException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            if (item.position == 3) {
                Future<File> myBitFuture = getImageLoader().getManager().download(url).submit(Integer.MIN_VALUE, Integer.MIN_VALUE);
                File myBitFile;
                try {
                    myBitFile = myBitFuture.get();
                    Bitmap bit = decodeBitmap(myBitFile);
                    // Bottom-right: both far edges are anchored to the output's width and height.
                    canvas.drawBitmap(bit, null, new RectF(width - itemSizeFromOutput(item)[0],
                            height - itemSizeFromOutput(item)[1],
                            width, height), paint);
                } catch (ExecutionException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            if (item.position == 4) {
                Future<File> myBitFuture = getImageLoader().getManager().download(url).submit(Integer.MIN_VALUE, Integer.MIN_VALUE);
                File myBitFile;
                try {
                    myBitFile = myBitFuture.get();
                    Bitmap bit = decodeBitmap(myBitFile);
                    // Bottom-left: x starts at 0 and y is anchored to the bottom edge.
                    canvas.drawBitmap(bit, null, new RectF(0,
                            height - itemSizeFromOutput(item)[1],
                            itemSizeFromOutput(item)[0],
                            height), paint);
                } catch (ExecutionException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        canvas.save();
        canvas.restore();
        return newb;
    }

    /**
     * Starts the animator only if idle and cancels it only if running, so repeated calls are
     * harmless; the animator must be non-null, which onDestroy checks before calling.
     */
    private void setRotateAnimation(int visibility) {
        if (visibility == View.VISIBLE) {
            if (!rotateAnimator.isRunning()) {
                rotateAnimator.start();
            }
        } else {
            if (rotateAnimator.isRunning()) {
                rotateAnimator.cancel();
            }
        }
    }

    /**
     * Same start-or-cancel rule as setRotateAnimation, for the pulse animator.
     */
    private void setPulseAnimation(int visibility) {
        if (visibility == View.VISIBLE) {
            if (!pulseAnimator.isRunning()) {
                pulseAnimator.start();
            }
        } else {
            if (pulseAnimator.isRunning()) {
                pulseAnimator.cancel();
            }
        }
    }

    /**
     * Downloads gifUrl through Glide on a TasksManager task tagged with tag and copies the file
     * into public storage, into the gif directory when MediaRUtils.isGifUri matches the URL and
     * otherwise into Pictures, under the name path. When the file is missing or the copy throws,
     * it falls back to MediaStoreHelper.saveNetworkImage with the same callback; download errors
     * go to callback.onFaild.
     */
    private void copyMediaToGallery(Context context, String tag, ImageLoader imageLoader,
                                    String gifUrl, String path, MediaStoreHelper.SaveImageCallback callback) {
        HashMap<String, String> failedUrls = new HashMap<>();
        // The list is enabled again only through the second runnable handed to runTask, which
        // calls setSaving(false).
        setSaving(true);
        TasksManager.getInst().runTask(tag, new Runnable() {

            @Override
            public void run() {
                try {
                    File myBitFile = imageLoader.getManager().download(gifUrl).submit(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
                    if (myBitFile != null && (myBitFile.exists())) {
                        File dstFile;
                        Uri uri;
                        // try-with-resources closes the source stream on both the success and the
                        // fallback path.
                        try (FileInputStream fis = new FileInputStream(myBitFile)) {
                            dstFile = MediaStoreHelper.createFile(MediaRUtils.isGifUri(gifUrl) ? "gif" :
                                    Environment.DIRECTORY_PICTURES, path);
                            uri = MediaStoreHelper.saveBitmapToPublicDirectory(context, dstFile, dstFile.getName(), "image/*", fis);
                        } catch (Exception e) {
                            // Fall back to downloading the original file
                            MediaStoreHelper.saveNetworkImage(gifUrl, path, failedUrls, callback);
                            return;
                        }
                        // The callback runs before savedPath and savedUri are updated; the index-0
                        // callback in save only shows a message and calls setPageSize, so it does
                        // not read them.
                        callback.onSuccess(uri);
                        savedPath = dstFile.getAbsolutePath();
                        savedUri = uri != null ? uri.toString() : "";
                    } else {
                        MediaStoreHelper.saveNetworkImage(gifUrl, path, failedUrls, callback);
                    }
                } catch (Exception e) {
                    callback.onFaild(gifUrl, e.getMessage());
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                setSaving(false);
            }
        });
    }

    /**
     * inSampleSize 1 decodes at full resolution, so overlays keep their downloaded pixel size
     * until they are scaled into their rectangle.
     */
    private Bitmap decodeBitmap(File bitFile) {
        BitmapFactory.Options option = new BitmapFactory.Options();
        option.inSampleSize = 1;
        Bitmap bit = BitmapFactory.decodeFile(bitFile.getPath(), option);
        return bit;
    }

    /**
     * Maps selectedIndex to the media type sent to statistics and the share page. Examples: 0
     * gives diff for a face result and result otherwise, 2 gives videoItems[1].key (movie2), 5
     * gives watermark.
     */
    private String currentMediaType() {
        int index = selectedIndex;
        String shareResult = isFaceResult ? EXTRA_DIFF : EXTRA_RESULT;
        if (index > 0 && index <= videoItems.length) {
            return videoItems[index-1].key;
        }
        if (index > videoItems.length) {
            shareResult = EXTRA_WATERMARK;
        }
        return shareResult;
    }

    /**
     * Sizes an overlay for display inside rlWaterContainer, whose layout params adjustPreviewSize
     * sets, so it gives meaningful values only after that has run. Portrait outputs fit the
     * overlay width to the container width divided by finalScale, others fit the height, and the
     * other side keeps the overlay's aspect ratio. Example: container 667 by 1335, portrait
     * output, a 200 by 100 item with scale 4 gives 166.75 by 83.375.
     */
    private float[] computeItemSize(int width, int height, float finalScale) {
        float[] itemSize = new float[2];
        float waterScale = (float) width / (float) height;
        LogUtils.d(LOG_TAG, "waterScale:" + waterScale);
        float finalWidth, finalHeight;
        if (outputWidth < outputHeight) {
            finalWidth = binding.rlWaterContainer.getLayoutParams().width / finalScale;
            finalHeight = finalWidth / waterScale;
        } else {
            finalHeight = binding.rlWaterContainer.getLayoutParams().height / finalScale;
            finalWidth = finalHeight * waterScale;
        }
        itemSize[0] = finalWidth;
        itemSize[1] = finalHeight;
        return itemSize;
    }

    /**
     * Size in preview pixels; itemSizeFromOutput is the output-pixel counterpart used when
     * composing.
     */
    private float[] itemDisplaySizeWithScale(TaskSaveWaterImageFlag.WaterItem item) {
        return computeItemSize(item.width, item.height, item.scale);
    }

    /**
     * Same fit as computeItemSize but against the output bitmap's pixel size, for drawing into the
     * composed image. A zero width, height or scale returns 0 by 0, so that overlay gets an empty
     * rectangle. Example: portrait output 1000 by 2000, item 200 by 100 at scale 4: width 1000 / 4
     * = 250, height 250 / 2 = 125.
     */
    private float[] itemSizeFromOutput(TaskSaveWaterImageFlag.WaterItem item) {
        float[] itemSize = new float[2];
        if (item.height == 0 || item.width == 0 || item.scale == 0) return itemSize;
        float waterScale = (float) item.width / (float) item.height;
        LogUtils.d(LOG_TAG, "waterScale:" + waterScale);
        float finalWidth, finalHeight;
        if (outputWidth < outputHeight) {
            finalWidth = (float) outputWidth / item.scale;
            finalHeight = finalWidth / waterScale;
        } else {
            finalHeight = (float) outputHeight / item.scale;
            finalWidth = finalHeight * waterScale;
        }
        itemSize[0] = finalWidth;
        itemSize[1] = finalHeight;
        return itemSize;
    }

    /**
     * Hides all four corner views, then shows, loads and sizes one view per item by position. With
     * selectedIndex 0 or a null or empty list the views stay hidden, which is how video and plain
     * selections clear the overlays.
     */
    private void showWaterItems(List<TaskSaveWaterImageFlag.WaterItem> waterItems) {
        binding.ivTopLeft.setVisibility(View.GONE);
        binding.ivTopRigt.setVisibility(View.GONE);
        binding.ivBottomRight.setVisibility(View.GONE);
        binding.ivBottomLeft.setVisibility(View.GONE);
        if (selectedIndex <= 0 || waterItems == null || waterItems.isEmpty()) {
            return;
        }
        for (TaskSaveWaterImageFlag.WaterItem item : waterItems) {
            String url = adapter.getAppropriateUrl(outputWidth, outputHeight, item);
            if (item.position == 1) {
                binding.ivTopLeft.setVisibility(View.VISIBLE);
                getImageLoader().loadImage(url, 0, binding.ivTopLeft);
                setWaterItemSize(binding.ivTopLeft, item);
            }
            if (item.position == 2) {
                binding.ivTopRigt.setVisibility(View.VISIBLE);
                getImageLoader().loadImage(url, 0, binding.ivTopRigt);
                setWaterItemSize(binding.ivTopRigt, item);
            }
            if (item.position == 3) {
                binding.ivBottomRight.setVisibility(View.VISIBLE);
                getImageLoader().loadImage(url, 0, binding.ivBottomRight);
                setWaterItemSize(binding.ivBottomRight, item);
            }
            if (item.position == 4) {
                binding.ivBottomLeft.setVisibility(View.VISIBLE);
                getImageLoader().loadImage(url, 0, binding.ivBottomLeft);
                setWaterItemSize(binding.ivBottomLeft, item);
            }
        }
    }

    /**
     * Runs on a TasksManager task tagged by getAsyncTag. The bottom-right view's visibility, set
     * by onVideoSelected for non-pro users with a positive fruitWaterIndex, decides whether
     * addVideoWater first adds the watermark to the video; either way MediaStoreHelper.saveVideo
     * writes the final file and reports to callback. A watermark step that fails or yields no file
     * reports code 1.
     */
    public void exportVideo(File target, final DownloadCallback callback) {
        TasksManager.getInst().runTask(getAsyncTag(), new Runnable() {
            @Override
            public void run() {
                if (binding.ivBottomRight.getVisibility() == View.VISIBLE) {
                    int width = imageEditor.getVideoWidth();
                    int height = imageEditor.getVideoHeight();
                    MediaStoreHelper.addVideoWater(width, height, 10, fruitWaterIndex, FruitsDownLoadActivity.this, target, waterTypeName, new MediaStoreHelper.VideoWaterCallback() {
                        @Override
                        public void onSuccess(File file) {
                            if (file != null && file.exists()) {
                                MediaStoreHelper.saveVideo(FruitsDownLoadActivity.this, file, title, callback);
                            } else {
                                callback.onFailure(1, "影片生成失败");
                            }
                        }

                        @Override
                        public void onFail() {
                            callback.onFailure(1, "影片生成失败");
                        }
                    });
                } else {
                    MediaStoreHelper.saveVideo(FruitsDownLoadActivity.this, target, title, callback);
                }
            }
        }, new Runnable() {
            // Nothing to do after the task; the outcome is reported through the DownloadCallback.
            @Override
            public void run() {
            }
        });
    }

    /**
     * Builds the page in one of two modes. Oil paint, blink, face and video results get a hidden
     * grid and a single image; every other result gets a grid of the output, the three videos and
     * the watermark groups, whose data order is the selectedIndex order. In both modes the output
     * or video thumbnail is loaded and the preview sized, and still results are then saved through
     * save with selectedIndex 0.
     */
    public void setupPage(String input, String output, String id, String type, List<ArrayList<TaskSaveWaterImageFlag.WaterItem>> waterItems, String storyTips) {
        if (binding.resultImage == null) {
            return;
        }
        fruitWaterIndex = FruitTypeUtils.getWaterIndex(type);
        waterTypeName = FruitTypeUtils.getWaterTypeName(type);
        inputUrl = input;
        outputUrl = output;
        this.type = type;
        waterItemGroups = waterItems;
        // Video results preview their thumbnail; other results load the full-resolution totalUrl.
        String originFile = isVideo ? fileThumb : totalUrl;
        LogUtils.d("水印数组", "" + waterItems.size());
        List<Object> datas = new ArrayList<>();
        // Single-image mode: the grid is hidden and the adapter only tracks saved and upload
        // state.
        if (isOilPaint || isBlink || isFaceResult || isVideo) {
            adapter = new WaterItemAdapter(R.layout.item_water_lin, datas);
            binding.rvWaterList.setVisibility(View.GONE);
            if (afterWater == null) {
                // Registered under the key for the current selectedIndex, which is 0 at this
                // point.
                adapter.setUploadUrl("upload_key_outputshare" + selectedIndex, output);
                adapter.setUploadUrl("upload_key_outputstory" + selectedIndex, output);
            }
            // Slot 0 and the saved fields start from the file passed in by the previous page, if
            // any.
            adapter.saved("saved_key_output0", filePath, fileUri);
            savedPath = filePath;
            savedUri = fileUri;
            getImageLoader().loadReady(originFile, new ImageLoader.GlideBitmapInfoListener() {
                @Override
                public void backToBitmap(Bitmap bitmap) {
                    setOutputSize(bitmap.getWidth(), bitmap.getHeight());
                    adjustPreviewSize();
                    // In this mode outputBitmap is never filled, so the save at index 0 uses
                    // watermarkedBitmap or falls back to downloading totalUrl.
                    if (afterWater != null) {
                        watermarkedBitmap = DiffLayout.applyWaterMarkEffect(getBaseActivity(), bitmap, afterWater);
                        binding.resultImage.setImageBitmap(watermarkedBitmap);
                    } else if (isBlink) {
                        getImageLoader().loadImage(output, 0, binding.resultImage);
                    } else {
                        binding.resultImage.setImageBitmap(bitmap);
                    }
                    // Still results are saved to the gallery as soon as they load; videos only
                    // show the success message and size the page by hasLocalFiles.
                    if (!isVideo) {
                        save();
                    } else {
                        showMessage(getString(R.string.media_save_success_tip), 0);
                        setPageSize(hasLocalFiles);
                    }
                }
            });
        } else {
            // Grid data: position 0 is the output URL, 1 to 3 the video items, then one entry per
            // watermark group.
            datas.add(output);
            datas.addAll(Arrays.asList(videoItems));
            datas.addAll(waterItems);
            adapter = new WaterItemAdapter(R.layout.item_water_lin, datas);
            adapter.saved("saved_key_output0", filePath, fileUri);
            if (afterWater == null) {
                adapter.setUploadUrl("upload_key_outputshare" + selectedIndex, output);
                adapter.setUploadUrl("upload_key_outputstory" + selectedIndex, output);
            }
            savedPath = filePath;
            savedUri = fileUri;
            adapter.setmImageLoader(getImageLoader());
            adapter.setOutputWandH(outputWidth, outputHeight);
            adapter.setmWaterOnClickListener(new WaterItemAdapter.WaterOnClickListener() {
                @Override
                public void onSetSelected(int index, String path, String uri) {
                    // A still selection stops any playing transition and returns to the static
                    // image before the overlays change.
                    selectedIndex = index;
                    imageEditor.stop();
                    binding.transitionView.setVisibility(View.GONE);
                    binding.resultImage.setVisibility(View.VISIBLE);
                    if (selectedIndex == 0) {
                        showWaterItems(null);
                        if (afterWater != null) {
                            binding.resultImage.setImageBitmap(watermarkedBitmap);
                        } else {
                            binding.resultImage.setImageBitmap(outputBitmap);
                        }
                    } else {
                        // An index past the videos maps to its watermark group; index 6 shows
                        // group 6 - 1 - 3 = 2.
                        showWaterItems(waterItems.get(selectedIndex - 1 - videoItems.length));
                        binding.resultImage.setImageBitmap(outputBitmap);
                    }
                    // The adapter supplies the slot's saved file, so the saved fields follow the
                    // selected slot.
                    savedPath = path;
                    savedUri = uri;
                    setPageSize(!TextUtils.isEmpty(path));
                }

                @Override
                public void onVideoSelected(int index, String path, String uri) {
                    selectedIndex = index;
                    showWaterItems(null);
                    // Non-pro users with a type-specific watermark see it bottom-right, and
                    // exportVideo later reads that view's visibility to decide whether to
                    // watermark the file. The 83dp square at scale 4 is sized with computeItemSize
                    // like the still overlays.
                    if (!isPro && fruitWaterIndex > 0) {
                        binding.ivBottomRight.setVisibility(View.VISIBLE);
                        getImageLoader().loadImage(fruitWaterIndex, 0, binding.ivBottomRight);
                        float[] itemSize = computeItemSize(DensityUtils.dp2px(83f), DensityUtils.dp2px(83f), 4f);
                        setViewSize(binding.ivBottomRight, (int) itemSize[0], (int) itemSize[1]);
                    }
                    savedPath = path;
                    savedUri = uri;
                    setPageSize(!TextUtils.isEmpty(path));
                    binding.transitionView.setVisibility(View.VISIBLE);
                    binding.resultImage.setVisibility(View.GONE);
                    // Each video index plays its own transition over the input and output bitmaps;
                    // transitionListener switches back to the still image when it ends.
                    switch (index) {
                        case 1:
                            imageEditor.playTransition(ImageEditorPresenter.TransitionType.transHeart, transitionListener);
                            break;
                        case 2:
                            imageEditor.playTransition(ImageEditorPresenter.TransitionType.transSquaresWire, transitionListener);
                            break;
                        case 3:
                            imageEditor.playTransition(ImageEditorPresenter.TransitionType.transWindowSlice, transitionListener);
                            break;
                    }
                }
            });
            binding.rvWaterList.setAdapter(adapter);
            // Horizontal gap between grid columns: the screen width minus four 77dp cells and 30dp
            // of margin, split into three gaps. Example at 1080 pixels and three pixels per dp:
            // (1080 - 924 - 90) / 3 = 22.
            int space = (DensityUtils.getScreenWidth() - DensityUtils.dp2px(77f) * GRID_SPAN_COUNT - DensityUtils.dp2px(30f)) / (GRID_SPAN_COUNT - 1);
            SpaceItemDecoration dividerItem = new SpaceItemDecoration.Builder(getBaseActivity())
                    .setHorizontalSpace(space)
                    .setColorRes(R.color.c_transparent)
                    .setIncludeEdge(false)
                    .build();
            binding.rvWaterList.addItemDecoration(dividerItem);
            // The input is needed only for the transition; the listener captures it, and returning
            // false lets Glide pass it on to the target below, which ignores it.
            getImageLoader().getManager().asBitmap().load(inputUrl).override(500, 500).listener(new RequestListener<Bitmap>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                    sourceBitmap = resource;
                    showPreviewIfReady();
                    return false;
                }
            }).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {

                }
            });
            // The output load sizes the preview, offers the second bitmap to the transition player
            // and then, for still results, starts the automatic save.
            getImageLoader().loadReady(originFile, new ImageLoader.GlideBitmapInfoListener() {
                @Override
                public void backToBitmap(Bitmap bitmap) {
                    outputBitmap = bitmap;
                    setOutputSize(bitmap.getWidth(), bitmap.getHeight());
                    adjustPreviewSize();
                    showPreviewIfReady();
                    if (afterWater != null) {
                        watermarkedBitmap = DiffLayout.applyWaterMarkEffect(getBaseActivity(), bitmap, afterWater);
                        binding.resultImage.setImageBitmap(watermarkedBitmap);
                    } else {
                        binding.resultImage.setImageBitmap(outputBitmap);
                    }
                    if (!isVideo) {
                        save();
                    } else {
                        showMessage(getString(R.string.media_save_success_tip), 0);
                        setPageSize(hasLocalFiles);
                    }
                }
            });
        }
    }

    /**
     * Stores the output bitmap's pixel size, which the preview fit, overlay sizing and overlay URL
     * choice all read.
     */
    public void setOutputSize(int width, int height) {
        LogUtils.d(LOG_TAG, "output width:" + width + "\noutput height:" + height);
        outputWidth = width;
        outputHeight = height;
    }

    /**
     * Any posted CloseEvent closes this page; it is delivered on the main thread while the
     * activity is registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClosePage(CloseEvent event) {
        finish();
    }
}

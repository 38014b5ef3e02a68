/*
 * Shows a before and after image pair from the intent URLs, a server-fetched list of actions, and
 * an album entry that becomes active once an action is chosen. onCreate reads the intent first,
 * because setupViews uses hasSelection and the URLs. It builds the action list before
 * loadOnceMoreList, because the request callback fills that list. Each downloaded bitmap is
 * written to a cache file and wrapped as MediaData, which the preview page receives when the image
 * is tapped. On the first visit, a two-step guide overlay replaces the album area; step one's
 * button leads to step two, and tapping step two closes the overlay. The album button opens the
 * album for the selected action and closes this page.
 */
package com.melritec.nwdn.pages.oncemore;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.melritec.nwdn.AppApplication;
import com.melritec.nwdn.AppBaseActivity;
import com.melritec.nwdn.R;
import com.melritec.nwdn.databinding.ActivityOnceMoreBinding;
import com.melritec.nwdn.list.ItemActionListener;
import com.melritec.nwdn.log.StatisticsUtils;
import com.melritec.nwdn.cache.SPUtils;
import com.melritec.nwdn.network.AppNetworkManager;
import com.melritec.nwdn.pages.home.newhome.MainActionItem;
import com.melritec.nwdn.pages.task.TaskJumpUtil;
import com.melritec.nwdn.util.MediaRUtils;
import com.melritec.nwdn.widget.photoalbum.album.entity.MediaData;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.signature.EmptySignature;
import com.vellalio.base.utils.StringUtils;
import com.sankuai.waimai.router.annotation.RouterUri;
import com.sankuai.waimai.router.common.DefaultUriRequest;
import com.sankuai.waimai.router.core.OnCompleteListener;
import com.sankuai.waimai.router.core.UriRequest;
import com.jalritra.library.util.FileUtils;
import com.jalritra.library.network.ResponseCallback;

import java.io.File;
import java.io.IOException;

@RouterUri(path = "/once/more")
public class OnceMoreActivity extends AppBaseActivity {

    /**
     * Preference flag for the first-visit guide; once it is stored as true, showGuideIfNeeded
     * shows nothing.
     */
    private static final String GUIDE_SHOWN_KEY = "is_showed_guide";

    private ActivityOnceMoreBinding binding;
    private OnceMoreActionList actionList;
    /**
     * Action passed to the album and preview pages and to statistics; it comes from the task_item
     * extra or the latest list pick, and may stay null.
     */
    private MainActionItem selectedAction;
    private String inputUrl;
    private String outputUrl;
    /**
     * Decides whether the album area is shown and how its text is coloured, both at setup and when
     * hideResultViews closes the guide.
     */
    private boolean hasSelection = false;
    /**
     * Cache-file copies of the two images, built the first time each bitmap arrives; while null,
     * tapping that image opens nothing.
     */
    private MediaData beforeMedia;
    private MediaData afterMedia;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityOnceMoreBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The intent must be read before setupViews, which reads hasSelection and the URLs, and
        // the list must exist before loadOnceMoreList's callback calls setData.
        readIntentUrls();
        setupTitleBar();
        setupViews();
        setupActionList();
        loadOnceMoreList();
        // Runs last so that the guide can hide the album area that setupViews may just have shown.
        showGuideIfNeeded();
    }

    private void showGuideIfNeeded() {
        SPUtils pref = SPUtils.getInstance();
        // When the flag reads false, the guide is shown and the flag is stored as true straight
        // away, so later visits skip it.
        if (!pref.decodeBoolean(GUIDE_SHOWN_KEY)) {
            showUploadState();
            pref.encode(GUIDE_SHOWN_KEY, true);
        }
    }

    private void setupTitleBar() {
        binding.titleBar.setTitle(R.string.once_more_title);
        // With the back layout hidden, the right-hand close icon is the title bar's way to leave
        // this page.
        binding.titleBar.hideBackLayout();
        // The tip icon restarts the guide at step one.
        binding.titleBar.setTitleIconRight(R.drawable.icon_tip_nav, v -> onTipClick(v));
        binding.titleBar.setRightMenuIconDrawable(R.drawable.icon_close_black_nav);
        binding.titleBar.setRightMenuIconOnClickListener(v -> onCloseClick(v));
    }

    private void setupViews() {
        // The album prompt starts greyed and hidden, and only becomes active once an action is
        // picked in the list, or at once for the action picked before the page opened.
        binding.tvAlbumTitle.setTextColor(getResources().getColor(hasSelection ? R.color.c_font_a : R.color.c_black_30));
        binding.tvAlbumDesc.setTextColor(getResources().getColor(hasSelection ? R.color.c_font_a : R.color.c_black_30));

        binding.albumLayout.setVisibility(hasSelection ? View.VISIBLE : View.GONE);

        // Each image view appears only for a non-empty URL, and only that image is downloaded and
        // saved for preview.
        if (StringUtils.notEmpty(inputUrl)) {
            binding.ivBefore.setVisibility(View.VISIBLE);
            loadBeforeImage();
        } else {
            binding.ivBefore.setVisibility(View.GONE);
        }

        if (StringUtils.notEmpty(outputUrl)) {
            binding.ivAfter.setVisibility(View.VISIBLE);
            loadAfterImage();
        } else {
            binding.ivAfter.setVisibility(View.GONE);
        }

        binding.ivBefore.setOnClickListener(this::onOriginalClick);
        binding.ivAfter.setOnClickListener(this::onProcessedClick);
        binding.albumButton.setOnClickListener(this::onAlbumClick);
    }

    private void setupActionList() {
        actionList = new OnceMoreActionList(this, binding.rvActions);
        actionList.setOnClickListener(new ItemActionListener<MainActionItem>() {
            @Override
            public void onItemAction(MainActionItem item) {
                // A list pick sets the same state that readIntentUrls derives from task_item, and
                // replaces any action passed in.
                hasSelection = true;
                selectedAction = item;
                binding.albumLayout.setVisibility(View.VISIBLE);

                binding.tvAlbumTitle.setTextColor(getResources().getColor(R.color.c_font_a));
                binding.tvAlbumDesc.setTextColor(getResources().getColor(R.color.c_font_a));
            }
        });
    }

    private void readIntentUrls() {
        if (getIntent() != null) {
            // Either extra may be absent; the URLs then stay null and the matching image is
            // hidden. An action picked before the page opened (task_item) starts selected.
            inputUrl = getIntent().getStringExtra("input_url");
            outputUrl = getIntent().getStringExtra("output_url");
            selectedAction = (MainActionItem) getIntent().getSerializableExtra("task_item");
            hasSelection = selectedAction != null;
        }
    }

    private void loadOnceMoreList() {
        // Failures are ignored, so the action list simply stays empty.
        AppNetworkManager.getInstance(getAsyncTag()).getOnceMoreList(new ResponseCallback<OnceMoreResponse>() {
            @Override
            public void onSuccess(int i, String msg, @NonNull OnceMoreResponse response) {
                actionList.setData(response.list);
            }

            @Override
            public void onFailed(int i, String msg) {
            }
        });
    }

    private void loadBeforeImage() {
        getImageLoader().getManager()
                .asBitmap()
                .load(inputUrl)
                .into(new SimpleTarget<Bitmap>(Integer.MIN_VALUE, Integer.MIN_VALUE) {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        binding.ivBefore.setImageBitmap(resource);
                        // The image is saved only on its first delivery, so a repeat delivery
                        // neither rewrites the file nor replaces the MediaData.
                        if (beforeMedia == null)
                            beforeMedia = saveBitmapToMedia(resource, inputUrl, "once_more_before.jpg");
                    }
                });
    }

    private void loadAfterImage() {
        getImageLoader().getManager()
                .asBitmap()
                .load(outputUrl)
                .into(new SimpleTarget<Bitmap>(Integer.MIN_VALUE, Integer.MIN_VALUE) {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        binding.ivAfter.setImageBitmap(resource);
                        if (afterMedia == null)
                            afterMedia = saveBitmapToMedia(resource, outputUrl, "once_more_after.jpg");
                    }
                });
    }

    /**
     * Guide step one hides the album area and step two, and shows the mask and the start button,
     * which moves the guide to step two.
     */
    private void showUploadState() {
        binding.albumLayout.setVisibility(View.GONE);
        binding.guideStepTwo.setVisibility(View.GONE);

        binding.guideStepOne.setVisibility(View.VISIBLE);
        binding.guideMask.setVisibility(View.VISIBLE);
        binding.guideStepOneButton.setVisibility(View.VISIBLE);
        binding.guideStepOneButton.setOnClickListener(this::onStartClick);
    }

    /**
     * Step two keeps the mask, and tapping it calls hideResultViews.
     */
    private void showResultState() {
        binding.guideStepOne.setVisibility(View.GONE);
        binding.guideStepOneButton.setVisibility(View.GONE);

        binding.guideMask.setVisibility(View.VISIBLE);
        binding.guideStepTwo.setVisibility(View.VISIBLE);
        binding.guideStepTwo.setOnClickListener(this::onCancelClick);
    }

    private void hideResultViews() {
        binding.guideMask.setVisibility(View.GONE);
        binding.guideStepTwo.setVisibility(View.GONE);
        // The album area returns only when an action is known, matching the rule in setupViews.
        if (hasSelection) {
            binding.albumLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Starts the guide again at step one; the title-bar tip icon calls this.
     */
    private void dismissTip() {
        showUploadState();
    }

    private void onOriginalClick(View view) {
        openPreview(beforeMedia);
        if (selectedAction != null) {
            StatisticsUtils.logOnceMoreClick(selectedAction.taskType, "original");
        }
    }

    private void onProcessedClick(View view) {
        openPreview(afterMedia);
        if (selectedAction != null) {
            StatisticsUtils.logOnceMoreClick(selectedAction.taskType, "processed");
        }
    }

    private void openPreview(MediaData mediaData) {
        // A tap before the image has loaded and been saved, or after saving failed, does nothing.
        if (mediaData == null) {
            return;
        }
        // The router request carries the selected action, which may be null, and the file; both
        // completion callbacks ignore the outcome.
        new DefaultUriRequest(this, "/multimedia/preview/page")
                .putExtra("task_item", selectedAction)
                .putExtra("task_file", mediaData)
                .onComplete(new OnCompleteListener() {
                    @Override
                    public void onSuccess(@NonNull UriRequest bean) {
                    }

                    @Override
                    public void onError(@NonNull UriRequest bean, int resultCode) {
                    }
                })
                .start();
    }

    private void onAlbumClick(View view) {
        // The album opens with selectedAction even when it is null, and this page then finishes.
        TaskJumpUtil.goAlbum(getBaseActivity(), selectedAction, false);
        if (selectedAction != null) {
            StatisticsUtils.logOnceMoreClick(selectedAction.taskType, "album");
        }
        finish();
    }

    private void onTipClick(View view) {
        dismissTip();
    }

    private void onCloseClick(View view) {
        finish();
    }

    private void onCancelClick(View view) {
        hideResultViews();
    }

    private void onStartClick(View view) {
        showResultState();
    }

    private MediaData saveBitmapToMedia(Bitmap bitmap, String url, String fileName) {
        if (bitmap == null) {
            return null;
        }
        // Each call writes to a fixed file name in the disk cache dir, so the before and after
        // images use separate names; an older file with that name is deleted first.
        File targetFile = FileUtils.getDiskCacheDir(this, fileName);
        String filePath = targetFile.getAbsolutePath();
        if (targetFile.exists()) {
            FileUtils.deleteFile(filePath);
        }
        try {
            // 100 is the highest quality; on an IOException the trace is printed and null is
            // returned, leaving the matching media field null.
            MediaRUtils.bitmapToFile(filePath, bitmap, 100);
            // Width and height come from the bitmap, and the length is read after the write, so it
            // is the size of the saved file.
            return new MediaData(
                    fileName,
                    toShareUri(targetFile, url),
                    targetFile.getAbsolutePath(),
                    0,
                    bitmap.getWidth(),
                    bitmap.getHeight(),
                    targetFile.length(),
                    0,
                    "image/jpeg");
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return null;
    }

    private Uri toShareUri(File file, String fallbackUrl) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                return FileProvider.getUriForFile(
                        this,
                        "com.melritec.nwdn.fileprovider",
                        file);
            } catch (Exception ex) {
                return Uri.parse(fallbackUrl);
            }
        }
        return Uri.fromFile(file);
    }

    /**
     * Looks the URL up in Glide's photo cache directory, opened with a 250 * 1024 * 1024 =
     * 262,144,000 byte limit. Returns null for an empty URL, and DiskCache.get returns null when
     * no entry matches the key.
     */
    public static File loadCachedFile(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Context context = AppApplication.getInstance().getBaseContext();
        DiskCache diskCache = DiskLruCacheWrapper.get(Glide.getPhotoCacheDir(context), 250 * 1024 * 1024L);
        return diskCache.get(new FileUtils.OriginalKey(url, EmptySignature.obtain()));
    }
}

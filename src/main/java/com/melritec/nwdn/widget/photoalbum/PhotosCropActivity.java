/*
 * Lets the user pick photos or videos from device folders in a paged grid and send each picked or
 * freshly shot image through a crop step. Cropped items collect in PhotoResultHolder, a static
 * list that the selected strip shows and that the user can reorder by dragging. Once permissions
 * are granted, the folders load, then the first page of the first folder, and more pages load as
 * the grid nears its end. currentMedia and pendingPosition carry state from the start of a crop to
 * onActivityResult: a pending position of -1 appends the crop, any other value replaces that
 * entry. finishWithResult hands the list to a registered listener or returns it as the activity
 * result.
 */
package com.melritec.nwdn.widget.photoalbum;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.melritec.nwdn.AppBaseActivity;
import com.melritec.nwdn.R;
import com.melritec.nwdn.databinding.ActivityPhotosCropBinding;
import com.melritec.nwdn.dialog.CommonDialog2;
import com.melritec.nwdn.dialog.DialogBuilder;
import com.melritec.nwdn.dialog.ad.ShowAdDialogManager;
import com.melritec.nwdn.log.StatisticsUtils;
import com.melritec.nwdn.pages.home.newhome.MainActionItem;
import com.melritec.nwdn.pages.purchase.PurchaseProActivity;
import com.melritec.nwdn.cache.SPUtils;
import com.melritec.nwdn.util.MediaRUtils;
import com.melritec.nwdn.widget.photoalbum.album.entity.MediaData;
import com.melritec.nwdn.widget.photoalbum.config.AlbumConfig;
import com.melritec.nwdn.widget.photoalbum.listener.PhotoSelectListener;
import com.melritec.nwdn.widget.photoalbum.result.PhotoResultHolder;
import com.melritec.nwdn.widget.photoalbum.touch.ItemMoveListener;
import com.melritec.nwdn.widget.photoalbum.touch.ItemTouchCallback;
import com.melritec.nwdn.widget.photoalbum.utils.ImageExifUtils;
import com.melritec.nwdn.widget.photoalbum.utils.PhotoFileUtils;
import com.vellalio.base.utils.DensityUtils;
import com.vellalio.base.utils.StringUtils;
import com.luck.picture.lib.tools.ValueOf;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.LocalMediaFolder;
import com.luck.picture.lib.model.LocalMediaPageLoader;
import com.luck.picture.lib.thread.PictureThreadUtils;
import com.luck.picture.lib.listener.OnRecyclerViewPreloadMoreListener;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.sankuai.waimai.router.annotation.RouterUri;
import com.jalritra.library.task.TasksManager;
import com.jalritra.library.util.FileUtils;
import com.jalritra.library.util.JavaTypesUtils;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;
import com.yalantis.ucrop.model.AspectRatio;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
@RouterUri(path = "/photo/album")
public class PhotosCropActivity extends AppBaseActivity
        implements AlbumFolderAdapter.OnClickListener, MediaAdapter.MediaAdapterListener, OnRecyclerViewPreloadMoreListener,
        SelectedAdapter.SelectedAdapterListener {

    /**
     * Preference key for the crop guide; once onGuideClick stores true, the overlay stops
     * appearing after crops.
     */
    private static final String GUIDE_KEY = "photo_crop_guide";

    private ActivityPhotosCropBinding binding;
    /**
     * Grid adapter: its list is replaced when a folder or first page loads, appended to by later
     * pages, and stored into the folder entry when switching folders.
     */
    protected MediaAdapter mediaAdapter;
    private AlbumFolderAdapter folderAdapter;
    private SelectedAdapter selectedAdapter;

    // 动画相关
    private AnimatorSet showAnimator;
    /**
     * Both animators are built on first use and reused for every later open or close of the folder
     * panel.
     */
    private AnimatorSet hideAnimator;

    /**
     * Minimum number of results before commit is enabled; it stays 0 when there is no action item.
     */
    private int minCount;
    // 超过数量后需要付费
    private int proStartCount;
    /**
     * Number shown in the pro commit label; it keeps the default 1 when there is no action item.
     */
    private int proNum = 1;
    /**
     * When true, needProPayment is true whatever the count, so commit skips the ad step.
     */
    private boolean isPro = false;
    /**
     * Set from the server ad-status reply; it chooses the ad label and the showAd flag passed to
     * the listener.
     */
    private boolean needShowAd;
    /**
     * Read from AlbumConfig in onCreate; when it is null, init skips the limits and adController
     * stays null, so commit finishes directly.
     */
    private MainActionItem actionItem;
    private ShowAdDialogManager adController;
    private CommonDialog2 proDialog;

    // 当前正在处理的媒体信息
    private MediaData currentMedia;
    // 要替换的位置，如果是-1则添加
    private int pendingPosition = -1;

    /**
     * The same list object is given to folderAdapter, so setFolders refills it in place rather
     * than replacing it, and notifyDataSetChanged then shows the new folders.
     */
    private ArrayList<LocalMediaFolder> folders = new ArrayList<>();
    /**
     * Running total that grows by the current grid size on each first-page load; the merge check
     * in onMoreMediaLoaded reads it.
     */
    protected int loadedCount;
    /**
     * Subtracted once from the next page size of the all-media folder in computePageSize, then
     * reset there.
     */
    private int skippedCount;
    protected boolean hasMore = true;
    /**
     * 1-based page number of the current folder; reset to 1 when a folder's first page is
     * requested, and restored from the folder when switching to a cached one.
     */
    protected int pageIndex = 1;
    public int requestMode;

    /**
     * A fresh picker config; its chooseMode decides the video or image wording of the folder name
     * and the permission dialogs.
     */
    protected PictureSelectionConfig selectionConfig;
    /**
     * Sent to the camera screen as the "front_key" extra.
     */
    private boolean frontCamera = true;
    private Uri tempImageUri;
    /**
     * Together with tempImageUri, a fallback source for the shot path in handleCameraResult when
     * the returned intent carries no picker config.
     */
    private File tempImageFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // selectionConfig must be set before init(), since initViews and the permission dialogs
        // read selectionConfig.chooseMode.
        selectionConfig = PictureSelectionConfig.getCleanInstance();
        // 根据相册类型设置选择的媒体类型
        selectionConfig.chooseMode = AlbumConfig.isVideoOnly() ? PictureMimeType.ofVideo() : PictureMimeType.ofImage();
        // Must be read before init, which takes the counts, the pro flag and the ad request from
        // this item.
        actionItem = AlbumConfig.actionItem;
        // The content view must be set before init, since init and initViews reach every view
        // through binding.
        binding = ActivityPhotosCropBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        init();
    }

    @Override
    protected void onDestroy() {
        // The listener is a static field, so it is cleared here to stop the picker library holding
        // a callback into this finished screen.
        PictureSelectionConfig.listener = null;
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The generated dispatcher checks the grant results and calls getMedia or one of the
        // denial handlers.
        PhotosCropActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK and cancelled results are handled; any other result code is ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == UCrop.REQUEST_CROP) {
                Uri resultUri = UCrop.getOutput(data);

                // A non-negative pendingPosition means an entry already in the results is being
                // cropped again, so the result overwrites that entry in place.
                if (pendingPosition >= 0) {
                    // 处理替换
                    MediaData originalMedia = PhotoResultHolder.results.get(pendingPosition);
                    originalMedia.uri = resultUri;
                    originalMedia.width = UCrop.getOutputImageWidth(data);
                    originalMedia.height = UCrop.getOutputImageHeight(data);
                    // Same path as the destination built in startCropForMedia: the external cache
                    // dir plus the entry's unchanged fileName, so size and path describe the new
                    // crop.
                    File file = new File(getActivityContext().getExternalCacheDir(), originalMedia.fileName);
                    originalMedia.size = file.length();
                    originalMedia.aspectRatio = UCrop.getOutputCropAspectRatio(data);
                    originalMedia.path = file.getPath();
                    selectedAdapter.notifyItemChanged(pendingPosition);
                    // Reset so the next crop defaults to appending.
                    pendingPosition = -1;
                } else if (currentMedia != null) {
                    // 处理添加
                    currentMedia.uri = resultUri;
                    currentMedia.width = UCrop.getOutputImageWidth(data);
                    currentMedia.height = UCrop.getOutputImageHeight(data);
                    // startCrop wrote the output to "Crop_" plus fileName, so the same name is
                    // read here and then kept as fileName; for example "123a.jpg" becomes
                    // "Crop_123a.jpg".
                    File file = new File(getActivityContext().getExternalCacheDir(), "Crop_" + currentMedia.fileName);
                    currentMedia.fileName = "Crop_" + currentMedia.fileName;
                    currentMedia.size = file.length();
                    currentMedia.aspectRatio = UCrop.getOutputCropAspectRatio(data);
                    // Keeps the uncropped source path so a later re-crop in startCropForMedia
                    // starts from the original image and not from this output.
                    currentMedia.originalPath = currentMedia.path;
                    currentMedia.path = file.getPath();

                    PhotoResultHolder.add(currentMedia);
                    selectedAdapter.refresh();
                }

                // Runs after both the replace and the append branch: the ratios or the count may
                // have changed, so the button is checked again, and currentMedia is cleared so a
                // stale copy is never appended twice.
                updateCommitButton();
                showGuideIfNeeded();
                currentMedia = null;
            } else if (requestCode == PictureConfig.REQUEST_CAMERA) {
                handleCameraResult(data);
            }
        } else if (resultCode == RESULT_CANCELED) {
            // On a cancelled crop both values are cleared only when currentMedia is set; a
            // cancelled re-crop, where currentMedia is null, leaves pendingPosition as it was.
            if (requestCode == UCrop.REQUEST_CROP) {
                if (currentMedia != null) {
                    currentMedia = null;
                    pendingPosition = -1;
                }
            }
        }
    }

    /**
     * Shows the overlay while the stored flag is not true, so it can appear after each crop until
     * the user taps it once.
     */
    private void showGuideIfNeeded() {
        if (!SPUtils.getInstance().decodeBoolean(GUIDE_KEY)) {
            binding.cropGuide.setVisibility(View.VISIBLE);
            binding.cropGuide.setOnClickListener(this::onGuideClick);
        }
    }

    private void onGuideClick(View view) {
        binding.cropGuide.setVisibility(View.GONE);
        SPUtils.getInstance().encode(GUIDE_KEY, Boolean.TRUE);
    }

    // 从相机返回处理
    private void handleCameraResult(Intent data) {
        PictureSelectionConfig config = null;
        if (data != null) {
            config = data.getParcelableExtra("PictureSelectorConfig");
        }
        String path = null;
        if (config != null) {
            path = config.cameraPath;
        } else {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P && tempImageUri != null) {
                // 适配android 10
                path = tempImageUri.toString();
            } else {
                if (tempImageFile != null && tempImageFile.exists()) {
                    path = tempImageFile.getAbsolutePath();
                }
            }
        }
        if (path == null) {
            return;
        }
        LocalMedia localMedia = new LocalMedia();
        MediaData mediaData = new MediaData(localMedia);
        // An effectively final copy of path so the anonymous runnables can capture it.
        String finalPath = path;
        TasksManager.getInst().runTask(getAsyncTag(), new Runnable() {
            @Override
            public void run() {
                File file;
                String mimeType = "";
                // Content URI branch: the MIME type comes from the resolver, and the size and uri
                // are set only when PhotoUtils can resolve a real file path.
                if (PictureMimeType.isContent(finalPath)) {
                    String contentType = getContentResolver().getType(Uri.parse(finalPath));
                    if (contentType != null) {
                        mimeType = contentType;
                    }
                    String newPath = PhotoUtils.getPath(getActivityContext(), Uri.parse(finalPath));
                    if (!TextUtils.isEmpty(newPath)) {
                        file = new File(newPath);
                        localMedia.setSize(file.length());
                        mediaData.uri = Uri.parse(finalPath);
                    }
                    if (PictureMimeType.isHasImage(mimeType)) {
                        int[] size = MediaRUtils.getImageSizeForUri(getActivityContext(), Uri.parse(finalPath));
                        localMedia.setWidth(size[0]);
                        localMedia.setHeight(size[1]);
                    }
                    // The id is taken from the last path segment: for ".../images/media/42", start
                    // points just past the last '/', giving 42; a path with no '/' gives start 0
                    // and id -1.
                    int start = finalPath.lastIndexOf("/") + 1;
                    long id = start > 0 ? JavaTypesUtils.toLong(finalPath.substring(start)) : -1;
                    localMedia.setId(id);
                    localMedia.setRealPath(newPath);
                    String mediaPath = null;
                    if (data != null) {
                        mediaPath = data.getStringExtra("mediaPath");
                    }
                    localMedia.setAndroidQToPath(mediaPath);
                } else {
                    file = new File(finalPath);
                    mediaData.uri = Uri.fromFile(file);
                    mimeType = AlbumConfig.isVideoOnly() ? "video/mp4" : "image/jpeg";
                    localMedia.setSize(file.length());
                    if (PictureMimeType.isHasImage(mimeType)) {
                        // 修改图片的Exif信息
                        ImageExifUtils.saveExif(ImageExifUtils.getExifFile(getActivityContext(), finalPath), finalPath);
                        int[] size = MediaRUtils.getImageSizeForUrl(finalPath);
                        localMedia.setWidth(size[0]);
                        localMedia.setHeight(size[1]);
                    }
                    // A plain file has no media store id, so the current time in milliseconds is
                    // used.
                    localMedia.setId(System.currentTimeMillis());
                    localMedia.setRealPath(finalPath);
                }
                localMedia.setPath(finalPath);
                localMedia.setDuration(0);
                localMedia.setMimeType(mimeType);
                // Under scoped storage, videos go under the Movies folder name; every other case
                // uses "Camera".
                if (PhotoUtils.isScopedStorage() && PictureMimeType.isHasVideo(localMedia.getMimeType())) {
                    localMedia.setParentFolderName(Environment.DIRECTORY_MOVIES);
                } else {
                    localMedia.setParentFolderName("Camera");
                }
                localMedia.setChooseModel(1);
                long id = MediaRUtils.getCameraFirstBucketId(getActivityContext());
                localMedia.setBucketId(id);
                // Orientation is read last, from the real path set in either branch.
                localMedia.setOrientation(ImageExifUtils.readPictureDegree(getActivityContext(), localMedia.getRealPath()));
            }
        }, new Runnable() {
            @Override
            public void run() {
                // Before scoped storage, the scan broadcast makes the new file show up in the
                // media store.
                if (!PhotoUtils.isScopedStorage()) {
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(finalPath))));
                }

                Uri fileUri = mediaData.uri;
                if (tempImageUri != null) {
                    Uri tempUri = tempImageUri;
                }

                // Built from localMedia after the background step has filled it in, so it carries
                // the size, dimensions and MIME type.
                MediaData newMedia = new MediaData(localMedia);
                newMedia.cropped = true;

                // The new shot is put at the top of the grid currently shown.
                mediaAdapter.getData().add(0, localMedia);
                mediaAdapter.refresh();

                // In single-pick mode the results end up holding exactly this shot, and the screen
                // finishes at once without a crop step.
                if (AlbumConfig.maxCount == 1) {
                    if (!PhotoResultHolder.isEmpty()) {
                        PhotoResultHolder.clear();
                        PhotoResultHolder.add(newMedia);
                    } else {
                        PhotoResultHolder.add(newMedia);
                    }
                    finishWithResult();
                }

                // Looks up the newest DCIM image id before scoped storage and removes that media
                // entry; -1 means none was found.
                if (!PhotoUtils.isScopedStorage() && PictureMimeType.isHasImage(localMedia.getMimeType())) {
                    int lastImageId = MediaRUtils.getDCIMLastImageId(getActivityContext());
                    if (lastImageId != -1) {
                        MediaRUtils.removeMedia(getActivityContext(), lastImageId);
                    }
                }
            }
        });
    }

    /**
     * System back sets RESULT_CANCELED and leaves PhotoResultHolder as it is.
     */
    @Override
    public void onBackPressed() {
        setResult(android.app.Activity.RESULT_CANCELED);
        finish();
    }

    private void init() {
        if (actionItem != null) {
            minCount = actionItem.minInNum;
            proStartCount = actionItem.proStart;
            proNum = actionItem.proNum;
            isPro = actionItem.isPro();
            adController = new ShowAdDialogManager(this);
            // The ad status arrives later through this callback; setNeedShowAd then refreshes the
            // commit label.
            adController.requestAdStatusFromServer(actionItem.taskType, actionItem.payType, new ShowAdDialogManager.OnRequestFinishListener() {
                @Override
                public void onRequestFinish(boolean needPay) {
                    setNeedShowAd(needPay);
                }
            });
        }
        binding.titleBar.setTitle(AlbumConfig.title);
        // The tip icon appears only when the holder has a tip action, and a tap reaches the
        // listener only if one is still registered.
        if (PhotoResultHolder.hasTipAction()) {
            binding.titleBar.setTitleIconRight(R.drawable.icon_tip_nav, v -> {
                PhotoSelectListener selectListener = PhotoResultHolder.selectListener;
                if (selectListener != null) {
                    selectListener.onTipClick();
                }
            });
        }
        binding.titleBar.setOnClickBackListener(view -> onBackClick(view));
        // In video-only albums the camera opens in video mode, otherwise in photo mode; either
        // button exists only when cameraEnabled is set.
        if (AlbumConfig.isVideoOnly()) {
            if (AlbumConfig.cameraEnabled) {
                binding.titleBar.setRightMenuIconDrawable(R.drawable.icon_camera_black_nav);
                binding.titleBar.setRightMenuIconOnClickListener(view -> onCameraClick(view));
            }
        } else {
            if (AlbumConfig.cameraEnabled) {
                binding.titleBar.setRightMenuIconDrawable(R.drawable.icon_camera_black_nav);
                binding.titleBar.setRightMenuIconOnClickListener(view -> onCameraClickAlt(view));
            }
        }
        frontCamera = AlbumConfig.frontCamera;
        // Views come before the permission check because getMedia loads straight into the adapters
        // that initViews creates.
        initViews();
        PhotosCropActivityPermissionsDispatcher.getMediaWithPermissionCheck(PhotosCropActivity.this);
    }

    private void onCameraClick(View v) {
        openCamera(2, PictureMimeType.ofVideo());
    }

    private void onCameraClickAlt(View v) {
        openCamera(1, PictureMimeType.ofImage());
    }

    /**
     * Sets up the shared picker config singleton and the static result listener before launching,
     * since the camera screen reads both. The shot comes back through that listener, which starts
     * the crop as an append.
     */
    private void openCamera(int sourceType, int mimeType) {
        final Intent intent = new Intent(this, PictureCustomCameraRActivity.class);
        intent.putExtra("front_key", frontCamera);
        PictureSelectionConfig config = PictureSelectionConfig.getInstance();
        config.cameraMimeType = mimeType;
        config.chooseMode = sourceType;
        config.camera = true;
        config.buttonFeatures = mimeType == PictureMimeType.ofVideo() ? 258 : 259;
        PictureSelectionConfig.listener = new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(List<LocalMedia> result) {
                // A null or empty result is ignored.
                if (result == null || result.size() == 0) {
                    return;
                }
                LocalMedia localMedia = result.get(0);
                Uri tempUri = Uri.parse(localMedia.getPath());
                if (!PhotoUtils.isScopedStorage()) {
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(localMedia.getPath()))));
                    tempUri = Uri.fromFile(new File(localMedia.getPath()));
                }
                // tempImageUri is used over the shot's own uri when it is set.
                Uri fileUri = tempImageUri != null ? tempImageUri : tempUri;
                MediaData newMedia = new MediaData(localMedia, fileUri);

                mediaAdapter.getData().add(0, localMedia);
                mediaAdapter.refresh();

                newMedia.cropped = true;
                // A copy becomes currentMedia while newMedia.uri is the crop source;
                // pendingPosition -1 makes the crop result an append.
                currentMedia = new MediaData(newMedia);
                pendingPosition = -1;
                // The name gets the current time in seconds as a prefix, and an empty name first
                // becomes ".jpg"; at second 1000 the name is "1000.jpg".
                String cur = String.valueOf(System.currentTimeMillis() / 1000);
                if (StringUtils.isEmpty(currentMedia.fileName)) {
                    currentMedia.fileName = ".jpg";
                }
                currentMedia.fileName = cur + currentMedia.fileName;
                // startCrop reads currentMedia.fileName, so the name must be set before this call.
                startCrop(newMedia.uri);

                if (!PhotoUtils.isScopedStorage() && PictureMimeType.isHasImage(localMedia.getMimeType())) {
                    int lastImageId = MediaRUtils.getDCIMLastImageId(getActivityContext());
                    if (lastImageId != -1) {
                        MediaRUtils.removeMedia(getActivityContext(), lastImageId);
                    }
                }
            }

            @Override
            public void onCancel() {

            }
        };
        startActivityForResult(intent, PictureConfig.REQUEST_CAMERA);
    }

    /**
     * Needs currentMedia to be set. It crops into the cache file "Crop_" plus fileName after
     * deleting any old copy, and picks the default ratio from the first result: 0.75 gives index 0
     * (3:4), 1.0 gives 2 (1:1), any other ratio gives 1 (4:3), and no results give 0.
     */
    private void startCrop(Uri uri) {
        File cropFile = new File(getExternalCacheDir(), "Crop_" + currentMedia.fileName);
        String destinationUri = cropFile.getAbsolutePath();
        if (cropFile.exists()) {
            FileUtils.deleteFile(destinationUri);
        }
        UCrop.Options options = new UCrop.Options();
        int aspectRX = 0;
        if (PhotoResultHolder.getCount() > 0 && PhotoResultHolder.results.get(0) != null) {
            double aspectRatio = PhotoResultHolder.results.get(0).aspectRatio;
            if (JavaTypesUtils.compare(aspectRatio, 0.75) != 0) {
                aspectRX = JavaTypesUtils.compare(aspectRatio, 1.0) == 0 ? 2 : 1;
            }
        }
        options.setAspectRatioOptions(aspectRX,
                new AspectRatio(null, 3, 4),
                new AspectRatio(null, 4, 3),
                new AspectRatio(null, 1, 1));
        UCrop crop = UCrop.of(uri, Uri.fromFile(cropFile));
        // Gesture sets for the three crop tabs: scaling on the first and third, none on the
        // second.
        options.setAllowedGestures(UCropActivity.SCALE, UCropActivity.NONE, UCropActivity.SCALE);
        crop.withOptions(options);
        crop.start(this);
    }

    /**
     * Crops the entry again from its originalPath, which the append branch of onActivityResult
     * sets, into the cache file named by its current fileName, replacing the last output. The
     * default ratio follows this entry's own ratio, using the same index mapping as startCrop.
     */
    private void startCropForMedia(MediaData media) {
        File cropFile = new File(getExternalCacheDir(), media.fileName);
        String destinationUri = cropFile.getAbsolutePath();
        UCrop.Options options = new UCrop.Options();
        int aspectRX = 0;
        if (PhotoResultHolder.getCount() > 0) {
            double aspectRatio = media.aspectRatio;
            if (JavaTypesUtils.compare(aspectRatio, 0.75) != 0) {
                aspectRX = JavaTypesUtils.compare(aspectRatio, 1.0) == 0 ? 2 : 1;
            }
        }
        options.setAspectRatioOptions(aspectRX,
                new AspectRatio(null, 3, 4),
                new AspectRatio(null, 4, 3),
                new AspectRatio(null, 1, 1));
        Uri outUri = Uri.fromFile(cropFile);
        UCrop crop = UCrop.of(Uri.fromFile(new File(media.originalPath)), outUri);
        options.setAllowedGestures(UCropActivity.SCALE, UCropActivity.NONE, UCropActivity.SCALE);
        crop.withOptions(options);
        crop.start(this);
    }

    /**
     * Inserts an empty row into external images when storage is mounted, otherwise into internal
     * images, and returns the new content uri, which may be null if the insert fails.
     */
    private Uri insertImageUri() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return getContentResolver()
                    .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        } else {
            return getContentResolver()
                    .insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, new ContentValues());
        }
    }

    private void initViews() {
        ((SimpleItemAnimator) binding.mediaList.getItemAnimator()).setSupportsChangeAnimations(false);
        binding.mediaList.setLayoutManager(new GridLayoutManager(this, 4));
        mediaAdapter = new MediaAdapter(this, this);
        binding.mediaList.setAdapter(mediaAdapter);

        binding.folderPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the panel background closes it and resets the arrow; the switch button
                // turns the arrow by 180 on each tap.
                binding.folderArrow.setRotation(0);
                animateFolderPanel(false);
            }
        });

        binding.folderSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.folderArrow.setRotation(binding.folderArrow.getRotation() + 180);
                // The panel opens if it is currently GONE; it only becomes GONE when the hide
                // animation ends.
                animateFolderPanel(binding.folderPanel.getVisibility() == View.GONE);
            }
        });

        binding.folderList.setLayoutManager(new LinearLayoutManager(this));
        folderAdapter = new AlbumFolderAdapter(this, folders, 0, this);
        binding.folderList.setAdapter(folderAdapter);

        String cameraRollName = getString(selectionConfig.chooseMode == PictureMimeType.ofVideo()
                ? R.string.album_all_video
                : R.string.picture_camera_roll);
        binding.folderName.setText(cameraRollName);
        // view_tag holds the current folder's bucket id, with -1 for the starting all-media view;
        // view_count_tag holds the folder's item count and view_index_tag its index in folders.
        binding.folderName.setTag(R.id.view_tag, -1);
        // The preload callback uses a two-row threshold near the end of the grid.
        binding.mediaList.setReachBottomRow(2);
        binding.mediaList.setOnRecyclerViewPreloadListener(this);
        selectedAdapter = new SelectedAdapter(
                AlbumConfig.maxCount, proStartCount, this, getActivityContext());
        binding.selectedList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        binding.selectedList.setAdapter(selectedAdapter);
        // Add touch helper
        ItemTouchCallback callback = new ItemTouchCallback(new ItemMoveListener() {
            @Override
            public void onItemMove(int fromPosition, int toPosition) {
                selectedAdapter.swapItems(fromPosition, toPosition);
            }
        });
        new ItemTouchHelper(callback).attachToRecyclerView(binding.selectedList);

        binding.commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!canCommit()) {
                    return;
                }
                // With a pro payment due or no ad manager, the list is returned at once; otherwise
                // the ad dialog may show first, and finishWithResult runs in its callback whatever
                // flag that callback receives.
                if (needProPayment() || adController == null) {
                    finishWithResult();
                } else {
                    adController.showAdDialogIfNeed(true, new ShowAdDialogManager.OnDoNextListener() {
                        @Override
                        public void OnDoNext(boolean needShowAd) {
                            finishWithResult();
                        }
                    });
                }
            }
        });
    }

    /**
     * Runs only after all three permissions are granted.
     */
    @NeedsPermission({
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA})
    void getMedia() {
        loadMedia();
    }

    /**
     * Proceed asks for the permissions again; cancel leads to the denied handler.
     */
    @OnShowRationale({
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA})
    void showPermissionRationale(final PermissionRequest request) {
        String content = getString(selectionConfig.chooseMode == PictureMimeType.ofVideo()
                ? R.string.video_read_store_to_feedback_permission_self
                : R.string.pic_read_store_to_feedback_permission_self);
        new AlertDialog.Builder(getActivityContext())
                .setPositiveButton(R.string.pic_read_store_to_feedback_permission_self_confirm,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                request.proceed();
                            }
                        })
                .setNegativeButton(R.string.about_action_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.cancel();
                    }
                })
                .setCancelable(false)
                .setMessage(content)
                .show();
    }

    /**
     * Both buttons close the screen; confirm also clears the photo cache first.
     */
    @OnNeverAskAgain({
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA})
    void showPermissionDialog() {
        String content = getString(selectionConfig.chooseMode == PictureMimeType.ofVideo()
                ? R.string.video_read_store_to_feedback_permission_self
                : R.string.pic_read_store_to_feedback_permission_self);
        new AlertDialog.Builder(getActivityContext())
                .setPositiveButton(R.string.pic_read_store_to_feedback_permission_self_confirm,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                PhotoFileUtils.clearCache(getActivityContext());
                                finish();
                            }
                        })
                .setNegativeButton(R.string.about_action_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setCancelable(false)
                .setMessage(content)
                .show();
    }

    @OnPermissionDenied({
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA})
    void onStorageDenied() {
        // A denial shows a toast and closes the screen, since the grid cannot load.
        showToast(getString(R.string.pic_read_store_to_feedback_permission_content));
        finish();
    }

    private void loadMedia() {
        loadAllMedia3();
        // Bottom padding of a third of the screen height is added to the folder panel.
        binding.folderPanel.setPadding(0, 0, 0, DensityUtils.getScreenHeight() / 3);
    }

    protected void loadAllMedia3() {
        // The loading view is hidden in onFoldersLoaded when no folders come back, or else in
        // onMoreMediaLoaded.
        showLoading(getString(R.string.nwdn_loadding));
        LocalMediaPageLoader.getInstance(getActivityContext()).loadAllMedia((data, currentPage, hasMore) -> onAllMediaLoaded(data, currentPage, hasMore));
    }

    private boolean canCommit() {
        return true;
    }

    /**
     * True when the count passes proStartCount or the item is pro: with proStartCount 3, four
     * results give true and three give false.
     */
    private boolean needProPayment() {
        return PhotoResultHolder.getCount() > proStartCount || isPro;
    }

    private void loadFolderCounts() {
        // Runs only when chooseMode is all media; each non-null folder gets its cover path on an
        // IO thread.
        if (selectionConfig.chooseMode == PictureMimeType.ofAll()) {
            PictureThreadUtils.executeByIo(new PictureThreadUtils.SimpleTask<Boolean>() {
                @Override
                public Boolean doInBackground() {
                    int size = folders.size();
                    for (int i = 0; i < size; i++) {
                        LocalMediaFolder folder = folders.get(i);
                        if (folder == null) {
                            continue;
                        }
                        folder.setFirstImagePath(LocalMediaPageLoader.getInstance(getActivityContext()).getFirstCover(folder.getBucketId()));
                    }
                    return true;
                }

                @Override
                public void onSuccess(Boolean res) {

                }
            });
        }
    }

    private void onAllMediaLoaded(List<LocalMediaFolder> data, int currentPage, boolean hasMore) {
        // Callbacks that arrive after the screen starts finishing are dropped.
        if (isFinishing()) {
            return;
        }
        this.hasMore = true;
        onFoldersLoaded(data);
        loadFolderCounts();
    }

    // 文件夹加载
    private void onFoldersLoaded(List<LocalMediaFolder> data) {
        if (data != null) {
            setFolders(data);
            pageIndex = 1;
            long folderId = -1;
            LocalMediaFolder folder = folders != null && !folders.isEmpty() ? folders.get(0) : null;
            binding.folderName.setTag(R.id.view_count_tag, folder != null ? folder.getImageNum() : 0);
            binding.folderName.setTag(R.id.view_index_tag, 0);
            folderId = folder != null ? folder.getBucketId() : folderId;
            binding.mediaList.setEnabledLoadMore(true);
            LocalMediaPageLoader.getInstance(getActivityContext()).loadPageMediaData(folderId, pageIndex, (data1, currentPage, hasMore) -> onMoreMediaLoaded(data1, currentPage, hasMore));
        } else {
            hideLoading();
        }
    }

    private void setFolders(List<LocalMediaFolder> data) {
        folders.clear();
        folders.addAll(data);
        folderAdapter.notifyDataSetChanged();
    }

    // 更多图片加载
    private void onMoreMediaLoaded(List<LocalMedia> data, int currentPage, boolean hasMore) {
        if (isFinishing()) {
            return;
        }
        hideLoading();
        if (mediaAdapter == null) {
            return;
        }
        this.hasMore = true;
        if (hasMore && data.size() == 0) {
            onRecyclerViewPreloadMore();
            return;
        }
        int currentSize = mediaAdapter.getItemCount();
        int itemCount = data.size();
        loadedCount += currentSize;
        if (itemCount >= currentSize) {
            if (currentSize > 0 && currentSize < itemCount && loadedCount != itemCount) {
                LocalMedia firstMedia = data.get(0);
                if (isSameMedia(firstMedia)) {
                    mediaAdapter.bindData(data);
                } else {
                    mediaAdapter.getData().addAll(data);
                }
            } else {
                mediaAdapter.bindData(data);
            }
        }
        mediaAdapter.isEmpty();
    }

    // 判断新数据的第一项是否与列表第一项为同一文件
    private boolean isSameMedia(LocalMedia newMedia) {
        LocalMedia media = mediaAdapter.getItem(0);
        if (media != null && newMedia != null) {
            if (media.getPath().equals(newMedia.getPath())) {
                return true;
            }
            // Two paths that isContent accepts also match when their last segments are equal. For
            // example, ".../images/42" and ".../media/42" count as the same file.
            if (PictureMimeType.isContent(newMedia.getPath()) && PictureMimeType.isContent(media.getPath())
                    && !TextUtils.isEmpty(newMedia.getPath()) && !TextUtils.isEmpty(media.getPath())
                    && newMedia.getPath().substring(newMedia.getPath().lastIndexOf("/") + 1)
                    .equals(media.getPath().substring(media.getPath().lastIndexOf("/") + 1))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stops when there is no adapter or no more pages; otherwise it asks for the next page of the
     * folder stored in view_tag, with the size from computePageSize.
     */
    private void loadNextPage() {
        if (mediaAdapter == null || !hasMore) {
            return;
        }
        pageIndex++;
        long folderId = ValueOf.toLong(binding.folderName.getTag(R.id.view_tag));
        LocalMediaPageLoader.getInstance(getActivityContext()).loadPageMediaData(folderId, pageIndex, computePageSize(), (data, currentPage, hasMore1) -> onPageLoaded(data, currentPage, hasMore1));
    }

    // 分页加载
    private void onPageLoaded(List<LocalMedia> data, int currentPage, boolean hasMore) {
        if (isFinishing()) {
            return;
        }
        this.hasMore = hasMore;
        if (!hasMore) {
            mediaAdapter.isEmpty();
            return;
        }

        int itemCount = data.size();
        if (itemCount > 0) {
            int oldSize = mediaAdapter.getItemCount();
            mediaAdapter.getData().addAll(data);
            int newSize = mediaAdapter.getItemCount();
            // Only the inserted range is notified, so rows already shown are not rebound.
            mediaAdapter.notifyItemRangeInserted(oldSize, newSize - oldSize);
        } else {
            onRecyclerViewPreloadMore();
        }

        if (itemCount < 10) {
            binding.mediaList.onScrolled(binding.mediaList.getScrollX(), binding.mediaList.getScrollY());
        }
    }

    private int computePageSize() {
        int folderIndex = ValueOf.toInt(binding.folderName.getTag(R.id.view_tag));
        int pageSize = selectionConfig.pageSize;
        // For the all-media folder the page shrinks once by skippedCount, which is then reset. For
        // example, pageSize = 60 with 3 skipped gives 57.
        if (folderIndex == -1) {
            if (skippedCount > 0) {
                pageSize = pageSize - skippedCount;
            }
            skippedCount = 0;
        } else {
            pageSize = selectionConfig.pageSize;
        }
        return pageSize;
    }

    /**
     * Changes in the selected strip can change the count or the ratios, so the button is checked
     * again.
     */
    @Override
    public void onSelectionChanged(MediaData media) {
        updateCommitButton();
    }

    // 更新提交按钮
    public void updateCommitButton() {
        if (!allSameRatio()) {
            binding.commitButton.setEnabled(false);
            binding.commitButton.setText(R.string.pic_edit_ratio_hint);
            return;
        }
        int count = PhotoResultHolder.getCount();
        if (count < minCount) {
            binding.commitButton.setEnabled(false);
            binding.commitButton.setText(getString(R.string.pic_select_min, minCount));
            return;
        }
        binding.commitButton.setEnabled(true);
        if (needProPayment()) {
            binding.commitButton.setText(getString(R.string.pic_commit_ext_pro, proNum));
        } else if (needShowAd) {
            binding.commitButton.setText(R.string.pic_edit_ad_tip);
        } else {
            binding.commitButton.setText(R.string.pic_edit_send);
        }
    }

    /**
     * The first positive ratio becomes the reference and each later entry must match it; ratios of
     * zero or less before it are skipped. Ratios 0.75, 0.75, 1.0 give false; an empty list gives
     * true.
     */
    private boolean allSameRatio() {
        if (PhotoResultHolder.getCount() == 0) {
            return true;
        }
        float firstRatio = -1;
        for (MediaData result : PhotoResultHolder.results) {
            if (firstRatio > 0) {
                if (JavaTypesUtils.compare(firstRatio, result.aspectRatio) != 0) {
                    return false;
                }
                continue;
            }
            firstRatio = result.aspectRatio;
        }
        return true;
    }

    @Override
    public void onMediaClick(MediaData photo, int position) {
        // The clicked position becomes the index into PhotoResultHolder.results that the crop
        // result replaces.
        pendingPosition = position;
        startCropForMedia(photo);
    }

    // 视频时长与分辨率限制
    @Override
    public boolean canSelect(MediaData item) {
        if (AlbumConfig.isVideoOnly()) {
            if (item.duration > 1800000L) {
                showToast(getString(R.string.video_select_limit));
                return false;
            }
            if (AlbumConfig.pixelLimitEnabled) {
                int height = item.height;
                if (height < AlbumConfig.minHeight || height > AlbumConfig.maxHeight) {
                    showToast(getString(R.string.video_pix_too_limit_tip,
                            String.valueOf(AlbumConfig.minHeight), String.valueOf(AlbumConfig.maxHeight)));
                    return false;
                }
                int width = item.width;
                if (width < AlbumConfig.minWidth || width > AlbumConfig.maxWidth) {
                    showToast(getString(R.string.video_pix_too_limit_tip,
                            String.valueOf(AlbumConfig.minWidth), String.valueOf(AlbumConfig.maxWidth)));
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void onMediaAdded(MediaData photo, int position) {
        // A full result list goes to onLimitReached instead of cropping.
        if (PhotoResultHolder.getCount() >= AlbumConfig.maxCount) {
            onLimitReached(AlbumConfig.maxCount);
            return;
        }
        // A copy is cropped, so the grid's own item stays as it is; its name gets the seconds
        // prefix, but unlike the camera path an empty name gets no ".jpg".
        currentMedia = new MediaData(photo);
        pendingPosition = -1;
        String cur = String.valueOf(System.currentTimeMillis() / 1000);
        currentMedia.fileName = cur + currentMedia.fileName;
        startCrop(photo.uri);
    }

    @Override
    public void onLimitReached(@Nullable Integer limitCount) {
    }

    /**
     * A different bucket id saves the current folder's list, page and hasMore into its entry, then
     * shows the target folder from its cache or loads page 1. view_tag is written last, so the
     * comparison uses the old id.
     */
    @Override
    public void onAlbumItemClick(int position) {
        binding.mediaList.scrollToPosition(0);
        binding.folderName.setText(folders.get(position).getName());
        animateFolderPanel(false);
        long oldFolderId = ValueOf.toLong(binding.folderName.getTag(R.id.view_tag));
        binding.folderName.setTag(R.id.view_count_tag, folders.get(position) != null ? folders.get(position).getImageNum() : 0);
        long newFolderId = folders.get(position).getBucketId();
        if (oldFolderId != newFolderId) {
            // 记录当前文件夹的状态
            saveFolderState();
            // 检查是否已有该文件夹的缓存
            if (!switchFolder(position)) {
                // 如果没有缓存，则加载文件夹内容
                pageIndex = 1;
                showLoading("");
                LocalMediaPageLoader.getInstance(getActivityContext()).loadPageMediaData(newFolderId, pageIndex, (data, currentPage, hasMore) -> onFolderMediaLoaded(data, currentPage, hasMore));
            }
        }
        binding.folderName.setTag(R.id.view_tag, newFolderId);
    }

    private void saveFolderState() {
        // The index comes from view_index_tag, which switchFolder sets for the folder being left.
        int positionIndex = ValueOf.toInt(binding.folderName.getTag(R.id.view_index_tag));
        LocalMediaFolder folder = folders.get(positionIndex);
        folder.setData(mediaAdapter.getData());
        folder.setCurrentDataPage(pageIndex);
        folder.setHasMore(hasMore);
    }

    private boolean switchFolder(int position) {
        // The index is recorded before the cache check, so a folder that must load is still saved
        // under its own index later.
        binding.folderName.setTag(R.id.view_index_tag, position);
        LocalMediaFolder folder = folders.get(position);
        // Only a non-empty stored list counts as cached; otherwise the caller loads page 1.
        if (folder != null && folder.getData() != null && folder.getData().size() > 0) {
            mediaAdapter.bindData(folder.getData());
            pageIndex = folder.getCurrentDataPage();
            hasMore = folder.isHasMore();
            binding.mediaList.smoothScrollToPosition(0);
            return true;
        }
        return false;
    }

    @Override
    public int getMaxCount() {
        // Returns the current folder's item count stored in view_count_tag, or what ValueOf.toInt
        // gives when the tag is unset.
        return ValueOf.toInt(binding.folderName.getTag(R.id.view_count_tag));
    }

    @Override
    public void onItemChanged(int position, MediaData mediaData) {

    }

    // 列表滑到底部时加载下一页
    @Override
    public void onRecyclerViewPreloadMore() {
        loadNextPage();
    }

    private void onFolderMediaLoaded(List<LocalMedia> data, int currentPage, boolean hasMore) {
        // hasMore is stored even if the screen is finishing.
        this.hasMore = hasMore;
        if (isFinishing()) {
            return;
        }
        if (data.size() == 0) {
            mediaAdapter.clear();
        }
        mediaAdapter.bindData(data);
        // The zero scroll re-runs the preload check, so a short first page can pull the next one.
        binding.mediaList.onScrolled(0, 0);
        binding.mediaList.smoothScrollToPosition(0);
        hideLoading();
    }

    @Override
    public void onEmpty() {

    }

    /**
     * Called from the ad-status reply, which can arrive after the user has already selected items,
     * so the label is refreshed here.
     */
    public void setNeedShowAd(boolean needShowAd) {
        this.needShowAd = needShowAd;
        updateCommitButton();
    }

    private void onBackClick(View view) {
        // Only finishes, so the caller gets the platform's default cancelled result.
        finish();
    }

    /**
     * With a listener, showAd is true only when no pro payment is due and needShowAd is set; the
     * holder is cleared after the list is handed over, and this branch does not finish the screen.
     * Without a listener, prepareResult runs and the list goes back with RESULT_OK.
     */
    private void finishWithResult() {
        if (PhotoResultHolder.selectListener != null) {
            boolean showAd = (needProPayment() || !needShowAd) ? false : true;
            PhotoResultHolder.selectListener.onPhotosSelected(PhotoResultHolder.results, showAd);
            PhotoResultHolder.clear();
        } else {
            Intent intent = new Intent();
            PhotoResultHolder.prepareResult();
            intent.putParcelableArrayListExtra("KeyOfPhotosResult", PhotoResultHolder.results);
            intent.putExtra("keyOfPhotosResultSelectedOriginal", AlbumConfig.selectedOriginal);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    /**
     * The folder list slides down from minus the header height to 0 over 300 ms while the panel
     * fades in with the default duration.
     */
    private AnimatorSet createShowAnimator() {
        if (showAnimator != null) return showAnimator;
        ObjectAnimator translate = ObjectAnimator.ofFloat(binding.folderList, "translationY",
                -binding.titleBar.getHeaderHeight(), 0);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(binding.folderPanel, "alpha", 0, 1);
        translate.setDuration(300);

        showAnimator = new AnimatorSet();
        showAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        showAnimator.play(translate).with(alpha);
        return showAnimator;
    }

    /**
     * The hide runs in 200 ms and sets the panel GONE only when it ends, which is what the folder
     * switch checks.
     */
    private AnimatorSet createHideAnimator() {
        if (hideAnimator != null) return hideAnimator;
        ObjectAnimator translate = ObjectAnimator.ofFloat(binding.folderList, "translationY",
                0, -binding.titleBar.getHeaderHeight());
        ObjectAnimator alpha = ObjectAnimator.ofFloat(binding.folderPanel, "alpha", 1, 0);
        translate.setDuration(200);

        hideAnimator = new AnimatorSet();
        hideAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                binding.folderPanel.setVisibility(View.GONE);
            }
        });
        hideAnimator.setInterpolator(new AccelerateInterpolator());
        hideAnimator.play(translate).with(alpha);
        return hideAnimator;
    }

    private void animateFolderPanel(boolean show) {
        if (show) {
            // The panel is made visible before the fade starts, so the fade-in can be seen.
            binding.folderPanel.setVisibility(View.VISIBLE);
            createShowAnimator().start();
        } else {
            createHideAnimator().start();
        }
    }

    /**
     * Purchase logs a statistics event and opens the purchase screen; both buttons close the
     * dialog.
     */
    private void showProDialog() {
        int textRes = R.string.task_with_no_pro_tip;

        proDialog = new DialogBuilder()
                .setContentRes(textRes)
                .setButton1(
                        getResources().getString(R.string.btn_pro),
                        v -> onPurchaseClick(v))
                .setButton2(
                        getResources().getString(R.string.home_index_limit_end_cancel_pay),
                        v -> onCancelPayClick(v))
                .createTipDialog(this);

        proDialog.show();
    }

    private void onCancelPayClick(View v) {
        proDialog.dismiss();
    }

    private void onPurchaseClick(View v) {
        StatisticsUtils.proCard01("from_photoenhance");
        PurchaseProActivity.start(this);
        proDialog.dismiss();
    }

    /**
     * The caller receives the selection in onActivityResult under the given request code, unless a
     * select listener is registered.
     */
    public static void launchForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, PhotosCropActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void launchFromFragment(Fragment fragment, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), PhotosCropActivity.class);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Gives the anonymous classes and lambdas the activity, since this inside them is the inner
     * object.
     */
    private Activity getActivityContext() {
        return this;
    }
}

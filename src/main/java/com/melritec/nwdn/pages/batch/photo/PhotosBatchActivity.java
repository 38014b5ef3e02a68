/*
 * Shows the device's media library as a four-column grid with a switchable folder list. Users pick
 * photos into the static PhotoResultHolder or capture new ones with the camera, and the picks go
 * to a listener, back to the caller, or on to a batch-task dialog. Once permissions are granted,
 * setupLayout loads all folders and onFoldersLoaded fetches the first page of the first folder.
 * Scrolling near the bottom pulls further pages through onRecyclerViewPreloadMore. Folder switches
 * save and restore paging state in each LocalMediaFolder. Three tags on tvTypeName hold the
 * current folder: view_tag the bucket id, view_index_tag its list index, view_count_tag its image
 * count.
 */
package com.melritec.nwdn.pages.batch.photo;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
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
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.melritec.nwdn.AppBaseActivity;
import com.melritec.nwdn.R;
import com.melritec.nwdn.AccountManager;
import com.melritec.nwdn.ads.AdsUtil;
import com.melritec.nwdn.databinding.ActivityPhotosBinding;
import com.melritec.nwdn.cache.SPUtils;
import com.melritec.nwdn.util.MediaRUtils;
import com.melritec.nwdn.widget.photoalbum.AlbumFolderAdapter;
import com.melritec.nwdn.widget.photoalbum.PhotoUtils;
import com.melritec.nwdn.widget.photoalbum.PhotosLAdapter;
import com.melritec.nwdn.widget.photoalbum.PictureCustomCameraRActivity;
import com.melritec.nwdn.widget.photoalbum.album.entity.MediaData;
import com.melritec.nwdn.widget.photoalbum.config.AlbumConfig;
import com.melritec.nwdn.widget.photoalbum.result.PhotoResultHolder;
import com.melritec.nwdn.widget.photoalbum.utils.ImageExifUtils;
import com.melritec.nwdn.widget.photoalbum.utils.PhotoFileUtils;
import com.vellalio.base.MVVM.application.AppContext;
import com.vellalio.base.utils.DensityUtils;
import com.vellalio.pangolinad.callback.AdLoadCallback;
import com.vellalio.pangolinad.express.ExpressAdLoader;
import com.luck.picture.lib.tools.ValueOf;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.LocalMediaFolder;
import com.luck.picture.lib.model.LocalMediaPageLoader;
import com.luck.picture.lib.listener.OnRecyclerViewPreloadMoreListener;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.thread.PictureThreadUtils;
import com.sankuai.waimai.router.annotation.RouterUri;
import com.jalritra.library.task.TasksManager;
import com.jalritra.library.util.JavaTypesUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import com.jalritra.library.dialog.LoadingDialog;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * PermissionsDispatcher generates PhotosBatchActivityPermissionsDispatcher from the permission
 * annotations below; init and onRequestPermissionsResult call into it. The router annotation lets
 * this screen be opened by the path "/photo/album".
 */
@RuntimePermissions
@RouterUri(path = "/photo/album")
public class PhotosBatchActivity extends AppBaseActivity implements
        AlbumFolderAdapter.OnClickListener, PhotosLAdapter.OnClickListener, OnRecyclerViewPreloadMoreListener {

    /**
     * Set in onCreate before init runs, so no method that touches views may be called earlier.
     */
    private ActivityPhotosBinding binding;
    /**
     * The same list instance is handed to AlbumFolderAdapter in setupViews. updateFolders refills
     * it in place, so the adapter always sees the current folders. Each folder also keeps its own
     * loaded page data, written by saveFolderState.
     */
    private ArrayList<LocalMediaFolder> folders = new ArrayList<>();
    private AlbumFolderAdapter folderAdapter; //初始化后，不会再变化
    protected PhotosLAdapter mediaAdapter; //初始化后，不会再变化
    /**
     * One-based page of the current folder. It is reset to 1 for a fresh folder load, incremented
     * by loadNextPage before each request, and restored by switchFolder.
     */
    protected int currentPage = 1;
    protected PictureSelectionConfig selectionConfig; //初始化后，不会再变化
    /**
     * Gates loadNextPage. It is set from the loader's isHasMore, restored from a cached folder, or
     * forced to true after a full reload.
     */
    protected boolean hasMore = true;
    /**
     * Grows by the adapter's item count on each onMediaLoaded call and is only compared against
     * the incoming page size there.
     */
    protected int loadedCount; //计算用


    /**
     * Built lazily on first use and then reused, so the header height they slide by is the one
     * measured on that first call.
     */
    private AnimatorSet showAnimator, hideAnimator;
    /**
     * Created only by initAd, so it stays null for subscribed accounts; onDestroy checks for that.
     */
    private ExpressAdLoader adLoader;


    /**
     * Creates the dialog on first use. If the batch types have not arrived yet, it starts a load
     * instead. The batch-types observer calls back in here once the list lands, because taskDialog
     * is no longer null by then.
     */
    private void showTaskDialog() {
        if (taskDialog == null) {
            taskDialog = new BatchTypeDialog(getBaseActivity());
        }
        if (batchTaskList == null) {
            //进来应该是不能为null
            viewModel.loadBatchTypes(getAsyncTag());
        } else {
            // Picking a task dismisses the dialog and routes to the pre-batch page with the chosen
            // item, the whole task list and the currently selected images.
            taskDialog.setClickListener(item -> {
                taskDialog.dismiss();

                new com.sankuai.waimai.router.common.DefaultUriRequest(getBaseActivity(), "/task/pop/batch/pre")
                        .putExtra("task_item", item)
                        .putExtra("data", batchTaskList)
                        .putExtra("image_list", PhotoResultHolder.results)
                        .start();
            });
            // An empty list shows nothing. show() runs before setData so the dialog exists when it
            // receives the items.
            if (batchTaskList != null && batchTaskList.size() > 0) {
                taskDialog.show();
                taskDialog.setData(batchTaskList);
            }
        }
    }


    /**
     * Reuses a single LoadingDialog for the activity's lifetime and updates its tip text on each
     * call.
     */
    private void showLoadingDialog(String msg) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getBaseActivity());
        }

        loadingDialog.show();
        loadingDialog.setLoadingTip(msg);
    }


    /**
     * The caller gets the selection back through finishWithResult under "KeyOfPhotosResult" and
     * "keyOfPhotosResultSelectedOriginal", or RESULT_CANCELED when the user backs out.
     */
    public static void launchFromActivity(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, PhotosBatchActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }


    /**
     * Same as launchFromActivity, but the result is delivered to the fragment's onActivityResult.
     */
    public static void launchFromFragment(Fragment fragment, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), PhotosBatchActivity.class);
        fragment.startActivityForResult(intent, requestCode);
    }


    /**
     * Starts the custom camera screen. It configures the shared PictureSelectionConfig instance
     * and installs a static result listener that onDestroy clears again. The same REQUEST_CAMERA
     * code is used, so a RESULT_OK from this screen also reaches handleCameraResult through
     * onActivityResult.
     */
    private void openCamera(int deviceType, int mediaType) {
        Intent cameraIntent = new Intent(this, PictureCustomCameraRActivity.class);

        // Comes from AlbumConfig.frontCamera, copied in init.
        cameraIntent.putExtra("front_key", frontCamera);

        PictureSelectionConfig cameraConfig = PictureSelectionConfig.getInstance();
        cameraConfig.cameraMimeType = mediaType;
        cameraConfig.chooseMode = deviceType;
        cameraConfig.camera = true;
        cameraConfig.buttonFeatures = (mediaType == PictureMimeType.ofVideo() ? 258 : 259);

        // Static listener the camera screen calls with what it captured. An empty or null result
        // is ignored.
        PictureSelectionConfig.listener = new OnResultCallbackListener<LocalMedia>() {// 拍照后回调
            @Override
            public void onResult(List<LocalMedia> result) {
                if (result != null && result.size() != 0) {
                    LocalMedia media = result.get(0);
                    Uri uri = Uri.parse(media.getPath());
                    // Before Android Q, a media-scanner broadcast makes the new file visible to
                    // album queries. The displayed uri is then rebuilt from the file path instead
                    // of being parsed from it.
                    if (!PhotoUtils.isAndroidQ()) {//重新刷新相册 才能查询到拍照的图片
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(media.getPath()))));
                        uri = Uri.fromFile(new File(media.getPath()));
                    }
                    // A MediaStore uri from startSystemCamera, when present, wins over the uri
                    // derived from the capture path.
                    MediaData photo = new MediaData(media, (cameraUri != null) ? cameraUri : uri);
                    // The capture is added at position 0 so it appears first in the grid.
                    mediaAdapter.getData().add(0, media);
                    mediaAdapter.change();
                    photo.cropped = true;

                    // In single-select mode the holder ends up holding only this photo and the
                    // screen returns at once. In multi-select mode the capture only appears in the
                    // grid and is not added to the holder.
                    if (AlbumConfig.maxCount == 1) {
                        if (!PhotoResultHolder.isEmpty()) {
                            PhotoResultHolder.clear();
                            PhotoResultHolder.add(photo);
                        } else {
                            PhotoResultHolder.add(photo);
                        }

                        finishWithResult();
                    }

                    // Before Q, for images, the most recent DCIM image id is looked up and that
                    // entry is passed to MediaRUtils.removeMedia. A lookup result of -1 is
                    // skipped.
                    if (!PhotoUtils.isAndroidQ()) {
                        if (PictureMimeType.isHasImage(media.getMimeType())) {
                            int lastImageId = MediaRUtils.getDCIMLastImageId(getSelfActivity());
                            if (lastImageId != -1) {
                                MediaRUtils.removeMedia(getSelfActivity(), lastImageId);
                            }
                        }
                    }
                }
            }

            @Override
            public void onCancel() {
            }
        };
        startActivityForResult(cameraIntent, PictureConfig.REQUEST_CAMERA);
    }

    private void updateFolderCounts() {
        // Folder covers are only refreshed when selectionConfig.chooseMode equals
        // PictureMimeType.ofAll(). Null folders are skipped, and the result callback does nothing.
        if (selectionConfig.chooseMode == PictureMimeType.ofAll()) {
            PictureThreadUtils.executeByIo(new PictureThreadUtils.SimpleTask<Boolean>() {
                @Override
                public Boolean doInBackground() {
                    int count = folders.size();
                    for (int i = 0; i < count; i++) {
                        LocalMediaFolder folder = folders.get(i);
                        if (folder != null) {
                            // One cover query per folder, by bucket id. The folder object is
                            // updated in place on the IO thread, and onSuccess does not notify the
                            // adapter.
                            String cover = LocalMediaPageLoader.getInstance(getSelfActivity()).getFirstCover(folder.getBucketId());
                            folder.setFirstImagePath(cover);
                        }
                    }
                    return true;
                }

                @Override
                public void onSuccess(Boolean aBoolean) {

                }
            });
        }
    }


    /**
     * There are two delivery modes. With a selectListener, it is called with the results and the
     * original-size flag, the holder is cleared, and the activity stays open. Without one, the
     * results travel in the result intent and the activity finishes.
     */
    private void finishWithResult() {
        if (PhotoResultHolder.selectListener != null) {
            PhotoResultHolder.selectListener.onPhotosSelected(PhotoResultHolder.results, AlbumConfig.selectedOriginal);
            // Clearing after the callback means the next selection starts from an empty holder.
            PhotoResultHolder.clear();
        } else {
            Intent intent = new Intent();
            // prepareResult runs before the results list is read into the intent.
            PhotoResultHolder.prepareResult();

            intent.putParcelableArrayListExtra("KeyOfPhotosResult", PhotoResultHolder.results);
            intent.putExtra("keyOfPhotosResultSelectedOriginal", AlbumConfig.selectedOriginal);
            setResult(RESULT_OK, intent);
            finish();
        }
    }


    /**
     * 创建拍照生成图片文件
     */
    private void createCameraFile() {
        // Picks a directory for the capture file. It tries the public Pictures directory first,
        // then DCIM/Camera on external storage, the app's external files directory, the internal
        // files directory, and finally a cache path built from the package name.
        File dcimDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (dcimDir == null) {
            dcimDir = new File(Environment.getExternalStorageDirectory(), File.separator + "DCIM" + File.separator + "Camera" + File.separator);
        }

        // Falls back only when the chosen directory neither exists nor can be created.
        if (!dcimDir.isDirectory() && !dcimDir.mkdirs()) {
            dcimDir = getExternalFilesDir(null);
            if (dcimDir == null || !dcimDir.exists()) {
                dcimDir = getFilesDir();
                if (dcimDir == null || !dcimDir.exists()) {
                    dcimDir = new File(File.separator + "data" + File.separator + "data" + File.separator + getPackageName() + File.separator + "cache" + File.separator);
                    if (!dcimDir.exists()) {
                        dcimDir.mkdirs();
                    }
                }
            }
        }

        try {
            // createTempFile creates an empty file named IMG<random>.jpg, so cameraFile.exists()
            // is true on success. On IOException cameraFile becomes null, which startSystemCamera
            // checks before launching.
            cameraFile = File.createTempFile("IMG", ".jpg", dcimDir);
        } catch (IOException e) {
            e.printStackTrace();
            cameraFile = null;
        }
    }


    /**
     * 创建图片路径Uri
     */
    private Uri insertImageUri() {
        // Inserts an empty image row into MediaStore so the camera app has a target to write into.
        // It uses the external volume when storage is mounted and the internal volume otherwise.
        Uri imageUri;
        // 判断是否有SD卡
        boolean isExternalStorageAvailable = Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED);
        ContentResolver contentResolver = getContentResolver();
        if (isExternalStorageAvailable) {
            imageUri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        } else {
            imageUri = contentResolver.insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, new ContentValues());
        }
        return imageUri;
    }


    /**
     * 处理拍照结果
     *
     * @param intentResult
     */
    private void handleCameraResult(Intent intentResult) {
        // Chooses the capture path in this order: cameraPath from a returned
        // "PictureSelectorConfig" extra; otherwise cameraUri's string on API levels above 28;
        // otherwise the absolute path of cameraFile if that file exists.
        PictureSelectionConfig customConfig = intentResult != null ? (PictureSelectionConfig) intentResult.getParcelableExtra("PictureSelectorConfig") : null;

        String path = null;
        if (customConfig != null) {
            path = customConfig.cameraPath;
        } else {
            if (Build.VERSION.SDK_INT > 28 && cameraUri != null) {
                path = cameraUri.toString();
            } else {
                if (cameraFile != null) {
                    if (cameraFile.exists()) {
                        path = cameraFile.getAbsolutePath();
                    }
                }
            }
        }

        // media and photo are created here. The first Runnable fills them in, and the second one
        // reads what the first set.
        MediaData photo;
        LocalMedia media = new LocalMedia();
        photo = new MediaData(media);

        // These final copies let the anonymous Runnables capture the values, as Java requires.
        String finalPath = path;
        MediaData finalPhoto = photo;
        TasksManager.getInst().runTask(getAsyncTag(), new Runnable() {
            @Override
            public void run() {
                String mimeType = "";
                // Content-uri branch. The size comes from the resolved real path, the uri is kept
                // as the content uri, the MIME type comes from the ContentResolver, and image
                // dimensions are read through the uri.
                if (PictureMimeType.isContent(finalPath)) {
                    String realPath = PhotoUtils.getPath(getSelfActivity(), Uri.parse(finalPath));
                    if (!TextUtils.isEmpty(realPath)) {
                        File cameraFile = new File(realPath);
                        media.setSize(cameraFile.length());
                        finalPhoto.uri = Uri.parse(finalPath);
                    }

                    String contentType = getContentResolver().getType(Uri.parse(finalPath));
                    if (contentType != null) {
                        mimeType = contentType;
                    }
                    if (PictureMimeType.isHasImage(mimeType)) {
                        int[] size = MediaRUtils.getImageSizeForUri(getSelfActivity(), Uri.parse(finalPath));
                        media.setWidth(size[0]);
                        media.setHeight(size[1]);
                    }
                    // The id is the last path segment. For example, ".../images/media/1234" gives
                    // searchIndex at the character after the last slash, and the substring "1234"
                    // becomes 1234. A path with no slash gives lastIndexOf -1, so searchIndex is 0
                    // and the id is -1.
                    int searchIndex = finalPath.lastIndexOf("/") + 1;
                    long id = searchIndex > 0 ? JavaTypesUtils.toLong(finalPath.substring(searchIndex)) : -1;
                    media.setId(id);

                    // The real path is stored even when PhotoUtils.getPath returned an empty
                    // value.
                    String absoluteToUriPath = realPath;
                    media.setRealPath(absoluteToUriPath);
                    String _mediaPath = null;
                    // The "mediaPath" extra from the camera result, if any, is stored as the
                    // Android Q path.
                    if (intentResult != null) {
                        _mediaPath = intentResult.getStringExtra("mediaPath");
                    }
                    media.setAndroidQToPath(_mediaPath);
                } else {
                    // Plain-file branch. The type is fixed to image/jpeg, EXIF data is written
                    // through ImageExifUtils, dimensions are read from the path, and the current
                    // time in milliseconds serves as the id because a file path carries no
                    // MediaStore id.
                    File cameraFile = new File(finalPath);
                    finalPhoto.uri = Uri.fromFile(cameraFile);
                    mimeType = "image/jpeg";
                    media.setSize(cameraFile.length());
                    if (PictureMimeType.isHasImage("image/jpeg")) {
                        File imgFile = ImageExifUtils.getExifFile(getSelfActivity(), finalPath);
                        ImageExifUtils.saveExif(imgFile, finalPath);

                        int[] size = MediaRUtils.getImageSizeForUrl(finalPath);
                        media.setWidth(size[0]);
                        media.setHeight(size[1]);
                    }

                    media.setId(System.currentTimeMillis());
                    String cameraPath = finalPath;
                    media.setRealPath(cameraPath);
                }
                // These fields are set the same way after either branch.
                media.setPath(finalPath);
                media.setDuration(0);
                media.setMimeType(mimeType);

                // On Android Q, when PictureMimeType.isHasVideo(media.getMimeType()) is true, the directory is Movies. In every
                // other case it is "Camera".
                String pyDirectory = PhotoUtils.isAndroidQ()
                        && PictureMimeType.isHasVideo(media.getMimeType()) ? Environment.DIRECTORY_MOVIES : "Camera";
                media.setParentFolderName(pyDirectory);
                media.setChooseModel(1);
                // Every capture is filed under the camera bucket id returned by MediaRUtils.
                long bucketId = MediaRUtils.getCameraFirstBucketId(getSelfActivity());
                media.setBucketId(bucketId);

                // Orientation is read from the real path, so in the content branch it depends on
                // PhotoUtils.getPath having resolved one.
                media.setOrientation(ImageExifUtils.readPictureDegree(getSelfActivity(), media.getRealPath()));
            }
        }, new Runnable() {
            @Override
            public void run() {
                // The second Runnable repeats the post-capture steps of the openCamera listener:
                // media scan before Q, top-of-grid insert, single-select auto-return, and DCIM
                // entry removal.
                if (!PhotoUtils.isAndroidQ()) {//重新刷新相册 才能查询到拍照的图片
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(finalPath))));
                }

                // 计算出的 Uri
                Uri dataUri = finalPhoto.uri;
                // cameraUri stays set once startSystemCamera has assigned it, so it overrides the
                // computed uri for later captures too.
                if ((cameraUri != null)) {
                    dataUri = cameraUri;
                }

                MediaData e = new MediaData(media, dataUri);
                e.cropped = true;
                mediaAdapter.getData().add(0, media);
                mediaAdapter.change();

                // Single-select puts only this capture in the holder and returns at once.
                // Multi-select leaves the holder untouched.
                if (AlbumConfig.maxCount == 1) {
                    if (!PhotoResultHolder.isEmpty()) {
                        PhotoResultHolder.clear();
                        PhotoResultHolder.add(e);
                    } else {
                        PhotoResultHolder.add(e);
                    }

                    finishWithResult();
                }

                if (!PhotoUtils.isAndroidQ()) {
                    if (PictureMimeType.isHasImage(media.getMimeType())) {
                        int lastImageId = MediaRUtils.getDCIMLastImageId(getSelfActivity());
                        if (lastImageId != -1) {
                            MediaRUtils.removeMedia(getSelfActivity(), lastImageId);
                        }
                    }
                }
            }
        });

    }


    /**
     * Gives anonymous classes a handle on the activity, since this inside them refers to the inner
     * object.
     */
    private Activity getSelfActivity() {
        return this;
    }

    /**
     * The folder list slides down by the header height in 200 ms while its overlay fades out. The
     * fade has no duration set, so it uses the animator default of 300 ms. The overlay is set to
     * GONE only when the animation ends, and the album button reads that state to decide between
     * show and hide.
     */
    private AnimatorSet getHideAnimator() {
        if (hideAnimator != null) {
            return hideAnimator;
        }

        ObjectAnimator slideAnim = ObjectAnimator
                .ofFloat(binding.rvAlbumItems, "translationY", 0f, binding.header.getHeaderHeight());
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(binding.rlAlbumItems, "alpha", 1f, 0f);
        slideAnim.setDuration(200);

        hideAnimator = new AnimatorSet();
        hideAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                binding.rlAlbumItems.setVisibility(View.GONE);
            }
        });
        hideAnimator.setInterpolator(new AccelerateInterpolator());
        hideAnimator.play(slideAnim).with(alphaAnim);
        return hideAnimator;
    }

    /**
     * The page size depends on view_tag. setupViews sets it to -1, and onAlbumItemClick replaces
     * it with a bucket id. While it is -1, pendingCountOffset is subtracted once; in every other
     * case the full pageSize is used.
     */
    private int getMaxLoadCount() {
        boolean isCleared = ValueOf.toInt(binding.tvTypeName.getTag(R.id.view_tag)) == -1;
        int maxCount;
        if (isCleared) {
            // E.g. pageSize = 60 and offset 5 give 55 for this request. Later requests get the
            // full 60, because the offset is reset just below.
            maxCount = pendingCountOffset > 0 ? selectionConfig.pageSize - pendingCountOffset : selectionConfig.pageSize;
            pendingCountOffset = 0; // 只清空第一次
        } else {
            maxCount = selectionConfig.pageSize;
        }
        return maxCount;
    }

    /**
     * A one-time reduction of the next page size. getMaxLoadCount subtracts it and then resets it
     * to 0.
     */
    private int pendingCountOffset;

    /**
     * Reverse of getHideAnimator: 300 ms slide up from the header height with a fade in.
     * toggleFolderList makes the overlay VISIBLE before starting it, because nothing in this
     * animator does.
     */
    private AnimatorSet getShowAnimator() {
        if (showAnimator != null) {
            return showAnimator;
        }

        ObjectAnimator slideAnim = ObjectAnimator
                .ofFloat(binding.rvAlbumItems, "translationY", binding.header.getHeaderHeight(), 0f);
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(binding.rlAlbumItems, "alpha", 0f, 1f);
        slideAnim.setDuration(300);
        showAnimator = new AnimatorSet();
        showAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        showAnimator.play(slideAnim).with(alphaAnim);
        return showAnimator;
    }


    /**
     * Filled by the batch-types observer. Until then it is null, which showTaskDialog treats as
     * the cue to start a load.
     */
    private ArrayList<BatchTaskItem> batchTaskList;


    /**
     * Sizes the ad container to the full screen width at a 320:50 ratio. For example, 1080 px
     * divided by 6.4 gives 168.75, truncated to 168 px. The request uses the same ratio in dp, so
     * 360 dp wide asks for 56 dp high. Ads load only after AdsUtil reports success.
     */
    private void initAd() {
        binding.adContainer.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams adParams = (LinearLayout.LayoutParams) binding.adContainer.getLayoutParams();
        adParams.width = DensityUtils.getScreenWidth();
        adParams.height = (int) (DensityUtils.getScreenWidth() * 1f / (320f / 50f));
        binding.adContainer.setLayoutParams(adParams);

        adLoader = new ExpressAdLoader(this, new ExpressAdLoader.ExpressAdListener() {
            @Override
            public void onError(int code, String message) {

            }

            @Override
            public void onRenderSuccess(View adView, float width, float height) {
                // A newly rendered ad replaces whatever the container held before.
                binding.adContainer.removeAllViews();
                binding.adContainer.addView(adView);
            }

            @Override
            public void onRenderFail(View view, String message, int code) {

            }

            @Override
            public void onAdClick() {

            }

            @Override
            public void onDislike(int position, String value, boolean enforce) {

            }

            @Override
            public void onClose() {
                // Closing the ad removes it and collapses the container.
                binding.adContainer.removeAllViews();
                binding.adContainer.setVisibility(View.GONE);
            }

            @Override
            public void onShow() {
            }
        });

        int adWidth = DensityUtils.px2dp(DensityUtils.getScreenWidth());
        int adHeight = (int) (adWidth * 1f / (320f / 50f));
        AdsUtil.getInstance().requestAd(new AdLoadCallback() {
            @Override
            public void onResult(boolean success) {
                if (success) {
                    try {
                        // Any exception from loadAd is caught and dropped, so a failed ad request
                        // leaves the album screen running.
                        adLoader.loadAd("AD_SLOT_ID", adWidth, adHeight);
                    } catch (Exception e) {

                    }
                }
            }
        });
    }


    @Override
    public void onPhotoClick(int position, MediaData photo) {
    }

    @Override
    public void onCameraClick() {

    }

    /**
     * Called by the adapter whenever the selection changes. Single-select returns at once;
     * multi-select refreshes the "selected of max" text.
     */
    @Override
    public void onSelectorChanged() {
        final int maxCount = AlbumConfig.maxCount;
        if (maxCount == 1) {//直接返回并且不显示已选数量
            finishWithResult();
        } else {
            binding.selectedCountText.setText(getString(R.string.photo_batch_muilt_selected_done, maxCount, PhotoResultHolder.getCount()));
        }
    }


    /**
     * Order matters here. The old bucket id is read before view_tag is overwritten at the end.
     * saveFolderState runs while view_index_tag still points at the old folder, and only then does
     * switchFolder move the tag. Re-tapping the current folder just closes the list.
     */
    @Override
    public void onAlbumItemClick(int folderIndex) {
        binding.rvPhotos.scrollToPosition(0);
        binding.tvTypeName.setText(folders.get(folderIndex).getName());
        toggleFolderList(false);
        long lastBucketId = ValueOf.toLong(binding.tvTypeName.getTag(R.id.view_tag));
        binding.tvTypeName.setTag(R.id.view_count_tag,
                (folders.get(folderIndex) != null ? folders.get(folderIndex).getImageNum() : 0));

        long currentBucketId = folders.get(folderIndex).getBucketId();
        if (lastBucketId != currentBucketId) {
            saveFolderState();
            if (!switchFolder(folderIndex)) {
                // No cached pages exist for this folder, so a fresh first-page load is made; its
                // result goes to onFolderMediaLoaded.
                currentPage = 1;
                showLoading("");
                LocalMediaPageLoader.getInstance(getSelfActivity()).loadPageMediaData(currentBucketId, currentPage,
                                (result, currentPage, isHasMore) -> {
                                    onFolderMediaLoaded(result, currentPage, isHasMore);
                                });
            }
        }
        // Stored last so that the next click, loadNextPage and getMaxLoadCount all see the new
        // bucket.
        binding.tvTypeName.setTag(R.id.view_tag, currentBucketId);
    }


    /**
     * Restores a folder's cached items, page and hasMore flag, and returns true only when that
     * cache is non-empty. An empty or missing cache returns false, and the caller then loads page
     * 1. The index tag is updated in both cases.
     */
    private boolean switchFolder(int folderIndex) {
        binding.tvTypeName.setTag(R.id.view_index_tag, folderIndex);
        LocalMediaFolder folder = folders.get(folderIndex);
        if (folder != null && folder.getData() != null && folder.getData().size() > 0) {
            mediaAdapter.bindData(folder.getData());
            currentPage = folder.getCurrentDataPage();
            hasMore = folder.isHasMore();
            binding.rvPhotos.smoothScrollToPosition(0);
            return true;
        }
        return false;
    }


    /**
     * Reads the count stored by onAlbumItemClick or onFoldersLoaded; it is 0 when the folder or
     * the folder list was empty.
     */
    @Override
    public int getFolderNum() {
        return ValueOf.toInt(binding.tvTypeName.getTag(R.id.view_count_tag));
    }


    /**
     * Called by rvPhotos when it nears the bottom; setupViews sets the trigger at two rows.
     */
    @Override
    public void onRecyclerViewPreloadMore() {
        loadNextPage();
    }


    /**
     * Requests the page after currentPage for the bucket in view_tag, which is -1 until a folder
     * has been picked. currentPage is advanced before the request. Once hasMore is false, nothing
     * further is requested.
     */
    private void loadNextPage() {
        if (mediaAdapter != null && hasMore) {
            currentPage++;
            long bucket_id = ValueOf.toLong(binding.tvTypeName.getTag(R.id.view_tag));
            LocalMediaPageLoader.getInstance(getSelfActivity()).loadPageMediaData(bucket_id, currentPage, getMaxLoadCount(),
                            (result, currentPage, isHasMore) -> {
                                onMoreMediaLoaded(result, currentPage, isHasMore);
                            });
        }
    }


    // 系统相机拍照
    private void startSystemCamera(int requestCode) {
        // On API levels above 28, the camera writes into a new MediaStore row and gets write
        // permission on it. On older levels it writes into a temp file exposed through
        // PhotoUtils.getUriForFile. If that file cannot be created, no camera is launched.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT > 28) {
            cameraUri = insertImageUri();
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(intent, requestCode);
            return;
        }
        createCameraFile();
        if (cameraFile != null && cameraFile.exists()) {
            Uri uri = PhotoUtils.getUriForFile(this, cameraFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(intent, requestCode);
        }
    }


    @Override
    public void onSelectorOutOfMax(@Nullable Integer maxSelectedCount) {
        // The hint always shows AlbumConfig.maxCount, not the value the adapter passes in.
        showToast(getString(R.string.photo_batch_muilt_selected_max_hint, AlbumConfig.maxCount));
    }


    /**
     * An empty selection shows a warning and stops. Otherwise the task dialog opens, loading the
     * task types first if needed.
     */
    private void confirmSelection() {
        if (PhotoResultHolder.results == null || PhotoResultHolder.results.size() == 0) {
            showToast(AppContext.getString(R.string.batch_select_size_warning));
            return;
        }

        showTaskDialog();
    }


    /**
     * Dimensions pass only within the inclusive min/max bounds. Size passes up to maxSizeMb
     * mebibytes; for example, maxSizeMb 20 allows up to 20 × 1,048,576 = 20,971,520 bytes. The
     * 1024 * 1024L factor makes the product long, so large limits do not overflow int.
     */
    @Override
    public boolean canSelected(MediaData photo) {
        if (photo.height < AlbumConfig.minHeight || photo.height > AlbumConfig.maxHeight) {
            showToast(getString(R.string.batch__pix_too_limit_tip, String.valueOf(AlbumConfig.minHeight), String.valueOf(AlbumConfig.maxHeight), "20"));
            return false;
        }
        if (photo.width < AlbumConfig.minWidth || photo.width > AlbumConfig.maxWidth) {
            showToast(getString(R.string.batch__pix_too_limit_tip, String.valueOf(AlbumConfig.minWidth), String.valueOf(AlbumConfig.maxWidth), "20"));
            return false;
        }

        if (photo.size > (AlbumConfig.maxSizeMb * (1024 * 1024L))) {
            showToast(getString(R.string.batch__pix_too_limit_tip, String.valueOf(AlbumConfig.minWidth), String.valueOf(AlbumConfig.maxWidth), "20"));
            return false;
        }

        return true;
    }


    public int mediaType_;

    /**
     * Persistent flag key. Once the guide is tapped away it stays true and the guide never shows
     * again.
     */
    private static final String GUIDE_CAMERA_KEY = "show_guide_camera";

    /**
     * The guide shows only when the camera is usable, the config allows it, and it has not been
     * dismissed before. Tapping it hides both views and stores the flag.
     */
    private void updateGuideView(boolean enabled) {
        boolean show = enabled && AlbumConfig.cameraGuideEnabled && !SPUtils.getInstance().decodeBoolean(GUIDE_CAMERA_KEY);
        if (show) { //只展示一次引导提示
            binding.cameraGuide.setVisibility(View.VISIBLE);
            binding.cameraGuideTip.setVisibility(View.VISIBLE);
            binding.cameraGuide.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    binding.cameraGuide.setVisibility(View.GONE);
                    binding.cameraGuideTip.setVisibility(View.GONE);
                    SPUtils.getInstance().encode(GUIDE_CAMERA_KEY, true);
                }
            });
        } else {
            binding.cameraGuide.setVisibility(View.GONE);
            binding.cameraGuideTip.setVisibility(View.GONE);
        }
    }


    /**
     * Switches the camera icon and text between active and grey, then lets updateGuideView decide
     * about the guide under the same condition.
     */
    private void updateCameraButton(boolean status) {
        if (status) {
            binding.cameraIcon.setImageResource(R.drawable.icon_camera);
            binding.cameraText.setTextColor(AppContext.getColor(R.color.c_font_a));
        } else {
            binding.cameraIcon.setImageResource(R.drawable.icon_camera_gray);
            binding.cameraText.setTextColor(AppContext.getColor(R.color.c_D8D8D8));
        }

        updateGuideView(status);
    }


    /**
     * Runs from init after selectionConfig is set, because the title depends on chooseMode.
     */
    private void setupViews() {
        //不再显示条目变化动画
        ((SimpleItemAnimator) binding.rvPhotos.getItemAnimator()).setSupportsChangeAnimations(false);
        binding.rvPhotos.setLayoutManager(new GridLayoutManager(this, 4));
        mediaAdapter = new PhotosLAdapter(this, this);
        binding.rvPhotos.setAdapter(mediaAdapter);

        binding.rlAlbumItems.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the dimmed area behind the folder list resets the arrow and hides the
                // list.
                binding.arrowIcon.setRotation(0);
                toggleFolderList(false);
            }
        });

        binding.llAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap turns the arrow 180 degrees. The list opens only when the overlay is
                // GONE, which happens only after a hide animation has finished.
                binding.arrowIcon.setRotation(binding.arrowIcon.getRotation() + 180);
                toggleFolderList(binding.rlAlbumItems.getVisibility() == View.GONE);
            }
        });

        binding.rvAlbumItems.setLayoutManager(new LinearLayoutManager(this));
        folderAdapter = new AlbumFolderAdapter(this, folders, 0, this);
        binding.rvAlbumItems.setAdapter(folderAdapter);

        String title = getString(selectionConfig.chooseMode == PictureMimeType.ofVideo()
                ? R.string.album_all_video : R.string.picture_camera_roll);
        binding.tvTypeName.setText(title);
        // -1 stands for "no folder picked yet". loadNextPage sends it as the bucket id and
        // getMaxLoadCount tests for it.
        binding.tvTypeName.setTag(R.id.view_tag, -1);

        //触底多少行加载
        binding.rvPhotos.setReachBottomRow(2);
        binding.rvPhotos.setOnRecyclerViewPreloadListener(this);
    }


    private BatchViewModel viewModel;

    /**
     * The batch-types observer stores the list and, if the dialog already exists because the user
     * pressed confirm, calls showTaskDialog again to display it. The loading observer mirrors the
     * view model's loading flag onto the base-activity loading indicator.
     */
    private void observeViewModel() {
        viewModel = new ViewModelProvider(this).get(BatchViewModel.class);

        viewModel.getBatchTypes().observe(this, new Observer<BatchTypeListResponse>() {
            @Override
            public void onChanged(BatchTypeListResponse response) {
                if (response != null && response.list != null) {
                    batchTaskList = response.list;
                    if (taskDialog != null) {
                        showTaskDialog();
                    }
                }
            }
        });

        viewModel.getLoading().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean show) {
                if (show) {
                    showLoading("");
                } else {
                    hideLoading();
                }
            }
        });
    }


    //优先于 onNewIntent
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // selectionConfig must be set before init(): setupViews, called by init, reads chooseMode.
        selectionConfig = PictureSelectionConfig.getInstance();
        selectionConfig.chooseMode = AlbumConfig.isVideoOnly() ? PictureMimeType.ofVideo() : PictureMimeType.ofImage();

        // The binding must exist before init, since init and setupViews touch views through it.
        binding = ActivityPhotosBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        init();

        observeViewModel();
        // Task types are fetched up front so confirmSelection can usually open the dialog without
        // waiting.
        viewModel.loadBatchTypes(getAsyncTag());

        // Ads are loaded only for accounts that are not subscribed.
        if (!AccountManager.getInstance().isSubscribed()) {
            initAd();
        }
    }

    /**
     * Target file for the system camera before API 29. createCameraFile sets it; it is null when
     * creation failed.
     */
    private File cameraFile;

    /**
     * MediaStore row for the system camera on API levels above 28. handleCameraResult and the
     * openCamera listener prefer it over any path-derived uri.
     */
    private Uri cameraUri;


    /**
     * Releases the ad loader and clears the static camera listener so that static field no longer
     * references this activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adLoader != null) {
            adLoader.destroy();
        }
        PictureSelectionConfig.listener = null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to the generated dispatcher, which then calls onPermissionGranted,
        // onPermissionDenied or showPermissionRationale.
        PhotosBatchActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful REQUEST_CAMERA result is handled; every other request code or result
        // is ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == PictureConfig.REQUEST_CAMERA) {
                //把新的图片添加到列表中
                handleCameraResult(data);
            }
        }
    }


    /**
     * Hides the ad for accounts that became subscribed while away. Holder entries whose selected
     * flag is now false are unchecked in the grid at their extraInt position and removed from the
     * holder.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (AccountManager.getInstance().isSubscribed()) {
            binding.adContainer.setVisibility(View.GONE);
        }

        ArrayList<MediaData> loseList = new ArrayList<>();
        for (MediaData media : PhotoResultHolder.results) {
            if (media == null || media.selected) {
                continue;
            }

            // Removals are collected first and applied after the loop, because removing inside the
            // for-each would throw ConcurrentModificationException.
            loseList.add(media);
            mediaAdapter.getData().get(media.extraInt).setChecked(false);
        }

        if (loseList.size() > 0) {
            for (MediaData remove : loseList) {
                PhotoResultHolder.results.remove(remove);
            }

            mediaAdapter.notifyDataSetChanged();
            binding.selectedCountText.setText(getString(R.string.photo_batch_muilt_selected_done, AlbumConfig.maxCount,
                    PhotoResultHolder.getCount()));
        }
    }


    @Override
    public void onBackPressed() {
        // Cancels explicitly and leaves PhotoResultHolder as it is.
        setResult(RESULT_CANCELED);
        finish();
    }


    /**
     * Caches the adapter's current list, page number and hasMore flag on the folder at
     * view_index_tag, so switchFolder can restore it later without reloading.
     */
    private void saveFolderState() {
        int folderPosition = ValueOf.toInt(binding.tvTypeName.getTag(R.id.view_index_tag));

        LocalMediaFolder folder = folders.get(folderPosition);
        folder.setData(mediaAdapter.getData());
        folder.setCurrentDataPage(currentPage);
        folder.setHasMore(hasMore);
    }


    /**
     * Showing makes the overlay visible before animating. Hiding leaves it visible until the hide
     * animation ends.
     */
    private void toggleFolderList(boolean show) {
        if (show) {
            binding.rlAlbumItems.setVisibility(View.VISIBLE);
            getShowAnimator().start();
        } else {
            getHideAnimator().start();
        }
    }


    /**
     * Wires the screen from AlbumConfig. Video-only with camera enabled gets a video camera (2,
     * ofVideo). Image multi-select gets the selected count and a header confirm button with no
     * camera. Image single-select with camera enabled gets an image camera (1, ofImage).
     */
    private void init() {
        if (AlbumConfig.previewEnabled) {
            binding.header.setTitle("");
        } else {
            binding.header.setTitle(AlbumConfig.title);
        }

        binding.header.setOnClickBackListener(view -> onBackClick(view));
        boolean cameraEnabled = false;
        if (AlbumConfig.isVideoOnly()) {
            if (AlbumConfig.cameraEnabled) {
                cameraEnabled = true;
                binding.cameraButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openCamera(2, PictureMimeType.ofVideo());
                        binding.arrowIcon.setRotation(0);
                        toggleFolderList(false);
                    }
                });
            }
        } else {
            if (AlbumConfig.maxCount != 1) {
                binding.selectedCountText.setText(getString(R.string.photo_batch_muilt_selected_done,
                        AlbumConfig.maxCount, PhotoResultHolder.getCount()));
                //多选需要
                binding.header.addCustomerRight(R.layout.customer_right_batch)
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                confirmSelection();
                            }
                        });
            } else if (AlbumConfig.cameraEnabled) {
                cameraEnabled = true;
                binding.cameraButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openCamera(1, PictureMimeType.ofImage());
                        binding.arrowIcon.setRotation(0);
                        toggleFolderList(false);
                    }
                });
            }
        }

        // The camera looks active only when a camera handler was attached and preview mode is off.
        updateCameraButton(cameraEnabled && !AlbumConfig.previewEnabled);
        frontCamera = AlbumConfig.frontCamera;
        setupViews();
        // Runs last because, when permissions are already granted, the dispatcher calls
        // onPermissionGranted straight away, and that starts loading into the adapters that
        // setupViews created.
        PhotosBatchActivityPermissionsDispatcher.onPermissionGrantedWithPermissionCheck(this);
    }


    /**
     * Results that arrive after finish() has begun are dropped. Otherwise hasMore is reset, the
     * folders and first page load, and covers are refreshed.
     */
    private void onAllMediaLoaded(List<LocalMediaFolder> folders, int currentPage, boolean isHasMore) {
        //对错误未处理
        if (!isFinishing()) { //已经finish了，还在走流程
            hasMore = true;
            onFoldersLoaded(folders);
            updateFolderCounts();
        }
    }

    private BatchTypeDialog taskDialog;

    private LoadingDialog loadingDialog;


    /**
     * Shows the loading indicator. onMediaLoaded hides it again, or onFoldersLoaded when the
     * folder list comes back null.
     */
    protected void loadAllMedia2() {
        showLoading(getString(R.string.nwdn_loadding));
        LocalMediaPageLoader.getInstance(getSelfActivity()).loadAllMedia(this::onAllMediaLoaded);
    }


    private void setupLayout() {
        // Offsets the folder overlay by half the status bar height before any media is loaded.
        binding.rlAlbumItems.setPadding(0, DensityUtils.getStatusBarHeight() / 2, 0, 0);
        loadAllMedia2();
    }


    private void onBackClick(View view) {
        // Finishes without setting a result, so the caller receives the default RESULT_CANCELED.
        finish();
    }


    /**
     * Paging result for loadNextPage. New items are appended and only the inserted range is
     * notified; for example, 60 items after 60 existing ones notify positions 60 to 119. An empty
     * page with more remaining asks for the next page at once.
     */
    private void onMoreMediaLoaded(List<LocalMedia> data, int currentPage, boolean isHasMore) {
        if (!isFinishing()) {
            hasMore = isHasMore;
            if (hasMore) {
                int size = data.size();
                if (size > 0) {
                    int lastSize = mediaAdapter.getItemCount();
                    mediaAdapter.getData().addAll(data);
                    mediaAdapter.notifyItemRangeInserted(lastSize, size);
                } else {
                    onRecyclerViewPreloadMore();
                }

                // A short page may not fill the screen, so onScrolled is called by hand to re-run
                // the near-bottom check that triggers preloading.
                if (size < 10) {
                    binding.rvPhotos.onScrolled(binding.rvPhotos.getScrollX(), binding.rvPhotos.getScrollY());
                }
            } else {
                mediaAdapter.isDataEmpty();
            }
        }
    }


    /**
     * Compares a loaded item with the adapter's first item. Paths that match exactly are the same.
     * Two content uris are the same when their last segments match, for example ".../media/42" and
     * ".../media/42". Anything else, including a null item, is not.
     */
    private boolean isSameMedia(LocalMedia target) {
        LocalMedia local = mediaAdapter.getItem(0);
        if (null != local && null != target) {
            if (local.getPath().equals(target.getPath())) {
                return true;
            } else if (PictureMimeType.isContent(target.getPath())
                    && PictureMimeType.isContent(local.getPath())) {
                // content://类型，需要对比uri和文件名称
                if (TextUtils.isEmpty(target.getPath())) {
                    return false;
                }
                if (TextUtils.isEmpty(local.getPath())) {
                    return false;
                }
                String uri = target.getPath()
                        .substring(target.getPath().lastIndexOf("/") + 1);
                String oldUri = local.getPath()
                        .substring(local.getPath().lastIndexOf("/") + 1);
                return uri.equals(oldUri);
            }
        }
        return false;
    }


    /**
     * Handles the first page after a full folder load; hasMore is forced to true here.
     */
    private void onMediaLoaded(List<LocalMedia> data, int currentPage, boolean isHasMore) {
        if (!isFinishing()) {
            hideLoading();
            if (mediaAdapter != null) {
                hasMore = true;
                // An empty page that still has more behind it goes straight on to the next page
                // through onRecyclerViewPreloadMore().
                if (isHasMore && data.size() == 0) {
                    onRecyclerViewPreloadMore();
                } else {
                    // When the incoming page is at least as large as what is shown, it either
                    // replaces the grid or is appended. It is appended only when the grid is
                    // non-empty and smaller, loadedCount differs from the page size, and the
                    // page's first item differs from the grid's first. A smaller incoming page
                    // leaves the grid unchanged.
                    int currentSize = mediaAdapter.getItemCount();
                    int netSize = data.size();
                    loadedCount += currentSize;
                    if (netSize >= currentSize) {
                        // 当前页面可能是缓存的数据
                        if (currentSize > 0 && currentSize < netSize && loadedCount != netSize) {
                            if (isSameMedia(data.get(0))) {
                                mediaAdapter.bindData(data);
                            } else {
                                mediaAdapter.getData().addAll(data);
                            }
                        } else {
                            mediaAdapter.bindData(data);
                        }
                    }
                    mediaAdapter.isDataEmpty();
                }
            }
        }
    }


    /**
     * First page of a newly picked folder. hasMore is updated even when finishing. An empty result
     * clears the grid, and onScrolled(0, 0) re-runs the preload check for short pages.
     */
    private void onFolderMediaLoaded(List<LocalMedia> data, int currentPage, boolean isHasMore) {
        hasMore = isHasMore;
        if (!isFinishing()) {
            if (data.size() == 0) {
                mediaAdapter.clear();
            }
            mediaAdapter.bindData(data);
            binding.rvPhotos.onScrolled(0, 0);
            binding.rvPhotos.smoothScrollToPosition(0);
            hideLoading();
        }
    }


    /**
     * Refills the shared list in place so the adapter's reference stays valid, then redraws the
     * folder list.
     */
    private void updateFolders(List<LocalMediaFolder> list) {
        folders.clear();
        folders.addAll(list);
        folderAdapter.notifyDataSetChanged();
    }


    /**
     * The parameter shadows the field, hence this.folders below. The first folder supplies the
     * count and index tags, and its bucket id drives the first page request; -1 is used when there
     * are no folders. A null list only hides the loading indicator.
     */
    private void onFoldersLoaded(List<LocalMediaFolder> folders) {
        if (null != folders) {
            updateFolders(folders);
            this.currentPage = 1;

            LocalMediaFolder f = null;
            if (this.folders != null
                    && !this.folders.isEmpty()) {
                f = this.folders.get(0);
            }
            binding.tvTypeName.setTag(R.id.view_count_tag, null != f ? f.getImageNum() : 0);
            binding.tvTypeName.setTag(R.id.view_index_tag, 0);
            long id = null != f ? f.getBucketId() : -1;

            binding.rvPhotos.setEnabledLoadMore(true);
            LocalMediaPageLoader.getInstance(getSelfActivity()).loadPageMediaData(id, currentPage, (result, currentPage, isHasMore) -> {
                        onMediaLoaded(result, currentPage, isHasMore);
                    });
        } else {
            hideLoading();
        }
    }

    @NeedsPermission(
            value = {
                    "android.permission.READ_EXTERNAL_STORAGE",
                    "android.permission.WRITE_EXTERNAL_STORAGE",
                    "android.permission.CAMERA"
            }
    )
    void onPermissionGranted() {
        // Called by the dispatcher once storage and camera permissions are all granted, and only
        // then does media loading start.
        setupLayout();
    }

    //多次拒绝后，此时去请求，直接到了这里回调
    @OnNeverAskAgain(
            value = {
                    "android.permission.READ_EXTERNAL_STORAGE",
                    "android.permission.WRITE_EXTERNAL_STORAGE",
                    "android.permission.CAMERA"
            }
    )
    void showPermissionRationale() {
        // The message wording depends on video mode. Both buttons close the screen, and the
        // confirm button also clears cached photo files first. The dialog cannot be cancelled, so
        // one of the buttons must be pressed.
        final String selfContent = getString(
                PictureMimeType.ofVideo() == selectionConfig.chooseMode ?
                        R.string.video_read_store_to_feedback_permission_self
                        :
                        R.string.pic_read_store_to_feedback_permission_self
        );


        new AlertDialog.Builder(getSelfActivity())
                .setPositiveButton(
                        R.string.pic_read_store_to_feedback_permission_self_confirm,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                PhotoFileUtils.clearCache(getBaseActivity());
                                finish();
                            }
                        }
                )
                .setNegativeButton(
                        R.string.about_action_cancel,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        }
                )
                .setCancelable(false)
                .setMessage(selfContent)
                .show();
    }


    @OnShowRationale(
            value = {
                    "android.permission.READ_EXTERNAL_STORAGE",
                    "android.permission.WRITE_EXTERNAL_STORAGE",
                    "android.permission.CAMERA"
            }
    )
    void showRationaleDialog(final PermissionRequest request) {
        // proceed() asks the system for the permissions again. cancel() makes the dispatcher call
        // onPermissionDenied. The dialog cannot be dismissed without choosing one of them.
        final String selfContent = getString(
                PictureMimeType.ofVideo() == selectionConfig.chooseMode ?
                        R.string.video_read_store_to_feedback_permission_self
                        :
                        R.string.pic_read_store_to_feedback_permission_self
        );

        new AlertDialog.Builder(getSelfActivity())
                .setPositiveButton(
                        R.string.pic_read_store_to_feedback_permission_self_confirm,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                request.proceed();
                            }
                        }
                )
                .setNegativeButton(
                        R.string.about_action_cancel,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                request.cancel();
                            }
                        }
                )
                .setCancelable(false)
                .setMessage(selfContent)
                .show();
    }

    @OnPermissionDenied(
            value = {
                    "android.permission.READ_EXTERNAL_STORAGE",
                    "android.permission.WRITE_EXTERNAL_STORAGE",
                    "android.permission.CAMERA"
            }
    )
    void onPermissionDenied() {
        // Without the permissions the album cannot load, so the screen closes after the toast.
        showToast(getString(R.string.pic_read_store_to_feedback_permission_content));
        finish();
    }


    /**
     * Overwritten from AlbumConfig.frontCamera in init and passed to the camera screen as
     * "front_key".
     */
    private boolean frontCamera = true;


}

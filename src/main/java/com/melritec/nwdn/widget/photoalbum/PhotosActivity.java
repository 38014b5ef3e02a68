/*
 * Lets the user browse device photos or videos in a 4-column paged grid with a folder picker,
 * capture new media with a custom or system camera, and return the selected items. onCreate sets
 * the selection mode, then init sets up the header, camera button and lists, and asks for storage
 * and camera permissions. Once they are granted, loadAllMediaFiles loads the folder list,
 * onFoldersLoaded loads page 1 of the first folder, and preload callbacks fetch later pages
 * through loadNextPage. The current bucket id, folder index and item count are kept as tags on
 * tvTypeName, and pageNum and hasMore hold the paging state; switching folders saves and restores
 * these per LocalMediaFolder. Selections collect in the static PhotoResultHolder and leave through
 * finishWithResult, either to a registered listener or as an activity result.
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
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.melritec.nwdn.AppBaseActivity;
import com.melritec.nwdn.R;
import com.melritec.nwdn.AccountManager;
import com.melritec.nwdn.ads.AdsUtil;
import com.melritec.nwdn.databinding.ActivityPhotosBinding;
import com.melritec.nwdn.util.MediaRUtils;
import com.melritec.nwdn.cache.SPUtils;
import com.melritec.nwdn.widget.photoalbum.album.entity.MediaData;
import com.melritec.nwdn.widget.photoalbum.config.AlbumConfig;
import com.melritec.nwdn.widget.photoalbum.result.PhotoResultHolder;
import com.melritec.nwdn.widget.photoalbum.utils.ImageExifUtils;
import com.melritec.nwdn.widget.photoalbum.utils.PhotoFileUtils;
import com.vellalio.base.utils.DensityUtils;
import com.vellalio.pangolinad.express.ExpressAdLoader;
import com.vellalio.pangolinad.callback.AdLoadCallback;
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
import com.jalritra.library.util.JavaTypesUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * 描述:相册页面
 */

@RouterUri(path = "/photo/album")
@RuntimePermissions
public class PhotosActivity extends AppBaseActivity implements AlbumFolderAdapter.OnClickListener,
        PhotosLAdapter.OnClickListener, OnRecyclerViewPreloadMoreListener {

    /**
     * MediaStore row that openSystemCamera creates above API 28. When it is non-null,
     * handleCameraResult and the custom camera callback use it in place of the uri built from the
     * capture path. The shown code sets it only in openSystemCamera and does not clear it.
     */
    private Uri cameraImageUri;
    /**
     * Temp file made by createImageFile for the system camera below API 29. It is null when the
     * file could not be created.
     */
    private File cameraImageFile;
    public int selectionCount;
    /**
     * Grid adapter. Captures and later pages are added straight into its getData() list and then
     * announced with change() or notifyItemRangeInserted.
     */
    protected PhotosLAdapter mediaAdapter;
    /**
     * Running sum of the adapter's item count seen on each onMediaLoaded call. onMediaLoaded
     * compares it with the size of the incoming page to choose between appending and replacing.
     */
    protected int loadedCount;
    /**
     * Built with the same folders list object, so setFolders has to refill that list in place
     * rather than assign a new one.
     */
    private AlbumFolderAdapter folderAdapter;
    private ActivityPhotosBinding binding;
    /**
     * Built on first use and reused by toggleFolderList.
     */
    private AnimatorSet showAnimator;
    private AnimatorSet hideAnimator;
    /**
     * Amount that getPageSize takes off the next page of the all-media bucket, after which it
     * resets to 0.
     */
    private int skipCount;
    /**
     * Library selection config fetched in onCreate. Its chooseMode picks titles and permission
     * messages, and its pageSize sizes the later page requests.
     */
    protected PictureSelectionConfig selectionConfig;
    /**
     * Set only after a successful ad request, and destroyed in onDestroy when present.
     */
    private ExpressAdLoader adManager;
    /**
     * SPUtils key that becomes true once the user taps the camera guide, so showCameraGuide hides
     * the guide from then on.
     */
    private final static String SHOW_GUIDE_CAMERA_KEY = "show_guide_camera";
    /**
     * Folder list shared with folderAdapter. It is cleared and refilled, and folder positions here
     * are the indexes stored in the view_index_tag tag.
     */
    private ArrayList<LocalMediaFolder> folders = new ArrayList<>();
    /**
     * Gate for loadNextPage. It is reset to true on each full load, and set from the loader's
     * third callback argument for folder and later-page loads.
     */
    protected boolean hasMore = true;
    /**
     * 1-based page index. loadNextPage increments it before asking for a page, so page 1 followed
     * by a preload asks for page 2.
     */
    protected int pageNum = 1;
    /**
     * Copied from AlbumConfig.frontCamera in init and passed to the custom camera as the front_key
     * extra.
     */
    private boolean frontCameraEnabled = true;

    /**
     * Refreshes each folder's cover on a PictureThreadUtils worker, and only when
     * selectionConfig.chooseMode equals PictureMimeType.ofAll(). Covers are written into the folder
     * objects. The completion callback does nothing, so folderAdapter is not notified here.
     */
    private void refreshFolderCounts() {
        if (selectionConfig.chooseMode == PictureMimeType.ofAll()) {
            PictureThreadUtils.executeByIo(new PictureThreadUtils.SimpleTask<Boolean>() {
                @Override
                public Boolean doInBackground() {
                    // The size is read once and each folder is fetched by index on the IO worker.
                    // Null entries are skipped rather than aborting the loop.
                    int size = folders.size();
                    for (int i = 0; i < size; i++) {
                        LocalMediaFolder imageFolder = folders.get(i);
                        if (imageFolder != null) {
                            // One lookup per folder by its bucket id, so a device with 20 folders
                            // makes 20 getFirstCover calls on the worker.
                            String cover = LocalMediaPageLoader.getInstance(getActivity()).getFirstCover(imageFolder.getBucketId());
                            imageFolder.setFirstImagePath(cover);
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
     * Hands over the selection in one of two ways. With a selectListener, the results and the
     * selectedOriginal flag go to the listener and the holder is cleared, and the screen is not
     * finished on this path. Without one, prepareResult runs first, the list and the flag go into
     * an RESULT_OK intent under the two keys shown, and the screen finishes.
     */
    private void finishWithResult() {
        if (PhotoResultHolder.selectListener != null) {
            PhotoResultHolder.selectListener.onPhotosSelected(PhotoResultHolder.results,
                    AlbumConfig.selectedOriginal);
            PhotoResultHolder.clear();
        } else {
            Intent intent = new Intent();
            // Runs before the results are read so that PhotoResultHolder.results holds the
            // prepared list when it is put into the intent.
            PhotoResultHolder.prepareResult();
            intent.putParcelableArrayListExtra("KeyOfPhotosResult",
                    PhotoResultHolder.results);
            intent.putExtra("keyOfPhotosResultSelectedOriginal",
                    AlbumConfig.selectedOriginal);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Finds a directory for the system camera's output. It tries the public Pictures directory
     * first, and DCIM/Camera under external storage when that is null. If the chosen directory is
     * missing and cannot be created, it falls back to the app's external files directory, then its
     * internal files directory, then a cache path under /data/data/<package>.
     */
    private void createImageFile() {
        File cameraDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (null == cameraDir) {
            cameraDir = new File(Environment.getExternalStorageDirectory(),
                    File.separator + "DCIM" + File.separator + "Camera" + File.separator);
        }

        // The fallbacks run only when the first directory is not a directory and mkdirs also
        // fails. An existing Pictures directory is used as is.
        if (!cameraDir.isDirectory() && !cameraDir.mkdirs()) {
            cameraDir = this.getExternalFilesDir(null);
            if (cameraDir == null || !cameraDir.exists()) {
                cameraDir = this.getFilesDir();
                if (cameraDir == null || !cameraDir.exists()) {
                    cameraDir = new File(File.separator + "data" + File.separator + "data"
                            + File.separator + this.getPackageName() + File.separator + "cache" + File.separator);
                    if (!cameraDir.exists()) {
                        cameraDir.mkdirs();
                    }
                }
            }
        }

        try {
            // Produces a file named IMG, then generated digits, then .jpg in the chosen directory.
            // On IOException cameraImageFile becomes null, and openSystemCamera then does not
            // start the camera.
            cameraImageFile = File.createTempFile("IMG", ".jpg", cameraDir);
        } catch (IOException e) {
            e.printStackTrace();
            cameraImageFile = null;
        }
    }

    /**
     * Adds an empty image row to the external MediaStore table when storage is mounted, and to the
     * internal table otherwise. The returned uri becomes the camera's output target.
     */
    private Uri insertMediaUri() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        }
        return getContentResolver().insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, new ContentValues());
    }

    /**
     * Turns a camera result into a LocalMedia and shows it at the top of the grid. The capture
     * path comes first from the PictureSelectorConfig extra's cameraPath. Failing that, above API
     * 28 it is the cameraImageUri string, and otherwise the temp file path if that file exists.
     * The work is then split between a background Runnable and a UI Runnable.
     */
    private void handleCameraResult(Intent data) {
        PictureSelectionConfig config = null;
        if (data != null) {
            config = data.getParcelableExtra("PictureSelectorConfig");
        }
        String path = null;
        if (config != null) {
            path = config.cameraPath;
        } else if (Build.VERSION.SDK_INT > 28 && cameraImageUri != null) {
            path = cameraImageUri.toString();
        } else if (cameraImageFile != null && cameraImageFile.exists()) {
            path = cameraImageFile.getAbsolutePath();
        }
        // path is reassigned above, so this copy gives the two Runnables a variable they are
        // allowed to capture.
        String cameraPath = path;

        LocalMedia media = new LocalMedia();
        MediaData mediaData = new MediaData(media);
        // The first Runnable fills media and mediaData on TasksManager under this screen's task
        // tag. The second reads the same objects, updates the grid and may finish the screen.
        TasksManager.getInst().runTask(getAsyncTag(), new Runnable() {
            @Override
            public void run() {
                String mimeType = "";
                // When isContent accepts the path, it is treated as a uri string and resolved to a
                // file path through PhotoUtils. Otherwise it is opened as a plain file, and
                // its EXIF rotation is applied in place before the size is read.
                if (PictureMimeType.isContent(cameraPath)) {
                    // The size and uri are set only when PhotoUtils resolves a non-empty file
                    // path. Otherwise the size stays unset and mediaData.uri keeps its prior
                    // value.
                    String fileDirInPublicDirectory = PhotoUtils.getPath(getActivity(), Uri.parse(cameraPath));
                    if (!TextUtils.isEmpty(fileDirInPublicDirectory)) {
                        File file = new File(fileDirInPublicDirectory);
                        long length = file.length();
                        media.setSize(length);
                        mediaData.uri = Uri.parse(cameraPath);
                    }
                    // getType may return null for an unknown uri. The type then stays the empty
                    // string and the image measurement below is skipped.
                    String resolvedType = getContentResolver().getType(Uri.parse(cameraPath));
                    if (resolvedType != null) {
                        mimeType = resolvedType;
                    }
                    if (PictureMimeType.isHasImage(mimeType)) {
                        int[] size = MediaRUtils.getImageSizeForUri(getActivity(), Uri.parse(cameraPath));
                        media.setWidth(size[0]);
                        media.setHeight(size[1]);
                    }
                    int lastSlash = cameraPath.lastIndexOf("/") + 1;
                    long folderId = lastSlash > 0 ? JavaTypesUtils.toLong(cameraPath.substring(lastSlash)) : -1;
                    media.setId(folderId);
                    media.setRealPath(fileDirInPublicDirectory);
                    String mediaPath = null;
                    if (data != null) {
                        mediaPath = data.getStringExtra("mediaPath");
                    }
                    // Stores the mediaPath extra from the result intent, or null when there is no
                    // intent or no such extra.
                    media.setAndroidQToPath(mediaPath);

                } else {
                    File file = new File(cameraPath);
                    mediaData.uri = Uri.fromFile(file);
                    // A plain file is given the JPEG type without probing its content.
                    mimeType = "image/jpeg";
                    media.setSize(file.length());
                    if (PictureMimeType.isHasImage(mimeType)) {
                        // The EXIF rotation is applied to the file before its size is read, so the
                        // width and height recorded are those of the image after rotation.
                        ImageExifUtils.rotateImage(ImageExifUtils.readPictureDegree(getActivity(), cameraPath), cameraPath);
                        int[] size = MediaRUtils.getImageSizeForUrl(cameraPath);
                        media.setWidth(size[0]);
                        media.setHeight(size[1]);
                    }
                    // A plain file has no store id, so the capture time in milliseconds is used in
                    // its place.
                    media.setId(System.currentTimeMillis());
                    media.setRealPath(cameraPath);
                }
                media.setPath(cameraPath);
                media.setDuration(0);
                media.setMimeType(mimeType);

                // Only a video type on Android Q or later is filed under the Movies folder name.
                // Every other capture is filed under "Camera".
                if (PhotoUtils.isAndroidQ() && PictureMimeType.isHasVideo(media.getMimeType())) {
                    media.setParentFolderName(Environment.DIRECTORY_MOVIES);
                } else {
                    media.setParentFolderName("Camera");
                }
                media.setChooseModel(1);
                // The bucket comes from MediaRUtils' first camera bucket, not from the folder the
                // user is viewing.
                long storageSpace = MediaRUtils.getCameraFirstBucketId(getActivity());
                media.setBucketId(storageSpace);
                media.setOrientation(ImageExifUtils.readPictureDegree(getActivity(), media.getRealPath()));
            }
        }, new Runnable() {
            @Override
            public void run() {
                // Below Android Q, the file is broadcast to the media scanner so that other apps
                // can see it.
                if (!PhotoUtils.isAndroidQ()) {
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(cameraPath))));
                }
                // Starts from the uri set in the background Runnable. A non-null cameraImageUri
                // from a system capture replaces it.
                Uri selectedUri = mediaData.uri;
                if (cameraImageUri != null) {
                    selectedUri = cameraImageUri;
                }

                MediaData selectedMediaData = new MediaData(media, selectedUri);
                selectedMediaData.cropped = true;

                // Inserted at position 0 of the adapter's own list, so the new capture shows first
                // without reloading the page.
                mediaAdapter.getData().add(0, media);
                mediaAdapter.change();

                // Single-select mode. Both branches leave the holder holding just this capture,
                // which is then returned at once.
                if (AlbumConfig.selectMode == 1) {
                    if (!PhotoResultHolder.isEmpty()) {
                        PhotoResultHolder.clear();
                        PhotoResultHolder.add(selectedMediaData);
                    } else {
                        PhotoResultHolder.add(selectedMediaData);
                    }
                    finishWithResult();
                }
                // Below Android Q, for an image, asks MediaRUtils for the newest DCIM image id and
                // removes that entry when one is found. -1 means none was found.
                if (!PhotoUtils.isAndroidQ() && PictureMimeType.isHasImage(media.getMimeType())) {
                    int imageId = MediaRUtils.getDCIMLastImageId(getActivity());
                    if (imageId != -1) {
                        MediaRUtils.removeMedia(getActivity(), imageId);
                    }
                }
            }
        });
    }

    /**
     * Shows a full-width banner whose height is the width divided by 6.4. A 1080 px screen gives a
     * 168 px container. The request itself is in dp: at density 3, 1080 px is 360 dp, which asks
     * for 360 x 56.
     */
    private void loadAd() {
        binding.adContainer.setVisibility(View.VISIBLE);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) binding.adContainer.getLayoutParams();
        layoutParams.width = DensityUtils.getScreenWidth();
        layoutParams.height = (int) (1.0f * DensityUtils.getScreenWidth() / 6.4f);
        binding.adContainer.setLayoutParams(layoutParams);

        int width = DensityUtils.px2dp(DensityUtils.getScreenWidth());
        int height = (int) (1.0f * width / 6.4f);

        // Nothing is loaded unless AdsUtil reports success. A rendered view replaces whatever the
        // container held, and onClose empties the container and hides it. An exception while
        // creating or loading is caught and the container is left as it is.
        AdsUtil.getInstance().requestAd(new AdLoadCallback() {
            @Override
            public void onResult(boolean success) {
                if (success) {
                    try {
                        adManager = new ExpressAdLoader(PhotosActivity.this, new ExpressAdLoader.ExpressAdListener() {
                            @Override
                            public void onError(int code, String message) {

                            }

                            @Override
                            public void onAdClick() {

                            }

                            @Override
                            public void onDislike(int position, String value, boolean enforce) {

                            }

                            @Override
                            public void onRenderSuccess(View contentView, float width, float height) {
                                binding.adContainer.removeAllViews();
                                binding.adContainer.addView(contentView);
                            }

                            @Override
                            public void onRenderFail(View view, String message, int code) {

                            }

                            @Override
                            public void onClose() {
                                binding.adContainer.removeAllViews();
                                binding.adContainer.setVisibility(View.GONE);
                            }

                            @Override
                            public void onShow() {

                            }
                        });
                        adManager.loadAd("YOUR_AD_SLOT_ID",
                                width, height);
                    } catch (Exception e) {

                    }
                }
            }
        });
    }

    /**
     * Pushes the folder list's content down by half the screen height, so a 2400 px screen gives
     * 1200 px of top padding. It then starts the full media load.
     */
    private void applyHeaderPaddingAndLoad() {
        binding.rlAlbumItems.setPadding(0, DensityUtils.getScreenHeight() / 2, 0, 0);

        loadAllMediaFiles();
    }

    /**
     * Refills the list in place because folderAdapter holds the same list object, then redraws the
     * folder list.
     */
    private void setFolders(List<LocalMediaFolder> folders) {
        this.folders.clear();
        this.folders.addAll(folders);
        folderAdapter.notifyDataSetChanged();
    }

    /**
     * When the camera is hidden, the folder selector is given a fixed width of 251 dp in place of
     * its layout width.
     */
    private void updateCameraVisibility(boolean isShowCamera) {
        if (isShowCamera) {
            binding.cameraButton.setVisibility(View.VISIBLE);
            binding.cameraDivider.setVisibility(View.VISIBLE);
        } else {
            binding.cameraButton.setVisibility(View.GONE);
            binding.cameraDivider.setVisibility(View.GONE);
            ViewGroup.LayoutParams layoutParams = binding.folderSelectLayout.getLayoutParams();
            layoutParams.width = DensityUtils.dp2px(251f);
            binding.folderSelectLayout.setLayoutParams(layoutParams);
        }
        showCameraGuide(isShowCamera);
    }

    private void showCameraGuide(boolean isShowCamera) {
        // The guide appears only when the camera button is shown, AlbumConfig.cameraGuideEnabled
        // is set and the stored flag is not yet true.
        if (isShowCamera && AlbumConfig.cameraGuideEnabled && !SPUtils.getInstance().decodeBoolean(SHOW_GUIDE_CAMERA_KEY)) {
            binding.cameraGuide.setVisibility(View.VISIBLE);
            binding.cameraGuideTip.setVisibility(View.VISIBLE);
            binding.cameraGuide.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    binding.cameraGuide.setVisibility(View.GONE);
                    binding.cameraGuideTip.setVisibility(View.GONE);
                    // Persists the dismissal so the guide stays hidden on later visits.
                    SPUtils.getInstance().encode(SHOW_GUIDE_CAMERA_KEY, true);
                }
            });
        } else {
            binding.cameraGuide.setVisibility(View.GONE);
            binding.cameraGuideTip.setVisibility(View.GONE);
        }
    }

    /**
     * Makes the first folder current and resets paging to page 1. Tags on folderName carry the
     * current state: view_count_tag holds the total returned by getFolderNum, and view_index_tag
     * the index into folders. With no folders the bucket id is -1. A null list only hides the
     * loading view.
     */
    private void onFoldersLoaded(List<LocalMediaFolder> folders) {
        if (folders != null) {
            setFolders(folders);
            pageNum = 1;
            // An empty folder list gives count 0 and bucket -1, which is then passed to the page
            // loader.
            LocalMediaFolder currentFolder = (this.folders != null && !this.folders.isEmpty()) ? this.folders.get(0) : null;
            binding.tvTypeName.setTag(R.id.view_count_tag, currentFolder != null ? currentFolder.getImageNum() : 0);
            binding.tvTypeName.setTag(R.id.view_index_tag, 0);
            long bucketId = currentFolder != null ? currentFolder.getBucketId() : -1;
            binding.rvPhotos.setEnabledLoadMore(true);
            // Page 1 is requested without a page size, while later pages from loadNextPage pass
            // getPageSize().
            LocalMediaPageLoader.getInstance(getActivity()).loadPageMediaData(bucketId,
                    pageNum,
                    (data, currentPage, isAppend) -> onMediaLoaded(data, currentPage, isAppend));
        } else {
            hideLoading();
        }
    }

    /**
     * Change animations are off so item updates redraw without the default cross-fade. The grid
     * has 4 columns, and reaching the last 2 rows calls onRecyclerViewPreloadMore() to load the
     * next page.
     */
    private void initRecyclerViews() {
        ((SimpleItemAnimator) binding.rvPhotos.getItemAnimator()).setSupportsChangeAnimations(false);
        binding.rvPhotos.setLayoutManager(new GridLayoutManager(this, 4));
        mediaAdapter = new PhotosLAdapter(this, this);
        binding.rvPhotos.setAdapter(mediaAdapter);

        // Tapping the overlay around the folder list resets the arrow and closes the list.
        binding.rlAlbumItems.setOnClickListener(view -> {
            binding.arrowIcon.setRotation(0f);
            toggleFolderList(false);
        });
        // Each tap on the album title turns the arrow by a further 180 degrees. The list opens
        // only if it is currently GONE, and that state is set only when the hide animation ends.
        binding.llAlbum.setOnClickListener(view -> {
            binding.arrowIcon.setRotation(binding.arrowIcon.getRotation() + 180f);
            toggleFolderList(binding.rlAlbumItems.getVisibility() == View.GONE);
        });

        binding.rvAlbumItems.setLayoutManager(new LinearLayoutManager(this));
        // Index 0 is the initial selected folder, which matches the view_index_tag of 0 set in
        // onFoldersLoaded.
        folderAdapter = new AlbumFolderAdapter(this, folders, 0, this);
        binding.rvAlbumItems.setAdapter(folderAdapter);

        // The video-only mode shows the all-videos title, and every other mode shows the camera
        // roll title.
        String title = getString(selectionConfig.chooseMode == PictureMimeType.ofVideo() ? R.string.album_all_video : R.string.picture_camera_roll);
        binding.tvTypeName.setText(title);
        // -1 marks the all-media bucket. It stays the current bucket until onAlbumItemClick stores
        // a folder's bucket id, and both loadNextPage and getPageSize read it.
        binding.tvTypeName.setTag(R.id.view_tag, -1);
        binding.rvPhotos.setReachBottomRow(2);
        binding.rvPhotos.setOnRecyclerViewPreloadListener(this);
    }

    /**
     * Records the target index before anything else, so view_index_tag moves even on a miss. On a
     * hit the folder's saved items, page and hasMore are restored and the method returns true. It
     * returns false when the folder has no saved items, and the caller then loads page 1.
     */
    private boolean switchFolder(int targetIndex) {
        binding.tvTypeName.setTag(R.id.view_index_tag, targetIndex);
        LocalMediaFolder folder = folders.get(targetIndex);
        if (folder != null && folder.getData() != null && folder.getData().size() > 0) {
            mediaAdapter.bindData(folder.getData());
            pageNum = folder.getCurrentDataPage();
            hasMore = folder.isHasMore();
            binding.rvPhotos.smoothScrollToPosition(0);
            return true;
        }
        return false;
    }

    /**
     * Checks whether a freshly loaded first item is the one already at the top of the grid. Equal
     * paths match. Two content uris match when their last segments agree, so ".../media/42"
     * matches ".../42". It returns false when either item is null or the adapter is empty.
     */
    private boolean isSameMedia(LocalMedia firstItem) {
        LocalMedia firstCurrentItem = mediaAdapter.getItem(0);
        if (firstCurrentItem != null && firstItem != null) {
            if (firstCurrentItem.getPath().equals(firstItem.getPath())) {
                return true;
            } else if (PictureMimeType.isContent(firstItem.getPath()) && PictureMimeType.isContent(firstCurrentItem.getPath()) && !TextUtils.isEmpty(firstItem.getPath()) && !TextUtils.isEmpty(firstCurrentItem.getPath())) {
                String firstPath = firstItem.getPath().substring(firstItem.getPath().lastIndexOf("/") + 1);
                String lastPath = firstCurrentItem.getPath().substring(firstCurrentItem.getPath().lastIndexOf("/") + 1);
                return firstPath.equals(lastPath);
            }
        }
        return false;
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onDoneClick(View view) {
        finishWithResult();
    }

    /**
     * Handles the first page of a folder. An empty appended page skips straight to the next page.
     * Otherwise the adapter count (endPos) is added to loadedCount, and nothing changes unless the
     * page holds at least endPos items. For example, an empty grid and 60 items gives endPos 0, so
     * all 60 are bound. With one capture shown and a 60-item page, loadedCount goes from 0 to 1.
     * Since 1 < 60 and 1 != 60, the page replaces the grid if its first item matches the shown
     * one, and is appended after the capture if it does not.
     */
    private void onMediaLoaded(List data, int page, boolean isAppend) {
        if (!isFinishing()) {
            hideLoading();
            if (mediaAdapter != null) {
                // Reset to true on each first-page load, so preloading can continue whatever the
                // previous folder's state was.
                hasMore = true;
                if (isAppend && data.size() == 0) {
                    onRecyclerViewPreloadMore();
                    return;
                }
                int endPos = mediaAdapter.getItemCount();
                int downCount = data.size();
                loadedCount += endPos;
                if (downCount >= endPos) {
                    if (endPos > 0 && endPos < downCount && loadedCount != downCount) {
                        if (isSameMedia((LocalMedia) data.get(0))) {
                            mediaAdapter.bindData(data);
                        } else {
                            List<LocalMedia> incremental = mediaAdapter.getData();
                            incremental.addAll(data);
                        }
                    } else {
                        mediaAdapter.bindData(data);
                    }
                }
                mediaAdapter.isDataEmpty();
            }
        }
    }

    /**
     * The third argument is stored as hasMore and gates everything else. With items, they are
     * appended and announced as a range: 60 shown plus 60 new gives an insert at 60 of 60 items.
     * An empty page asks for the next page straight away. When hasMore is false, no items from
     * this call are added.
     */
    private void onMorePageLoaded(List data, int page, boolean hasMore) {
        if (!isFinishing()) {
            this.hasMore = hasMore;
            if (hasMore) {
                int loadCount = data.size();
                if (loadCount > 0) {
                    int positionStart = mediaAdapter.getItemCount();
                    mediaAdapter.getData().addAll(data);
                    int itemCount = mediaAdapter.getItemCount();
                    mediaAdapter.notifyItemRangeInserted(positionStart, itemCount - positionStart);
                } else {
                    onRecyclerViewPreloadMore();
                }
                // A short page such as 5 items may not fill the screen, so a scroll event is
                // replayed at the current offset. This lets the list's bottom-row check ask for
                // the next page again.
                if (loadCount < 10) {
                    binding.rvPhotos.onScrolled(binding.rvPhotos.getScrollX(), binding.rvPhotos.getScrollY());
                }
            } else {
                mediaAdapter.isDataEmpty();
            }
        }
    }

    /**
     * There are three modes. For a video-only album, the camera opens with type 2 and PictureMimeType.ofVideo().
     * Single-select (selectMode 1) uses type 1 and PictureMimeType.ofImage(). Otherwise multi-select shows a done
     * button with a count. The camera button shows only if a listener was set and
     * AlbumConfig.previewEnabled is false. The permission check comes last because granting it starts the
     * media load.
     */
    private void init() {
        if (AlbumConfig.previewEnabled) {
            // Preview mode shows no title, so the tip icon below is not set up either.
            binding.header.setTitle("");
        } else {
            binding.header.setTitle(AlbumConfig.title);

            // The tip icon only forwards the click to the select listener, and does nothing when
            // no listener is registered.
            if (PhotoResultHolder.hasTipAction()) {
                binding.header.setTitleIconRight(R.drawable.icon_tip_nav, view -> {
                    if (PhotoResultHolder.selectListener != null) {
                        PhotoResultHolder.selectListener.onTipClick();
                    }
                });
            }
        }

        binding.header.setOnClickBackListener(view -> onBackClick(view));

        // Counts whether a camera action was wired. At most one branch adds to it, so any non-zero
        // value means the camera button has a handler.
        int flag = 0;
        if (AlbumConfig.isVideoOnly()) {
            if (AlbumConfig.cameraEnabled) {
                flag++;
                binding.cameraButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openCustomCamera(2, PictureMimeType.ofVideo());
                        binding.arrowIcon.setRotation(0f);
                        toggleFolderList(false);
                    }
                });
            }
        } else {
            if (AlbumConfig.selectMode == 1) {
                if (AlbumConfig.cameraEnabled) {
                    flag++;
                    binding.cameraButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openCustomCamera(1, PictureMimeType.ofImage());
                            binding.arrowIcon.setRotation(0f);
                            toggleFolderList(false);
                        }
                    });
                }
            } else {
                // Multi-select puts the done label with the current count in parentheses, such as
                // (3), as the header's right menu. The count is refreshed in onSelectorChanged.
                binding.header.setRightMenuText(getString(R.string.gallery_muilt_selected_done) +
                        "(" + PhotoResultHolder.getCount() + ")");
                binding.header.setRightMenuTextOnClickListener(view -> onDoneClick(view));
                binding.header.setRightMenuIconVisible(false);
            }
        }
        // A video-only album with the camera disabled, or a multi-select album, leaves flag at 0
        // and hides the camera.
        updateCameraVisibility(flag != 0 && !AlbumConfig.previewEnabled);

        frontCameraEnabled = AlbumConfig.frontCamera;

        initRecyclerViews();

        // The generated dispatcher calls onPermissionGranted when the permissions are held.
        // Otherwise it asks for them and routes the outcome to the rationale, denied or never-ask
        // handlers below.
        PhotosActivityPermissionsDispatcher.onPermissionGrantedWithPermissionCheck(this);
    }

    /**
     * In single-select mode any change to the selection returns at once. Otherwise only the count
     * on the done button is refreshed.
     */
    @Override
    public void onSelectorChanged() {
        if (AlbumConfig.selectMode == 1) {
            finishWithResult();
        } else {
            binding.header.setRightMenuText(getString(R.string.gallery_muilt_selected_done) +
                    "(" + PhotoResultHolder.getCount() + ")");
        }
    }

    /**
     * The order matters here. The previous bucket is read before view_tag is overwritten at the
     * end. saveCurrentFolderState runs while view_index_tag still points at the old folder, and
     * only then does switchFolder move the index. Picking the bucket already shown only closes the
     * list and updates the title and count.
     */
    @Override
    public void onAlbumItemClick(int index) {
        binding.rvPhotos.scrollToPosition(0);
        binding.tvTypeName.setText(folders.get(index).getName());
        toggleFolderList(false);

        long previousBucket = ValueOf.toLong(binding.tvTypeName.getTag(R.id.view_tag));
        LocalMediaFolder selectedFolder = folders.get(index);
        // Updates the count that getFolderNum reports, using the new folder's image count, or 0
        // for a null entry.
        binding.tvTypeName.setTag(R.id.view_count_tag, selectedFolder != null ? selectedFolder.getImageNum() : 0);

        long targetBucket = folders.get(index).getBucketId();
        if (previousBucket != targetBucket) {
            saveCurrentFolderState();
            if (!switchFolder(index)) {
                pageNum = 1;
                showLoading("");
                LocalMediaPageLoader.getInstance(getActivity()).loadPageMediaData(targetBucket,
                        pageNum,
                        (data, page, isAppend) -> onFolderMediaLoaded(data, page, isAppend));
            }
        }
        binding.tvTypeName.setTag(R.id.view_tag, targetBucket);
    }

    /**
     * Reports the item count stored on the title tag by onFoldersLoaded or onAlbumItemClick.
     */
    @Override
    public int getFolderNum() {
        return ValueOf.toInt(binding.tvTypeName.getTag(R.id.view_count_tag));
    }

    /**
     * Called by the grid within 2 rows of the bottom, and by the load handlers when a page comes
     * back empty.
     */
    @Override
    public void onRecyclerViewPreloadMore() {
        loadNextPage();
    }

    /**
     * Opens the album for a result. The caller reads the list and the original flag under the keys
     * used in finishWithResult.
     */
    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, PhotosActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startFromFragment(Fragment fragment, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), PhotosActivity.class);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * The result arrives through the static PictureSelectionConfig.listener callback. Request code 909 is
     * also the code onActivityResult passes to handleCameraResult.
     */
    private void openCustomCamera(int type, int mimeType) {
        Intent customCameraIntent = new Intent(this, PictureCustomCameraRActivity.class);
        // Tells the custom camera whether to start on the front camera, as set from AlbumConfig in
        // init.
        customCameraIntent.putExtra("front_key", frontCameraEnabled);

        // Camera fields are set on the shared library config before launch, and chooseMode takes
        // the type argument (1 or 2).
        PictureSelectionConfig config = PictureSelectionConfig.getInstance();
        config.cameraMimeType = mimeType;
        config.chooseMode = type;
        config.camera = true;
        config.buttonFeatures = (mimeType == PictureMimeType.ofVideo()) ? 258 : 259;

        // The capture is delivered through this static listener, which onDestroy sets back to
        // null.
        PictureSelectionConfig.listener = new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(List<LocalMedia> result) {
                // An empty or null result is ignored and the album stays as it is.
                if (result == null || result.size() == 0) {
                    return;
                }
                LocalMedia media = result.get(0);
                // On Android Q and later the path is parsed directly as a uri. Below Q the file is
                // broadcast for scanning and a file uri replaces it.
                Uri uri = Uri.parse(media.getPath());

                if (!PhotoUtils.isAndroidQ()) {
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(media.getPath()))));
                    uri = Uri.fromFile(new File(media.getPath()));
                }
                // A cameraImageUri left from an earlier system capture takes priority over this
                // capture's own uri.
                MediaData cameraMedia = new MediaData(media, cameraImageUri != null ? cameraImageUri : uri);
                mediaAdapter.getData().add(0, media);
                mediaAdapter.change();
                cameraMedia.cropped = true;

                // In single-select mode the holder is left holding just this capture, which is
                // returned at once. Multi-select only shows the capture at the top of the grid.
                if (AlbumConfig.selectMode == 1) {
                    if (!PhotoResultHolder.isEmpty()) {
                        PhotoResultHolder.clear();
                        PhotoResultHolder.add(cameraMedia);
                    } else {
                        PhotoResultHolder.add(cameraMedia);
                    }
                    finishWithResult();
                }

                // Below Android Q, for an image, removes the newest DCIM image entry that
                // MediaRUtils reports, when its id is not -1.
                if (!PhotoUtils.isAndroidQ() && PictureMimeType.isHasImage(media.getMimeType())) {
                    int imageId = MediaRUtils.getDCIMLastImageId(PhotosActivity.this.getActivity());
                    if (imageId != -1) {
                        MediaRUtils.removeMedia(PhotosActivity.this.getActivity(), imageId);
                    }
                }
            }

            @Override
            public void onCancel() {

            }
        };

        startActivityForResult(customCameraIntent, PictureConfig.REQUEST_CAMERA);
    }

    // Launches the system camera, writing the photo to a MediaStore uri or a temp file
    private void openSystemCamera(int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // From API 29 the photo is written to a new MediaStore row. Before that it goes to a temp
        // file shared through PhotoUtils.getUriForFile with a read grant. If no temp file
        // could be made, the camera is not started.
        if (Build.VERSION.SDK_INT > 28) {
            cameraImageUri = insertMediaUri();
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(intent, requestCode);
            return;
        }
        createImageFile();
        if (cameraImageFile != null && cameraImageFile.exists()) {
            Uri uri = PhotoUtils.getUriForFile(this, cameraImageFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(intent, requestCode);
        }
    }

    @Override
    public void onPhotoClick(int index, MediaData mediaData) {
    }

    /**
     * Applies only when AlbumConfig.isVideoOnly(). It rejects durations over 1800000 ms (30
     * minutes), and heights or widths outside the inclusive min..max range, checking height first.
     * The toast shows the range that failed.
     */
    @Override
    public boolean canSelected(MediaData mediaData) {
        if (AlbumConfig.isVideoOnly()) {
            // The limit is inclusive: a video of exactly 1800000 ms passes, and one of 1800001 ms
            // is refused.
            if (mediaData.duration > 1800000L) {
                showToast(getString(R.string.video_select_limit));
                return false;
            }
            if (AlbumConfig.pixelLimitEnabled) {
                // With min 360 and max 1080, a height of 2160 is refused with a toast naming 360
                // and 1080. The width is checked only after the height passes.
                if (mediaData.height < AlbumConfig.minHeight ||
                        mediaData.height > AlbumConfig.maxHeight) {
                    showToast(getString(R.string.video_pix_too_limit_tip,
                            String.valueOf(AlbumConfig.minHeight),
                            String.valueOf(AlbumConfig.maxHeight)));
                    return false;
                }
                if (mediaData.width < AlbumConfig.minWidth ||
                        mediaData.width > AlbumConfig.maxWidth) {
                    showToast(getString(R.string.video_pix_too_limit_tip,
                            String.valueOf(AlbumConfig.minWidth),
                            String.valueOf(AlbumConfig.maxWidth)));
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void onSelectorOutOfMax(@Nullable Integer selectedCount) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with the camera request code is handled. Cancelled captures and
        // other request codes are ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == PictureConfig.REQUEST_CAMERA) {
                handleCameraResult(data);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back cancels without returning anything, even when items are selected. Only
        // finishWithResult hands a selection over.
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onCameraClick() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fetched before init so that the title and permission dialogs see the mode set on the
        // next line.
        selectionConfig = PictureSelectionConfig.getInstance();
        // Must be set before init, which reads selectionConfig.chooseMode for the title and the permission
        // dialogs.
        selectionConfig.chooseMode = AlbumConfig.isVideoOnly() ? PictureMimeType.ofVideo() : PictureMimeType.ofImage();
        binding = ActivityPhotosBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        init();

        // The banner is requested only for accounts that AccountManager reports as not subscribed.
        if (!AccountManager.getInstance().isSubscribed()) {
            loadAd();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static listener's anonymous class holds this activity, so it is cleared when the
        // screen goes away.
        PictureSelectionConfig.listener = null;

        // adManager exists only when an ad request succeeded.
        if (adManager != null) {
            adManager.destroy();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the results to PhotosActivityPermissionsDispatcher, which calls the annotated methods below.
        PhotosActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @OnPermissionDenied({
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    })
    void onPermissionDenied() {
        // Reached when any of the three permissions is refused, or when the rationale dialog
        // cancels the request. The album closes because it cannot load media without them.
        showToast(getString(R.string.pic_read_store_to_feedback_permission_content));
        finish();
    }

    @OnNeverAskAgain({
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    })
    void showPermissionDeniedDialog() {
        // The message follows chooseMode, which onCreate sets to video only for video-only albums.
        String message = getString(selectionConfig.chooseMode == PictureMimeType.ofVideo()
                ? R.string.video_read_store_to_feedback_permission_self
                : R.string.pic_read_store_to_feedback_permission_self);
        new AlertDialog.Builder(getActivity())
                .setPositiveButton(R.string.pic_read_store_to_feedback_permission_self_confirm,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Opens the app's settings screen so the user can grant permission
                                // there. Both buttons close the album, and the dialog cannot be
                                // dismissed by tapping outside.
                                PhotoFileUtils.openAppSettings(getActivity());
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
                .setMessage(message)
                .show();
    }

    /**
     * Shows the loading view, then lets the loader return the folder list to onAllMediaLoaded.
     */
    protected void loadAllMediaFiles() {
        showLoading(getString(R.string.nwdn_loadding));
        LocalMediaPageLoader.getInstance(getActivity()).loadAllMedia((data, page, isAppend) -> onAllMediaLoaded(data, page, isAppend));
    }

    /**
     * A result that arrives after finishing has begun is dropped. Otherwise the folders are
     * installed and their covers are refreshed in the background.
     */
    private void onAllMediaLoaded(List data, int page, boolean isAppend) {
        if (!isFinishing()) {
            hasMore = true;
            onFoldersLoaded(data);
            refreshFolderCounts();
        }
    }

    /**
     * Handles page 1 of a folder that had no saved items. hasMore is set even if the screen is
     * finishing. An empty page clears the grid before binding. The zero scroll event lets the grid
     * re-run its preload check for the new list.
     */
    private void onFolderMediaLoaded(List data, int page, boolean isAppend) {
        hasMore = isAppend;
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

    @OnShowRationale({
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    })
    void showPermissionRationale(final PermissionRequest request) {
        // Same mode-dependent message as the never-ask dialog.
        String message = getString(selectionConfig.chooseMode == PictureMimeType.ofVideo()
                ? R.string.video_read_store_to_feedback_permission_self
                : R.string.pic_read_store_to_feedback_permission_self);
        new AlertDialog.Builder(getActivity())
                .setPositiveButton(R.string.pic_read_store_to_feedback_permission_self_confirm,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // proceed continues to the system permission prompt, and cancel
                                // leads to onPermissionDenied.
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
                .setMessage(message)
                .show();
    }

    @NeedsPermission({
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    })
    void onPermissionGranted() {
        // Reached only through the dispatcher once the storage and camera permissions are held.
        applyHeaderPaddingAndLoad();
    }

    /**
     * Opening makes the list VISIBLE before animating. Closing leaves that to the hide animator,
     * which sets GONE when it ends.
     */
    private void toggleFolderList(boolean isShow) {
        if (isShow) {
            binding.rlAlbumItems.setVisibility(View.VISIBLE);
            getShowAnimator().start();
        } else {
            getHideAnimator().start();
        }
    }

    /**
     * Nothing happens without an adapter or when hasMore is false. The page number goes up before
     * the request, and the bucket comes from view_tag, which is -1 until a folder is picked.
     */
    private void loadNextPage() {
        if (mediaAdapter != null && hasMore) {
            pageNum++;
            long bucketId = ValueOf.toLong(binding.tvTypeName.getTag(R.id.view_tag));
            LocalMediaPageLoader.getInstance(getActivity()).loadPageMediaData(bucketId, pageNum, getPageSize(), (data, currentPage, isAppend) -> onMorePageLoaded(data, currentPage, isAppend));
        }
    }

    /**
     * For the all-media bucket (-1), skipCount shortens one page and is then reset. For example,
     * pageSize = 60 with skipCount 2 asks for 58, then later pages for 60. Other buckets always
     * use pageSize.
     */
    private int getPageSize() {
        // Reads the same bucket tag as loadNextPage, so -1 selects the all-media branch.
        int currentBucketId = ValueOf.toInt(binding.tvTypeName.getTag(R.id.view_tag));
        if (currentBucketId == -1) {
            int pageSize = skipCount > 0 ? selectionConfig.pageSize - skipCount : selectionConfig.pageSize;
            skipCount = 0;
            return pageSize;
        } else {
            return selectionConfig.pageSize;
        }
    }

    /**
     * Slides the folder list up from one header height below to its place over 300 ms, while its
     * container fades in. The set is built once and reused, so the header height is measured on
     * the first open.
     */
    private AnimatorSet getShowAnimator() {
        if (showAnimator != null) {
            return showAnimator;
        }

        ObjectAnimator translateAnimator = ObjectAnimator.ofFloat(binding.rvAlbumItems, "translationY", binding.header.getHeaderHeight(), 0);
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(binding.rlAlbumItems, "alpha", 0F, 1F);

        translateAnimator.setDuration(300);
        showAnimator = new AnimatorSet();
        showAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        showAnimator.play(translateAnimator).with(alphaAnimator);

        return showAnimator;
    }

    /**
     * Slides the list down by one header height over 200 ms while its container fades out. The set
     * is built once and reused.
     */
    private AnimatorSet getHideAnimator() {
        if (hideAnimator != null) {
            return hideAnimator;
        }

        ObjectAnimator translateAnimator = ObjectAnimator.ofFloat(binding.rvAlbumItems, "translationY", 0, binding.header.getHeaderHeight());
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(binding.rlAlbumItems, "alpha", 1, 0);

        translateAnimator.setDuration(200);

        hideAnimator = new AnimatorSet();
        hideAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The container is hidden only after the fade ends, so it stops taking taps once
                // it is invisible.
                binding.rlAlbumItems.setVisibility(View.GONE);
            }
        });
        hideAnimator.setInterpolator(new AccelerateInterpolator());
        hideAnimator.play(translateAnimator).with(alphaAnimator);

        return hideAnimator;
    }

    /**
     * Saves the grid's current list, page number and hasMore into the folder at view_index_tag, so
     * switchFolder can restore them later without reloading. That index has to be valid, and
     * onFoldersLoaded sets it to 0 first.
     */
    private void saveCurrentFolderState() {
        int folderIndex = ValueOf.toInt(binding.tvTypeName.getTag(R.id.view_index_tag));
        LocalMediaFolder currentFolder = folders.get(folderIndex);
        currentFolder.setData(mediaAdapter.getData());
        currentFolder.setCurrentDataPage(pageNum);
        currentFolder.setHasMore(hasMore);
    }

    /**
     * Gives the library and utility calls this activity where they expect an Activity.
     */
    private Activity getActivity() {
        return this;
    }
}

/*
 * A dialog docked at the bottom of the screen, shown for a shared image. It previews the image,
 * builds a MediaData from its Uri and lists the processing tasks the user can pick. Picking a task
 * routes to the preview page with the task and photo, then closes the dialog. The task list is
 * first filled from the cached banner response in init, then refreshed from the network once
 * setData runs. Both paths filter through getFilterData. setData must follow show(), because
 * mBinding and mAdapter exist only after onCreate.
 */
package com.melritec.nwdn.pages.home.sharefile;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.melritec.nwdn.VellalioConstants;
import com.melritec.nwdn.R;
import com.melritec.nwdn.cache.CacheDataManager;
import com.melritec.nwdn.databinding.DialogMainSharedFileTaskBinding;
import com.melritec.nwdn.list.ItemOnClickListener;
import com.melritec.nwdn.log.StatisticsUtils;
import com.melritec.nwdn.pages.home.home.BannerConfig;
import com.melritec.nwdn.pages.home.home.HomeActionBannerResponse;
import com.melritec.nwdn.pages.home.newhome.MainActionItem;
import com.melritec.nwdn.util.MediaRUtils;
import com.melritec.nwdn.widget.DefaultDialog;
import com.melritec.nwdn.widget.photoalbum.PhotoUtils;
import com.melritec.nwdn.widget.photoalbum.utils.ImageExifUtils;
import com.melritec.nwdn.widget.photoalbum.album.entity.MediaData;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.vellalio.base.utils.ImageLoader;
import com.vellalio.base.utils.StringUtils;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.sankuai.waimai.router.common.DefaultUriRequest;
import com.sankuai.waimai.router.core.OnCompleteListener;
import com.sankuai.waimai.router.core.UriRequest;
import com.jalritra.library.BaseActivity;
import com.jalritra.library.network.ResponseCallback;
import com.jalritra.library.util.JavaTypesUtils;
import com.vellalio.base.utils.DensityUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ShareTaskDialog extends Dialog {
    private DialogMainSharedFileTaskBinding mBinding;
    /**
     * Every constructor casts the context to BaseActivity, so the dialog can only be built from
     * such an activity; any other context throws ClassCastException.
     */
    private BaseActivity mContext;
    private ImageLoader mImageLoader;
    private DefaultDialog.OnClickItemListener mOnclickListener;
    private ShareTaskAdapter mAdapter;
    private HomeActionBannerResponse actiondata;
    /**
     * Built by initPhoto and null until setData runs; a task click routes only when it is set.
     */
    private MediaData mPhoto;

    public ShareTaskDialog(@NonNull Context context) {
        super(context);
        mContext = (BaseActivity) context;
        mImageLoader = new ImageLoader((Activity) context);
    }

    public ShareTaskDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        mContext = (BaseActivity) context;
        mImageLoader = new ImageLoader((Activity) context);
    }

    protected ShareTaskDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = (BaseActivity) context;
        mImageLoader = new ImageLoader((Activity) context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DialogMainSharedFileTaskBinding.inflate(getLayoutInflater());
        // The window is docked to the bottom with a transparent background and no decor padding,
        // and stretched to full width with content height.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);
        setContentView(mBinding.getRoot());
        // Must follow setContentView, since init uses views from the binding.
        init();
    }

    private void init() {
        mBinding.actionList.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,false));
        // Tiles use the activity's image loader, while the preview in setData uses mImageLoader
        // created in the constructor.
        mAdapter = new ShareTaskAdapter(mContext.getImageLoader(),R.layout.share_file_action_item);
        mBinding.actionList.setAdapter(mAdapter);

        mAdapter.setOnClickListener(new ItemOnClickListener<MainActionItem>() {
            @Override
            public void onClick(MainActionItem item) {
                // Without a photo or a non-null item nothing is routed, but the dialog still
                // closes below.
                if (mPhoto != null && item != null) {
                    StatisticsUtils.pictureTask01(item.taskType, "systemshare");
                    // Opens the preview page, passing the chosen task as "task_item" and the photo
                    // as "task_file".
                    DefaultUriRequest request = new DefaultUriRequest(mContext, "/multimedia/preview/page");
                    request.putExtra("task_item", item)
                            .putExtra("task_file", mPhoto)
                            .onComplete(new OnCompleteListener() {
                                @Override
                                public void onSuccess(UriRequest request) {
                                }

                                @Override
                                public void onError(UriRequest request, int resultCode) {

                                }
                            }).start();
                }

                dismiss();
            }
        });

        // Cached tasks are shown at once, so the list is not empty while the network refresh in
        // setData is pending.
        actiondata  = CacheDataManager.getInstance().getCacheData(VellalioConstants.CACHE_KEY_HOME_ACTION_BANNER,HomeActionBannerResponse.class);

        if (actiondata != null && actiondata.list != null && !actiondata.list.isEmpty()) {
            List<MainActionItem> data = getFilterData(actiondata.list);
            mAdapter.setList(data);
        }


        mBinding.btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    public void setClickListener(DefaultDialog.OnClickItemListener clickListener) {
        mOnclickListener = clickListener;
    }

    public void setData(Uri uri) {

        if (mBinding.savePic != null) {
            mImageLoader.getManager().load(uri)
                .addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // The image is sized for a 345dp display width. Portrait or square images
                        // get the full 345dp height. Landscape images are scaled by h/w: for
                        // example, a 1200x800 image gives 345dp * 800/1200 = 230dp.
                        if(resource != null) {
                            int w = resource.getIntrinsicWidth();
                            int h = resource.getIntrinsicHeight();
                            ViewGroup.LayoutParams layoutParams = mBinding.savePic.getLayoutParams();
                            if(layoutParams == null) return false;
                            if(w<=h) {
                                layoutParams.height = DensityUtils.dp2px(345f);
                            }else if(w > h){
                                layoutParams.height = (int)(DensityUtils.dp2px(345f)*((float)h/w));
                            }
                        }
                        // Returning false lets Glide go on to put the drawable into the view
                        // itself.
                        return false;
                    }
                })
                .into(mBinding.savePic);
        }

        initPhoto(uri);

        getHomeActionData();
    }

    private void initPhoto(Uri uri) {
        // The decoded path is stored as the media path on API 26+, and it is also where the media
        // id is read from.
        String facePath = Uri.decode(uri.getPath());
        Log.e("test", facePath);
        LocalMedia localMedia = new LocalMedia();
        String mimeType;
        // On API 26 and higher the Uri path is used directly; older versions resolve the content
        // Uri to a file path instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Drops the first character of the decoded path, its leading '/', and uses the rest as
            // the file path for size and bounds decoding.
            String url = Uri.decode(uri.getPath()).substring(1);
            if(!TextUtils.isEmpty(url)) {
                localMedia.setSize(new File(url).length());
            }
            int[] size = MediaRUtils.getImageSizeForUrlToAndroidQ(getContext(), uri, localMedia);
            localMedia.setWidth(size[0]);
            localMedia.setHeight(size[1]);
            if (size[0] == 0) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Decodes only the header, so outWidth and outHeight are filled without allocating
                // the bitmap; both are -1 if decoding fails.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(url, options);
                localMedia.setWidth(options.outWidth);
                localMedia.setHeight(options.outHeight);
            }
            // The id comes from the last path segment: ".../media/1234" gives the text after the
            // last '/', parsed as 1234. With no '/', lastIndexOf returns -1, index becomes 0 and
            // the id is -1.
            int index = facePath.lastIndexOf("/") + 1;
            long id = index > 0 ? JavaTypesUtils.toLong(facePath.substring(index)) : -1;
            localMedia.setId(id);
            localMedia.setRealPath(url);
            mimeType = "";
        } else {
            facePath = MediaRUtils.getPathFromContentUri(uri, mContext)[0];
            // If no file path can be resolved, there is nothing to process, so the dialog closes
            // and mPhoto stays null.
            if (StringUtils.isEmpty(facePath)) {
                dismiss();
                return;
            }
            localMedia.setSize(new File(facePath).length());
            if (PictureMimeType.isHasImage("image/jpeg")) {
                // The file's EXIF rotation degree is read and applied before its size is measured.
                ImageExifUtils.rotateImage(ImageExifUtils.readPictureDegree(getContext(), facePath), facePath);
                // Three size sources are tried in order: the Uri, then the file path, then a
                // bounds-only decode. Each later one runs only while the width is still 0.
                int size[] = MediaRUtils.getImageSizeForUri(mContext, uri);
                localMedia.setWidth(size[0]);
                localMedia.setHeight(size[1]);
                if (size[0] == 0) {
                    size = MediaRUtils.getImageSizeForUrl(facePath);
                    localMedia.setWidth(size[0]);
                    localMedia.setHeight(size[1]);
                }

                if (size[0] == 0) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(facePath, options);
                    localMedia.setWidth(options.outWidth);
                    localMedia.setHeight(options.outHeight);
                }
            }

            // Without a media id from the path, the current time in milliseconds serves as the id.
            localMedia.setId(System.currentTimeMillis());
            mimeType = "image/jpeg";
        }

        localMedia.setPath(facePath);
        localMedia.setDuration(0);
        localMedia.setMimeType(mimeType);
        // Only video mime types on Android Q are filed under the Movies directory; everything else
        // goes under "Camera".
        if(PhotoUtils.isAndroidQ() && PictureMimeType.isHasVideo(localMedia.getMimeType())){
            localMedia.setParentFolderName(Environment.DIRECTORY_MOVIES);
        }else {
            localMedia.setParentFolderName("Camera");
        }
        localMedia.setChooseModel(1);
        localMedia.setBucketId(MediaRUtils.getCameraFirstBucketId(getContext()));
        // Pairs the filled LocalMedia with the original Uri; this object is what a task click
        // passes along.
        mPhoto = new MediaData(localMedia, uri);
    }

    private void getHomeActionData() {
        // Every path through the callback below hides this loading indicator again.
        mContext.showLoading("");
        BannerConfig.sendHomeActionBannerDataRequest(mContext.getAsyncTag(), new ResponseCallback<HomeActionBannerResponse>() {

                @Override
                public void onSuccess(int resultCode, String resultMsg, HomeActionBannerResponse data) {
                    actiondata = data;
                    // With a null response or list, nothing is cached and the adapter keeps
                    // whatever init showed from the cache.
                    if (actiondata == null || actiondata.list == null) {
                        mContext.hideLoading();
                        return;
                    }
                    // A good response is cached so the next dialog can show its tasks at once in
                    // init.
                    CacheDataManager.getInstance().cache(VellalioConstants.CACHE_KEY_HOME_ACTION_BANNER, actiondata);
                    List<MainActionItem> actionData = getFilterData(actiondata.list);
                    mAdapter.setList(actionData);
                    mContext.hideLoading();
                }

                @Override
                public void onFailed(int code, String error) {
                    // A failed refresh shows the error and closes the dialog rather than leaving a
                    // possibly stale list.
                    mContext.hideLoading();
                    mContext.toast(error);
                    dismiss();
                }
            });
    }

    /**
     * Keeps only non-null items with a non-null tag, and drops video-upload tasks, tasks whose
     * taskType is "face" and screenshot tasks. The order is kept: [videoUpload, face, enhance]
     * becomes [enhance].
     */
    private List<MainActionItem> getFilterData(List<MainActionItem> data) {
        List<MainActionItem> filterData = new ArrayList<>();
        for (MainActionItem item : data) {
            if (item != null && item.tag != null) {
                if (item.isVideoUpload()) {
                    continue;
                }
                if ("face".equals(item.taskType)) {
                    continue;
                }
                if (item.isScreenShot()) {
                    continue;
                }
                filterData.add(item);
            }
        }
        return filterData;
    }
}

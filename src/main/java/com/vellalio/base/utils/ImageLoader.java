/*
 * Wraps Glide for image loading bound to an Activity or a Fragment. Each constructor fixes one
 * RequestManager, so requests follow that owner's lifecycle. Every load starts from getManager().
 * The view loads set error and placeholder drawables, optionally a thumbnail fraction or a circle
 * crop, and then target an ImageView. loadReady hands a bitmap to a listener, and asFile exposes a
 * request for the downloaded file. The shorter overloads reuse the placeholder as the error image.
 */
package com.vellalio.base.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;

public class ImageLoader  {

    /**
     * Only the field that matches the constructor used is set; the other stays null.
     */
    private Activity mActivity;
    private Fragment mFragment;
    private RequestManager mManager;

    /**
     * Receives the decoded bitmap from loadReady, and is called only with a non-null result.
     */
    public interface GlideBitmapInfoListener {
        void backToBitmap(Bitmap resource);
    }

    public ImageLoader(Activity activity) {
        mActivity = activity;
        mManager = Glide.with(mActivity);
    }

    public ImageLoader(Fragment fragment) {
        mFragment = fragment;
        mManager = Glide.with(fragment);
    }

    /**
     * 异步加载图片
     *
     * @param path        加载的数据
     * @param defResId    默认占位图，在数据加载前显示
     * @param errResId    加载失败图片，数据加载之后，加载失败显示
     * @param imageView   显示加载图片的view
     */
    public void loadImage(Object path, int defResId, int errResId, ImageView imageView) {
        ((RequestBuilder) ((RequestBuilder) getManager().load(path)
                .error(errResId))
                .placeholder(defResId))
                .into(imageView);
    }

    /**
     * Passes defResId as both placeholder and error image, so a failed load keeps showing the
     * placeholder.
     */
    public void loadImage(Object path, int defResId, ImageView imageView) {
        loadImage(path, defResId, defResId, imageView);
    }

    /**
     * 异步加载图片,优先显示按比例缩放的缩略图
     *
     * @param path        加载的数据
     * @param defResId    默认占位图，在数据加载前显示
     * @param errResId    加载失败图片，数据加载之后，加载失败显示
     * @param imageView   显示加载图片的view
     * @param sizeMultipiler sizeMultiplier设置0.5f，50%直接显示原图片大小的50%
     */
    public void loadThumnbImage(Object path, int defResId, int errResId, ImageView imageView, float sizeMultipiler) {
        ((RequestBuilder) ((RequestBuilder) getManager().load(path)
                .error(errResId))
                .placeholder(defResId))
                .thumbnail(sizeMultipiler)
                .into(imageView);
    }

    /**
     * 加载圆形图片
     *
     * @param path        加载的数据
     * @param defResId    默认占位图，在数据加载前显示
     * @param errResId    加载失败图片，数据加载之后，加载失败显示
     * @param imageView   显示加载图片的view
     */
    public void loadCircularImage(Object path, int defResId, int errResId, ImageView imageView) {
        ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) getManager().load(path)
                .error(errResId))
                .placeholder(defResId))
                .circleCrop())
                .into(imageView);
    }

    /**
     * Reuses defResId as the error image in the same way, with the result cropped to a circle.
     */
    public void loadCircularImage(Object path, int defResId, ImageView imageView) {
        loadCircularImage(path, defResId, defResId, imageView);
    }

    /**
     * Loads the image as a Bitmap and skips the memory cache, so each call decodes afresh while
     * Glide's disk cache still applies. The target is bound to no view. Only onResourceReady is
     * overridden, so the listener is never called when loading fails.
     */
    public void loadReady(String path, GlideBitmapInfoListener listener) {
        ((RequestBuilder) getManager().asBitmap()
                .load(path)
                .skipMemoryCache(true))
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        if (resource != null) {
                            listener.backToBitmap(resource);
                        }
                    }
                });
    }

    /**
     * A Glide request whose result is the downloaded file itself, for copying an image out of
     * Glide's cache, e.g. into the gallery.
     */
    public RequestBuilder<File> asFile() {
        return getManager().asFile();
    }

    public RequestManager getManager() {
        return mManager;
    }

}

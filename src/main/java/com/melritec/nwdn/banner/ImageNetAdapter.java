/*
 * Shows launcher items in a banner. Each page is inflated from the banner_image layout and gets
 * rounded corners on newer systems. It is bound by handing the item's img_url, defaultIcon and the
 * page's ImageView to the shared ImageLoader.
 */
package com.melritec.nwdn.banner;

import android.os.Build;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melritec.nwdn.R;
import com.melritec.nwdn.pages.launcher.LauncherItem;
import com.vellalio.base.utils.ImageLoader;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.util.BannerUtils;

import java.util.List;

public class ImageNetAdapter extends BannerAdapter<LauncherItem, ImageHolder> {
    private ImageLoader mImageLoader;
    private int defaultIcon;
    public ImageNetAdapter(ImageLoader imageLoader, List<LauncherItem> mDatas, int defaultIcon) {
        super(mDatas);
        this.defaultIcon = defaultIcon;
        mImageLoader=imageLoader;
    }

    @Override
    public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        //使用XML
        ImageView imageView = (ImageView) BannerUtils.getView(parent, R.layout.banner_image);

        // Corners are rounded at radius 20 only from API 21; older devices keep square corners.
        if (Build.VERSION.SDK_INT >= 21) {
            BannerUtils.setBannerRound(imageView, 20);
        }
        // The root of banner_image must be an ImageView, or the cast above fails before the holder
        // is built.
        return new ImageHolder(imageView);
    }

    @Override
    public void onBindView(ImageHolder holder, LauncherItem data, int position, int size) {
        mImageLoader.loadImage(data.img_url, defaultIcon, holder.imageView);
    }

}

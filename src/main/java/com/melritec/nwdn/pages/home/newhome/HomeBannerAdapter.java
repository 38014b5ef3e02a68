/*
 * Adapts a list of HomeBannerItem to banner pages. Each page is an ImageView built in code that
 * fills its parent, and binding loads the item's imageUrl into it through one ImageLoader shared
 * by all pages.
 */
package com.melritec.nwdn.pages.home.newhome;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.vellalio.base.utils.ImageLoader;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

/**
 * Banner pages of the home tabs: one full-size image per banner item.
 */
public class HomeBannerAdapter extends BannerAdapter<HomeBannerItem, HomeBannerAdapter.ImageHolder> {
    private final ImageLoader imageLoader;

    public HomeBannerAdapter(Activity activity, List<HomeBannerItem> data) {
        super(data);
        this.imageLoader = new ImageLoader(activity);
    }

    @Override
    public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        // The view is created without a layout file, so its size and scaling are set here.
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // CENTER_CROP fills the page and crops whichever edges of the image overflow it.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ImageHolder(imageView);
    }

    @Override
    public void onBindView(ImageHolder holder, HomeBannerItem data, int position, int size) {
        // Holders are recycled, so every bind reloads the url into the view. A placeholder of 0 is
        // passed.
        imageLoader.loadImage(data.imageUrl, 0, holder.imageView);
    }

    static class ImageHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;

        ImageHolder(ImageView view) {
            super(view);
            this.imageView = view;
        }
    }
}

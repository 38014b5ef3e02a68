/*
 * Binds each photo size item into an item_photo_home row. The sample image is loaded through one
 * ImageLoader built from the activity, and the name and description are set as text.
 */
package com.melritec.nwdn.pages.photo;

import android.app.Activity;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.melritec.nwdn.R;
import com.melritec.nwdn.pages.photo.model.PhotoHomeResponse;
import com.vellalio.base.utils.ImageLoader;

/**
 * The photo sizes row of the ID-photo tab: a sample image, the size's name and its description.
 */
public class PhotoHomeAdapter extends BaseQuickAdapter<PhotoHomeResponse.PhotoHomeInfo, BaseViewHolder> {
    /**
     * Built once in the constructor and reused for every row bound.
     */
    private final ImageLoader imageLoader;

    public PhotoHomeAdapter(Activity activity) {
        super(R.layout.item_photo_home);
        this.imageLoader = new ImageLoader(activity);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, PhotoHomeResponse.PhotoHomeInfo item) {
        // Each bind reloads the image into the row's view, because a recycled row still shows the
        // picture of the item it held before.
        imageLoader.loadImage(item.imgUrl, 0, (ImageView) holder.getView(R.id.photoImage));
        holder.setText(R.id.photoName, item.name);
        holder.setText(R.id.photoDesc, item.desc);
    }
}

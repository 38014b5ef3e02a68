package com.melritec.nwdn.pages.purchase;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.melritec.nwdn.R;
import com.melritec.nwdn.config.MemberImages;
import com.vellalio.base.utils.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The list under a purchase page's SKU selector (added as the header): one row per row of the
 * configured benefit images, each row's images side by side in their sort order.
 */
public class PurchaseListAdapter extends BaseQuickAdapter<List<MemberImages.Config>, BaseViewHolder> {
    private final ImageLoader imageLoader;

    public PurchaseListAdapter(Activity activity) {
        super(R.layout.purchase_list_image_row);
        this.imageLoader = new ImageLoader(activity);
    }

    /** The image rows of the switch config; null shows none. */
    public void setSkuConfig(List<? extends List<MemberImages.Config>> rows) {
        setList(rows == null ? null : new ArrayList<>(rows));
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, List<MemberImages.Config> row) {
        LinearLayout container = (LinearLayout) holder.itemView;
        container.removeAllViews();
        List<MemberImages.Config> images = new ArrayList<>(row);
        Collections.sort(images, Comparator.comparingInt(config -> config.sort));
        for (MemberImages.Config config : images) {
            ImageView image = new ImageView(container.getContext());
            image.setAdjustViewBounds(true);
            container.addView(image, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            imageLoader.loadImage(config.url, 0, image);
        }
    }
}

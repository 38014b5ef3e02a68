/*
 * Binds the purchase screen's banner pages, each with an image and an optional title and
 * description block. After binding, a 10 ms delayed task compares the image's bottom on screen
 * with the top of a separately supplied card view. When the two overlap, it raises the description
 * block with a bottom margin. setProCardLayout must be called before pages bind for this shift to
 * happen; without it only text and image are set.
 */
package com.melritec.nwdn.pages.purchase;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melritec.nwdn.R;
import com.melritec.nwdn.pages.home.home.BannerConfig;
import com.vellalio.base.utils.ImageLoader;
import com.vellalio.base.utils.StringUtils;
import com.vellalio.base.utils.DensityUtils;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.util.BannerUtils;

import java.util.List;

public class PurchaseBannerImageAdapter extends BannerAdapter<PurchaseBannerItemModel, PurchaseBannerImageAdapter.ProImageHolder> {
    private ImageLoader mImageLoader;

    /**
     * Card view that may cover the lower part of the banner; while it is null the description
     * block is never moved.
     */
    private View vProCardLayout;

    public PurchaseBannerImageAdapter(ImageLoader imageLoader, List<PurchaseBannerItemModel> mDatas) {
        super(mDatas);
        this.mImageLoader = imageLoader;
    }

    public void setProCardLayout(View vProCardLayout) {
        this.vProCardLayout = vProCardLayout;
    }

    public void setList(List<PurchaseBannerItemModel> items) {
        super.setDatas(items);
        notifyDataSetChanged();
    }

    @Override
    public ProImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = BannerUtils.getView(parent, R.layout.purchase_banner_image);
        return new ProImageHolder(view);
    }

    @Override
    public void onBindView(ProImageHolder holder, PurchaseBannerItemModel data, int position, int size) {
        if (data == null) return;
        // When both title and description are empty the whole block is hidden; otherwise each text
        // view is shown only if its own text is non-empty.
        if (StringUtils.isEmpty(data.getTitle()) && StringUtils.isEmpty(data.getDesc())) {
            holder.llDesc.setVisibility(View.GONE);
        } else {
            holder.llDesc.setVisibility(View.VISIBLE);
            if (StringUtils.notEmpty(data.getTitle())) {
                holder.tvTitle.setVisibility(View.VISIBLE);
                holder.tvTitle.setText(data.getTitle());
            } else {
                holder.tvTitle.setVisibility(View.GONE);
            }
            if (StringUtils.notEmpty(data.getDesc())) {
                holder.tvDesc.setVisibility(View.VISIBLE);
                holder.tvDesc.setText(data.getDesc());
            } else {
                holder.tvDesc.setVisibility(View.GONE);
            }
        }
        mImageLoader.loadImage(BannerConfig.getShortOrLongValue(data.getImgShort(), data.getImgHigh()), 0, holder.imageView);
        postMoveLLDesc(holder);
    }

    /**
     * The measurement is posted rather than run at once so that the views have been laid out and
     * getLocationOnScreen and getHeight return real values.
     */
    private void postMoveLLDesc(ProImageHolder holder) {
        if (vProCardLayout == null) return;
        holder.llDesc.postDelayed(new Runnable() {
            @Override
            public void run() {
                moveLLDesc(holder);
            }
        }, 10);
    }

    private void moveLLDesc(ProImageHolder holder) {
        int[] localBanner = new int[2];
        holder.imageView.getLocationOnScreen(localBanner);
        int bannerBottom = localBanner[1] + holder.imageView.getHeight();
        int[] localProCard = new int[2];
        vProCardLayout.getLocationOnScreen(localProCard);
        int proCardTop = localProCard[1];

        int mBottomCardOffset = DensityUtils.dp2px(25);
        // This is how far the image bottom reaches past the card top, less 25 dp. For example, an
        // image bottom of 900 px, a card top of 800 px and 25 dp = 50 px on a 2x screen give a 50
        // px margin. A zero or negative result leaves the margin as it was.
        int marginBottom = bannerBottom - proCardTop - mBottomCardOffset;
        if (marginBottom > 0) {
            // The cast holds only while llDesc sits directly inside a RelativeLayout.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.llDesc.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, marginBottom);
            holder.llDesc.setLayoutParams(layoutParams);
        }
    }

    public static class ProImageHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public LinearLayout llDesc;
        public TextView tvTitle;
        public TextView tvDesc;

        public ProImageHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image);
            llDesc = itemView.findViewById(R.id.ll_desc);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvDesc = itemView.findViewById(R.id.tv_desc);
        }
    }
}

/*
 * Shows one thumbnail per FruitTaskItem, bound straight from the task rather than from a
 * FruitShowModel, with a play icon on video outputs. convert picks each thumbnail through
 * MediaRUtils.getThumb at bind time. A click on a row other than currentIndex passes the task to
 * the FruitsVideoOnClickListener and then moves the selection, rebinding the whole list.
 */
package com.melritec.nwdn.pages.fruit;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.melritec.nwdn.R;
import com.melritec.nwdn.util.MediaRUtils;
import com.melritec.nwdn.widget.round.RoundImageView;
import com.vellalio.base.utils.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class FruitNormalVideoThumbListAdapter extends BaseQuickAdapter<FruitTaskItem, FruitNormalVideoThumbListAdapter.FruitBottomThambViewHolder> {

    private FruitsVideoOnClickListener fruitsOnClickListener;
    private ImageLoader mImageLoader;
    private boolean mIsChange;

    public void setFruitsOnClickListener(FruitsVideoOnClickListener fruitsOnClickListener) {
        this.fruitsOnClickListener = fruitsOnClickListener;
    }

    /**
     * Here it only gates clicks: rows draw no highlight, so a click on the current row is simply
     * ignored.
     */
    private int currentIndex = 0;

    public FruitNormalVideoThumbListAdapter(ImageLoader imageLoader, int layoutResId, boolean isChange) {
        super(layoutResId);
        mIsChange = isChange;
        mImageLoader = imageLoader;
    }

    public void setSelected(int i){
        this.currentIndex = i;
        notifyDataSetChanged();
    }


    /**
     * The click listener is attached only when a listener was set before the row is bound.
     */
    @Override
    protected void convert(@NonNull FruitBottomThambViewHolder holder, FruitTaskItem showModel) {
        mImageLoader.loadImage(MediaRUtils.getThumb( showModel.input_url, showModel.output_url, showModel.thumb), 0, holder.img);
        int position = getItemPosition(showModel);
        if(fruitsOnClickListener != null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(position == currentIndex){
                        return;
                    }
                    fruitsOnClickListener.onItemclick(showModel);
                    setSelected(position);
                }
            });
        }

        // Set on every bind so a recycled row does not keep the icon of a video item.
        if(MediaRUtils.isVideo(showModel.output_url)){
            holder.ivPlay.setVisibility(View.VISIBLE);
        } else {
            holder.ivPlay.setVisibility(View.GONE);
        }
    }

    static class FruitBottomThambViewHolder extends BaseViewHolder {

        private RoundImageView img;
        private ImageView ivPlay;

        public FruitBottomThambViewHolder(@NonNull View itemView){
            super(itemView);
            img = findView(R.id.item_image);
            ivPlay = findView(R.id.iv_play);
        }

    }

    /**
     * Unlike FruitsOnClickListener, it carries the raw task and has no index callback.
     */
    public interface FruitsVideoOnClickListener {
        void onItemclick(FruitTaskItem item);
    }
}

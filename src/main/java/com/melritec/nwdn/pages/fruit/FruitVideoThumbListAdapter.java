/*
 * Binds result items into a thumbnail strip where one position is marked as current. Each row
 * loads a thumbnail picked from the item's input, output and thumb URLs, and shows its title. A
 * play icon appears when the output is a video, and a progress overlay appears for any progress
 * other than 0 or 100. Clicking a different row reports the item to the click listener and then
 * calls setSelected, which rebinds every row so the bottom bar moves to the new position.
 */
package com.melritec.nwdn.pages.fruit;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melritec.nwdn.R;
import com.melritec.nwdn.util.MediaRUtils;
import com.vellalio.base.utils.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalritra.library.view.SquareProgressBar;

public class FruitVideoThumbListAdapter extends BaseQuickAdapter<FruitTaskItem, FruitVideoThumbListAdapter.FruitBottomThambViewHolder> {
    /**
     * Index of the highlighted row. It starts at 0, so the first item counts as current until
     * setSelected is called.
     */
    private int currentIndex = 0;
    private ImageLoader mImageLoader;
    private FruitsVideoOnClickListener fruitsOnClickListener;
    private boolean mIsChange;

    public void setFruitsOnClickListener(FruitsVideoOnClickListener fruitsOnClickListener) {
        this.fruitsOnClickListener = fruitsOnClickListener;
    }

    public FruitVideoThumbListAdapter(ImageLoader imageLoader, int layoutResId, boolean isChange) {
        super(layoutResId);
        this.mIsChange = isChange;
        mImageLoader = imageLoader;
    }

    public void setSelected(int index) {
        this.currentIndex = index;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(FruitBottomThambViewHolder holder, final FruitTaskItem showModel) {
        String imageUrl = MediaRUtils.getThumb(showModel.input_url, showModel.output_url, showModel.thumb);

        mImageLoader.loadImage(imageUrl, 0, holder.img);

        // Captured once here so that the click handler and the bottom-bar logic compare the same
        // index against currentIndex.
        int position = getItemPosition(showModel);

        holder.title.setText(showModel.title);
        // Without a listener no click handler is attached, so tapping a row cannot change the
        // selection.
        if (fruitsOnClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position == currentIndex) {
                        return;
                    }
                    fruitsOnClickListener.onItemclick(showModel);
                    // 切换底部
                    setSelected(position);
                }
            });
        }

        holder.squareProgressBar.setProgress(showModel.progress);
        // Progress 0 or 100 hides the overlay and fills the bottom bar to 100, but only on the
        // current row. For example, progress 100 at position 2 with currentIndex 2 gives a full
        // bar, while the same item at position 3 gives an empty one. Any other value shows the
        // overlay and keeps the bottom bar at 0, even on the current row.
        if (showModel.progress == 0 || showModel.progress == 100) {
            holder.squareProgressBar.setVisibility(View.GONE);
            if (currentIndex == position) {
                holder.bottomProgressBar.setProgress(100);
            } else {
                holder.bottomProgressBar.setProgress(0);
            }
        } else {
            holder.squareProgressBar.setVisibility(View.VISIBLE);
            holder.bottomProgressBar.setProgress(0);
        }
        if (MediaRUtils.isVideo(showModel.output_url)) {
            holder.ivPlay.setVisibility(View.VISIBLE);
        } else {
            holder.ivPlay.setVisibility(View.GONE);
        }
    }

    public interface FruitsVideoOnClickListener {
        void onItemclick(FruitTaskItem showModel);
    }

    static class FruitBottomThambViewHolder extends BaseViewHolder {

        private ImageView img;
        private ImageView ivPlay;
        private TextView title;
        private SquareProgressBar squareProgressBar;
        private SquareProgressBar bottomProgressBar;

        public FruitBottomThambViewHolder(View view) {
            super(view);
            img = findView(R.id.item_image);
            ivPlay = findView(R.id.iv_play);
            title = findView(R.id.title);
            squareProgressBar = findView(R.id.squareProgress);
            bottomProgressBar = findView(R.id.bottomView);
        }

    }
}

/*
 * Builds and shows the thumbnail row for one task result: its main output, an optional last frame,
 * and one entry per face diff. Both data methods build FruitShowModel lists and replace the
 * adapter's items; setEnhanceVideoDataSource also returns the model at a requested index so the
 * caller can show it at once. convert loads each thumbnail, shapes and borders it by position and
 * currentIndex, and shows a play icon on video outputs. A click on a new row tells the
 * FruitsOnClickListener the model, then the index, before the highlight moves.
 */
package com.melritec.nwdn.pages.fruit;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.melritec.nwdn.R;
import com.melritec.nwdn.util.MediaRUtils;
import com.melritec.nwdn.widget.round.RoundImageView;
import com.vellalio.base.MVVM.application.AppContext;
import com.vellalio.base.utils.ImageLoader;
import com.vellalio.base.utils.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.vellalio.base.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class FruitBottomThumbListAdapter extends BaseQuickAdapter<FruitShowModel, FruitBottomThumbListAdapter.FruitBottomThambViewHolder> {

    private FruitsOnClickListener fruitsOnClickListener;
    private ImageLoader mImageLoader;
    private boolean mIsChange;

    public void setFruitsOnClickListener(FruitsOnClickListener fruitsOnClickListener) {
        this.fruitsOnClickListener = fruitsOnClickListener;
    }

    /**
     * Index of the highlighted thumbnail; the caller keeps it in step through setSelected.
     */
    private int currentIndex = 0;

    public FruitBottomThumbListAdapter(ImageLoader imageLoader, int layoutResId, boolean isChange) {
        super(layoutResId);
        mIsChange = isChange;
        mImageLoader = imageLoader;
    }

    public void setSelected(int i){
        this.currentIndex = i;
        notifyDataSetChanged();
    }

    /**
     * The order is fixed: the output at position 0, the last frame next when present, then the
     * diffs. A task with a last frame and two diffs gives four rows, with the diffs at positions 2
     * and 3.
     */
    public void setDataSource(FruitTaskItem fruitTaskItem){
        List<FruitShowModel> showModelList = new ArrayList<>();
        showModelList.add(new FruitShowModel(fruitTaskItem.output_url,
                MediaRUtils.getThumb(fruitTaskItem.input_url, fruitTaskItem.output_url, fruitTaskItem.thumb), fruitTaskItem.input_url, fruitTaskItem.output_url, fruitTaskItem.showScore));
        if(!StringUtils.isEmpty(fruitTaskItem.last_frame_url)){
            // The last frame is tagged FRUITS_TASK_PIC_TYPE, so its model reports isOnlyShowAfter.
            showModelList.add(new FruitShowModel(fruitTaskItem.last_frame_url,
                    MediaRUtils.getThumb(fruitTaskItem.input_url, fruitTaskItem.last_frame_url, fruitTaskItem.thumb), fruitTaskItem.input_url, fruitTaskItem.last_frame_url, fruitTaskItem.showScore, FruitShowModel.FRUITS_TASK_PIC_TYPE));
        }
        List<DiffUrlItem> diffUrls = fruitTaskItem.diffUrls;
        if(diffUrls != null && !diffUrls.isEmpty()){

            for (DiffUrlItem it : diffUrls) {
                // Diff rows take their thumbnail and input from the before image and their output
                // from the after image, each passed through MediaRUtils.getThumb together with the
                // diff URL.
                FruitShowModel diffShowModel = new FruitShowModel(it.url,
                        MediaRUtils.getThumb(it.url, it.before), MediaRUtils.getThumb(it.url, it.before), MediaRUtils.getThumb(it.url, it.after), fruitTaskItem.showScore);
                diffShowModel.setFaceResult(true);
                showModelList.add(diffShowModel);

            }
        }
        setList(showModelList);
    }

    /**
     * Lists only the diffs, with before and after used as they are. The return is null when the
     * list is not longer than showIndex: three diffs with showIndex 3 give null, while showIndex 2
     * gives the third diff.
     */
    public FruitShowModel setEnhanceVideoDataSource(FruitTaskItem fruitTaskItem, int showIndex){
        List<FruitShowModel> showModelList = new ArrayList<>();

        List<DiffUrlItem> diffUrls = fruitTaskItem.diffUrls;
        if(diffUrls != null && !diffUrls.isEmpty()){
            for (DiffUrlItem it : diffUrls) {
                FruitShowModel diffShowModel = new FruitShowModel(it.url,
                        it.before, it.before, it.after, fruitTaskItem.showScore);
                showModelList.add(diffShowModel);
            }
        }
        setList(showModelList);
        if(showModelList.size() > showIndex){
            return showModelList.get(showIndex);
        }
        return null;
    }


    @Override
    protected void convert(@NonNull FruitBottomThambViewHolder holder, FruitShowModel showModel) {
        mImageLoader.loadImage(showModel.getThumb(), 0, holder.img);
        int position = getItemPosition(showModel);
        if(fruitsOnClickListener != null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(position == currentIndex){
                        return;
                    }
                    fruitsOnClickListener.onItemclick(showModel);
                    fruitsOnClickListener.onSetSelected(position);
                    setSelected(position);
                }
            });
        }

        if(mIsChange){
            // With isChange set, the first row gets a small 8dp radius and every other row the
            // dp_23 radius.
            if(position == 0){
                holder.img.setCornerRadius(DensityUtils.dp2px(8f));
            } else {
                holder.img.setCornerRadius(AppContext.getDimenPx(R.dimen.dp_23));
            }
        }

        if(currentIndex == position){
            holder.img.setBorderColor(ContextCompat.getColor(getContext(), R.color.c_main_pink_n));

        } else {
            // A color of 0 clears the highlight on rows that are not current.
            holder.img.setBorderColor(0);
        }
        // The play icon is shown or hidden on every bind, so recycled rows match their item.
        if(MediaRUtils.isVideo(showModel.getOutput())){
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
}

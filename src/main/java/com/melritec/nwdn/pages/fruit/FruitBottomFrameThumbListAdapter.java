/*
 * Shows a list of task results as thumbnails with titles and a highlighted current item.
 * setDataSource turns each FruitTaskItem into a FruitShowModel and hands the list to the adapter.
 * convert loads each thumbnail through the injected ImageLoader and draws its border by comparing
 * the row's position with currentIndex. A click on a different row reports the model and then its
 * position to the FruitsOnClickListener, and only after that does the adapter move its own
 * selection and rebind every row.
 */
package com.melritec.nwdn.pages.fruit;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.melritec.nwdn.R;
import com.melritec.nwdn.util.MediaRUtils;
import com.melritec.nwdn.widget.round.RoundImageView;
import com.vellalio.base.MVVM.application.AppContext;
import com.vellalio.base.utils.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.vellalio.base.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class FruitBottomFrameThumbListAdapter extends BaseQuickAdapter<FruitShowModel, FruitBottomFrameThumbListAdapter.FruitBottomThambViewHolder>{

    private FruitsOnClickListener fruitsOnClickListener;
    private ImageLoader mImageLoader;
    private boolean mIsChange;

    public void setFruitsOnClickListener(FruitsOnClickListener fruitsOnClickListener) {
        this.fruitsOnClickListener = fruitsOnClickListener;
    }

    /**
     * Position of the highlighted row; it starts at the first item and changes only through
     * setSelected.
     */
    private int currentIndex = 0;

    public FruitBottomFrameThumbListAdapter(ImageLoader imageLoader, int layoutResId, boolean isChange) {
        super(layoutResId);
        mIsChange = isChange;
        mImageLoader = imageLoader;
    }

    /**
     * Rebinds the whole list rather than two rows, so both the old and the new selection redraw
     * their borders.
     */
    public void setSelected(int i){
        this.currentIndex = i;
        notifyDataSetChanged();
    }

    /**
     * A null or empty list gives an empty adapter instead of keeping the previous items; each
     * entry's thumbnail is picked by MediaRUtils.getThumb from its input, output and thumb fields.
     */
    public void setDataSource(List<FruitTaskItem> fruitTaskItem){
        List<FruitShowModel> showModelList = new ArrayList<>();
        if(fruitTaskItem != null && !fruitTaskItem.isEmpty()){
            for (FruitTaskItem taskItem : fruitTaskItem){
                FruitShowModel showModel = new FruitShowModel(taskItem.output_url,
                        MediaRUtils.getThumb(taskItem.input_url, taskItem.output_url, taskItem.thumb), taskItem.input_url, taskItem.output_url, taskItem.showScore);
                showModel.setTitle(taskItem.title_name);
                showModelList.add(showModel);
            }
        }
        setList(showModelList);
    }


    /**
     * The click listener is attached only when a FruitsOnClickListener was set before binding; a
     * click on the row already selected does nothing.
     */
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
                    // The listener hears the model first and the index second, and only then does
                    // the adapter move its highlight.
                    fruitsOnClickListener.onItemclick(showModel);
                    fruitsOnClickListener.onSetSelected(position);
                    setSelected(position);
                }
            });
        }

        // Corner rounding is applied only when the adapter was built with isChange true.
        if(mIsChange){
            holder.img.setCornerRadius(DensityUtils.dp2px(10));
        }

        // Both branches set color and width, so a recycled row never keeps the highlight of the
        // item it showed before.
        if(currentIndex == position){
            holder.img.setBorderColor(ContextCompat.getColor(getContext(), R.color.c_main_pink_n));
            holder.img.setBordWidth(AppContext.getDimenPx(R.dimen.dp_4));

        } else {
            holder.img.setBorderColor(ContextCompat.getColor(getContext(), R.color.c_D8D8D8));
            holder.img.setBordWidth(AppContext.getDimenPx(R.dimen.dp_2));
        }
        holder.title.setText(showModel.getTitle());

    }

    static class FruitBottomThambViewHolder extends BaseViewHolder {

        private RoundImageView img;
        private TextView title;

        public FruitBottomThambViewHolder(@NonNull View itemView){
            super(itemView);
            img = findView(R.id.itemImage);
            title = findView(R.id.itemTitle);
        }

    }
}

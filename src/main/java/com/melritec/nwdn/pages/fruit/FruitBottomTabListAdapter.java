/*
 * Draws a horizontal strip of text tabs of one fixed width and marks the one at currentIndex as
 * selected. Each bind stretches the title to mItemWidth, sets the selected state on the root and
 * title views, and wires a click that reports the new index to the FruitsOnClickListener before
 * rebinding every tab.
 */
package com.melritec.nwdn.pages.fruit;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.melritec.nwdn.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class FruitBottomTabListAdapter extends BaseQuickAdapter<String, FruitBottomTabListAdapter.FruitBottomTabViewHolder>{

    private FruitsOnClickListener fruitsOnClickListener;

    public void setFruitsOnClickListener(FruitsOnClickListener fruitsOnClickListener) {
        this.fruitsOnClickListener = fruitsOnClickListener;
    }

    private int currentIndex = 0;

    /**
     * Width in pixels forced onto each title view, given by the caller at construction.
     */
    private final int mItemWidth;

    public FruitBottomTabListAdapter(int layoutResId, int itemWidth) {
        super(layoutResId);
        mItemWidth = itemWidth;
    }

    public void setSelected(int i){
        this.currentIndex = i;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(@NonNull FruitBottomTabViewHolder holder, String title) {

        FrameLayout root = (FrameLayout) holder.itemView;

        ViewGroup.LayoutParams params = holder.title.getLayoutParams();
        params.width = mItemWidth;
        holder.title.setLayoutParams(params);


        int position = getItemPosition(title);
        holder.title.setText(title);
        // The flag is written on every bind, true or false, so a recycled tab does not stay marked
        // as selected.
        holder.root.setSelected(position == currentIndex);
        holder.title.setSelected(position == currentIndex);
        if(fruitsOnClickListener != null){
            holder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicking the current tab does nothing; tabs only ever call onSetSelected,
                    // never onItemclick.
                    if(position == currentIndex){
                        return;
                    }
                    fruitsOnClickListener.onSetSelected(position);
                    setSelected(position);
                }
            });
        }
    }

    static class FruitBottomTabViewHolder extends BaseViewHolder {

        private TextView title;
        private View root;

        public FruitBottomTabViewHolder(@NonNull View itemView){
            super(itemView);
            title = findView(R.id.title);
            root = findView(R.id.root);
        }

    }
}

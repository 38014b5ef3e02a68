/*
 * Shows each photo class as a tab with its name, and takes the view's selected state from the
 * class's own isSelected flag. setSelectedPosition rewrites those flags across the whole list and
 * rebinds every row. A tap hands the class and its current position to the listener set from
 * outside.
 */
package com.melritec.nwdn.pages.photo.more;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.melritec.nwdn.R;
import com.melritec.nwdn.pages.photo.model.PhotoClassList;

/**
 * The row of photo classes on the more-sizes page; one is shown selected.
 */
public class TabAdapter extends BaseQuickAdapter<PhotoClassList.PhotoClass, BaseViewHolder> {
    private OnTabClickListener onTabClickListener;

    public interface OnTabClickListener {
        void onTabClick(View view, PhotoClassList.PhotoClass item, int position);
    }

    public TabAdapter() {
        super(R.layout.item_photo_class_tab);
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        onTabClickListener = listener;
    }

    /**
     * Marks the class at position as the selected one, the others not.
     */
    public void setSelectedPosition(int position) {
        // Visits every item, so exactly one flag ends up true when position is in range, and none
        // when it is outside the list. For example, position 2 of 4 items gives false, false,
        // true, false.
        for (int i = 0; i < getData().size(); i++) {
            getData().get(i).isSelected = i == position;
        }
        // Rebinds all rows, since any of them may have lost or gained the selected state.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, PhotoClassList.PhotoClass item) {
        holder.setText(R.id.tabName, item.name);
        // Selection lives on the data item, so a recycled view always shows the state of the item
        // now bound to it.
        holder.itemView.setSelected(item.isSelected);
        holder.itemView.setOnClickListener(v -> {
            if (onTabClickListener != null) {
                // The position is looked up from the item when the tap happens rather than
                // captured at bind time.
                onTabClickListener.onTabClick(v, item, getItemPosition(item));
            }
        });
    }
}

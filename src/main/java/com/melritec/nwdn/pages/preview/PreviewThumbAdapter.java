/*
 * Binds each task result to one thumb, remembers which position is selected, and redraws every row
 * when that selection changes, so only the new row keeps the pink frame. Clicks pass the bound
 * item and its position out; the adapter does not change the selection itself, so the caller must
 * call setSelectedPosition.
 */
package com.melritec.nwdn.pages.preview;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.melritec.nwdn.R;
import com.melritec.nwdn.pages.fruit.FruitTaskItem;
import com.melritec.nwdn.widget.round.RoundImageView;
import com.vellalio.base.utils.ImageLoader;
import com.vellalio.base.utils.StringUtils;

/**
 * The strip of a template task's results (one a template): each item's picture and title, the
 * selected one framed; a tap tells the listener the item and its position.
 */
public class PreviewThumbAdapter extends BaseQuickAdapter<FruitTaskItem, BaseViewHolder> {
    private final ImageLoader imageLoader;
    private OnThumbClickListener listener;
    /**
     * Starts at 0, so the first item is framed until a caller picks another.
     */
    private int selectedPosition;
    /** Side of a square item in pixels; 0 keeps the layout's size. */
    private final int itemSize;

    public PreviewThumbAdapter(ImageLoader imageLoader, int layoutResId) {
        this(imageLoader, layoutResId, 0);
    }

    public PreviewThumbAdapter(ImageLoader imageLoader, int layoutResId, int itemSize) {
        super(layoutResId);
        this.imageLoader = imageLoader;
        this.itemSize = itemSize;
    }

    public void setFruitsOnClickListener(OnThumbClickListener listener) {
        this.listener = listener;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // Rebinds every row, which clears the frame from the row selected before.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, FruitTaskItem item) {
        // Read at bind time and captured by the click lambda below, so a click reports the
        // position the row had when it was last bound.
        int position = getItemPosition(item);
        // At 0 or below, the size from the item layout is left alone.
        if (itemSize > 0) {
            holder.itemView.getLayoutParams().width = itemSize;
            holder.itemView.getLayoutParams().height = itemSize;
        }
        RoundImageView image = holder.getView(R.id.item_image);
        // Uses the output thumbnail once the result has one, and falls back to the item's own
        // thumb while it is empty.
        imageLoader.loadImage(StringUtils.isEmpty(item.outputUrlThumb) ? item.thumb : item.outputUrlThumb, 0, image);
        // A color of 0 is fully transparent, which hides the border on rows that are not selected.
        image.setBorderColor(position == selectedPosition
                ? ContextCompat.getColor(getContext(), R.color.c_main_pink_n) : 0);
        ((TextView) holder.getView(R.id.title)).setText(item.title);
        holder.itemView.setOnClickListener((View v) -> {
            // The listener is read when the click happens, so it may be set after the rows are
            // bound.
            if (listener != null) {
                listener.onThumbClick(item, position);
            }
        });
    }

    public interface OnThumbClickListener {
        void onThumbClick(FruitTaskItem item, int position);
    }
}

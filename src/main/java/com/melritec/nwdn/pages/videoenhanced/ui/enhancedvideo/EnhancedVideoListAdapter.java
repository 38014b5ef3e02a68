/*
 * Binds EnhancedVideoItem rows to grid cells, loading a thumbnail from template_url and showing
 * quality as text. A tap forwards the item to the listener. A long-press on a phase-7 item moves
 * delete mode to that item and redraws the list. preDelItem is shared with the fragment, which
 * reads it to remove a deleted item and clears it to leave delete mode.
 */
package com.melritec.nwdn.pages.videoenhanced.ui.enhancedvideo;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.melritec.nwdn.R;
import com.melritec.nwdn.databinding.VideoEnhancedGridItemBinding;
import com.melritec.nwdn.util.MediaRUtils;
import com.vellalio.base.utils.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;

public class EnhancedVideoListAdapter extends BaseQuickAdapter<EnhancedVideoItem, EnhancedVideoItemHolder> {

    private ImageLoader mImageLoader;
    private OnEnhancedVideoClickListener onClickListener;

    /**
     * Overwritten each time a holder is created; only its root view is handed to the holder.
     */
    private VideoEnhancedGridItemBinding gridBinding;
    private EnhancedVideoItem preDelItem;//上一次选中的删除项

    public EnhancedVideoItem getPreDelItem() {
        return preDelItem;
    }

    public void setPreDelItem(EnhancedVideoItem delItem) {
        this.preDelItem = delItem;
    }

    public void setOnEnhancedVideoClickListener(OnEnhancedVideoClickListener clickListener) {
        this.onClickListener = clickListener;
    }

    public EnhancedVideoListAdapter(ImageLoader imageLoader, int itemLayoutResId) {
        super(itemLayoutResId);
        mImageLoader = imageLoader;
    }

    @NonNull
    @Override
    protected EnhancedVideoItemHolder onCreateDefViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The cast requires the adapter's context to be an Activity.
        gridBinding = VideoEnhancedGridItemBinding.inflate(((Activity) getContext()).getLayoutInflater(), parent, false);
        return new EnhancedVideoItemHolder(gridBinding.getRoot());
    }

    @Override
    protected void convert(EnhancedVideoItemHolder holder, @NonNull EnhancedVideoItem item) {
        // pic_moren_album is passed to the loader as the default image for the cell.
        mImageLoader.loadImage(MediaRUtils.getThumb(item.template_url, ""), R.drawable.pic_moren_album, holder.ivPic);
        holder.tvTime.setText(item.quality);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onClickListener != null){
                    onClickListener.onItemClick(item);
                }
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // phase: 7 完成
                if (7 == item.phase) {
                    // Clearing the old item's flag keeps delete mode on one cell, and the full
                    // redraw updates both the old and the new cell.
                    if (preDelItem != null) {
                        preDelItem.isDelModel = false;
                    }
                    preDelItem = item;
                    item.isDelModel = true;
                    notifyDataSetChanged();
                    // Returning true consumes the long-press; other phases return false and leave
                    // it unhandled.
                    return true;
                }
                return false;
            }
        });

        if (item.isDelModel) {
            holder.delImageView.setVisibility(View.VISIBLE);
            holder.delImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickListener != null) {
                        onClickListener.onDelItemClick(item);
                    }
                }
            });
        } else {
            // Holders are recycled, so the icon must be hidden explicitly, or a cell that showed
            // it for another item would keep it.
            holder.delImageView.setVisibility(View.GONE);
        }
    }
}

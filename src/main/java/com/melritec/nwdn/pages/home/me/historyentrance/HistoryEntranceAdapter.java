/*
 * Binds a list of history items to thumbnail rows inflated from a caller-chosen layout, and passes
 * a tapped row's item to a listener. setImageLoader and setData must come before binding: the
 * loader is used unchecked, and setData replaces the whole list and redraws it.
 */
package com.melritec.nwdn.pages.home.me.historyentrance;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melritec.nwdn.R;
import com.melritec.nwdn.pages.home.history.net.HistoryDataResult;
import com.vellalio.base.utils.ImageLoader;
import com.vellalio.base.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The thumbnails of the me tab's recent-history strip; a tap hands the item to the listener.
 */
public class HistoryEntranceAdapter extends RecyclerView.Adapter<HistoryEntranceAdapter.ViewHolder> {
    /**
     * The inflated layout must contain an ivHistoryThumb view, which the holder looks up.
     */
    private final int layoutRes;
    private final List<HistoryDataResult.ItemData> data = new ArrayList<>();
    /**
     * There is no null check when binding, so this must be set before the first bind.
     */
    private ImageLoader imageLoader;
    private OnItemClickListener itemOnClickListener;

    public HistoryEntranceAdapter(int layoutRes) {
        this.layoutRes = layoutRes;
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void setItemOnClickListener(OnItemClickListener listener) {
        this.itemOnClickListener = listener;
    }

    /**
     * Copies the items; null empties the strip.
     */
    public void setData(List<HistoryDataResult.ItemData> items) {
        data.clear();
        if (items != null) {
            data.addAll(items);
        }
        // The whole list may change, so every row is redrawn rather than notifying single
        // positions.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final HistoryDataResult.ItemData item = data.get(position);
        // The thumb is preferred; when it is empty, for example "", the item's input_url is shown
        // instead.
        String url = StringUtils.notEmpty(item.thumb) ? item.thumb : item.input_url;
        imageLoader.loadImage(url, 0, holder.ivThumb);
        // The listener field is read at tap time, so a listener set after binding still receives
        // taps on rows already shown.
        holder.itemView.setOnClickListener(v -> {
            if (itemOnClickListener != null) {
                itemOnClickListener.onItemClick(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public interface OnItemClickListener {
        void onItemClick(HistoryDataResult.ItemData item);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivThumb;

        ViewHolder(View itemView) {
            super(itemView);
            ivThumb = itemView.findViewById(R.id.ivHistoryThumb);
        }
    }
}

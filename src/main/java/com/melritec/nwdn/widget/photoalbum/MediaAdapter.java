/*
 * Shows a list of LocalMedia as a square grid and routes taps to a MediaAdapterListener. Each bind
 * wraps the item in a MediaData, and it reads the shared static PhotoResultHolder.results to
 * decide the check mark, so the marks change only when the grid is redrawn through refresh or
 * bindData after the picks change. The list is held by reference, and getData and clear act on the
 * caller's list.
 */
package com.melritec.nwdn.widget.photoalbum;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.entity.LocalMedia;
import com.melritec.nwdn.R;
import com.melritec.nwdn.widget.photoalbum.album.entity.MediaData;
import com.melritec.nwdn.widget.photoalbum.result.PhotoResultHolder;
import com.vellalio.base.utils.DensityUtils;
import com.vellalio.base.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The crop album's grid. A tap does not pick the item: it hands it to the listener, which crops it
 * first; an item whose crop is among the picks shows the check.
 */
public class MediaAdapter extends RecyclerView.Adapter<MediaAdapter.MediaViewHolder> {
    private final LayoutInflater inflater;
    private final ImageLoader imageLoader;
    private final MediaAdapterListener listener;
    private final int cellWidth;
    private List<LocalMedia> data = new ArrayList<>();

    public MediaAdapter(Activity activity, MediaAdapterListener listener) {
        this.inflater = LayoutInflater.from(activity);
        this.imageLoader = new ImageLoader(activity);
        this.listener = listener;
        // A quarter of the screen width gives four cells per row; a 1080px screen gives 270px
        // cells, with integer division dropping any remainder.
        this.cellWidth = DensityUtils.getScreenWidth() / 4;
    }

    public void bindData(List<LocalMedia> data) {
        // A null list becomes an empty one, so the count and isEmpty never meet null.
        this.data = data != null ? data : new ArrayList<>();
        notifyDataSetChanged();
    }

    public List<LocalMedia> getData() {
        return data;
    }

    public LocalMedia getItem(int position) {
        // On an empty list this returns null; otherwise a position out of range throws.
        return data.isEmpty() ? null : data.get(position);
    }

    public boolean isEmpty() {
        return data.isEmpty();
    }

    public void refresh() {
        // Rebinds every cell, which also recomputes the check marks from
        // PhotoResultHolder.results.
        notifyDataSetChanged();
    }

    /** Empties the list without redrawing. */
    public void clear() {
        // The grid keeps showing the old rows until refresh or bindData notifies it.
        data.clear();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @NonNull
    @Override
    public MediaViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MediaViewHolder(inflater.inflate(R.layout.activity_photos_album_photo_items, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MediaViewHolder holder, int position) {
        // A fresh MediaData is built on every bind; the click handler below captures this
        // instance.
        MediaData item = new MediaData(data.get(position));
        ViewGroup.LayoutParams lp = holder.image.getLayoutParams();
        // Width and height are both set to the cell width, so each image is square.
        lp.width = cellWidth;
        lp.height = cellWidth;
        holder.image.setLayoutParams(lp);
        imageLoader.loadImage(item.uri, R.drawable.icon_quesheng_gray, holder.image);
        // Selected state drives the check drawable; it is not stored in the adapter.
        holder.check.setSelected(isPicked(item));
        // This grid never shows the bottom bar of the shared item layout.
        holder.itemView.findViewById(R.id.bottomContainer).setVisibility(View.GONE);
        holder.image.setOnClickListener(v -> {
            if (listener.canSelect(item)) {
                // The position is read at tap time, so it reflects moves since binding; it is -1
                // if the item has left the list.
                listener.onMediaAdded(item, holder.getAdapterPosition());
            }
        });
    }

    /**
     * Matches the item's path against each pick's originalPath, one linear scan per bind; an item
     * with a null path is never shown as picked.
     */
    private static boolean isPicked(MediaData item) {
        for (MediaData picked : PhotoResultHolder.results) {
            if (item.path != null && item.path.equals(picked.originalPath)) {
                return true;
            }
        }
        return false;
    }

    static class MediaViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final ImageView check;

        MediaViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.ivImg);
            check = itemView.findViewById(R.id.ivCheck);
        }
    }

    public interface MediaAdapterListener {
        /** Whether the item may be picked (the album's size and duration limits). */
        boolean canSelect(MediaData item);

        /** The user asked to pick the item at position. */
        void onMediaAdded(MediaData item, int position);

        /** The picks are full; limitCount is the limit. */
        void onLimitReached(@Nullable Integer limitCount);

        /** Items in the folder shown. */
        int getMaxCount();
    }
}

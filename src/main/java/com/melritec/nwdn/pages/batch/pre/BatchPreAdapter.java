/*
 * Shows one thumbnail per picture and sends delete taps back to the owner. setData replaces the
 * whole list and redraws every row. A delete tap reports the row's current position and its
 * picture, then animates that one row out. The listener has to take the picture out of the list
 * this adapter holds, or set a shorter one, before notifyItemRemoved runs, or the item count no
 * longer matches the rows shown.
 */
package com.melritec.nwdn.pages.batch.pre;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melritec.nwdn.R;
import com.melritec.nwdn.widget.photoalbum.album.entity.MediaData;
import com.vellalio.base.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The batch's pictures as thumbnails, each with a delete button that hands the picture to the
 * listener (which removes it and sets the list again).
 */
public class BatchPreAdapter extends RecyclerView.Adapter<BatchPreAdapter.Holder> {
    private final LayoutInflater inflater;
    private final ImageLoader imageLoader;
    private final OnItemDeleteListener listener;
    /**
     * Starts empty so getItemCount works before setData; setData keeps the caller's list itself,
     * not a copy.
     */
    private List<MediaData> items = new ArrayList<>();

    public interface OnItemDeleteListener {
        void onItemDelete(int position, MediaData content);
    }

    public BatchPreAdapter(Activity activity, OnItemDeleteListener listener) {
        this.inflater = LayoutInflater.from(activity);
        this.imageLoader = new ImageLoader(activity);
        this.listener = listener;
    }

    public void setData(List<MediaData> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(inflater.inflate(R.layout.item_batch_pre_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        MediaData media = items.get(position);
        // The content uri is used when set; the file path only when uri is null.
        imageLoader.loadImage(media.uri != null ? media.uri : media.path, 0, holder.image);
        holder.delete.setOnClickListener(v -> {
            // The position is read when the button is tapped, not the one bound here, because
            // earlier deletions shift the rows: after row 0 is deleted, the row bound at 2 sits at
            // 1.
            int at = holder.getBindingAdapterPosition();
            listener.onItemDelete(at, media);
            notifyItemRemoved(at);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final ImageView delete;

        Holder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.ivImage);
            delete = itemView.findViewById(R.id.ivDelete);
        }
    }
}

package com.melritec.nwdn.widget.photoalbum;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melritec.nwdn.R;
import com.melritec.nwdn.widget.photoalbum.album.entity.MediaData;
import com.melritec.nwdn.widget.photoalbum.result.PhotoResultHolder;

import java.util.Collections;

/**
 * The crop album's strip of picks (PhotoResultHolder.results), in order: a tap crops the pick
 * again, the cross drops it, and a drag (swapItems) reorders them. Picks from proStartCount on are
 * marked as paid with pro credits.
 */
public class SelectedAdapter extends RecyclerView.Adapter<SelectedAdapter.SelectedViewHolder> {
    private final int maxCount;
    private final int proStartCount;
    private final SelectedAdapterListener listener;
    private final LayoutInflater inflater;

    public SelectedAdapter(int maxCount, int proStartCount, SelectedAdapterListener listener, Context context) {
        this.maxCount = maxCount;
        this.proStartCount = proStartCount;
        this.listener = listener;
        this.inflater = LayoutInflater.from(context);
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    public void swapItems(int from, int to) {
        Collections.swap(PhotoResultHolder.results, from, to);
        notifyItemMoved(from, to);
        listener.onItemChanged(to, PhotoResultHolder.results.get(to));
    }

    @Override
    public int getItemCount() {
        return Math.min(PhotoResultHolder.getCount(), maxCount);
    }

    @NonNull
    @Override
    public SelectedViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SelectedViewHolder(inflater.inflate(R.layout.album_selected_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SelectedViewHolder holder, int position) {
        MediaData media = PhotoResultHolder.results.get(position);
        holder.image.setImageURI(null);
        holder.image.setImageURI(media.uri);
        holder.pro.setVisibility(proStartCount > 0 && position >= proStartCount ? View.VISIBLE : View.GONE);
        holder.image.setOnClickListener(v -> listener.onMediaClick(media, holder.getAdapterPosition()));
        holder.delete.setOnClickListener(v -> {
            PhotoResultHolder.results.remove(media);
            notifyDataSetChanged();
            listener.onSelectionChanged(media);
            if (PhotoResultHolder.isEmpty()) {
                listener.onEmpty();
            }
        });
    }

    static class SelectedViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final ImageView delete;
        final TextView pro;

        SelectedViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.ivImg);
            delete = itemView.findViewById(R.id.ivDelete);
            pro = itemView.findViewById(R.id.tvPro);
        }
    }

    public interface SelectedAdapterListener {
        /** A pick is tapped, to be cropped again; position is its index in the picks. */
        void onMediaClick(MediaData media, int position);

        /** A pick was dropped. */
        void onSelectionChanged(MediaData media);

        /** A pick moved to position. */
        void onItemChanged(int position, MediaData media);

        /** The last pick was dropped. */
        void onEmpty();
    }
}

/*
 * Shows decoration infos in item_photo_decoration rows. An info with a colour value is drawn as an
 * oval filled with that colour; otherwise its image URL is loaded with Glide. A tap marks that
 * row, rebinds the list, then tells the listener which info was tapped and at what index.
 * Selection is a single index kept in the adapter, not on the items.
 */
package com.melritec.nwdn.pages.photo.result.fragment;

import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melritec.nwdn.R;
import com.melritec.nwdn.pages.photo.model.PhotoDecorationResponse;
import com.melritec.nwdn.widget.indicator.ColorUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The decorations of one kind: a background colour shows as a round swatch, clothes as their
 * picture. The picked one is marked.
 */
public class DecorationAdapter extends RecyclerView.Adapter<DecorationAdapter.Holder> {
    /**
     * A private list filled by setData, so later changes to the caller's list do not reach the
     * adapter.
     */
    private final List<PhotoDecorationResponse.PhotoDecorationInfo> data = new ArrayList<>();
    /**
     * -1 means no row is marked. setData leaves this value as it is, so the same index stays
     * marked on a new list.
     */
    private int selectedPosition = -1;
    private DecorationClickListener clickListener;

    public interface DecorationClickListener {
        void onItemClick(RecyclerView.Adapter adapter, PhotoDecorationResponse.PhotoDecorationInfo info, int position);
    }

    public void setClickListener(DecorationClickListener listener) {
        clickListener = listener;
    }

    /**
     * A null list leaves the adapter empty.
     */
    public void setData(List<PhotoDecorationResponse.PhotoDecorationInfo> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo_decoration, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        PhotoDecorationResponse.PhotoDecorationInfo info = data.get(position);
        if (!TextUtils.isEmpty(info.colorValue)) {
            // A fresh drawable is made on each bind, so rows never share one swatch and its
            // colour.
            GradientDrawable swatch = new GradientDrawable();
            swatch.setShape(GradientDrawable.OVAL);
            swatch.setColor(ColorUtils.parseColor(info.colorValue));
            holder.image.setImageDrawable(swatch);
        } else {
            // Glide loads into the view and replaces whatever a recycled row showed before,
            // including an old swatch.
            Glide.with(holder.image).load(info.imgUrl).into(holder.image);
        }
        // Comparing with position marks exactly one row, or none while selectedPosition is -1.
        holder.itemView.setSelected(position == selectedPosition);
        holder.itemView.setOnClickListener(v -> {
            // The holder's current position is read when the tap happens, because the position
            // given at bind time can be stale after the list changes.
            int at = holder.getBindingAdapterPosition();
            // The row is marked before the callback runs, so the listener already sees it marked
            // and may call setSelectedPosition to move the mark elsewhere.
            setSelectedPosition(at);
            if (clickListener != null) {
                clickListener.onItemClick(this, data.get(at), at);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;

        Holder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.decorationImage);
        }
    }
}

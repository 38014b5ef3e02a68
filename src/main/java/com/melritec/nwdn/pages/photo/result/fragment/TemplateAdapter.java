/*
 * Shows one group's AI templates as thumbnails, loaded by Glide into the decoration row layout. A
 * template whose isDoing() is true is dimmed to 0.4 alpha. A tap marks that row, rebinds, then
 * reports the template, the view and the index to the listener. setData starts each new group with
 * nothing marked.
 */
package com.melritec.nwdn.pages.photo.result.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melritec.nwdn.R;
import com.melritec.nwdn.pages.photo.model.AiPhotoTemplate;

import java.util.ArrayList;
import java.util.List;

/**
 * The AI templates of one group by their thumbnails; the picked one is marked, one still being
 * made is dimmed.
 */
public class TemplateAdapter extends RecyclerView.Adapter<TemplateAdapter.Holder> {
    /**
     * Alpha for a template whose isDoing() is true; every other template is drawn at 1.
     */
    private static final float DOING_ALPHA = 0.4f;
    /**
     * Rows are inflated with this context rather than the parent's.
     */
    private final Context context;
    private final List<AiPhotoTemplate> data = new ArrayList<>();
    private int selectedPosition = -1;
    private TemplateClickListener clickListener;

    public interface TemplateClickListener {
        void onItemClick(RecyclerView.Adapter adapter, View view, AiPhotoTemplate template, int position);
    }

    public TemplateAdapter(Context context) {
        this.context = context;
    }

    public void setClickListener(TemplateClickListener listener) {
        clickListener = listener;
    }

    public void setData(List<AiPhotoTemplate> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        // A new group starts unmarked, so an index carried over from the previous group never
        // marks a different template.
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_photo_decoration, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        AiPhotoTemplate template = data.get(position);
        Glide.with(holder.image).load(template.image_thumb).into(holder.image);
        // Alpha is set both ways on every bind, so a recycled row that was dimmed returns to full
        // when its new template is not doing.
        holder.image.setAlpha(template.isDoing() ? DOING_ALPHA : 1f);
        holder.itemView.setSelected(position == selectedPosition);
        holder.itemView.setOnClickListener(v -> {
            // The position is taken when the tap happens, so it matches the current data even
            // after a rebind.
            int at = holder.getBindingAdapterPosition();
            // The row is marked before the listener runs, so the listener sees the new selection
            // already in place.
            setSelectedPosition(at);
            if (clickListener != null) {
                clickListener.onItemClick(this, v, data.get(at), at);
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

/*
 * Shows AI template groups by name, marking the row whose index equals selectedPosition. A tap
 * marks nothing here: it only reports the group and its index, and the owner moves the mark by
 * calling setSelectedPosition.
 */
package com.melritec.nwdn.pages.photo.result.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melritec.nwdn.R;
import com.melritec.nwdn.pages.task.TaskInfoResp;

import java.util.ArrayList;
import java.util.List;

/**
 * The groups of AI templates by name; the picked one is marked.
 */
public class GroupAdapter extends RecyclerView.Adapter<GroupAdapter.Holder> {
    private final List<TaskInfoResp.AiTemplateGroup> data = new ArrayList<>();
    /**
     * -1 means no row is marked; setData does not change this value.
     */
    private int selectedPosition = -1;
    private GroupClickListener clickListener;

    public interface GroupClickListener {
        void onItemClick(View view, TaskInfoResp.AiTemplateGroup group, int position);
    }

    public void setClickListener(GroupClickListener listener) {
        clickListener = listener;
    }

    /**
     * Copies the given list into the adapter's own; a null list leaves it empty.
     */
    public void setData(List<TaskInfoResp.AiTemplateGroup> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int position) {
        // A full rebind, so the row that was marked before is cleared as well.
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Reuses the class tab row, so its tabName view holds the group name.
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo_class_tab, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        TaskInfoResp.AiTemplateGroup group = data.get(position);
        holder.name.setText(group.name);
        // Exactly one row is marked when selectedPosition is in range, and none when it is -1.
        holder.itemView.setSelected(position == selectedPosition);
        holder.itemView.setOnClickListener(v -> {
            if (clickListener != null) {
                // Read when the tap happens, not at bind time, so the index matches the current
                // data.
                int at = holder.getBindingAdapterPosition();
                clickListener.onItemClick(v, data.get(at), at);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;

        Holder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tabName);
        }
    }
}

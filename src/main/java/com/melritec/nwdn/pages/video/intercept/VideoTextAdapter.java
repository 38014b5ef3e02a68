/*
 * Shows a list of strings in a vertical RecyclerView, one TextView row per string, each inflated
 * from video_dialog_list_item. setData replaces the whole list and refreshes every row.
 */
package com.melritec.nwdn.pages.video.intercept;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melritec.nwdn.R;

import java.util.ArrayList;
import java.util.List;

public class VideoTextAdapter extends RecyclerView.Adapter<VideoTextAdapter.OnlyTextViewHolder> {
    private Context mContext;
    /**
     * The adapter's own list, which setData copies into, so later changes to the caller's list do
     * not reach the rows.
     */
    private List<String> mContents = new ArrayList<>();

    public VideoTextAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<String> contents) {
        mContents.clear();
        // A null argument throws here, so callers must pass a non-null list.
        mContents.addAll(contents);
        notifyDataSetChanged();
    }

    /**
     * Returns an empty string for a position outside 0..size-1 instead of throwing; for example,
     * position 3 with two items gives "".
     */
    public String getItem(int position) {
        if (position >= 0 && position < mContents.size()) {
            return mContents.get(position);
        }
        return "";
    }

    @NonNull
    @Override
    public OnlyTextViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.video_dialog_list_item, parent, false);
        return new OnlyTextViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull OnlyTextViewHolder holder, int position) {
        holder.tvContentItem.setText(getItem(position));
    }

    @Override
    public int getItemCount() {
        return mContents.size();
    }

    public static class OnlyTextViewHolder extends RecyclerView.ViewHolder {
        public TextView tvContentItem;

        public OnlyTextViewHolder(@NonNull View itemView) {
            super(itemView);
            // Looks up the text view once per holder, so binding only has to set the text.
            tvContentItem = itemView.findViewById(R.id.tv_content_item);
        }
    }
}

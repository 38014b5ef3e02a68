/*
 * Shows a list of strings in a RecyclerView, one text row per entry inflated from
 * video_dialog_list_item; setData replaces the whole list and refreshes, and binding reads rows
 * through the bounds-checked getItem.
 */
package com.melritec.nwdn.pages.video.newvideo;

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

    /**
     * The adapter's own copy of the rows; setData refills it, so later edits to the caller's list
     * do not show up until setData is called again.
     */
    private List<String> mContents = new ArrayList<>();

    private Context mContext;

    public VideoTextAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * datas must not be null, since ArrayList.addAll throws on null; notifyDataSetChanged redraws
     * every row because no finer change is reported.
     */
    public void setData(List<String> datas) {
        mContents.clear();
        mContents.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * Returns an empty string rather than throwing for an index outside 0..size-1.
     */
    public String getItem(int pos) {
        if (pos >= 0 && pos < mContents.size()) {
            return mContents.get(pos);
        }
        return "";
    }

    @NonNull
    @Override
    public OnlyTextViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.video_dialog_list_item, parent, false);
        OnlyTextViewHolder holder = new OnlyTextViewHolder(inflate);
        return holder;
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
            tvContentItem = itemView.findViewById(R.id.tv_content_item);
        }
    }
}

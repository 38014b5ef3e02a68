/*
 * Backs a RecyclerView with a list of strings, with one TextView row per string inflated from a
 * list-item layout. setData replaces the whole list and refreshes every row.
 */
package com.melritec.nwdn.dialog.viewholder;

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

public class OnlyTextAdapter extends RecyclerView.Adapter<OnlyTextAdapter.OnlyTextViewHolder> {
    private Context mContext;
    private List<String> mContents = new ArrayList<>();

    public OnlyTextAdapter(Context context) {
        mContext = context;
    }

    /**
     * Copies the elements into the adapter's own list, so later changes to the caller's list are
     * not shown until setData runs again; contents must not be null.
     */
    public void setData(List<String> contents){
        mContents.clear();
        mContents.addAll(contents);
        notifyDataSetChanged();
    }

    public String getItem(int position){
        // An out-of-range position yields an empty string instead of throwing.
        return (position >= 0 && position < mContents.size()) ? mContents.get(position) : "";
    }

    @NonNull
    @Override
    public OnlyTextViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attach set to false gives the row layout params from the
        // RecyclerView, which attaches the view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.sys_dialog_list_item, parent, false);
        return new OnlyTextViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OnlyTextViewHolder holder, int position) {
        holder.tvContentItem.setText(getItem(position));
    }

    @Override
    public int getItemCount() {
        return mContents.size();
    }


    public static class OnlyTextViewHolder extends RecyclerView.ViewHolder{
        public TextView tvContentItem;
        public OnlyTextViewHolder(View itemView) {
            super(itemView);
            tvContentItem = itemView.findViewById(R.id.tv_content_item);
        }
    }
}

/*
 * Adapts a list of strings into one-line text rows, with a divider under every row except the
 * last. setData copies the strings into the adapter's own list and refreshes all rows. When a
 * listener is set, tapping a row reports that row's position to it.
 */
package com.melritec.nwdn.popwindow;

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

public class PoPTextAdapter extends RecyclerView.Adapter<PoPTextAdapter.OnlyTextViewHolder> {
    private Context mContext;
    /**
     * The adapter's own copy, so later changes to the caller's list do not reach the rows until
     * setData is called again.
     */
    private List<String> mContents = new ArrayList<>();
    private OnItemTextClickListener mOnItemTextClickListener;

    public PoPTextAdapter(Context context){
        mContext = context;
    }

    /**
     * A null list throws NullPointerException from addAll after the old rows have already been
     * cleared.
     */
    public void setData(List<String> contents){
        mContents.clear();
        mContents.addAll(contents);
        notifyDataSetChanged();
    }

    /**
     * Positions outside 0 to size-1 give an empty string instead of throwing.
     */
    public String getItem(int position) {
        if(position>=0 && position<mContents.size()){
            return mContents.get(position);
        }
        return "";
    }

    public void setOnItemTextClickListener(OnItemTextClickListener onItemTextClickListener) {
        mOnItemTextClickListener = onItemTextClickListener;
    }


    @NonNull
    @Override
    public OnlyTextViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.pop_text_item,parent,false);
        return new OnlyTextViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OnlyTextViewHolder holder, int position) {
        holder.tvContentItem.setText(getItem(position));
        // Visibility is set both ways because views are recycled, so a former last row shows its
        // divider again.
        if(position == getItemCount()-1){
            holder.vBottomLine.setVisibility(View.GONE);
        }else {
            holder.vBottomLine.setVisibility(View.VISIBLE);
        }
        // Each bind adds a new click listener holding the position at bind time; the callback
        // receives that index, not the item text.
        if (mOnItemTextClickListener != null) {
            holder.tvContentItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemTextClickListener.OnItemTextClick(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mContents.size();
    }

    public static class OnlyTextViewHolder extends RecyclerView.ViewHolder {
        public TextView tvContentItem;
        public View vBottomLine;

        public OnlyTextViewHolder(@NonNull View itemView) {
            super(itemView);
            tvContentItem = itemView.findViewById(R.id.tvContentItem);
            vBottomLine = itemView.findViewById(R.id.vBottomLine);
        }
    }

    public interface OnItemTextClickListener {
        void OnItemTextClick(int position);
    }

}

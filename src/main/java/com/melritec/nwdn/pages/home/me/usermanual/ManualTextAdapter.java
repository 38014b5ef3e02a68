/*
 * Shows user manual entries as text rows in a RecyclerView. Each row shows the entry's title and,
 * once a listener is registered, reports the entry's url when tapped. Callers replace the whole
 * list through setData. Binding reads rows back through the bounds-checked getItem and gives the
 * last row's divider an extra bottom margin.
 */
package com.melritec.nwdn.pages.home.me.usermanual;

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

public class ManualTextAdapter extends RecyclerView.Adapter<ManualTextAdapter.OnlyTextViewHolder> {

    private Context mContext;
    /**
     * Owned by the adapter: setData copies the caller's entries into it, so later adding to or
     * removing from the caller's list does not change what is shown.
     */
    private List<UserManualItem> mContents = new ArrayList<>();
    private OnItemTextClickListener mOnItemTextClickListener;

    public ManualTextAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setData(List<UserManualItem> mContents) {
        this.mContents.clear();
        this.mContents.addAll(mContents);
        notifyDataSetChanged();
    }

    public UserManualItem getItem(int position) {
        // Returns null instead of throwing for any position outside 0..size-1; onBindViewHolder
        // relies on this to skip binding such a row.
        if (position < 0 || position >= mContents.size()) return null;
        return mContents.get(position);
    }

    public interface OnItemTextClickListener{
        void OnItemTextClick(String url);
    }

    public void setOnItemTextClickListener(OnItemTextClickListener mOnItemTextClickListener) {
        this.mOnItemTextClickListener = mOnItemTextClickListener;
    }

    @NonNull
    @Override
    public OnlyTextViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.manual_text_item,parent,false);
        return new OnlyTextViewHolder(contentView);
    }

    @Override
    public void onBindViewHolder(@NonNull OnlyTextViewHolder holder, int position) {
        final UserManualItem item = getItem(position);
        if (item == null) return;
        holder.tvContentItem.setText(item.title);
        // Only margin-capable layout params can carry a bottom margin; with any other type the
        // divider is left untouched.
        if (holder.vBottomLine.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams lp =
                    (ViewGroup.MarginLayoutParams) holder.vBottomLine.getLayoutParams();
            if (position == getItemCount() - 1) {
                lp.bottomMargin = 100;
            }else {
                // Holders are recycled, so the margin must be reset to 0 here; otherwise a holder
                // that once showed the last row would keep its 100-pixel gap.
                lp.bottomMargin = 0;
            }
        }
        if (mOnItemTextClickListener != null) {
            // The handler captures the item bound now, so rebinding a recycled holder replaces it
            // with a handler for the new item.
            holder.tvContentItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnItemTextClickListener.OnItemTextClick(item.url);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mContents.size();
    }


    public static class OnlyTextViewHolder extends RecyclerView.ViewHolder{
        public TextView tvContentItem;
        public View vBottomLine;
        public OnlyTextViewHolder(@NonNull View itemView) {
            super(itemView);
            tvContentItem = itemView.findViewById(R.id.tvContentItem);
            vBottomLine = itemView.findViewById(R.id.vBottomLine);
        }
    }
}

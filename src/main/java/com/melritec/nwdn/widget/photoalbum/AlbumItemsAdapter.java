/*
 * Lists AlbumItem entries in a RecyclerView, showing each album's cover, name and photo count (the
 * size of its photos list), and marks one row as selected with an icon. Selecting a row by tap or
 * through setSelectedPosition rebinds the previously and newly selected rows and reports the new
 * index to the listener. Only the last row keeps a 94dp bottom margin; the rest are reset to zero
 * on every bind.
 */
package com.melritec.nwdn.widget.photoalbum;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melritec.nwdn.R;
import com.melritec.nwdn.widget.photoalbum.album.entity.AlbumItem;
import com.vellalio.base.utils.ImageLoader;
import com.vellalio.base.utils.DensityUtils;

import java.util.ArrayList;

public class AlbumItemsAdapter extends RecyclerView.Adapter {

    /**
     * Used directly as passed in, so later changes to it by the caller show up only after a notify
     * call.
     */
    private ArrayList<AlbumItem> dataList;
    private LayoutInflater mInflater;
    private ImageLoader mImageLoader;
    private OnClickListener listener;
    /**
     * Position of the row whose icon is shown; it starts at defaultSelectedItem, which is not
     * checked against the list size.
     */
    private int selectedPosition;
    private int padding = 0;
    public AlbumItemsAdapter(Activity context, ArrayList<AlbumItem> dataList, int defaultSelectedItem,OnClickListener listener) {
        this.dataList = dataList;
        mInflater = LayoutInflater.from(context);
        this.listener = listener;
        selectedPosition = defaultSelectedItem;
        mImageLoader = new ImageLoader(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AlbumItemsViewHolder(mInflater.inflate(R.layout.activity_photos_album_items, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AlbumItemsViewHolder) {
            AlbumItem albumItem = dataList.get(position);
            mImageLoader.loadImage(albumItem.coverImageUri, 0, ((AlbumItemsViewHolder) holder).ivImg);
            ((AlbumItemsViewHolder) holder).tvAlbumName.setText(albumItem.name);
            ((AlbumItemsViewHolder) holder).tvAlbumPhotosCount.setText(String.valueOf(albumItem.photos.size()));
            ((AlbumItemsViewHolder) holder).iconSelected.setVisibility(selectedPosition == position ? View.VISIBLE : View.GONE);
            // The margin is set in both branches because a recycled view keeps the params of its
            // previous row.
            if(holder.itemView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams){

                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
                if(position == getItemCount() - 1){
                    params.setMargins(0,0,0, DensityUtils.dp2px(94));
                }else {
                    params.setMargins(0,0,0, 0);
                }

            }
            // The click handler is rebuilt on each bind and holds the position from that bind, not
            // the holder's current adapter position.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int lastPosition = selectedPosition;
                    selectedPosition = position;
                    // Notifying the old position clears its icon and notifying the new position
                    // shows it; the listener is called even when the same row is tapped again.
                    notifyItemChanged(lastPosition);
                    notifyItemChanged(selectedPosition);
                    listener.onAlbumItemClick(selectedPosition);
                }
            });
        }
    }

    /**
     * Programmatic selection refreshes rows and calls onAlbumItemClick exactly as a tap does, so
     * listener must not be null.
     */
    public void setSelectedPosition(int newSelectedPosition){
        int lastPosition = selectedPosition;
        selectedPosition = newSelectedPosition;
        notifyItemChanged(lastPosition);
        notifyItemChanged(selectedPosition);
        listener.onAlbumItemClick(selectedPosition);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public class AlbumItemsViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rlRoot;
        ImageView ivImg;
        TextView tvAlbumName;
        TextView tvAlbumPhotosCount;
        ImageView iconSelected;
        AlbumItemsViewHolder(View itemView) {
            super(itemView);
            ivImg = itemView.findViewById(R.id.ivImg);
            tvAlbumName = itemView.findViewById(R.id.tvName);
            tvAlbumPhotosCount = itemView.findViewById(R.id.tvCount);
            rlRoot = itemView.findViewById(R.id.rlRoot);
            iconSelected = itemView.findViewById(R.id.iconSelected);
        }
    }


    public interface OnClickListener{
        void onAlbumItemClick(int position);
    }
}

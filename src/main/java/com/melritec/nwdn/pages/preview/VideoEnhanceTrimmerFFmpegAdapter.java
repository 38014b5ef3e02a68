/*
 * Supplies a RecyclerView with thumbnails given as strings, each loaded through the injected image
 * loader's manager into a square cell of the constructor's pixel width. The strings are held
 * instead of bitmaps. The list can be replaced whole with setData, which refreshes it. It can also
 * grow one item at a time, with or without a refresh.
 */
package com.melritec.nwdn.pages.preview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.melritec.nwdn.R;
import com.vellalio.base.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class VideoEnhanceTrimmerFFmpegAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<String> mBitmaps = new ArrayList<>();
    private LayoutInflater mInflater;
    private ImageLoader imageLoader;
    private int width;

    public VideoEnhanceTrimmerFFmpegAdapter(Context context,int width,ImageLoader imageLoader) {
        this.context  = context;
        mInflater = LayoutInflater.from(context);
        this.imageLoader = imageLoader;
        this.width = width;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VideoEnhanceTrimmerFFmpegAdapter.TrimmerViewHolder(mInflater.inflate(R.layout.video_thumb_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VideoEnhanceTrimmerFFmpegAdapter.TrimmerViewHolder trimmerViewHolder = (TrimmerViewHolder) holder;
        // Loading is handed to the image loader on every bind, so only strings stay in memory here
        // and the loader fills the view.
        imageLoader.getManager().load(mBitmaps.get(position)).into(trimmerViewHolder.thumbImageView);
    }

    @Override
    public int getItemCount() {
        return mBitmaps.size();
    }

    public void setData(List<String> list){
        // The given list is kept by reference, not copied, so later adds go into the caller's own
        // list and a list that rejects add makes both add methods throw; null becomes a fresh
        // empty list, so getItemCount returns 0 instead of failing.
        this.mBitmaps = list==null?new ArrayList<>():list;
        notifyDataSetChanged();
    }

    private final class TrimmerViewHolder extends RecyclerView.ViewHolder {

        ImageView thumbImageView;

        TrimmerViewHolder(View itemView) {
            super(itemView);

            thumbImageView = itemView.findViewById(R.id.thumb);

            // As in the other adapters, the cast requires the thumb's parent in the item layout to
            // be a LinearLayout.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) thumbImageView.getLayoutParams();
            params.width = width;
            params.height = width;

            thumbImageView.setLayoutParams(params);
        }
    }

    public void addBitmaps(String bitmap) {
        mBitmaps.add(bitmap);
        notifyDataSetChanged();
    }

    /**
     * No notify call is made, so the caller must refresh the adapter before the new item shows.
     */
    public void addBitmapOnly(String bitmap) {
        mBitmaps.add(bitmap);
    }

}

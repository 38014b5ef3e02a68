/*
 * Supplies a RecyclerView with Bitmap thumbnails held in memory, one square cell per bitmap in the
 * order they were added. Each cell's side is the pixel width passed to the constructor. Callers
 * append bitmaps either with a refresh of the whole list or without one; without one, they must
 * notify the adapter themselves before the new items appear.
 */
package com.melritec.nwdn.pages.preview;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.melritec.nwdn.R;

import java.util.ArrayList;
import java.util.List;

public class VideoEnhanceTrimmerAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<Bitmap> mBitmaps = new ArrayList<>();
    private LayoutInflater mInflater;
    /**
     * Side length in pixels, used for both the width and the height of every thumbnail cell.
     */
    private int width;

    public VideoEnhanceTrimmerAdapter(Context context,int width) {
        this.context  = context;
        mInflater = LayoutInflater.from(context);
        this.width = width;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VideoEnhanceTrimmerAdapter.TrimmerViewHolder(mInflater.inflate(R.layout.video_thumb_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VideoEnhanceTrimmerAdapter.TrimmerViewHolder trimmerViewHolder = (TrimmerViewHolder) holder;
        trimmerViewHolder.thumbImageView.setImageBitmap(mBitmaps.get(position));

    }

    @Override
    public int getItemCount() {
        return mBitmaps.size();
    }

    private final class TrimmerViewHolder extends RecyclerView.ViewHolder {

        ImageView thumbImageView;

        TrimmerViewHolder(View itemView) {
            super(itemView);

            thumbImageView = itemView.findViewById(R.id.thumb);

            // The cast needs the thumb view's parent in the item layout to be a LinearLayout; any
            // other parent makes it throw ClassCastException.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) thumbImageView.getLayoutParams();
            params.width = width;
            params.height = width;

            thumbImageView.setLayoutParams(params);
        }
    }

    public void addBitmaps(Bitmap bitmap) {
        mBitmaps.add(bitmap);
        notifyDataSetChanged();
    }

    /**
     * Appends without notifying, so getItemCount grows while the list keeps showing the old items
     * until notifyDataSetChanged or a similar call is made.
     */
    public void addBitmapOnly(Bitmap bitmap) {
        mBitmaps.add(bitmap);
    }

}

/*
 * Supplies the horizontal frame strip of the video preview with Bitmap thumbnails, one cell per
 * bitmap in the order they are added. Each addition refreshes the whole list. Cell size comes from
 * the display, not from the caller.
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
import com.vellalio.base.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class VideoTrimmerAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<Bitmap> mBitmaps = new ArrayList<>();
    private LayoutInflater mInflater;

    public VideoTrimmerAdapter(Context context) {
        this.context  = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TrimmerViewHolder(mInflater.inflate(R.layout.video_thumb_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TrimmerViewHolder trimmerViewHolder = (TrimmerViewHolder) holder;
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

            // The cast requires the thumb's parent in the item layout to be a LinearLayout, or it
            // throws ClassCastException.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) thumbImageView.getLayoutParams();
            // Width is the display width less 46 dp, split into ten; on a 1080 px display where
            // dp2px(46f) gives 138, that is (1080 - 138) / 10 = 94 px, the integer division
            // dropping the fraction. Height is a fixed 45 dp whatever the width.
            params.width = (DensityUtils.getDisplay().getWidth()-DensityUtils.dp2px(46f))/10;
            params.height = DensityUtils.dp2px(45f);

            thumbImageView.setLayoutParams(params);
        }
    }

    /**
     * Refreshes the whole list on every add, so each frame delivered rebinds all visible cells.
     */
    public void addBitmaps(Bitmap bitmap) {
        mBitmaps.add(bitmap);
        notifyDataSetChanged();
    }

}

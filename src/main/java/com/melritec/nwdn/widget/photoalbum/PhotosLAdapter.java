/*
 * Shows local media in a grid of square cells, each a quarter of the screen width, and lets the
 * user pick items into the shared PhotoResultHolder up to AlbumConfig.maxCount. Each bind wraps
 * the LocalMedia entry in a new MediaData. A tap flips its selected flag, copies it back with
 * setChecked, adds or removes the item in PhotoResultHolder, and reports through OnClickListener.
 * With maxCount 1 the tap goes to singleSelector, which swaps the held item; otherwise unable
 * records whether the holder is full and is refreshed by change().
 */
package com.melritec.nwdn.widget.photoalbum;

import android.app.Activity;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melritec.nwdn.R;
import com.melritec.nwdn.widget.photoalbum.album.entity.MediaData;
import com.melritec.nwdn.widget.photoalbum.config.AlbumConfig;
import com.melritec.nwdn.widget.photoalbum.result.PhotoResultHolder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.vellalio.base.utils.ImageLoader;
import com.vellalio.base.utils.StringUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.vellalio.base.utils.DensityUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotosLAdapter extends RecyclerView.Adapter {


    private LayoutInflater mInflater;
    private OnClickListener mListener;
    /**
     * Null until bindData runs, and getItemCount, getData and isDataEmpty treat null as empty.
     * bindData keeps the given list itself, so clear() and setChecked change the caller's list.
     */
    private List<LocalMedia> mDataList ;
    private ImageLoader mImageLoader;
    /**
     * True once the number of selected items reaches AlbumConfig.maxCount.
     */
    private boolean unable;
    /**
     * Read once in the constructor; a later change to AlbumConfig.maxCount is not picked up by
     * this adapter.
     */
    private boolean isSingle;
    /**
     * Side of each square cell in pixels, by integer division: a 1080px wide screen gives 270.
     */
    private int mWidth;

    public PhotosLAdapter(Activity activity, OnClickListener listener) {

        this.mListener = listener;
        mInflater = LayoutInflater.from(activity);
        unable = PhotoResultHolder.getCount() == AlbumConfig.maxCount;
        isSingle = AlbumConfig.maxCount == 1;
        mWidth = DensityUtils.getScreenWidth() / 4;
        mImageLoader = new ImageLoader(activity);
    }

    public void bindData(List<LocalMedia> data) {
        if (data != null) {
            mDataList = data;
        } else {
            mDataList = new ArrayList<>();
        }

        notifyDataSetChanged();
    }

    public List<LocalMedia> getData() {
        return mDataList == null ? new ArrayList<LocalMedia>() : mDataList;
    }

    public boolean isDataEmpty() {
        return mDataList == null || mDataList.size() == 0;
    }

    public LocalMedia getItem(int position){
        // Returns null only when the list is empty or unbound; when there is data, the position
        // must be within range.
        return  getItemCount() > 0 ? mDataList.get(position) : null;
    }

    /**
     * Call this after PhotoResultHolder changes from outside the grid, so unable is recomputed and
     * every cell is rebound.
     */
    public void change() {
        unable = PhotoResultHolder.getCount() == AlbumConfig.maxCount;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PhotoViewHolder(mInflater.inflate(R.layout.activity_photos_album_photo_items, parent, false));
    }


    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof  PhotoViewHolder) {
            final MediaData item = new MediaData(mDataList.get(position));
            // Rows with no path or a missing file are cleared and left without a click handler.
            if(StringUtils.isEmpty(item.path) || !new File(item.path).exists()){
                PhotoViewHolder emptyHolder = (PhotoViewHolder) holder;
                // Cancels any load still running for this recycled view so an earlier image cannot
                // land in it, then blanks the view.
                mImageLoader.getManager().clear(emptyHolder.ivImg);
                emptyHolder.ivImg.setImageDrawable(null);
                emptyHolder.ivCheck.setSelected(false);
                // Taps are handled on ivImg, so the handler from the view's previous position is
                // removed here.
                emptyHolder.ivImg.setOnClickListener(null);
                return ;
            }
            PhotoViewHolder photoHolder = (PhotoViewHolder) holder;
            ViewGroup.LayoutParams lp = photoHolder.ivImg.getLayoutParams();
            lp.width = mWidth;
            lp.height = mWidth;
            photoHolder.ivImg.setLayoutParams(lp);
            String path = item.path;
            Uri uri = item.uri;
            String type = item.type;
            long duration = item.duration;
            //是否是gif
            boolean isGif = path.endsWith("gif") || type.endsWith("gif");
            // isGif matches a path or MIME type ending in "gif", such as "image/gif". The cell is
            // animated only when AlbumConfig.showGif is on; otherwise it takes the still-image
            // branch. The duration strip appears only for video in video-only mode.
            if (AlbumConfig.showGif && isGif) {
                mImageLoader.getManager()
                        .asGif()
                        .load(uri)
                        .placeholder(R.drawable.icon_quesheng_gray)
                        .error(R.drawable.icon_quesheng_gray)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(photoHolder.ivImg);
                // Hidden in both non-video branches because a recycled cell may still show a
                // previous video's duration.
                photoHolder.bottomContainer.setVisibility(View.GONE);
            } else if (AlbumConfig.isVideoOnly() && type.contains("video")) {
                photoHolder.tvType.setText(PhotoUtils.formatDurationTime(duration));
                photoHolder.bottomContainer.setVisibility(View.VISIBLE);
                mImageLoader.loadImage(uri, R.drawable.icon_quesheng_gray, photoHolder.ivImg);
            } else {
                   mImageLoader.loadImage(uri, R.drawable.icon_quesheng_gray, photoHolder.ivImg);
                photoHolder.bottomContainer.setVisibility(View.GONE);
            }

            if( mListener != null  && holder.itemView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams){

                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
                // lineNum is the number of cells in the last row of four. A getFolderNum of 10
                // gives 10 % 4 = 2, so positions 8 and 9 get the 80dp margin. A count of 12 gives
                // 0, which is read as 4, so positions 8 to 11 get it.
                int lineNum = mListener.getFolderNum() % 4 == 0 ? 4 : mListener.getFolderNum() % 4;
                if(position >= mListener.getFolderNum() - lineNum){
                    params.setMargins(0,0,0, DensityUtils.dp2px(80));
                }else {
                    params.setMargins(0,0,0, 0);
                }

            }

            //单选时隐藏选择框
            if (isSingle) {
                photoHolder.ivCheck.setVisibility(View.GONE);
            } else {
                photoHolder.ivCheck.setVisibility(View.VISIBLE);
            }

            photoHolder.ivCheck.setSelected(item.selected);

            //条目点击处理
            photoHolder.ivImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The file is checked again at tap time because it can be deleted after the
                    // cell was bound.
                    if (item == null || StringUtils.isEmpty(item.path)  || !new File(item.path).exists()) return;
                    if (!mListener.canSelected(item)) return;
                    item.selected = !item.selected;
                    // the grid's entry keeps the flag: each bind makes a new MediaData from it
                    mDataList.get(position).setChecked(item.selected);
                    item.extraInt = position;
                    if (isSingle) {
                        // The flag is already flipped when single mode takes over; singleSelector
                        // decides between adding, removing and replacing.
                        singleSelector(item, position);
                        return;
                    }
                    if (item.selected) {
                        // A non-zero code from add means the item was refused. The code goes to
                        // onSelectorOutOfMax, the flag is undone on both the MediaData and the
                        // LocalMedia, and onSelectorChanged is skipped.
                        int code = PhotoResultHolder.add(item);
                        if (code != 0) {
                            mListener.onSelectorOutOfMax((Integer) code);
                            item.selected = false;
                            mDataList.get(position).setChecked(false);
                            return;
                        }

                        ((PhotoViewHolder)holder).ivCheck.setSelected(true);
                        // Reaching maxCount sets unable and rebinds the whole grid; below the
                        // limit, only this cell's checkmark is changed.
                        if (PhotoResultHolder.getCount() == AlbumConfig.maxCount) {
                            unable = true;
                            notifyDataSetChanged();
                        }
                    } else {
                        // Deselecting always rebinds the whole grid, and unable is cleared because
                        // an item has been taken out.
                        PhotoResultHolder.remove( item);
                        if (unable) {
                            unable = false;
                        }
                        notifyDataSetChanged();
                    }
                    mListener.onSelectorChanged();

                }
            });
        }

    }

    /**
     * Empties the bound list in place, which is the caller's list, and does not notify, so the
     * caller must refresh the grid.
     */
    public void clear() {
        if (getItemCount() > 0) {
            mDataList.clear();
        }
    }

    /**
     * With the holder empty, the item is added. If the holder has the same path, the item is
     * removed, so a second tap deselects it. If it has another item, index 0 is replaced and every
     * other entry is unchecked. Example: A is held and B is tapped, so A is removed, B is added,
     * A's entry is unchecked and the grid is rebound.
     */
    private void singleSelector(MediaData media,int position) {
        if (!PhotoResultHolder.isEmpty()) {
            if (media.path.equals( PhotoResultHolder.getPath(0))) {
                PhotoResultHolder.remove( media);
            } else {
                PhotoResultHolder.remove(0);
                PhotoResultHolder.add( media);
                for (int i = 0; i < mDataList.size(); i++) {
                    if (i != position) {
                        mDataList.get(i).setChecked(false);
                    }
                }
                notifyDataSetChanged();
            }
        } else {
            PhotoResultHolder.add( media);
        }
        notifyItemChanged(position);
        mListener.onSelectorChanged();
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    public class PhotoViewHolder extends RecyclerView.ViewHolder {

        final ImageView ivImg;
        final ImageView ivCheck;
        final ImageView ivType;
        final TextView tvType;
        final View bottomContainer;
        PhotoViewHolder(View itemView) {
            super(itemView);
            ivImg = itemView.findViewById(R.id.ivImg);
            ivCheck = itemView.findViewById(R.id.ivCheck);
            tvType = itemView.findViewById(R.id.tvType);
            ivType = itemView.findViewById(R.id.ivType);
            bottomContainer = itemView.findViewById(R.id.bottomContainer);
        }
    }

    private class CameraViewHolder extends RecyclerView.ViewHolder {


        CameraViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Callbacks for the grid. canSelected can reject a tap, onSelectorOutOfMax gets the code
     * PhotoResultHolder.add returned, onSelectorChanged follows each accepted change, and
     * getFolderNum gives the item count used to find the last row.
     */
    public interface OnClickListener {

        void onPhotoClick(int position,MediaData image);

        boolean canSelected(MediaData image);

        void onSelectorChanged();

        void onSelectorOutOfMax(Integer image);

        int getFolderNum();

        void onCameraClick();
    }
}

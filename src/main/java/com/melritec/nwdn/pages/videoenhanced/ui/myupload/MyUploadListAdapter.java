/*
 * Binds upload records to square grid tiles. An item with an empty id becomes the "add video"
 * tile; any other item shows a loaded thumbnail, a status look chosen by its phase, a formatted
 * time and an optional badge. Taps are forwarded to the OnMyUploadClickListener, and a long press
 * on a phase-7 item puts that item into delete mode. preDelItem remembers the one item in delete
 * mode across rebinds, and the owner can read or reset it through its getter and setter. Holders
 * are recycled, so both branches of convert set the visibility, texts, listeners and tag that the
 * other branch changes.
 */
package com.melritec.nwdn.pages.videoenhanced.ui.myupload;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melritec.nwdn.R;
import com.melritec.nwdn.databinding.MyUploadGridItemBinding;
import com.melritec.nwdn.util.MediaRUtils;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.vellalio.base.utils.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.kk.taurus.playerbase.utils.TimeUtil;
import com.vellalio.base.utils.DensityUtils;

public class MyUploadListAdapter extends BaseQuickAdapter<MyUploadItem, MyUploadItemHolder> {

    /**
     * Shared by every tile so all thumbnails get the same square size, computed once in the
     * constructor.
     */
    private FrameLayout.LayoutParams params;
    private ImageLoader mImageLoader;

    private OnMyUploadClickListener onClickListener;

    /**
     * The item whose delete icon is showing; the long-press handler keeps at most one item flagged
     * through this field.
     */
    private MyUploadItem preDelItem;

    private MyUploadGridItemBinding myUploadBinding ;

    public void setOnMyUploadClickListener(OnMyUploadClickListener onMyUploadClickListener) {
        this.onClickListener = onMyUploadClickListener;
    }

    public MyUploadItem getPreDelItem() {
        return preDelItem;
    }

    public void setPreDelItem(MyUploadItem preDelItem) {
        this.preDelItem = preDelItem;
    }

    public MyUploadListAdapter(@NonNull ImageLoader imageLoader, int layoutResId) {
        super(layoutResId);
        // Screen width minus two 15dp side margins and one 9dp gap, split between two columns. At
        // density 3 on a 1080px screen this is (1080 - 90 - 27) / 2 = 481 after integer division.
        int size = (DensityUtils.getScreenWidth() - DensityUtils.dp2px(15) * 2 - DensityUtils.dp2px(9)) / 2;
        params = new FrameLayout.LayoutParams(size, size);
        mImageLoader = imageLoader;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    protected MyUploadItemHolder onCreateDefViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The inflater is taken from the adapter's context cast to Activity, so the adapter must
        // be attached to a view inside an Activity.
        myUploadBinding = MyUploadGridItemBinding.inflate(((Activity) getContext()).getLayoutInflater(), parent, false);
        return new MyUploadItemHolder(myUploadBinding.getRoot());
    }

    @Override
    protected void convert(@NonNull MyUploadItemHolder itemHolder, MyUploadItem item) {
        itemHolder.ivPic.setLayoutParams(params);
        // Items without an id act as the add button rather than a real upload.
        if(TextUtils.isEmpty(item.id)) {
            itemHolder.tvStateText.setText(R.string.add_video);

            itemHolder.llBottomLayout.setBackgroundResource(R.drawable.bg_c_main_pink_corner);
            itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(null != onClickListener)
                        onClickListener.onAddClick();
                }
            });
            // Clears a long-press handler left by a real item that this recycled holder showed
            // before.
            itemHolder.itemView.setOnLongClickListener(null);
            // A null tag makes the URL check in onResourceReady fail, so a thumbnail load still
            // running for the holder's previous item cannot replace the add icon.
            itemHolder.ivPic.setTag(R.id.image_view_tag_id, null);
            itemHolder.ivPic.setImageResource(R.drawable.my_upload_add);
            itemHolder.delImageView.setVisibility(View.GONE);
            itemHolder.tvTime.setVisibility(View.GONE);
            itemHolder.tvNoRead.setVisibility(View.GONE);
            itemHolder.tvIcon.setBackgroundResource(R.drawable.icon_addvideo_myupload);
        }else {
            // The delete icon's visibility follows the item's isDelModel flag, which the
            // long-press handler sets and notifyDataSetChanged brings back here.
            if(item.isDelModel) {
                itemHolder.delImageView.setVisibility(View.VISIBLE);
                itemHolder.delImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(null != onClickListener)
                            onClickListener.onDelItemClick(item);
                    }
                });
            }else {
                itemHolder.delImageView.setVisibility(View.GONE);
            }
            // The tag records the URL this holder is now bound to, before the load starts, so the
            // check in onResourceReady compares against the latest binding.
            itemHolder.ivPic.setTag(R.id.image_view_tag_id, item.template_url);
            // The same default album picture is used as both placeholder and error image, and the
            // custom target only sets drawables on ivPic.
            mImageLoader.getManager().load(MediaRUtils.getThumb(item.template_url, "")).placeholder(R.drawable.pic_moren_album).error(R.drawable.pic_moren_album).into(new CustomViewTarget<ImageView, Drawable>(itemHolder.ivPic) {
                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    itemHolder.ivPic.setImageDrawable(errorDrawable);
                }

                @Override
                protected void onResourceLoading(@Nullable Drawable placeholder) {
                    itemHolder.ivPic.setImageDrawable(placeholder);
                }

                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    // Only show the image if the view is still bound to the same url
                    String url = (String) itemHolder.ivPic.getTag(R.id.image_view_tag_id);
                    if (item.template_url != null && item.template_url.equalsIgnoreCase(url)) {
                        itemHolder.ivPic.setImageDrawable(resource);
                    }
                }

                @Override
                protected void onResourceCleared(@Nullable Drawable placeholder) {
                    itemHolder.ivPic.setImageDrawable(placeholder);
                }
            });
            // The badge shows only when item.good equals "red", ignoring case; a null good also
            // hides it.
            if("red".equalsIgnoreCase(item.good)) {
                itemHolder.tvNoRead.setVisibility(View.VISIBLE);
            }else {
                itemHolder.tvNoRead.setVisibility(View.GONE);
            }
            // Phase 7 selects the "wait to enhance" text, teal background and ready icon; every
            // other phase gets the processing look.
            if(7 == item.phase) {
                itemHolder.tvStateText.setText(R.string.video_myupload_processing_wait_enhace_tip);
                itemHolder.llBottomLayout.setBackgroundResource(R.drawable.bg_4dc3ac_corner);
                itemHolder.tvIcon.setBackgroundResource(R.drawable.icon_ready_myupload);
            }else {
                itemHolder.tvStateText.setText(R.string.video_myupload_processing_wait_tip);
                itemHolder.llBottomLayout.setBackgroundResource(R.drawable.bg_65b3da_corner);
                itemHolder.tvIcon.setBackgroundResource(R.drawable.icon_processing_myupload);
            }
            // item.quality is multiplied by 1000 before formatting, so 90 becomes 90000; the long
            // literal keeps the product from overflowing int.
            itemHolder.tvTime.setText(TimeUtil.getTimeSmartFormat(item.quality * 1000L));
            itemHolder.tvTime.setVisibility(View.VISIBLE);
            itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(null != onClickListener)
                        onClickListener.onItemClick(item);
                }
            });
            itemHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    if(7 == item.phase) {
                        // Turns off the flag on the previously selected item so only one tile
                        // shows a delete icon.
                        if(null != preDelItem) {
                            preDelItem.isDelModel = false;
                        }
                        preDelItem = item;
                        preDelItem.isDelModel = true;
                        // Rebinds every tile so the old tile hides its delete icon and this one
                        // shows it.
                        notifyDataSetChanged();
                        return true;
                    }
                    // Other phases leave the long press unconsumed, so the tile's click handler
                    // can still run.
                    return false;
                }
            });
        }
    }
}

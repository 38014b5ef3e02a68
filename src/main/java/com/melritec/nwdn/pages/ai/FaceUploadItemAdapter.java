/*
 * Shows the user's uploaded faces in a square grid. Rows with an empty id are an add tile that
 * calls onAddClick. Every other row shows its image with a delete button and a tick when its id
 * matches the shared listener's selected item. Each image view is tagged with its URL, so that a
 * late image load meant for an earlier, recycled row is dropped. preDelItem is only stored and
 * returned here, for the caller to keep the face that is waiting to be deleted.
 */
package com.melritec.nwdn.pages.ai;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.melritec.nwdn.R;
import com.melritec.nwdn.databinding.FaceChangeUploadGridItemBinding;
import com.melritec.nwdn.pages.ai.model.FaceTemplateResponse;
import com.melritec.nwdn.widget.round.DrawableCreator;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.vellalio.base.utils.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.vellalio.base.utils.DensityUtils;

public class FaceUploadItemAdapter extends BaseQuickAdapter<FaceTemplateResponse.FaceItem, FaceChangeUploadItemHolder> {
    private String selectedId;
    private ImageLoader mImageLoader;
    /**
     * Every cell shares one LayoutParams, so all cells are the same square size.
     */
    private FrameLayout.LayoutParams params;
    private OnFaceUploadListener onClickListener;
    /**
     * This adapter only stores the value through the setter and returns it through the getter.
     */
    private FaceTemplateResponse.FaceItem preDelItem;
    private ViewpagerFaceChangeListener mFaceChangeListener;
    /**
     * A translucent black background with an 18dp radius given only as the last corner argument.
     * It is passed to every holder.
     */
    private Drawable mDelBg;

    public void setOnMyUploadClickListener(OnFaceUploadListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void setFaceChangeListener(ViewpagerFaceChangeListener listener) {
        mFaceChangeListener = listener;
    }

    public FaceTemplateResponse.FaceItem getPreDelItem() {
        return preDelItem;
    }

    public void setPreDelItem(FaceTemplateResponse.FaceItem preDelItem) {
        this.preDelItem = preDelItem;
    }

    public FaceUploadItemAdapter(ImageLoader imageLoader, int layoutResId, Context context) {
        super(layoutResId);
        // A quarter of the screen width on both sides, for example 1080 / 4 = 270 px cells.
        int width = DensityUtils.getScreenWidth() / 4;
        int height = width;
        params = new FrameLayout.LayoutParams(width, height);
        DrawableCreator.Builder solidBuilder = new DrawableCreator.Builder();
        solidBuilder.setRadius(0, 0, 0, DensityUtils.dp2px(18));
        solidBuilder.setSolidColor(ContextCompat.getColor(context, R.color.c_black_50));
        mDelBg = solidBuilder.createDrawable();
        mImageLoader = imageLoader;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    protected FaceChangeUploadItemHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // getContext() is cast to Activity, so the adapter must be attached from an Activity
        // context or this throws.
        FaceChangeUploadGridItemBinding binding = FaceChangeUploadGridItemBinding.inflate(((Activity) getContext()).getLayoutInflater(), parent, false);
        binding.getRoot().setLayoutParams(params);
        return new FaceChangeUploadItemHolder(binding.getRoot(), mDelBg);
    }

    @Override
    protected void convert(FaceChangeUploadItemHolder holder, FaceTemplateResponse.FaceItem item) {
        // An empty id marks the add tile, which has no image to load, no delete button and no
        // tick.
        if (TextUtils.isEmpty(item.id)) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onClickListener != null) {
                        onClickListener.onAddClick();
                    }
                }
            });
            // Clearing the tag and the pending load means a request still running for the row's
            // previous URL fails the tag check and cannot overwrite the add icon.
            holder.ivPic.setTag(R.id.image_view_tag_id, null);
            mImageLoader.getManager().clear(holder.ivPic);
            holder.ivPic.setImageResource(R.drawable.pic_addphoto);
            holder.ivDel.setVisibility(View.GONE);
            holder.ivSelected.setVisibility(View.GONE);
        } else {
            //显示可删除
            holder.ivDel.setVisibility(View.VISIBLE);
            holder.ivDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickListener != null) {
                        // The adapter does not remove the item itself; the listener has to delete
                        // it and update the data.
                        onClickListener.onDelItemClick(item);
                    }
                }
            });

            // The tag records which URL this view should now show; onResourceReady compares
            // against it.
            holder.ivPic.setTag(R.id.image_view_tag_id, item.url);
            // Both branches set the tick's visibility, so a recycled cell never keeps the tick
            // from another item.
            if (mFaceChangeListener != null && mFaceChangeListener.getSelectedItem() != null && mFaceChangeListener.getSelectedItem().id != null
                    && mFaceChangeListener.getSelectedItem().id.equals(item.id)) {
                holder.ivSelected.setVisibility(View.VISIBLE);
            } else {
                holder.ivSelected.setVisibility(View.GONE);
            }

            mImageLoader.getManager().load(item.url)
                    .placeholder(R.drawable.pic_moren_album)
                    .error(R.drawable.pic_moren_album)
                    .into(new CustomViewTarget<ImageView,Drawable>(holder.ivPic) {
                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            // Failure and loading states show the error and placeholder drawables,
                            // which are both the album picture.
                            holder.ivPic.setImageDrawable(errorDrawable);
                        }

                        @Override
                        protected void onResourceLoading(@Nullable Drawable placeholder) {
                            holder.ivPic.setImageDrawable(placeholder);
                        }

                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            // When the cell has been rebound to another URL, or cleared for the
                            // add tile, the match fails and the loaded image is dropped. The URL
                            // comparison ignores case.
                            String imageUrl = (String) holder.ivPic.getTag(R.id.image_view_tag_id);
                            boolean stringEquals =
                                    item.url != null && item.url.equalsIgnoreCase(imageUrl);
                            if (stringEquals)
                                holder.ivPic.setImageDrawable(resource);
                        }

                        @Override
                        protected void onResourceCleared(@Nullable Drawable placeholder) {
                            // When the request is cleared the placeholder is shown, so a freed
                            // bitmap is never left on screen.
                            holder.ivPic.setImageDrawable(placeholder);
                        }
                    });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    boolean isSelected = mFaceChangeListener != null && mFaceChangeListener.getSelectedItem() != null && mFaceChangeListener.getSelectedItem().id != null
                            && mFaceChangeListener.getSelectedItem().id.equals(item.id);
                    //点击已选中的，不重复回调，点击其他的清除原来选中的设置到当前点击选中的
                    if (onClickListener != null && !isSelected) {
                        // The tapped id is stored here, but the tick shown after rebinding still
                        // depends on the listener's selected item.
                        selectedId = item.id;
                        notifyDataSetChanged();

                        // The listener is called after the rows are asked to rebind, so it can
                        // update the shared selection that they read.
                        onClickListener.onItemClick(item);
                    }
                }
            });
        }
    }
}

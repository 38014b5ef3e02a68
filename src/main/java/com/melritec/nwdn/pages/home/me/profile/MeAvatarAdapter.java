/*
 * Binds a list of AvatarItem to image cells in a RecyclerView and reports the tapped item's url to
 * an OnAvatarClickListener. setDatas replaces the list and redraws every cell; each bind loads the
 * item's image and attaches a click handler for that item.
 */
package com.melritec.nwdn.pages.home.me.profile;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melritec.nwdn.R;
import com.vellalio.base.utils.ImageLoader;
import com.vellalio.base.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class MeAvatarAdapter extends RecyclerView.Adapter {

    private List<AvatarItem> mFuncList;
    private OnAvatarClickListener mListener;
    private LayoutInflater mInflater;
    private ImageLoader mImageLoader;

    public MeAvatarAdapter(Activity activity) {
        mInflater = LayoutInflater.from(activity);
        mImageLoader = new ImageLoader(activity);
    }

    /**
     * A null list becomes an empty one; otherwise the given list is kept by reference, so later
     * changes to it show only after another notify.
     */
    public void setDatas(List<AvatarItem> datas) {
        mFuncList = datas == null ? new ArrayList<>() : datas;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = mInflater.inflate(R.layout.dialog_avatar_item, parent, false);
        return new AvatarHolder(v);
    }

    @Override
    public int getItemCount() {
        // Zero until setDatas is first called.
        return mFuncList == null ? 0 : mFuncList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AvatarHolder) {
            AvatarItem avatarItem = mFuncList.get(position);
            // Images load only for non-empty urls, with icon_touxiang_moren as the placeholder; an
            // empty url leaves the image view untouched.
            if (!StringUtils.isEmpty(avatarItem.url)) {
                mImageLoader.loadImage(avatarItem.url, R.drawable.icon_touxiang_moren, ((AvatarHolder) holder).ivImg);
            }
            // The handler is set on every bind and captures this position's item, so a recycled
            // view reports the item it now shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onAvatarClickListener(avatarItem.url);
                    }
                }
            });
        }
    }


    public class AvatarHolder extends RecyclerView.ViewHolder {
        ImageView ivImg;

        AvatarHolder(@NonNull View itemView) {
            super(itemView);
            ivImg = itemView.findViewById(R.id.ivImg);
        }
    }

    public void setOnItemClickListener(OnAvatarClickListener listener) {
        mListener = listener;
    }

    public interface OnAvatarClickListener {
        void onAvatarClickListener(String url);
    }
}

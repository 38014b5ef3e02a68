/*
 * RecyclerView adapter that renders server-provided ShareItem entries as icon-and-name rows and
 * reports taps. For each row, convert attaches a click handler that forwards the bound item to the
 * adapter's one listener, then picks drawable and string resources from the item's numeric
 * channelType. No other ShareItem field affects the display. The view holder finds the icon and
 * name views once, when it is created.
 */
package com.melritec.nwdn.pages.fruit.shares.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.melritec.nwdn.R;
import com.melritec.nwdn.pages.fruit.model.ShareItem;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class SharePlatformListAdapter2 extends BaseQuickAdapter<ShareItem, SharePlatformListAdapter2.ShareItemViewHolder> {

    private OnShareItemClickListener clickListener;

    public interface OnShareItemClickListener {
        void onShareItemClick(ShareItem sharePlatform);
    }

    public SharePlatformListAdapter2(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NonNull ShareItemViewHolder holder, ShareItem item) {
        // The listener is looked up when the click happens, so it can be set or replaced after
        // binding; while it is null the tap is ignored.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) clickListener.onShareItemClick(item);
            }
        });
        int channelType = item.channelType;
        // Codes 2, 3, 0, 1 and 6 map to the weixin, weixin circle, qq, qqzone and wb resources;
        // any other code sets nothing, leaving whatever the recycled views already show.
        if (channelType == 2) {
            holder.icon.setImageResource(R.drawable.icon_wechat_share);
            holder.name.setText(R.string.share_type_name_weixin);
        } else if (channelType == 3) {
            holder.icon.setImageResource(R.drawable.icon_pyquan_share);
            holder.name.setText(R.string.share_type_name_weixin_circle);
        } else if (channelType == 0) {
            holder.icon.setImageResource(R.drawable.icon_qq_share);
            holder.name.setText(R.string.share_type_name_qq);
        } else if (channelType == 1) {
            holder.icon.setImageResource(R.drawable.icon_qqzone_share);
            holder.name.setText(R.string.share_type_name_qqzone);
        } else if (channelType == 6) {
            holder.icon.setImageResource(R.drawable.icon_weibo_share);
            holder.name.setText(R.string.share_type_name_wb);
        }
    }

    public void setOnShareClickListener(OnShareItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public static class ShareItemViewHolder extends BaseViewHolder {

        public ImageView icon;
        public TextView name;

        public ShareItemViewHolder(@NonNull View view) {
            super(view);
            icon = findView(R.id.imShareIcon);
            name = findView(R.id.imShareName);
        }
    }
}

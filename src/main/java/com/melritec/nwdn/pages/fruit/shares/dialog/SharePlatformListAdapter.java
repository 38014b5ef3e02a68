/*
 * RecyclerView adapter, built on BaseQuickAdapter, that renders SharePlatform values as
 * icon-and-name rows and reports taps. For each row, convert sets a click handler that forwards
 * the bound platform to the adapter's single listener, then chooses the drawable and string
 * resources by comparing the platform with the known SharePlatform constants. The view holder
 * looks up the icon and name views once, when it is created.
 */
package com.melritec.nwdn.pages.fruit.shares.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.melritec.nwdn.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class SharePlatformListAdapter extends BaseQuickAdapter<SharePlatform, SharePlatformListAdapter.ShareItemViewHolder> {

    private OnPlatformClickListener clickListener;

    public interface OnPlatformClickListener {
        void onPlatformClick(SharePlatform sharePlatform);
    }

    public SharePlatformListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NonNull ShareItemViewHolder holder, SharePlatform platform) {
        // The listener field is read at click time, not at bind time, so a listener set after rows
        // are bound still receives clicks; while none is set, taps do nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) clickListener.onPlatformClick(platform);
            }
        });
        // A platform that matches none of these five constants gets no resources set here, so the
        // row shows whatever its views already hold.
        if (platform.equals(SharePlatform.SHARE_WEIXIN)) {
            holder.icon.setImageResource(R.drawable.icon_wechat_share);
            holder.name.setText(R.string.share_type_name_weixin);
        } else if (platform.equals(SharePlatform.SHARE_WEIXIN_CIRCLE)) {
            holder.icon.setImageResource(R.drawable.icon_pyquan_share);
            holder.name.setText(R.string.share_type_name_weixin_circle);
        } else if (platform.equals(SharePlatform.SHARE_QQ)) {
            holder.icon.setImageResource(R.drawable.icon_qq_share);
            holder.name.setText(R.string.share_type_name_qq);
        } else if (platform.equals(SharePlatform.SHARE_QQ_ZONE)) {
            holder.icon.setImageResource(R.drawable.icon_qqzone_share);
            holder.name.setText(R.string.share_type_name_qqzone);
        } else if (platform.equals(SharePlatform.SHARE_WB)) {
            holder.icon.setImageResource(R.drawable.icon_weibo_share);
            holder.name.setText(R.string.share_type_name_wb);
        }
    }

    public void setOnShareClickListener(OnPlatformClickListener clickListener) {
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

/*
 * Builds a bottom share sheet for one ShareDialogData link and shares the link to whichever
 * channel is tapped. show() inflates the sheet and fills a grid from getShareItems(). A tap runs
 * onShareItemClick, which closes the sheet, tells the listener and then starts the share through
 * ShareUtil. The static helpers sit outside any sheet instance: one pair registers and unregisters
 * a receiver for the share-result broadcast, and the other hands activity results on to ShareUtil.
 * The dialog field is set only inside show(), so every tap handler depends on show() having run
 * first.
 */
package com.melritec.nwdn.pages.fruit.shares.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melritec.nwdn.R;
import com.melritec.nwdn.pages.fruit.model.ShareItem;
import com.melritec.nwdn.pages.fruit.shares.ShareResultReceiver;
import com.melritec.nwdn.pages.fruit.shares.ShareUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Share sheet for a link: lists the share channels, tells the listener which one was picked and
 * shares the link there through ShareUtil. The outcome comes back as the share-result broadcast
 * that registerShareReceiver listens to.
 */
public class ShareDialogHelper {

    /** Channels offered when the data names none, in display order. */
    private static final int[] CHANNELS = {ShareUtil.SHARE_WEIXIN, ShareUtil.SHARE_WEIXIN_CICLE,
            ShareUtil.SHARE_QQ, ShareUtil.SHARE_QZONE, ShareUtil.SHARE_SINA};

    /**
     * Receives the channelType of the tapped item, before the share itself is started.
     */
    public interface OnClickShareItemListener {
        void onClick(int channel);
    }

    private final Activity activity;
    private final ShareDialogData data;
    private OnClickShareItemListener listener;
    /**
     * A new Dialog is created on each show(); the cancel and channel handlers dismiss whichever
     * instance this field holds when they are tapped.
     */
    private Dialog dialog;

    public ShareDialogHelper(Activity activity, ShareDialogData data) {
        this.activity = activity;
        this.data = data;
    }

    public void setOnClickShareItemListener(OnClickShareItemListener listener) {
        this.listener = listener;
    }

    public void show() {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_share_sheet, null);
        TextView title = view.findViewById(R.id.tv_share_title);
        // A null or empty dialogTitle keeps the title text from the layout.
        if (!TextUtils.isEmpty(data.dialogTitle)) {
            title.setText(data.dialogTitle);
        }
        RecyclerView list = view.findViewById(R.id.rv_share_channels);
        // Five columns fit the five default channels in one row; a narrower channel list leaves
        // the row partly empty.
        list.setLayoutManager(new GridLayoutManager(activity, 5));
        SharePlatformListAdapter2 adapter = new SharePlatformListAdapter2(R.layout.item_share_channel);
        adapter.setList(getShareItems());
        // Only the tapped item's channelType is passed on; the rest of the ShareItem is not used.
        adapter.setOnShareClickListener(item -> onShareItemClick(item.channelType));
        list.setAdapter(adapter);
        // The dialog field is read at tap time, after show() has assigned it further down.
        view.findViewById(R.id.tv_share_cancel).setOnClickListener(v -> dialog.dismiss());

        dialog = new Dialog(activity);
        dialog.setContentView(view);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        // The transparent background lets only the layout's own shape be drawn, pinned to the
        // bottom and stretched to full width.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    /**
     * What the page is told about a pick: the channel type, as in ShareItem.channelType.
     */
    public String getShareResult(int channel) {
        return String.valueOf(channel);
    }

    private List<ShareItem> getShareItems() {
        // A null or empty channels value gives wanted = null, which means every entry of CHANNELS.
        // Otherwise the string is split on commas, and each piece is compared, exactly as split,
        // with a channel's decimal form.
        List<String> wanted = TextUtils.isEmpty(data.channels) ? null : Arrays.asList(data.channels.split(","));
        List<ShareItem> items = new ArrayList<>();
        // The loop walks CHANNELS rather than wanted, so the default order is kept and entries
        // that match no known channel drop out. For example, a channels string naming the Sina and
        // QQ constants yields QQ first, then Sina. If nothing matches, the grid is empty.
        for (int channel : CHANNELS) {
            if (wanted == null || wanted.contains(String.valueOf(channel))) {
                ShareItem item = new ShareItem();
                item.channelType = channel;
                items.add(item);
            }
        }
        return items;
    }

    private void onShareItemClick(int channel) {
        // The sheet is dismissed before the listener and the share run, so it is already closed
        // when ShareUtil takes over.
        dialog.dismiss();
        if (listener != null) {
            listener.onClick(channel);
        }
        // Every channel receives the same url, thumb, title and desc; the other arguments are
        // fixed values in this call.
        ShareUtil.getInstance().shareH5ToPlatform(activity, null, null, data.url, null, null,
                data.thumb, data.title, data.desc, channel, true);
    }

    /**
     * Registers a receiver for the share-result broadcast; pass it to unregisterShareReceiver.
     */
    public static ShareResultReceiver registerShareReceiver(Context context, ShareResultReceiver.ShareResultListener listener) {
        ShareResultReceiver receiver = new ShareResultReceiver(listener);
        // The action name comes from resources. The returned instance must be kept so the same one
        // can be passed to unregisterShareReceiver.
        context.registerReceiver(receiver, new IntentFilter(context.getString(R.string.share_result_action)));
        return receiver;
    }

    public static void unregisterShareReceiver(Context context, ShareResultReceiver receiver) {
        // A null receiver is skipped. Unregistering a receiver that is not registered on this
        // context makes unregisterReceiver throw, so call this once per registration.
        if (receiver != null) {
            context.unregisterReceiver(receiver);
        }
    }

    /** Hands activity results to the share SDK. */
    public static void handleActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        ShareUtil.getInstance().shareOnActivityResult(activity, requestCode, resultCode, data);
    }
}

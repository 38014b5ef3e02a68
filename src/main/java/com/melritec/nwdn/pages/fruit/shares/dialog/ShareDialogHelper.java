package com.melritec.nwdn.pages.fruit.shares.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.melritec.nwdn.R;
import com.melritec.nwdn.config.SwitchConfigManager;
import com.melritec.nwdn.pages.fruit.shares.ShareResultReceiver;
import com.melritec.nwdn.pages.fruit.shares.ShareUtil;

/**
 * Shares a link: shows the configured channels, and on a pick sends the link there through
 * ShareUtil. The result comes back as ShareUtil's broadcast, caught with registerShareReceiver.
 */
public class ShareDialogHelper {
    private final Activity activity;
    private final ShareDialogData data;
    private ShareChannelDialog.OnClickShareItemListener listener;

    public ShareDialogHelper(Activity activity, ShareDialogData data) {
        this.activity = activity;
        this.data = data;
    }

    public void setOnClickShareItemListener(ShareChannelDialog.OnClickShareItemListener listener) {
        this.listener = listener;
    }

    public void show() {
        ShareChannelDialog dialog = new ShareChannelDialog(activity, SwitchConfigManager.getInstance().getShareInfo(), false);
        dialog.setOnClickShareItemListener(channel -> {
            if (listener != null) {
                listener.onClick(channel);
            }
            // With isUploadRaw the path is shared as it is, so the link goes out unchanged.
            ShareUtil.getInstance().shareH5ToPlatform(activity, "", "", data.url, "", "", data.thumb,
                    data.title, data.desc, channel, true);
        });
        dialog.show();
    }

    /**
     * Registers a receiver for ShareUtil's share-result broadcast; pass it to
     * unregisterShareReceiver when done.
     */
    public static ShareResultReceiver registerShareReceiver(Context context, ShareResultReceiver.ShareResultListener listener) {
        ShareResultReceiver receiver = new ShareResultReceiver(listener);
        IntentFilter filter = new IntentFilter(context.getString(R.string.share_result_action));
        context.registerReceiver(receiver, filter);
        return receiver;
    }

    public static void unregisterShareReceiver(Context context, ShareResultReceiver receiver) {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
        }
    }

    /**
     * Hands a share SDK's activity result to ShareUtil.
     */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        ShareUtil.getInstance().shareOnActivityResult(activity, requestCode, resultCode, data);
    }
}

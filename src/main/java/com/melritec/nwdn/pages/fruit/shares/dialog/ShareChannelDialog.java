package com.melritec.nwdn.pages.fruit.shares.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.melritec.nwdn.R;
import com.melritec.nwdn.pages.fruit.MediaStoreHelper;
import com.melritec.nwdn.pages.fruit.model.ShareItem;
import com.melritec.nwdn.pages.fruit.shares.ShareUtil;
import com.melritec.nwdn.pages.fruit.shares.shareextend.ShareExtendHelper;
import com.vellalio.base.utils.ImageLoader;

import java.io.File;
import java.util.List;

/**
 * Bottom sheet listing the share channels; a tap closes the sheet, reports the channel type
 * (ShareUtil.SHARE_*) and shares the item there through ShareUtil, as ShareDialogHelper does for a
 * link. The outcome comes back as the share-result broadcast that
 * ShareDialogHelper.registerShareReceiver listens to.
 */
public class ShareChannelDialog extends BottomSheetDialog {
    /**
     * As the share page's system share: the chooser tells nothing back, so the share counts as made
     * this long after it opens.
     */
    private static final int SYSTEM_SHARE_DELAY_MS = 3000;
    private OnClickShareItemListener listener;

    public interface OnClickShareItemListener {
        void onClick(int channel);
    }

    /**
     * showRewards appends each channel's reward to its name when it has one.
     */
    public ShareChannelDialog(@NonNull Context context, List<ShareItem> items, boolean showRewards) {
        super(context);
        setContentView(R.layout.dialog_share_channel);
        LinearLayout container = findViewById(R.id.shareChannelContainer);
        if (items != null) {
            for (ShareItem item : items) {
                TextView row = new TextView(context);
                row.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        (int) (48 * context.getResources().getDisplayMetrics().density)));
                row.setGravity(Gravity.CENTER_VERTICAL);
                row.setTextSize(15);
                row.setText(showRewards && item.rewards > 0
                        ? context.getString(R.string.share_channel_reward, item.title, item.rewards)
                        : item.title);
                row.setOnClickListener(v -> {
                    dismiss();
                    if (listener != null) {
                        listener.onClick(item.channelType);
                    }
                    share((Activity) context, item);
                });
                container.addView(row);
            }
        }
        findViewById(R.id.shareCancel).setOnClickListener(v -> dismiss());
    }

    /**
     * The item's link (shareapp_url) with its title, subtitle and icon; where the item shares a
     * file, the picture the link names.
     */
    private static void share(Activity activity, ShareItem item) {
        if (item.isShareFile()) {
            new ImageLoader(activity).loadReady(item.shareAppUrl,
                    bitmap -> shareFile(activity, item, MediaStoreHelper.saveBitmap(activity, bitmap, null)));
        } else if (item.channelType == ShareUtil.SHARE_SYSTEM) {
            activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_TEXT, item.shareAppUrl), item.title));
            reportSystemShare(activity);
        } else {
            ShareUtil.getInstance().shareH5ToPlatform(activity, null, null, item.shareAppUrl, null, null,
                    item.icon, item.title, item.subtitle, item.channelType, true);
        }
    }

    private static void shareFile(Activity activity, ShareItem item, File file) {
        if (item.channelType == ShareUtil.SHARE_SYSTEM) {
            new ShareExtendHelper(activity).share(file.getAbsolutePath(), "image");
            reportSystemShare(activity);
        } else {
            ShareUtil.getInstance().shareImageToPlatform(activity, file, item.icon, item.title, item.subtitle,
                    item.channelType, false);
        }
    }

    private static void reportSystemShare(Activity activity) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> ShareUtil.getInstance().sendShareResult(activity, 0),
                SYSTEM_SHARE_DELAY_MS);
    }

    public void setOnClickShareItemListener(OnClickShareItemListener listener) {
        this.listener = listener;
    }
}

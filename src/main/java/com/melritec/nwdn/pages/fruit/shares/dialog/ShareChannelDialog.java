package com.melritec.nwdn.pages.fruit.shares.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.melritec.nwdn.R;
import com.melritec.nwdn.pages.fruit.model.ShareItem;

import java.util.List;

/**
 * Bottom sheet listing the share channels; a tap reports the channel type (ShareUtil.SHARE_*) and
 * closes the sheet.
 */
public class ShareChannelDialog extends BottomSheetDialog {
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
                });
                container.addView(row);
            }
        }
        findViewById(R.id.shareCancel).setOnClickListener(v -> dismiss());
    }

    public void setOnClickShareItemListener(OnClickShareItemListener listener) {
        this.listener = listener;
    }
}

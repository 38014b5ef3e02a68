package com.melritec.nwdn.pages.fruit.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.melritec.nwdn.R;

/**
 * Offers the two ways to a result without the watermark: share it (ITEM_SHARE) or buy a
 * membership (ITEM_BUY). The listener gets the tapped item's index.
 */
public class WatermarkDialog extends Dialog {
    public static final int ITEM_SHARE = 0;
    public static final int ITEM_BUY = 1;

    private final TextView title;
    private OnDialogItemClickListener listener;

    public WatermarkDialog(@NonNull Context context) {
        this(context, true);
    }

    WatermarkDialog(@NonNull Context context, boolean canShare) {
        super(context);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_fruit_watermark, null);
        setContentView(view);
        title = view.findViewById(R.id.tvWatermarkTitle);
        View share = view.findViewById(R.id.tvWatermarkShare);
        share.setVisibility(canShare ? View.VISIBLE : View.GONE);
        share.setOnClickListener(v -> onItem(ITEM_SHARE));
        view.findViewById(R.id.tvWatermarkBuy).setOnClickListener(v -> onItem(ITEM_BUY));
        view.findViewById(R.id.ivWatermarkClose).setOnClickListener(v -> dismiss());
    }

    private void onItem(int index) {
        if (listener != null) {
            listener.onItemClick(index);
        }
    }

    public void setOnDialogItemClickListener(OnDialogItemClickListener listener) {
        this.listener = listener;
    }

    /** The server's words for the offer; the layout's own when empty. */
    public void setAlertTitle(String alertTitle) {
        if (alertTitle != null && !alertTitle.isEmpty()) {
            title.setText(alertTitle);
        }
    }
}

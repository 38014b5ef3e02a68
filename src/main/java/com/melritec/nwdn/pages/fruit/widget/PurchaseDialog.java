package com.melritec.nwdn.pages.fruit.widget;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * The watermark offer without the share item: a membership is the only way to a result without
 * the watermark.
 */
public class PurchaseDialog extends WatermarkDialog {
    public PurchaseDialog(@NonNull Context context) {
        super(context, false);
    }
}

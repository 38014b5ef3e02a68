package com.melritec.nwdn.list;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * A grid whose list grows with its rows up to maxHeight pixels, then scrolls.
 */
public class CustomGridLayoutManager extends GridLayoutManager {
    private final int maxHeight;

    public CustomGridLayoutManager(Context context, int spanCount, int maxHeight) {
        super(context, spanCount);
        this.maxHeight = maxHeight;
    }

    @Override
    public void setMeasuredDimension(int widthSize, int heightSize) {
        super.setMeasuredDimension(widthSize, Math.min(heightSize, maxHeight));
    }
}

/*
 * Stand-in for the Banner library's ViewPager page transformer transformer.page.ScaleTransformer
 * (not in the served Banner 2.2.2, whose transformers are for ViewPager2): the page in the middle
 * at full size, its neighbours shrunk as they move away.
 */
package com.youth.banner.transformer.page;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

public class ScaleTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.85f;

    @Override
    public void transformPage(@NonNull View page, float position) {
        float scale = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.min(1f, Math.abs(position)));
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}

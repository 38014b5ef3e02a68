/*
 * Shrinks ViewPager2 pages by their distance from the centre.
 */
package com.melritec.nwdn.pages.ai;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

public class AIGuideTransform implements ViewPager2.PageTransformer {
    @Override
    public void transformPage(@NonNull View view, float position) {
        // A scale of 1 - |position| gives 1.0 at centre, 0.5 at ±0.5 and 0 at ±1.
        view.setScaleX(1-Math.abs(position));
        view.setScaleY(1-Math.abs(position));
    }
}

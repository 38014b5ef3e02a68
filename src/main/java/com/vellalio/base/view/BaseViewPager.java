/*
 * Adds nothing to ViewPager; of the two constructors, inflation from a layout uses the one taking
 * an AttributeSet, and the other serves creation in code.
 */
package com.vellalio.base.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

/**
 * The pager that the story media preview layout names.
 */
public class BaseViewPager extends ViewPager {

    public BaseViewPager(@NonNull Context context) {
        super(context);
    }

    public BaseViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}

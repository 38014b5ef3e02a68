package com.jalritra.library.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

/**
 * The scroll view that the story detail layouts name around the post and its comment list.
 */
public class PrioritySmoothNestedScrollView extends NestedScrollView {

    public PrioritySmoothNestedScrollView(@NonNull Context context) {
        super(context);
    }

    public PrioritySmoothNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PrioritySmoothNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}

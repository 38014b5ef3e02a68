/*
 * Forces a card's height to follow its measured width at a fixed ratio, so guide pictures keep one
 * aspect ratio at any screen width.
 */
package com.melritec.nwdn.pages.task.guide;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

public class GuidePictureView extends CardView {
    private static final double TEMPLATE_FUNCTION_PIC_RATIO = 0.8840579710144928;

    public GuidePictureView(@NonNull Context context) {
        super(context);
    }

    public GuidePictureView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GuidePictureView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width comes from the parent's spec alone, since getDefaultSize with a zero minimum
        // returns the spec size for both EXACTLY and AT_MOST.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int parentWidth = getMeasuredWidth();
        getMeasuredHeight();
        // height follows the width at a fixed ratio
        heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (parentWidth * TEMPLATE_FUNCTION_PIC_RATIO), MeasureSpec.EXACTLY);
        // The card then measures its children against the exact derived height; for example, a
        // width of 1000 px gives a height of 884 px after the int cast drops the fraction.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}

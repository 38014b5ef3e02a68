package com.melritec.nwdn.difflayout.dragline;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The handle on the compare line of a DiffLayout, near its bottom end; DiffLayout sets its bottom
 * margin to the height of the line below it.
 */
public class DiffDragBlock extends AppCompatTextView {

    public DiffDragBlock(Context context) {
        super(context);
    }

    public DiffDragBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DiffDragBlock(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

package com.melritec.nwdn.list;

import android.content.Context;

import androidx.recyclerview.widget.DividerItemDecoration;

/**
 * A divider drawn between the rows of a vertical list; setDrawable gives its look.
 */
public class LinearItemDecoration extends DividerItemDecoration {

    public LinearItemDecoration(Context context) {
        super(context, VERTICAL);
    }
}

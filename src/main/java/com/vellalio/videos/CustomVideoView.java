package com.vellalio.videos;

import android.content.Context;
import android.util.AttributeSet;

import com.kk.taurus.playerbase.widget.BaseVideoView;

/**
 * The module's video view, placed in layouts; it plays through PlayerBase's BaseVideoView.
 */
public class CustomVideoView extends BaseVideoView {

    public CustomVideoView(Context context) {
        super(context);
    }

    public CustomVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

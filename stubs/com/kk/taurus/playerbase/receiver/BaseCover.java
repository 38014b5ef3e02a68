/*
 * Stand-in for PlayerBase's BaseCover (library not served): a receiver with a view, laid over the
 * video by the view that holds its group.
 */
package com.kk.taurus.playerbase.receiver;

import android.content.Context;
import android.view.View;

public abstract class BaseCover extends BaseReceiver {
    private final View coverView;

    public BaseCover(Context context) {
        super(context);
        coverView = onCreateCoverView(context);
    }

    protected abstract View onCreateCoverView(Context context);

    public View getView() {
        return coverView;
    }

    public void setCoverVisibility(int visibility) {
        coverView.setVisibility(visibility);
    }
}

/*
 * Forwards fling calls from one view to its nearest ancestor that implements
 * SmoothNestedScrollParent, and runs vertical flings through one shared Flinger. A pre-fling
 * either goes to that ancestor together with the callback, or completes at once. flingVertically
 * reports the Flinger's end through the same callback type. cancelFling stops the shared Flinger.
 */
package com.jalritra.library.view.core;

import android.content.Context;
import android.view.View;
import android.view.ViewParent;

import androidx.annotation.NonNull;

public class SmoothNestedScrollChildHelper {
    private final View mView;
    private final Context mContext;
    private final Flinger mFlinger = new Flinger();

    public SmoothNestedScrollChildHelper(@NonNull View view) {
        this.mView = view;
        mContext = view.getContext();
    }


    public void dispatchSmoothPreFling(@NonNull View target, int x, int pixelsX, int y, int pixelsY, @NonNull SmoothNestedScrollCallback callback) {
        // If both distances are zero, or no ancestor matches, the callback fires immediately with
        // the inputs unchanged; for example, pixelsX=0 and pixelsY=0 complete at once.
        if (pixelsX != 0 || pixelsY != 0) {
            for (ViewParent parent = mView.getParent(); parent != null; parent = parent.getParent()) {
                if (parent instanceof SmoothNestedScrollParent) {
                    ((SmoothNestedScrollParent) parent).onSmoothPreFling(target, x, pixelsX, y, pixelsY, callback);
                    // Returns here so that only the nearest matching parent handles the pre-fling
                    // and the callback is not also called below.
                    return;
                }
            }
        }

        callback.onSmoothFlingComplete(target, x, pixelsX, y, pixelsY);
    }

    public void dispatchSmoothFling(@NonNull View target, int x, int pixelsX, int y, int pixelsY) {
        if (pixelsX != 0 || pixelsY != 0) {

            for (ViewParent parent = mView.getParent(); parent != null; parent = parent.getParent()) {
                if (parent instanceof SmoothNestedScrollParent) {
                    ((SmoothNestedScrollParent) parent).onSmoothFling(target, x, pixelsX, y, pixelsY);
                    return;
                }
            }

        }
    }

    public void flingVertically(@NonNull final View view,
                                final int pixelsX, final int deltaX, final int pixelsY,
                                final int deltaY, @NonNull final SmoothNestedScrollCallback callback) {
        mFlinger.flingView(mContext, new Flinger.ViewScroller(view) {
            @Override
            public void onComplete(Flinger flinger, int x, int y) {
                // Keeps the caller's pixelsX and deltaX and passes the Flinger's two reported
                // values as the last two arguments.
                callback.onSmoothFlingComplete(view, pixelsX, deltaX, x, y);
            }
        }, pixelsY, deltaY);
    }

    public void flingSelfVertically(final int pixelsX, final int deltaX, final int pixelsY,
                                    final int deltaY, @NonNull final SmoothNestedScrollCallback callback) {
        flingVertically(mView, pixelsX, deltaX, pixelsY, deltaY, callback);
    }

    public void cancelFling() {
        mFlinger.cancel();
    }
}

/*
 * A pull-to-refresh header that inflates its own layout into itself and reacts to refresh state
 * changes. onStateChanged sets the tip text for pulling, releasing and refreshing, and only on
 * Refreshing starts an endless rotation of the loading image; onFinish stops that rotation before
 * returning the superclass's result. Any other state leaves the tip and the image as they were.
 */
package com.melritec.nwdn.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import androidx.annotation.NonNull;

import com.melritec.nwdn.R;
import com.melritec.nwdn.databinding.CustomRefreshHeaderBinding;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

/**
 * Pull-to-refresh header of the lists: a loading image that turns while refreshing and a tip that
 * follows the pull (pull, release, refreshing).
 */
public class CustomRefreshHeader extends SimpleComponent implements RefreshHeader {
    private final CustomRefreshHeaderBinding binding;

    public CustomRefreshHeader(Context context) {
        this(context, null);
    }

    public CustomRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // Inflated with attachToParent true, so the layout's root becomes a child of this header.
        binding = CustomRefreshHeaderBinding.inflate(LayoutInflater.from(context), this, true);
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        switch (newState) {
            case PullDownToRefresh:
                binding.refreshTip.setText(R.string.refresh_header_pull);
                break;
            case ReleaseToRefresh:
                binding.refreshTip.setText(R.string.refresh_header_release);
                break;
            case Refreshing:
                binding.refreshTip.setText(R.string.refresh_header_refreshing);
                // Pivots at the view's centre (half its own width and height) and turns 360
                // degrees every 800 ms, repeating without end; the linear interpolator keeps the
                // speed even, with no easing at each loop.
                RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                rotate.setDuration(800);
                rotate.setRepeatCount(Animation.INFINITE);
                rotate.setInterpolator(new LinearInterpolator());
                // A new animation is built on each entry into Refreshing and replaces any
                // animation already running on that view.
                binding.refreshBgLoading.startAnimation(rotate);
                break;
            default:
                break;
        }
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        // The rotation repeats infinitely, so it would keep turning after the refresh ends if it
        // were not cleared here.
        binding.refreshBgLoading.clearAnimation();
        return super.onFinish(refreshLayout, success);
    }
}

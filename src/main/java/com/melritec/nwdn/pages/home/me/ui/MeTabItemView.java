/*
 * Compound row for the "me" tab that inflates its layout binding directly into this
 * RelativeLayout. Every constructor calls init, so the binding exists before any setter runs. Each
 * row shows an icon, a title, a badge and an optional arrow. The badge view tvCount is shared by
 * setUnReadNum and setTip, so whichever of them is called last decides its text, visibility and
 * click behaviour.
 */
package com.melritec.nwdn.pages.home.me.ui;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.RequiresApi;

import com.melritec.nwdn.databinding.FragmentMeItemBinding;
import com.vellalio.base.utils.ImageLoader;

public class MeTabItemView extends RelativeLayout {
    private FragmentMeItemBinding mBinding;

    public MeTabItemView(Context context) {
        super(context);
        init();
    }

    public MeTabItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MeTabItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public MeTabItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        mBinding = FragmentMeItemBinding.inflate(LayoutInflater.from(getContext()), this);
    }

    public void setIcon(int resId) {
        // The resource is set as the background, while the url overload loads into the same view
        // through the image loader.
        mBinding.ivIcon.setBackgroundResource(resId);
    }

    public void setTitle(String src) {
        mBinding.tvTitle.setText(src);
    }

    public void setUnReadNum(int num) {
        // Counts above 99 show "99+", counts from 1 to 99 show the number, and zero or negative
        // counts hide the badge.
        if (num > 99) {
            mBinding.tvCount.setVisibility(View.VISIBLE);
            String text = "99+";
            mBinding.tvCount.setText(text);
        } else if (num > 0) {
            mBinding.tvCount.setVisibility(View.VISIBLE);
            String text = String.valueOf(num);
            mBinding.tvCount.setText(text);
        } else {
            // INVISIBLE keeps the badge's space in the layout, so the row does not shift when the
            // count drops to zero.
            mBinding.tvCount.setVisibility(View.INVISIBLE);
        }
    }

    public void showArrow(boolean visible) {
        // A hidden arrow is INVISIBLE rather than GONE, so it still takes up its space.
        mBinding.btnArrow.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Loads a server icon from url into the icon view.
     */
    public void setIcon(ImageLoader imageLoader, String url) {
        imageLoader.loadImage(url, 0, mBinding.ivIcon);
    }

    /**
     * Shows tip in the badge place, where a tap goes to listener; an empty tip hides the badge.
     */
    public void setTip(String tip, OnClickListener listener) {
        boolean show = tip != null && !tip.isEmpty();
        mBinding.tvCount.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        mBinding.tvCount.setText(tip);
        // The listener is removed when the tip is hidden, so an invisible badge never keeps a
        // click handler from an earlier call.
        mBinding.tvCount.setOnClickListener(show ? listener : null);
    }
}

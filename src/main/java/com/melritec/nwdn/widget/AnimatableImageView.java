package com.melritec.nwdn.widget;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.melritec.nwdn.R;

/**
 * ImageView that runs an Animatable drawable only while it is visible and attached, and stops it
 * when hidden or detached.
 */
@SuppressLint("AppCompatCustomView")
public class AnimatableImageView extends ImageView {

    /**
     * Resource id last passed to setImageResource. Here 0 means no id: either none was set or
     * setImageDrawable was used, so nothing can be reloaded after a release.
     */
    private int mDrawableResource;


    public AnimatableImageView(Context context, @DrawableRes int animResId) {
        super(context);
        setImageResource(animResId);
    }

    public AnimatableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public AnimatableImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public AnimatableImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AnimatableImageView);

        // A result of 0 means no src was given, and the image is left unset.
        int animResId = ta.getResourceId(R.styleable.AnimatableImageView_android_src, 0);
        if (animResId != 0) {
            setImageResource(animResId);
        }

        ta.recycle();
    }

    /**
     * Used to stop animations and release the image from memory
     * or stop the animation
     */
    private void releaseDrawable() {
        Drawable d = getDrawable();
        if (d != null && d instanceof Animatable) {
            ((Animatable) d).stop();
        }

        // Only a resource-backed image is dropped, because resetDrawable can reload it from
        // mDrawableResource. A drawable set directly is kept.
        if (mDrawableResource != 0) {
            super.setImageDrawable(null);
        }
    }

    /**
     * Used to restore the animation and bring
     * the bitmap to the image
     */
    private void resetDrawable() {
        // Hidden views neither reload nor restart, so a later setVisibility(VISIBLE) does both.
        if (getVisibility() == VISIBLE) {
            // Restore the bitmap
            if (mDrawableResource != 0) {
                super.setImageResource(mDrawableResource);
            }

            // Restore the animation
            Drawable d = getDrawable();
            if (d != null && d instanceof Animatable) {
                ((Animatable) d).start();
            }
        }
    }

    // Methods used to stop or restore animations

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        resetDrawable();
    }

    @Override
    protected void onDetachedFromWindow() {
        releaseDrawable();
        super.onDetachedFromWindow();
    }

    @Override
    public void onFinishTemporaryDetach() {
        super.onFinishTemporaryDetach();
        resetDrawable();
    }

    @Override
    public void onStartTemporaryDetach() {
        releaseDrawable();
        super.onStartTemporaryDetach();
    }


    // Overriding set drawable methods

    @Override
    public void setImageDrawable(Drawable d) {
        // No resource
        mDrawableResource = 0;

        // Looking if we are still animating
        Drawable currentDrawable = getDrawable();
        if (currentDrawable != null && currentDrawable instanceof Animatable) {
            ((Animatable) currentDrawable).stop();
        }

        // mDrawableResource is already 0 here, so releaseDrawable keeps this drawable and
        // resetDrawable only restarts it.
        super.setImageDrawable(d);

        // Checking if the new one needs to start animating
        if (getVisibility() == VISIBLE && d != null
                && d instanceof Animatable) {
            ((Animatable) d).start();
        }
    }

    @SuppressLint("ResourceType")
    @Override
    public void setImageResource(@DrawableRes int resId) {

        // Looking if we are still animating
        if (mDrawableResource != resId) {
            // Will not stop if the previous one is the same
            Drawable currentDrawable = getDrawable();
            if (currentDrawable != null && currentDrawable instanceof Animatable) {
                ((Animatable) currentDrawable).stop();
            }
        }

        mDrawableResource = resId;

        // An id of 0 clears the image instead of looking up a resource.
        if (mDrawableResource != 0) {
            super.setImageResource(mDrawableResource);
        } else {
            super.setImageDrawable(null);
        }

        if (getVisibility() == VISIBLE) {
            // Checking if the new one needs to start animating
            Drawable currentDrawable = getDrawable();
            if (currentDrawable != null && currentDrawable instanceof Animatable) {
                ((Animatable) currentDrawable).start();
            }
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);

        // GONE and INVISIBLE both release. resetDrawable checks visibility again before acting.
        if (visibility != VISIBLE) {
            // If we are invisible, then we release the animation
            releaseDrawable();
        } else {
            // If we are visible, we restore
            resetDrawable();
        }
    }
}

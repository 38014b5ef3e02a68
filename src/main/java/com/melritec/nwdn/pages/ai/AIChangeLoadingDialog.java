/*
 * Builds a loading dialog with a transparent window that shows a source and a target image side by
 * side. The two image cards pulse in opposite phase: one shrinks while the other grows. The
 * animation starts while the dialog is being built, before it is shown. setImages and setHint fill
 * in the pictures and the title. The constructors are protected, so only subclasses and classes in
 * this package can create one.
 */
package com.melritec.nwdn.pages.ai;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import androidx.annotation.NonNull;

import com.melritec.nwdn.databinding.DialogAiChangeLoadingBinding;
import com.vellalio.base.utils.ImageLoader;

public class AIChangeLoadingDialog extends Dialog {
   private DialogAiChangeLoadingBinding mBinding;
    protected AIChangeLoadingDialog(@NonNull Context context) {
        // The default dialog can be cancelled and has no cancel listener.
        this(context, true, null);
    }

    protected AIChangeLoadingDialog(@NonNull Context context,
                                          boolean cancelable) {
        this(context, cancelable, null);
    }

    protected AIChangeLoadingDialog(@NonNull Context context,
                                          boolean cancelable,
                                          DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init();
    }

    private void init(){
        // A zero colour is fully transparent, so only the inflated content is visible around the
        // cards.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        mBinding = DialogAiChangeLoadingBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        // The source card scales from 1.2 down to 0.1 over 1000 ms while the target card scales
        // from 0.1 up to 1.2. The two reverse together, so one is large when the other is small.
        mBinding.cvSource.startAnimation(getAlphaAnimation(1.2f,0.1f,1000));
        mBinding.cvTarget.startAnimation(getAlphaAnimation(0.1f,1.2f,1000));
    }

    public void setImages(ImageLoader imageLoader,String sourceUrl,String targetUrl){
        // Each URL loads into its own image view through the caller's ImageLoader.
        imageLoader.getManager().load(sourceUrl).into(mBinding.sourceImage);
        imageLoader.getManager().load(targetUrl).into(mBinding.targetImage);
    }

    public void setHint(String hint){
        mBinding.title.setText(hint);
    }

    private ScaleAnimation getAlphaAnimation(float fromAlpha, float toAlpha, long duration) {
        // The scale is the same on both axes and pivots on the view's own centre (0.5, 0.5), so
        // the card stays centred as it scales.
        ScaleAnimation alphaAnimation = new ScaleAnimation(fromAlpha, toAlpha,fromAlpha, toAlpha, Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF, 0.5f);
        alphaAnimation.setDuration(duration);
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setFillEnabled(true);
        // With infinite repeats in REVERSE mode the scale goes back and forth until the view is
        // cleared. FillAfter holds the last frame if it stops.
        alphaAnimation.setRepeatCount(Animation.INFINITE);
        alphaAnimation.setRepeatMode(Animation.REVERSE);
        return alphaAnimation;
    }
}

/*
 * Stacks one full-size ImageView per banner colour and cross-fades between them as the banner page
 * changes. initColor must run first: it builds the views and, in the same order as the colour
 * list, one alpha animator per view. changeBg then drives those animators by position, while
 * changeBg2 sets child alphas straight from a fraction instead of animating.
 */
package com.melritec.nwdn.pages.home.newhome;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.melritec.nwdn.R;

import java.util.ArrayList;
import java.util.List;

public class BannerBgGradientView extends FrameLayout {

    /**
     * Kept in colour-list order: entry i animates the alpha of the view made for colours.get(i).
     */
    private List<ObjectAnimator> drawableObjectAnimators = new ArrayList<>();

    public BannerBgGradientView(Context context) {
        super(context);
    }

    public BannerBgGradientView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BannerBgGradientView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BannerBgGradientView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * 切换背景
     */
    public void changeBg(int index){
        // The chosen index fades from 0 to 1 over 400 ms. Every other view drops to alpha 0 at
        // once, since its duration is zero. An index outside the list therefore leaves all views
        // hidden.
        for (ObjectAnimator animator : drawableObjectAnimators){
            if (index == drawableObjectAnimators.indexOf(animator)){
                animator.setFloatValues(0,1f);
                animator.setDuration(400);
            }else{
                animator.setFloatValues(1f,0);
                animator.setDuration(0);
            }
            animator.start();
        }
    }

    /**
     * Sets alphas directly by child position: with gradientValue 0.25 the child at index gets 0.75
     * and every other child 0.25. Child order is the reverse of animator order, because initColor
     * inserts each view at index 0.
     */
    public void changeBg2(int index,float gradientValue){
        for (int i=0; i<getChildCount(); i++){
            View child = getChildAt(i);
            if (i == index){
                child.setAlpha(1-gradientValue);
            }else {
                child.setAlpha(gradientValue);
            }
        }
    }

    public void initColor(List<String> colors){
        if (colors == null)return;
        // An unknown colour name gets no image and shows only the white background. Because each
        // view is inserted at index 0, the first colour ends up drawn on top.
        for (String color : colors){
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setBackgroundResource(R.color.c_white);
            switch (color) {
                case "red":
                    imageView.setImageResource(R.drawable.bg_red_banner);
                    break;
                case "green":
                    imageView.setImageResource(R.drawable.bg_green_banner);
                    break;
                case "blue":
                    imageView.setImageResource(R.drawable.bg_blue_banner);
                    break;
                case "purple":
                    imageView.setImageResource(R.drawable.bg_purple_banner);
                    break;
                case "yellow":
                    imageView.setImageResource(R.drawable.bg_yellow_banner);
                    break;
                default:
                    break;
            }
            addView(imageView,0, new FrameLayout.LayoutParams(-1,-1));

            // Holds a single target value of 0; changeBg replaces the values before each start.
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(imageView,"alpha",0);
            drawableObjectAnimators.add(objectAnimator);
        }
    }
}

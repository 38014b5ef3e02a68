/*
 * Spinner view that rotates its icon from 0 to 360 degrees once per second with ease-in-out on
 * each turn, repeating indefinitely. Attaching and visibility changes to VISIBLE start the
 * rotation, while detaching or any other visibility cancels it. Layout attributes set the
 * background, icon, icon size (default 40dp), text and text color (default black), and empty text
 * hides the label.
 */
package com.jalritra.library.dialog;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.vellalio.base.utils.LogUtils;
import com.melritec.nwdn.R;
import com.vellalio.base.utils.DensityUtils;

/**
 * 加载的view的逻辑
 */
public final class LoadingView extends LinearLayout {
    private static final String TAG = "LoadingView";
    private ImageView icon;
    private ObjectAnimator mLoadingAnimation;
    private TextView laodingText;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        inflate(getContext(), R.layout.view_loading, this);
        icon = findViewById(R.id.ivLoadingBar);
        // Built in init and never reassigned, so changeAnimator can rely on it.
        mLoadingAnimation = ObjectAnimator.ofFloat(icon, "rotation", 0f, 360f);
        mLoadingAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        mLoadingAnimation.setDuration(1000);
        // Repeats without end and stops only through cancel in changeAnimator; the interpolator
        // eases each individual turn.
        mLoadingAnimation.setRepeatCount(ValueAnimator.INFINITE);
        laodingText = findViewById(R.id.ivLoadingText);

        TypedArray array = getContext().obtainStyledAttributes(attrs,
                R.styleable.LoadView);
        if (array != null) {
            //加载图标的背景
            int bgRes = array.getResourceId(R.styleable.LoadView_loadingBg, -1);
            // -1 means the attribute is absent, so only an explicit background is applied. It goes
            // through the override that also centers the children.
            if (bgRes != -1) {
                setBackgroundResource(bgRes);
            }
            //图标的真实图片
            int resourceId = array.getResourceId(R.styleable.LoadView_icon, R.drawable.icon_loading);
            //设置图标的图片数据
            icon.setImageResource(resourceId);
            //图标的尺寸
            float size = array.getDimension(R.styleable.LoadView_iconSize, DensityUtils.dp2px(40));
            //图标设置大小
            setLoadingIconSize(size);
            //设置加载文本
            String text = array.getString(R.styleable.LoadView_loadingText);
            setLoadingText(text);
            //设置加载文本颜色
            int textColor = array.getColor(R.styleable.LoadView_loadingTextColor, Color.BLACK);
            laodingText.setTextColor(textColor);
            array.recycle();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with the cancel on detach, so the animator does not keep running while the view
        // is off-window.
        changeAnimator(VISIBLE);
        LogUtils.d(TAG, "onAttachedToWindow: " + VISIBLE);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        changeAnimator(GONE);
        LogUtils.d(TAG, "onDetachedFromWindow: " + GONE);
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Also fires when an ancestor changes, and the value is changedView's visibility. A parent
        // going INVISIBLE or GONE cancels the spin, and it becomes VISIBLE again to restart it.
        changeAnimator(visibility);
        LogUtils.d(TAG, "onVisibilityChanged: " + visibility);
    }

    @Override
    public void setBackgroundResource(int resid) {
        // Any background resource also centers the children.
        setGravity(Gravity.CENTER);
        super.setBackgroundResource(resid);
    }

    /**
     * @param iconSize 设置加载图标的尺寸
     */
    public void setLoadingIconSize(float iconSize) {
        // Same int truncation as ErrorView, for example 40.5 becomes 40 pixels.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) icon.getLayoutParams();
        layoutParams.width = (int) iconSize;
        layoutParams.height = (int) iconSize;
        icon.setLayoutParams(layoutParams);
    }

    /**
     * 设置加载的文本
     */
    public void setLoadingText(String tip) {
        if (!TextUtils.isEmpty(tip)) {
            laodingText.setVisibility(VISIBLE);
            laodingText.setText(tip);
        } else {
            laodingText.setVisibility(GONE);
        }
    }

    /**
     * 根据显示/隐藏状态启动或取消动画
     */
    private void changeAnimator(int visibility) {
        // The isRunning checks make repeat calls harmless: a second VISIBLE does not restart
        // mid-turn, and INVISIBLE or GONE cancel only a running animation.
        if (visibility == VISIBLE) {
            if (!mLoadingAnimation.isRunning()) {
                mLoadingAnimation.start();
            }
        } else {
            if (mLoadingAnimation.isRunning()) {
                mLoadingAnimation.cancel();
            }
        }
    }

}

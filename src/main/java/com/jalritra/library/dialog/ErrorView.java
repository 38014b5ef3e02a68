/*
 * Error state view that inflates view_error into itself and reads the LoadView attributes. It sets
 * the icon, an icon size defaulting to 40dp, the label text and a text color defaulting to black,
 * and fixes the text size at 14. An empty label is hidden, and a click anywhere on the view calls
 * the reload listener.
 */
package com.jalritra.library.dialog;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.melritec.nwdn.R;
import com.vellalio.base.utils.DensityUtils;

/**
 * 错误视图
 */
public class ErrorView extends LinearLayout {
    private static final String TAG = "ErrorView";
    private ImageView icon;
    private TextView errorText;

    public ErrorView(Context context) {
        this(context, null);
    }

    public ErrorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ErrorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ErrorView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        inflate(getContext(), R.layout.view_error, this);
        icon = findViewById(R.id.ivErrorIcon);
        errorText = findViewById(R.id.ivErrorText);

        TypedArray array = getContext().obtainStyledAttributes(attrs,
                R.styleable.LoadView);
        // With null attrs, as from the one-argument constructor, the array still exists and every
        // default below applies.
        if (array != null) {
            //刷新图标
            int resourceId = array.getResourceId(R.styleable.LoadView_errorIcon, R.drawable.icon_refresh_n);
            icon.setImageResource(resourceId);
            //刷新图标的大小
            float size = array.getDimension(R.styleable.LoadView_errorIconSize, DensityUtils.dp2px(40));
            setErrorIconSize(size);
            //刷新的文字
            String text = array.getString(R.styleable.LoadView_errorText);
            // A missing attribute yields null, and setErrorText then hides the label.
            setErrorText(text);
            //刷新文字颜色
            int textColor = array.getColor(R.styleable.LoadView_errorTextColor, Color.BLACK);
            errorText.setTextColor(textColor);
            // setTextSize(float) is in sp and overrides any size set in the layout.
            errorText.setTextSize(14);
            array.recycle();
        }
    }

    /**
     * 设置刷新的icon大小
     */
    public void setErrorIconSize(float iconSize) {
        // Requires the icon's parent in view_error to be a LinearLayout. The size is truncated to
        // whole pixels, so 40.5 becomes 40.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) icon.getLayoutParams();
        layoutParams.width = (int) iconSize;
        layoutParams.height = (int) iconSize;
        icon.setLayoutParams(layoutParams);
    }

    /**
     * 设置刷新的文字
     */
    public void setErrorText(String tip) {
        if (!TextUtils.isEmpty(tip)) {
            errorText.setVisibility(VISIBLE);
            errorText.setText(tip);
        } else {
            errorText.setVisibility(GONE);
        }
    }

    /**
     * 注册监听事件
     */
    public void setOnReloadListener(OnReloadListener listener) {
        // The whole view becomes the click target, and each call replaces the previous listener. A
        // null listener throws on click.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onReload();
            }
        });
    }

    /**
     * 处理刷新事件
     */
    public interface OnReloadListener {
        /**
         * 刷新流程
         */
        void onReload();
    }
}

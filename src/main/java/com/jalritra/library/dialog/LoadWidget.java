/*
 * Wrapper that inflates load_widget and switches between its LoadingView and ErrorView. After
 * setError or setLoading exactly one of the two is visible; before either call, both keep the
 * visibility the layout gives them. It passes its own icon-size attributes, each defaulting to
 * 40dp, down to both children.
 */
package com.jalritra.library.dialog;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.RequiresApi;

import com.melritec.nwdn.R;
import com.vellalio.base.utils.DensityUtils;

/**
 * 用于加载视图的逻辑
 */
public class LoadWidget extends FrameLayout {

    private LoadingView loadingView;
    private ErrorView errorView;

    public LoadWidget(Context context) {
        this(context, null);
    }

    public LoadWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public LoadWidget(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    /**
     * 初始化，并且解析布局文件
     */
    private void init(AttributeSet attrs) {
        inflate(getContext(), R.layout.load_widget, this);
        // The casts require these ids in load_widget to be LoadingView and ErrorView.
        loadingView = (LoadingView) findViewById(R.id.load_loading);
        errorView = (ErrorView) findViewById(R.id.load_error);
        TypedArray array = getContext().obtainStyledAttributes(attrs,
                R.styleable.LoadView);
        if (array != null) {
            //解析图标大小
            float iconSize = array.getDimension(R.styleable.LoadView_iconSize, DensityUtils.dp2px(40));
            // Applied after the children have read their own layout attributes, so the widget's
            // size wins.
            loadingView.setLoadingIconSize(iconSize);
            //解析刷新图标的大小
            float errorIconSize = array.getDimension(R.styleable.LoadView_errorIconSize, DensityUtils.dp2px(40));
            errorView.setErrorIconSize(errorIconSize);
            array.recycle();
        }
    }

    /**
     * 错误展示
     *
     * @param error 错误提示文本
     */
    public void setError(String error) {
        // Showing the error view without the loading view makes LoadingView cancel its spin
        // through onVisibilityChanged.
        errorView.setVisibility(VISIBLE);
        loadingView.setVisibility(GONE);
        //设置错误文本
        errorView.setErrorText(error);
    }

    /**
     * 加载文本
     */
    public void setLoading(String loadingTip) {
        errorView.setVisibility(GONE);
        loadingView.setVisibility(VISIBLE);
        //设置加载文本
        loadingView.setLoadingText(loadingTip);
    }

    /**
     * 设置刷新监听器
     */
    public void setOnReloadListener(ErrorView.OnReloadListener onReloadListener) {
        // Forwarded, so clicks anywhere on the error view trigger the reload.
        errorView.setOnReloadListener(onReloadListener);
    }
}

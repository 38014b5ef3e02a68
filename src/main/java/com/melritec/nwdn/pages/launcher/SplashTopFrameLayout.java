/*
 * Linear layout that inflates layout_splash_top_frame into itself. It registers itself as the
 * click listener on six of the inflated views, so taps on those views are consumed by this layout.
 */
package com.melritec.nwdn.pages.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.melritec.nwdn.R;

public class SplashTopFrameLayout extends LinearLayout implements View.OnClickListener {

    public SplashTopFrameLayout(Context context) {
        this(context, null);
    }

    public SplashTopFrameLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The one-argument and two-argument constructors delegate here with defStyleAttr 0, so init
     * runs once per construction.
     */
    public SplashTopFrameLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();

    }

    /**
     * Calls init directly instead of chaining, which keeps the inflation to a single run.
     */
    public SplashTopFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defRes) {
        super(context, attrs, defStyleAttr, defRes);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_splash_top_frame, this);
        findViewById(R.id.vAdtopStatusbar).setOnClickListener(this);
        findViewById(R.id.vAdTopLeft).setOnClickListener(this);
        findViewById(R.id.vAdtop).setOnClickListener(this);
        findViewById(R.id.vAdClickLeft).setOnClickListener(this);
        findViewById(R.id.vAdClickRight).setOnClickListener(this);
        findViewById(R.id.vAdbottom).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

    }
}

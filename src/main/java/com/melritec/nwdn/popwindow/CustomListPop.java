/*
 * Shows a vertical list of text items in a popup with an arrow pointing at an anchor view. The
 * constructor needs a non-null PopBuilder, which supplies the item strings, the item-click
 * listener and the cancelable flag. The strings and listener go into a PoPTextAdapter on a
 * RecyclerView. After each drop-down show, a delayed movePop caps the list width at 70% of the
 * screen, places the arrow under the anchor and keeps the list inside the screen.
 */
package com.melritec.nwdn.popwindow;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melritec.nwdn.R;
import com.vellalio.base.MVVM.application.AppContext;
import com.vellalio.base.utils.DensityUtils;

import java.util.Objects;

public class CustomListPop extends PopupWindow {
    private Activity mActivity;
    private PopBuilder mBuilder;
    private RecyclerView rvContents;
    private ImageView ivRemarkArrow;

    /**
     * The builder is checked before initView, because initContents reads its contents and
     * listener.
     */
    public CustomListPop(Activity context, PopBuilder builder) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.custom_list_pop, null);
        this.setContentView(view);
        mBuilder = builder;
        mActivity = context;
        assetBuilder();
        initView(view);
        initPopWindow();
    }

    private void assetBuilder() {
        Objects.requireNonNull(mBuilder, "builder must be not null!");
    }

    private void initView(View rootView) {
        rvContents = (RecyclerView) rootView.findViewById(R.id.rv_contents);
        ivRemarkArrow = (ImageView) rootView.findViewById(R.id.iv_remark_arrow);
        initContents();
    }

    private void initContents() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvContents.setLayoutManager(layoutManager);
        PoPTextAdapter adapter = new PoPTextAdapter(mActivity);
        // Item taps go straight to the builder's listener with the row position; nothing here
        // dismisses the popup after a tap.
        adapter.setOnItemTextClickListener(mBuilder.getOnItemTextClickListener());
        adapter.setData(mBuilder.getContents());
        rvContents.setAdapter(adapter);
    }

    private void initPopWindow() {
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // When not cancelable, the popup takes no focus and ignores outside touches, so the caller
        // must dismiss it.
        this.setFocusable(mBuilder.isCancelable());
        this.setOutsideTouchable(mBuilder.isCancelable());
        this.setBackgroundDrawable(new ColorDrawable(0x00FFFFFF));
        backgroundAlpha(mActivity, 1f);
    }

    @Override
    public void showAsDropDown(View anchor) {
        showAsDropDown(anchor, 0, 0);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        super.showAsDropDown(anchor, xoff, yoff);
        postMovePop(anchor);
    }

    /**
     * The post runs after the popup's first layout, so rvContents.getWidth() is its measured width
     * rather than 0.
     */
    private void postMovePop(final View anchor) {
        anchor.postDelayed(new Runnable() {
            @Override
            public void run() {
                movePop(anchor);
            }
        }, 10);
    }

    private void movePop(View anchor) {
        float screenWidth = DensityUtils.getScreenWidth();
        float contentWidth = rvContents.getWidth();
        // Caps the list at 70% of the screen; e.g. screen 1080 caps a 900-wide list to 756.
        contentWidth = Math.min(contentWidth, screenWidth * 0.7f);
        setLLContentWidth((int) contentWidth);
        int arrowWidth = AppContext.getDimenPx(R.dimen.pop_arrow_width);
        int[] anchorLoc = new int[2];
        anchor.getLocationOnScreen(anchorLoc);
        int anchorWidth = anchor.getWidth();
        // Puts the arrow at the anchor centre minus half the arrow width, with integer division,
        // such as 900 + (100 - 20) / 2 = 940.
        float xPoint = anchorLoc[0] + (anchorWidth - arrowWidth) / 2;
        setViewMargin(ivRemarkArrow, (int) xPoint, 0, 0, DensityUtils.dp2px(-2));
        float centerPoint = anchorLoc[0] + anchorWidth / 2;
        float contLeft = centerPoint - contentWidth / 2;
        float contRight = centerPoint + contentWidth / 2;
        float differ = screenWidth - contRight;
        // e.g. anchor centre 950 with width 400 gives right edge 1150 on a 1080 screen, so the
        // left edge moves from 750 to 680; a negative left is clamped to 0 instead.
        if (contLeft < 0) {
            contLeft = 0;
        } else if (differ < 0) {
            contLeft += differ;
        }
        setViewMargin(rvContents, (int) contLeft, 0, 0, 0);
    }

    private void setLLContentWidth(int width) {
        ViewGroup.LayoutParams params = rvContents.getLayoutParams();
        params.width = width;
        rvContents.setLayoutParams(params);
    }

    public void backgroundAlpha(Activity context, float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }

    /**
     * 上下外边距都为 0 时只设置起始外边距
     */
    private void setViewMargin(View targetView, int left, int top, int right, int bottom) {
        if (targetView == null) {
            return;
        }
        // The parent must supply RelativeLayout params, or this cast throws; with zero top and
        // bottom, only the start margin is applied.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) targetView.getLayoutParams();
        if (top == 0 && bottom == 0) {
            params.setMarginStart(left);
        } else {
            params.setMargins(left, top, right, bottom);
        }
        targetView.setLayoutParams(params);
    }

}

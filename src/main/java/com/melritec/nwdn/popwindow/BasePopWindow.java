/*
 * Builds a one-line tip popup from a PopBuilder: it inflates the layout, binds the optional text
 * and button, and then sets the window's flags. After each drop-down show, a short delayed task
 * moves the arrow and content container so they line up with the anchor on screen. The constructor
 * sets up views from the builder. movePop later reads the width-mode flag and the laid-out widths,
 * so repositioning only happens after a show call.
 */
package com.melritec.nwdn.popwindow;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melritec.nwdn.R;
import com.vellalio.base.MVVM.application.AppContext;
import com.vellalio.base.utils.StringUtils;
import com.vellalio.base.utils.DensityUtils;

import java.util.Objects;

public class BasePopWindow extends PopupWindow {
    /**
     * Copied from the builder in initPopWindow; movePop reads it to choose between a
     * screen-centred minimum-width layout and an anchor-centred, capped-width layout.
     */
    private boolean mIsMatchParentWidth = false;
    private Activity mActivity;
    private PopBuilder mBuilder;
    private LinearLayout llContent;
    private TextView tvContent;
    private TextView tvSubmit;
    private ImageView ivRemarkArrow;

    /**
     * The order matters: the builder must be stored and null-checked before initView, because
     * initContent and initBtn read it; initPopWindow then reads its cancelable and width settings.
     */
    public BasePopWindow(Activity context, PopBuilder builder) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.custom_pop, null);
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
        llContent = (LinearLayout) rootView.findViewById(R.id.ll_content);
        tvContent = (TextView) rootView.findViewById(R.id.tv_content);
        tvSubmit = (TextView) rootView.findViewById(R.id.tv_submit);
        ivRemarkArrow = (ImageView) rootView.findViewById(R.id.iv_remark_arrow);
        initContent();
        initBtn();
    }

    private void initContent() {
        // An empty content string hides the text view entirely instead of showing a blank line.
        if (StringUtils.isEmpty(mBuilder.getContent())) {
            tvContent.setVisibility(View.GONE);
        } else {
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(mBuilder.getContent());
        }

        // The popup dismisses only after a registered listener has run; with no listener, a tap on
        // the text does nothing and the popup stays open.
        tvContent.setOnClickListener((v) -> {
            if (mBuilder.getContentClickListener() != null) {
                mBuilder.getContentClickListener().onClick(v);
                dismiss();
            }
        });
    }

    private void initBtn() {
        if (StringUtils.isEmpty(mBuilder.getButtonText())) {
            tvSubmit.setVisibility(View.GONE);
        } else {
            tvSubmit.setVisibility(View.VISIBLE);
            tvSubmit.setText(mBuilder.getButtonText());
        }
        // Same rule as the content text: the button dismisses the popup only when a listener
        // exists.
        tvSubmit.setOnClickListener((v) -> {
            if (mBuilder.getButtonListener() != null) {
                mBuilder.getButtonListener().onClick(v);
                dismiss();
            }
        });
    }

    private void initPopWindow() {
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // One cancelable flag drives both focus and outside-touch, so a cancelable popup (with the
        // background set below) closes on back or on a tap outside.
        this.setFocusable(mBuilder.isCancelable());
        this.setOutsideTouchable(mBuilder.isCancelable());
        mIsMatchParentWidth = mBuilder.isMatchParentWidth();
        this.setBackgroundDrawable(new ColorDrawable(0x00FFFFFF));
        // Alpha 1 keeps the host window fully opaque even though FLAG_DIM_BEHIND is added.
        backgroundAlpha(mActivity, 1f);

    }

    @Override
    public void showAsDropDown(View anchor) {
        showAsDropDown(anchor, 0, 0);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        super.showAsDropDown(anchor, xoff, yoff);
        // Sizes are only known once the popup is showing, so alignment runs afterwards rather than
        // before super.
        postMovePop(anchor);
    }


    private void postMovePop(final View anchor) {
        // The 10 ms post lets the popup lay out first, so llContent.getWidth() reports a real
        // width instead of 0.
        anchor.postDelayed(new Runnable() {
            @Override
            public void run() {
                movePop(anchor);
            }
        }, 10);
    }

    private void movePop(View anchor) {
        float screenWidth = DensityUtils.getScreenWidth();
        float maxWidth = screenWidth * 0.7f;
        float contentWidth = Math.min(llContent.getWidth(), maxWidth);
        int arrowWidth = AppContext.getDimenPx(R.dimen.pop_arrow_width);
        int[] anchorLoc = new int[2];
        anchor.getLocationOnScreen(anchorLoc);
        int anchorWidth = anchor.getWidth();
        // Centres the arrow under the anchor, with integer halving; e.g. anchor x 900, width 100,
        // arrow 20 gives 900 + 80/2 = 940.
        float xPoint = anchorLoc[0] + (anchorWidth - arrowWidth) / 2;
        // A non-zero top and bottom force setViewMargin into its setMargins path, which places the
        // arrow 10dp down and overlaps it 2dp into the content.
        setViewMargin(ivRemarkArrow, (int) xPoint, DensityUtils.dp2px(10), 0, DensityUtils.dp2px(-2));
        if (mIsMatchParentWidth) {
            llContent.setMinimumWidth((int) maxWidth);
            // Centres the box using its current width; e.g. screen 1080 and width 1000 give 40,
            // which is then raised to at least 15dp.
            float xLayoutPoint = (screenWidth - llContent.getWidth()) / 2;
            if (xLayoutPoint < DensityUtils.dp2px(15)) {
                xLayoutPoint = DensityUtils.dp2px(15);
            }
            setViewMargin(llContent, (int) xLayoutPoint, 0, (int) xLayoutPoint, 0);
        } else {
            setLLContentWidth((int) contentWidth);
            // Centres the box on the anchor, then shifts it back on screen; e.g. screen 1080,
            // content 400, centre 950 gives right edge 1150, differ -70, left 680. A negative left
            // edge snaps to 0.
            float centerPoint = anchorLoc[0] + anchorWidth / 2;
            float contLeft = centerPoint - contentWidth / 2;
            float contRight = centerPoint + contentWidth / 2;
            float differ = screenWidth - contRight;
            if (contLeft < 0) {
                contLeft = 0;
            } else if (differ < 0) {
                contLeft += differ;
            }
            // Top and bottom are 0, so only the start and end margins change; the start is pulled
            // 3dp left, and the end gets 3dp.
            setViewMargin(llContent, (int) contLeft- DensityUtils.dp2px(3), 0,  DensityUtils.dp2px(3) , 0);
        }
    }

    private void setLLContentWidth(int width) {
        ViewGroup.LayoutParams params = llContent.getLayoutParams();
        params.width = width;
        llContent.setLayoutParams(params);
    }

    /**
     * Sets the activity window's alpha and adds FLAG_DIM_BEHIND; both take effect through
     * setAttributes.
     */
    public void backgroundAlpha(Activity context, float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }

    /**
     * 上下外边距都为 0 时只设置起始和结束外边距
     */
    private void setViewMargin(View targetView, int left, int top, int right, int bottom) {
        if (targetView == null) {
            return;
        }
        // The view's parent must give RelativeLayout params, or this cast throws
        // ClassCastException.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) targetView.getLayoutParams();
        if (top == 0 && bottom == 0) {
            params.setMarginStart(left);
            params.setMarginEnd(right);
        } else {
            params.setMargins(left, top, right, bottom);
        }
        targetView.setLayoutParams(params);
    }

}

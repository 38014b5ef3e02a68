/*
 * Shows an image preview in a popup with an arrow above or below it, aligned to an anchor view.
 * showAbove and showBelow pick which arrow is visible and then use the drop-down show. showViewTop
 * instead places the window by absolute coordinates above the anchor. Every show path posts
 * movePop, which caps the content width, moves both arrows under the anchor and keeps the box on
 * screen. canShowUp and getContentHeight let a caller decide in advance whether the popup fits
 * above the anchor.
 */
package com.melritec.nwdn.popwindow;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.melritec.nwdn.R;
import com.vellalio.base.MVVM.application.AppContext;
import com.vellalio.base.utils.ImageLoader;
import com.vellalio.base.utils.DensityUtils;

public class CustomImagePop extends PopupWindow {
    private Activity mActivity;
    private LinearLayout llContent;
    private ImageView ivPre;
    private ImageView ivRemarkArrowTop;
    private ImageView ivRemarkArrowBottom;

    public CustomImagePop(Activity context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.custom_image_pop, null);
        this.setContentView(view);
        mActivity = context;
        initView(view);
        initPopWindow();
    }

    private void initView(View rootView) {
        llContent = (LinearLayout) rootView.findViewById(R.id.ll_content);
        ivPre = (ImageView) rootView.findViewById(R.id.iv_pre);
        ivRemarkArrowTop = (ImageView) rootView.findViewById(R.id.iv_remark_arrow_top);
        ivRemarkArrowBottom = (ImageView) rootView.findViewById(R.id.iv_remark_arrow_bottom);
    }

    private void initPopWindow() {
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setBackgroundDrawable(new ColorDrawable(0x00FFFFFF));
        // Keeps the host window at full opacity while adding FLAG_DIM_BEHIND.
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
     * Places the popup by screen coordinates instead of by anchor: y is the anchor top minus the
     * content height and yoff, and x is the anchor's left plus half the measured popup width.
     */
    public void showViewTop(View anchor, int yoff) {
        int[] anchorLoc = new int[2];
        anchor.getLocationOnScreen(anchorLoc);
        // measure(0, 0) passes UNSPECIFIED for both sides, so the measured size is the content's
        // natural size before it is shown.
        this.getContentView().measure(0, 0);
        int contentHeight = this.getContentView().getMeasuredHeight();
        int anchorWidth = this.getContentView().getMeasuredWidth();
        showAtLocation(anchor, Gravity.NO_GRAVITY, anchorLoc[0] + anchorWidth / 2, anchorLoc[1] - contentHeight - yoff);
        postMovePop(anchor);
    }

    /**
     * Returns true when the anchor's top edge leaves room for the content plus the arrow above it;
     * e.g. anchor y 300 with height 560 gives -260, so false.
     */
    public boolean canShowUp(View anchor) {
        float contentHeight = getContentHeight();
        int[] anchorLoc = new int[2];
        anchor.getLocationOnScreen(anchorLoc);
        AppContext.getDimenPx(R.dimen.pop_arrow_height);
        return anchorLoc[1] - contentHeight < 0 ? false : true;
    }

    /**
     * The 10 ms post delays alignment until the popup has had a layout pass, so the widths read in
     * movePop are real.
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
        float contentWidth = llContent.getWidth();
        // Caps the width at 70% of the screen; e.g. on a 1080-wide screen a 900-wide box becomes
        // 756.
        contentWidth = Math.min(contentWidth, screenWidth * 0.7f);
        setLLContentWidth((int) contentWidth);
        int arrowWidth = AppContext.getDimenPx(R.dimen.pop_arrow_width);
        int[] anchorLoc = new int[2];
        anchor.getLocationOnScreen(anchorLoc);
        int anchorWidth = anchor.getWidth();
        // Both arrows get the same start offset, so whichever is visible sits centred under the
        // anchor, using integer halving of anchor width minus arrow width.
        float xPoint = anchorLoc[0] + (anchorWidth - arrowWidth) / 2;
        setViewMargin(ivRemarkArrowTop, (int) xPoint, 0, 0, DensityUtils.dp2px(-2));
        setViewMargin(ivRemarkArrowBottom, (int) xPoint, 0, 0, DensityUtils.dp2px(-2));
        float centerPoint = anchorLoc[0] + anchorWidth / 2;
        float contLeft = centerPoint - contentWidth / 2;
        float contRight = centerPoint + contentWidth / 2;
        float differ = screenWidth - contRight;
        // The same clamping as the other popups applies: the box is centred on the anchor, a
        // negative left snaps to 0, and a right overflow shifts it left by the overflow.
        if (contLeft < 0) {
            contLeft = 0;
        } else if (differ < 0) {
            contLeft += differ;
        }
        setViewMargin(llContent, (int) contLeft, 0, 0, 0);
    }

    /**
     * Before the first layout the height is 0, so a fixed 179dp estimate is used; either way the
     * arrow height is added.
     */
    public int getContentHeight() {
        int height = 0;
        int arrowHeight = 0;
        if (llContent.getHeight() == 0) {
            height = DensityUtils.dp2px(179);
            arrowHeight = AppContext.getDimenPx(R.dimen.pop_arrow_height);
        } else {
            height = llContent.getHeight();
            arrowHeight = AppContext.getDimenPx(R.dimen.pop_arrow_height);
        }
        return height + arrowHeight;
    }

    private void setLLContentWidth(int width) {
        ViewGroup.LayoutParams params = llContent.getLayoutParams();
        params.width = width;
        llContent.setLayoutParams(params);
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
        // With zero top and bottom only the start margin changes and right is ignored; otherwise
        // all four are set.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) targetView.getLayoutParams();
        if (top == 0 && bottom == 0) {
            params.setMarginStart(left);
        } else {
            params.setMargins(left, top, right, bottom);
        }
        targetView.setLayoutParams(params);
    }

    /**
     * Loads the url asynchronously into the preview image through the loader's manager.
     */
    public void setUrl(ImageLoader imageLoader, String url) {
        imageLoader.getManager().load(url).into(ivPre);
    }

    /**
     * Shows the bottom arrow only; the window is still placed with the drop-down call, offset by
     * xoff and yoff.
     */
    public void showAbove(View anchor,int xoff, int yoff) {
        ivRemarkArrowTop.setVisibility(View.GONE);
        ivRemarkArrowBottom.setVisibility(View.VISIBLE);
        showAsDropDown(anchor,xoff,yoff);
    }

    public void showBelow(View anchor,int xoff, int yoff) {
        ivRemarkArrowTop.setVisibility(View.VISIBLE);
        ivRemarkArrowBottom.setVisibility(View.GONE);
        showAsDropDown(anchor,xoff,yoff);
    }

}

/*
 * Builds a header bar by inflating R.layout.layout_main_header into itself and keeping references
 * to its status strip, left back area, center title group, and right icon and text menus. A static
 * status-bar height is shared by every instance and applied to the status strip once the view
 * lookups finish. The setters show, hide, fill or replace these areas, and the addCustomer methods
 * swap a slot's content for a caller's layout. The constructors need an Activity context because
 * the image loader is built from one.
 */
package com.melritec.nwdn.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.melritec.nwdn.R;
import com.vellalio.base.MVVM.application.AppContext;
import com.vellalio.base.utils.ImageLoader;
import com.vellalio.base.utils.DensityUtils;

public class CustomerHeader extends FrameLayout {
    /**
     * Shared across all headers; 0 means the height is not yet known, and initStatusHeight fills
     * it on first use.
     */
    private static int sCustomerStatusHeight = 0;
    private ConstraintLayout vParentContainer;
    private View vStatus;
    private RelativeLayout rlLeft;
    private ImageView ivLeftIcon;
    private TextView tvTitle;
    private TextView tvRightMenuText;
    private ImageView ivRightMenuIcon;
    private RelativeLayout rlRightMenuIcon;
    private RelativeLayout rlRightMenuText;
    private ImageLoader mImageLoader;
    private LinearLayout llCenter;
    private CardView cvTitleIcon;
    private CardView cvTitleIconRight;
    private ImageView ivTitleIcon;
    private ImageView ivTitleIconRight;
    private View vBaseLine;
    public CustomerHeader(Context context) {
        super(context);
        init();
    }

    public CustomerHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomerHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * getDimensionPixelOffset truncates to whole pixels, so a dimension of 48.7px gives 48.
     */
    private static int getCustomerHeaderHeight(@DimenRes int height) {
        return AppContext.getContext().getResources().getDimensionPixelOffset(height);
    }

    private void init() {
        // Casting getContext() requires an Activity context; any other Context throws
        // ClassCastException during construction.
        mImageLoader = new ImageLoader((Activity) getContext());
        setBackgroundColor(AppContext.getResources().getColor(R.color.c_white));
        // With attachToRoot true, inflate returns this header, so the findViewById calls below
        // search the inflated layout.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_main_header, this, true);
        vParentContainer = (ConstraintLayout) view.findViewById(R.id.parent_container);
        vStatus = view.findViewById(R.id.header_status);
        rlLeft = (RelativeLayout) view.findViewById(R.id.header_back);
        ivLeftIcon = (ImageView) view.findViewById(R.id.header_left_icon);
        rlRightMenuIcon = (RelativeLayout) view.findViewById(R.id.header_right_menu_icon_layout);
        ivRightMenuIcon = (ImageView) view.findViewById(R.id.header_right_menu_icon);
        rlRightMenuText = (RelativeLayout) view.findViewById(R.id.header_right_menu_text_layout);
        tvRightMenuText = (TextView) view.findViewById(R.id.header_right_menu_text);
        llCenter = (LinearLayout) view.findViewById(R.id.header_title_lin);
        cvTitleIcon = (CardView) view.findViewById(R.id.header_title_icon_lin);
        ivTitleIcon = (ImageView)view.findViewById(R.id.header_title_icon);
        cvTitleIconRight = (CardView) view.findViewById(R.id.header_title_icon_lin_right);
        ivTitleIconRight = (ImageView)view.findViewById(R.id.header_title_icon_right);
        tvTitle = (TextView) view.findViewById(R.id.header_title);
        vBaseLine = view.findViewById(R.id.header_title_base_line);
        // Must run after vStatus is found, because it changes that view's layout params.
        initStatusHeight();
    }

    private void initStatusHeight() {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) vStatus.getLayoutParams();
        // A cached height is reused. If DensityUtils returns 0, the cache stays 0 and the next
        // header asks again.
        int statusBarHeight = sCustomerStatusHeight > 0 ? sCustomerStatusHeight : DensityUtils.getStatusBarHeight();
        sCustomerStatusHeight = statusBarHeight;
        layoutParams.height = statusBarHeight;
        vStatus.setLayoutParams(layoutParams);
    }

    public View addCustomerLeft(@LayoutRes int resId) {
        rlLeft.removeAllViews();
        // With attachToRoot true, inflate returns the container rlLeft, not the inflated child.
        // The removeAllViews above also detaches ivLeftIcon, which restoreLeftIcon puts back.
        View view = LayoutInflater.from(getContext()).inflate(resId, rlLeft, true);
        rlLeft.setVisibility(View.VISIBLE);
        return view;
    }

    public View addCustomerRight(@LayoutRes int resId) {
        // Clearing also detaches ivRightMenuIcon, and the text menu is hidden so that only the
        // custom view occupies the right side.
        rlRightMenuIcon.removeAllViews();
        rlRightMenuText.setVisibility(View.GONE);
        View view = LayoutInflater.from(getContext()).inflate(resId, rlRightMenuIcon, true);
        rlRightMenuIcon.setVisibility(View.VISIBLE);
        return view;
    }

    public View addCustomerTitle(@LayoutRes int resId) {
        llCenter.removeAllViews();
        // Returns llCenter itself, because inflate with attachToRoot true returns the root rather
        // than the new child.
        return LayoutInflater.from(getContext()).inflate(resId, llCenter, true);
    }

    public int getHeaderHeight() {
        // Reads the laid-out height, so it is 0 until the header has been measured and laid out.
        return vParentContainer.getHeight();
    }

    public void hideBackLayout() {
        rlLeft.setVisibility(View.GONE);
    }

    /**
     * 恢复默认的返回按钮
     *
     * @param icon
     */
    public void restoreLeftIcon(@DrawableRes int icon) {
        rlLeft.setVisibility(View.VISIBLE);
        // Removing all views first keeps addView from failing when ivLeftIcon is still a child of
        // rlLeft, since a view that already has a parent cannot be added again.
        rlLeft.removeAllViews();
        rlLeft.addView(ivLeftIcon);
        ivLeftIcon.setImageResource(icon);
    }

    public void setBaseLineBackgroundRes(@DrawableRes int id) {
        vBaseLine.setBackgroundResource(id);
    }

    public void setBaseLineVisible(boolean visible) {
        vBaseLine.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setLeftIcon(@DrawableRes int icon) {
        rlLeft.setVisibility(View.VISIBLE);
        // If addCustomerLeft has replaced the left content, ivLeftIcon is no longer attached and
        // the new icon does not appear; restoreLeftIcon covers that case.
        ivLeftIcon.setImageResource(icon);
    }

    public void setOnClickBackListener(View.OnClickListener backListener) {
        rlLeft.setOnClickListener(backListener);
    }

    public void setRightMenuIconDrawable(@DrawableRes int icon) {
        rlRightMenuIcon.setVisibility(View.VISIBLE);
        ivRightMenuIcon.setImageResource(icon);
    }

    public void setRightMenuIconOnClickListener(View.OnClickListener backListener) {
        rlRightMenuIcon.setVisibility(View.VISIBLE);
        // Setting a listener also makes the icon area visible.
        rlRightMenuIcon.setOnClickListener(backListener);
    }

    public void setRightMenuIconVisible(boolean visible) {
        rlRightMenuIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setRightMenuText(@StringRes int textId) {
        // Resolves the string resource and delegates, so this overload also makes the text menu
        // visible.
        setRightMenuText(getContext().getResources().getString(textId));
    }

    public void setRightMenuText(CharSequence text) {
        rlRightMenuText.setVisibility(View.VISIBLE);
        tvRightMenuText.setText(text);
    }

    public void setRightMenuTextColor(@ColorRes int color) {
        tvRightMenuText.setTextColor(getContext().getResources().getColor(color));
    }

    public void setRightMenuTextOnClickListener(View.OnClickListener backListener) {
        rlRightMenuText.setOnClickListener(backListener);
    }

    public void setRightMenuTextVisible(boolean visible) {
        rlRightMenuText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setTitle(@StringRes int textId) {
        String content = getContext().getResources().getString(textId);
        setTitle(content);
    }

    public void setTitle(CharSequence text) {
        tvTitle.setText(text);
    }

    public void setTitleBackgroundColor(int res) {
        // res is a colour resource id, not a colour value; a raw colour such as 0xFFFFFFFF is not
        // a valid id, and the lookup throws Resources.NotFoundException.
        setBackgroundColor(AppContext.getResources().getColor(res));
    }

    public void setTitleIcon(@DrawableRes int iconResid) {
        cvTitleIcon.setVisibility(View.VISIBLE);
        // The card behind the icon is made transparent for local drawables; the URL overload
        // leaves the card colour as it is.
        cvTitleIcon.setCardBackgroundColor(AppContext.getResources().getColor(R.color.c_transparent));
        ivTitleIcon.setImageResource(iconResid);
    }

    public void setTitleIcon(CharSequence url) {
        cvTitleIcon.setVisibility(View.VISIBLE);
        mImageLoader.loadImage(url,0,ivTitleIcon);
    }
    public void setTitleIconRight(int iconResid, View.OnClickListener click){
        cvTitleIconRight.setVisibility(View.VISIBLE);
        ivTitleIconRight.setImageResource(iconResid);
        // A null listener leaves any earlier listener in place rather than clearing it.
        if(click!=null) cvTitleIconRight.setOnClickListener(click);
    }

    /**
     * res is a colour resource id, resolved through AppContext.
     */
    public void setTitleTextColor(int res) {
        tvTitle.setTextColor(AppContext.getColor(res));
    }

    public void setTitleVisible(boolean visible) {
        // Hides the whole center group, including the title icons and any view added by
        // addCustomerTitle.
        llCenter.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void showBackLayout() {
        rlLeft.setVisibility(View.VISIBLE);
    }
}

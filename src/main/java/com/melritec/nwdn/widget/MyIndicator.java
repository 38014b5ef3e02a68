/*
 * Draws a horizontal, scrollable row of text tabs with a bar underneath and keeps both in step
 * with a ViewPager. A vertical layout holds the tab row (container) above the bar view
 * (indicator). setIndicatorItems builds the tabs and records each tab's width in itemWidths; the
 * bar's width is then set on selection, and its leftMargin is moved during page scrolls using
 * those widths. In "fit" mode each tab is as wide as its text plus spacing and the row scrolls to
 * center the selection. In "full" mode the tabs share itemsWidth equally, falling back to "fit"
 * when a label does not fit.
 */
package com.melritec.nwdn.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.melritec.nwdn.R;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.vellalio.base.utils.DensityUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MyIndicator extends HorizontalScrollView implements ViewPager.OnPageChangeListener {
    private LinearLayout container;
    private LinearLayout mLayout;
    private ViewPager mViewPage;
    private View indicator;
    private Context mContext;
    /**
     * Defaults to the screen width in pixels; "full" mode divides it among tabs and scrollCenter
     * uses it as the visible width, so setItemsWidth must come before setIndicatorItems to take
     * effect.
     */
    private int itemsWidth = getResources().getDisplayMetrics().widthPixels;//设置容器宽度
    /**
     * One entry per tab, in tab order; onPageScrolled and setOnItemSelected index into it, so it
     * must stay in step with container's children.
     */
    private List<Float> itemWidths = new ArrayList<>();//记录每一行item宽度
    private int miHeight, miItemSpace;
    private float miItemTextSize;
    private float indicatorWidth;
    private int initIndex = 0;
    private float defaultLeft;
    private boolean autoLength = false;
    private OnSelectedListener mOnSelectedListener;
    private String scrollType = "fit";
    /**
     * Only consulted in "full" mode: full_wrap sizes the bar to the label text, full_match to the
     * whole tab.
     */
    private String indicatorType = FULL_MATCH;
    private int itemWidth;

    public void setIndicatorType(String indicatorType) {
        this.indicatorType = indicatorType;
    }

    public void setScrollType(String scrollType) {
        this.scrollType = scrollType;
    }


    public MyIndicator(Context context) {
        this(context, null);
    }

    public MyIndicator(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initParam(context, attrs, defStyleAttr);
        init(context);
    }

    public void setItemsWidth(int itemsWidth) {
        this.itemsWidth = itemsWidth;
    }

    /**
     * 设置viewpager与indicator联动
     */
    public void setViewPager(ViewPager viewPager, OnSelectedListener onSelectedListener) {
        this.mViewPage = viewPager;
        viewPager.addOnPageChangeListener(this);
        // ViewPager raises values below 1 to its default of 1.
        mViewPage.setOffscreenPageLimit(0);
        this.mOnSelectedListener = onSelectedListener;
        // The listener is told about initIndex at once, before any page change.
        if (onSelectedListener != null) {
            onSelectedListener.onSelected(initIndex);
        }
    }

    /**
     * 滚动到选中位置
     */
    private void scrollCenter(int index) {
        // Centers the tab in the visible width: a tab at x=400 that is 120 wide has its center at
        // 460, so with itemsWidth 1080 the target is 460 - 540 = -80, which the scroll view keeps
        // within its range.
        float x = container.getChildAt(index).getX();
        float itemCenter = x + itemWidths.get(index) / 2f;
        smoothScrollTo((int) (itemCenter - itemsWidth / 2), 0);
    }

    /**
     * 设置Tabs 传入 title数组或List<String>
     */
    public void setIndicatorItems(String... items) {
        // A null array becomes a null list, which the list overload ignores after resetting the
        // scroll.
        setIndicatorItems(items == null ? null : Arrays.asList(items));
    }

    /**
     * 当type为full时每个itemWidth固定
     */
    public void setIndicatorItems(List<String> items) {
        // The scroll is reset before the empty check, so an empty or null list still scrolls back
        // to the start but keeps the old tabs.
        scrollTo(0, 0);
        if (items == null || items.isEmpty()) {
            return;
        }
        if (FULL.equals(scrollType)) {
            // For example, itemsWidth 1080 with 4 tabs gives itemWidth 270; integer division drops
            // any remainder.
            itemWidth = itemsWidth / items.size();
        }
        container.removeAllViews();
        itemWidths.clear();
        for (int i = 0; i < items.size(); i++) {
            TextView itemText = new TextView(mContext);
            itemText.setTextSize(TypedValue.COMPLEX_UNIT_PX, miItemTextSize);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Needed width of the label: measured text plus miItemSpace, split as equal side
            // padding in "fit" mode.
            int w = (int) itemText.getPaint().measureText(items.get(i).toString().trim()) + miItemSpace;
            if (FIT.equals(scrollType)) {
                itemText.setPadding(miItemSpace / 2, DensityUtils.dp2px(10), miItemSpace / 2, DensityUtils.dp2px(1));
                params.width = w;
                itemWidths.add(Float.valueOf(params.width));
            } else if (FULL.equals(scrollType)) {
                itemText.setPadding(0, DensityUtils.dp2px(10), 0, DensityUtils.dp2px(7));
                params.width = itemWidth;
                // A label of 250 px with 60 px spacing needs 310 > 270, so the mode switches to
                // "fit" and the list is rebuilt; the rebuild clears the tabs added so far, and
                // after the break this call still selects tab 0 again.
                if (w > itemWidth) {
                    this.setScrollType(FIT);
                    setIndicatorItems(items);
                    break;
                }
                itemWidths.add(Float.valueOf(params.width));
            }
            itemText.setGravity(Gravity.CENTER);
            itemText.setText(items.get(i).trim());
            itemText.setSingleLine(true);
            itemText.setLayoutParams(params);
            container.addView(itemText);
            final int index = i;
            itemText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a tab changes the page; onPageSelected then updates the highlight
                    // and bar.
                    mViewPage.setCurrentItem(index, true);
                    if (autoLength) {
                        setOnItemSelected(index);
                    }
                    if (mOnSelectedListener != null) {
                        mOnSelectedListener.onSelected(index);
                    }
                }
            });
        }
        // Every rebuild selects the first tab, regardless of the pager's current page.
        setOnItemSelected(0);
    }

    private void initParam(Context context, AttributeSet attrs, int defStyle) {
        // Sizes come as pixels: height 44dp, spacing 20dp and text size 14dp unless set in XML;
        // the text size is later applied with COMPLEX_UNIT_PX for that reason.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MyIndicator, defStyle, 0);
        miHeight = (int) typedArray.getDimension(R.styleable.MyIndicator_item_height, DensityUtils.dp2px(44f));
        miItemSpace = (int) typedArray.getDimension(R.styleable.MyIndicator_item_space, DensityUtils.dp2px(20f));
        miItemTextSize = typedArray.getDimension(R.styleable.MyIndicator_item_text_size, DensityUtils.dp2px(14));
        typedArray.recycle();
    }

    private void init(Context context) {
        this.mContext = context;
        mLayout = new LinearLayout(context);
        mLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mLayout.setOrientation(LinearLayout.VERTICAL);
        container = new LinearLayout(context);
        container.setGravity(Gravity.CENTER_VERTICAL);
        // The tab row is miHeight minus 3dp tall, uses the height read in initParam, so initParam
        // must run before init.
        container.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, miHeight - DensityUtils.dp2px(3)));
        container.setOrientation(LinearLayout.HORIZONTAL);
        this.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        this.setHorizontalScrollBarEnabled(false);
        mLayout.addView(container);
        initIndicator();
        addView(mLayout);
        this.setBackgroundResource(R.drawable.shape_indicator_bg);
        this.setPadding(0, 0, 0, 1);
    }

    private void initIndicator() {
        // Also read by setOnItemSelected: whenever this is nonzero it replaces the measured width
        // in "fit" mode.
        indicatorWidth = DensityUtils.dp2px(28);
        indicator = new View(mContext);
        indicator.setBackgroundResource(R.drawable.bg_c_main_pink_corner);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, DensityUtils.dp2px(4));
        indicator.setLayoutParams(params);
        mLayout.addView(indicator);
    }

    public void setItemName(int position, String name) {
        if (container != null) {
            // position must be an existing tab index, since the child is cast and used directly.
            TextView textItem = (TextView) container.getChildAt(position);
            textItem.setText(name);
        }
    }

    /**
     * 获取TextView
     */
    public TextView getItem(int index) {
        return (TextView) container.getChildAt(index);
    }

    /**
     * 改变item效果
     */
    private void changeItemStatus(int index) {
        for (int i = 0; i < container.getChildCount(); i++) {
            TextView itemText = (TextView) container.getChildAt(i);
            if (i == index) {
                itemText.setTextColor(getResources().getColor(R.color.c_font_a));
                itemText.getPaint().setFakeBoldText(true);
                ViewPropertyAnimator.animate(itemText).scaleX(1.125f).setDuration(300);
                ViewPropertyAnimator.animate(itemText).scaleY(1.125f).setDuration(300);
                // Asks the scroll view to bring the selected tab into view.
                requestChildFocus(container, itemText);
            } else {
                itemText.setTextColor(getResources().getColor(R.color.c_font_b));
                itemText.getPaint().setFakeBoldText(false);
                ViewPropertyAnimator.animate(itemText).scaleX(1f).setDuration(300);
                ViewPropertyAnimator.animate(itemText).scaleY(1f).setDuration(300);
            }
        }
    }

    /**
     * 调整选中项和指示器位置、长度
     */

    public static final String FULL = "full";
    public static final String FIT = "fit";
    public static final String FULL_WRAP = "full_wrap";
    public static final String FULL_MATCH = "full_match";

    /**
     * Highlights the tab, sizes the bar and works out defaultLeft, the offset that centers the bar
     * under a tab: a 120 px tab with a 56 px bar gives (120 - 56) / 2 = 32. A negative index
     * unhighlights every tab and shrinks the bar to zero width.
     */
    public void setOnItemSelected(int index) {
        changeItemStatus(index);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) indicator.getLayoutParams();
        if (index >= 0) {
            if (FIT.equals(scrollType)) {
                TextView textItem = (TextView) container.getChildAt(index);
                // Text width plus 20 px, but overwritten by indicatorWidth right below when that
                // is nonzero.
                params.width = (int)(textItem.getPaint().measureText(textItem.getText().toString())) + 20;
                if (indicatorWidth != 0) {
                    params.width = (int) indicatorWidth;
                }
                scrollCenter(index);
            } else if (FULL.equals(scrollType)) {
                if (FULL_WRAP.equals(indicatorType)) {
                    TextView textItem = (TextView) container.getChildAt(index);
                    params.width = (int)(textItem.getPaint().measureText(textItem.getText().toString())) + 20;
                } else if (FULL_MATCH.equals(indicatorType)) {
                    params.width = itemWidth;
                }
            }
            // defaultLeft comes from the selected tab's width and is then added for every position
            // in onPageScrolled.
            defaultLeft = (itemWidths.get(index) - params.width) / 2f;
            if (autoLength) {
                if (index == 0) {
                    params.leftMargin = (int) defaultLeft;
                }
            }
        } else {
            params.width = 0;
        }
        // 调整indicatorWidth
        indicator.setLayoutParams(params);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        onPageScrolled(position, positionOffset);
    }

    /**
     * 同步viewPage滑动
     */
    public void onPageScrolled(int position, float offset) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) indicator.getLayoutParams();
        if (FULL.equals(scrollType)) {
            // Equal-width tabs: with itemWidth 270, position 1 and offset 0.25 the margin is 270 +
            // 67.5 + defaultLeft, truncated to an int.
            params.leftMargin = (int) (itemWidth * position + offset * itemWidth + defaultLeft);
        } else if (FIT.equals(scrollType)) {
            // Positions past the last tab leave the margin unchanged.
            if (position < itemWidths.size()) {
                int margin = 0;
                // Sums the widths of the tabs before position: with widths 100, 140, 120, position
                // 1 and offset 0.5 the margin is 100 + 70 + defaultLeft.
                for (int i = 0; i < position; i++) {
                    margin += itemWidths.get(i);
                }
                params.leftMargin = (int) (margin + offset * itemWidths.get(position) + defaultLeft);
            }
        }
        indicator.setLayoutParams(params);
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the highlight and bar size in step with swipes as well as taps.
        setOnItemSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 点击viewPage切换
     */
    public interface OnSelectedListener {
        /**
         * Receives the tab index when a tab is tapped and the initial index when setViewPager is
         * called.
         */
        void onSelected(int index);
    }
}

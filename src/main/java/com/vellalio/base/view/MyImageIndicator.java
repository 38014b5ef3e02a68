/*
 * Horizontal strip of image tabs tied to a ViewPager, with an underline bar that follows paging. A
 * vertical layout holds a row of ImageViews, each loaded by Glide from a string given to
 * setIndicatorItems, above the bar view. Item widths are kept in itemWidths in child order. Page
 * scrolls set the bar's left margin from those widths plus defaultLeft. Selection sets the bar
 * width, recomputes defaultLeft and, in FIT mode, scrolls the strip to center the item.
 * setViewPager must supply the pager before items are clicked.
 */
package com.vellalio.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.melritec.nwdn.R;
import com.vellalio.base.utils.DensityUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 图片状态轮播类
 */

public class MyImageIndicator extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

	private ViewPager mViewPage;

	private LinearLayout mLayout;
	private LinearLayout container;
	private Context mContext;

	private float miItemTextSize;
	/**
	 * 未被选中的文字颜色
	 */
	private int mNomalColor;
	/**
	 * 被选中的文字颜色
	 */
	private int mSelectedColor;
	private View indicator;
	private int mIndicatorDrawable;
	private float mIndictorWidth;
	private float mIndictorHeight;
	private float mIndictorTopMargin;
	private float indicatorWidth;

	private int miItemSpace;// padding space
	/**
	 * Set during field initialization to the screen width in pixels, before any constructor body
	 * runs. FULL mode splits it among the items, and scrollCenter uses its half as the center.
	 */
	private int itemsWidth = getResources().getDisplayMetrics().widthPixels;
	private int itemWidth; //充满指示器 可使用
	/**
	 * Pixel width of each item, by the same index as the container children; the bar position sums
	 * it, and centering reads it.
	 */
	private List<Float> itemWidths = new ArrayList<>();

	/**
	 * Offset that centers the bar under an item, (item width - bar width) / 2, added to each
	 * computed left margin.
	 */
	private float defaultLeft;
	private boolean autoLength = false; // 自适应长度

	/**
	 * FIT and FULL are values for scrollType; FULL_WRAP and FULL_MATCH are values for
	 * indicatorType.
	 */
	public static final String FIT = "fit";
	public static final String FULL = "full";
	public static final String FULL_WRAP = "full_wrap";
	public static final String FULL_MATCH = "full_match";

	private String scrollType = FIT;
	private String indicatorType = FULL_MATCH;
	private boolean titleBord;
	private int initIndex = 0;
	private OnItemSelectedListener mOnSelectedListener;

	public MyImageIndicator(Context context) {
		this(context, null);
	}

	public MyImageIndicator(Context context, AttributeSet attrs) {
		this(context, attrs, 0);

	}

	public MyImageIndicator(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		initParam(context, attrs, defStyle);
		init(context);
	}

	private void initParam(Context context, AttributeSet attrs, int defStyleAttr) {
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.MyIndicator, defStyleAttr, 0);

		// Defaults to 20dp. It is the image's base size; FIT items are twice this wide and padded
		// by half of it on each side.
		miItemSpace = (int) typedArray.getDimension(R.styleable.MyIndicator_mi_item_space, DensityUtils.dp2px(20.0F));
		// 文字大小
		miItemTextSize = typedArray.getDimension(R.styleable.MyIndicator_mi_item_textSize,
				DensityUtils.dp2px(14.0F));

		// indicator图标 drawable
		mIndicatorDrawable = typedArray.getResourceId(R.styleable.MyIndicator_mi_indictor_drawable, R.color.c_19191A);

		// 未选择颜色
		mNomalColor = typedArray.getColor(R.styleable.MyIndicator_mi_nomal_color, getResources().getColor(R.color.c_646466));

		// 选择颜色
		mSelectedColor = typedArray.getColor(R.styleable.MyIndicator_mi_selected_color, getResources().getColor(R.color.c_19191A));

		mIndictorWidth = typedArray.getDimension(R.styleable.MyIndicator_mi_indictor_width,
				DensityUtils.dp2px(28.0F));

		mIndictorHeight = typedArray.getDimension(R.styleable.MyIndicator_mi_indictor_height,
				DensityUtils.dp2px(4.0F));

		mIndictorTopMargin = typedArray.getDimension(R.styleable.MyIndicator_mi_indictor_top_margin,
				DensityUtils.dp2px(10.0F));

		titleBord = typedArray.getBoolean(R.styleable.MyIndicator_mi_title_bord, false);

		typedArray.recycle();
	}

	private void init(Context context) {
		mContext = context;
		mLayout = new LinearLayout(context);
		mLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		mLayout.setOrientation(LinearLayout.VERTICAL);

		container = new LinearLayout(context);
		container.setGravity(Gravity.CENTER_VERTICAL);
		container.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		container.setOrientation(LinearLayout.HORIZONTAL);
		setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		setHorizontalScrollBarEnabled(false);

		mLayout.addView(container);

		// 添加指示器
		initIndicator();

		addView(mLayout);

		setBackgroundResource(R.drawable.shape_indicator_bg);
		setPadding(0, 0, 0, 1);
	}

	private void initIndicator() {
		indicatorWidth = mIndictorWidth;
		indicator = new View(mContext);
		indicator.setBackgroundResource(mIndicatorDrawable);
		// The bar starts with zero width, so it stays hidden until setOnItemSelected gives it one.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, (int) mIndictorHeight);
		layoutParams.topMargin = (int) (mIndictorTopMargin);
		indicator.setLayoutParams(layoutParams);
		mLayout.addView(indicator);
	}

	/**
	 * set viewpager and current position
	 * @param viewPager
	 * @param onSelectedListener
	 */
	public void setViewPager(ViewPager viewPager, OnItemSelectedListener onSelectedListener) {
		mViewPage = viewPager;
		mViewPage.addOnPageChangeListener(this);
		mViewPage.setOffscreenPageLimit(0);

		mOnSelectedListener = onSelectedListener;
		if (mOnSelectedListener != null) {
			// Reports initIndex (0) at once, so the caller can show the first page without waiting
			// for a page event.
			mOnSelectedListener.onItemSelected(initIndex);
		}
	}

	/**
	 * viewpager position change listener
	 */
	public interface OnItemSelectedListener {
		void onItemSelected(int position);
	}

	/**
	 *
	 * @param positionOffsetPixels The number of pixels offset from {@code position}.
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		onPageScrolled(position, positionOffset);
	}

	public void onPageScrolled(int position, float positionOffset) {
		// 位移
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) indicator.getLayoutParams();

		if (FULL.equals(scrollType)) {
			// Equal-width items: margin = (position + offset) * itemWidth + defaultLeft. For
			// example, itemWidth 270, position 1, offset 0.5 gives 405 + defaultLeft.
			lp.leftMargin = (int) (positionOffset * itemWidth + position * itemWidth + defaultLeft);
		} else if (FIT.equals(scrollType)) {
			//当前leftMargin+结束leftMargin
			if (position < itemWidths.size()) {
				// The left edge of the current item is the sum of the widths before it. With
				// widths of 120 each, position 2 and offset 0.25, the margin is 240 + 30 +
				// defaultLeft.
				int left = 0;
				for (int i = 0; i < position; i++) {
					left += itemWidths.get(i);
				}

				lp.leftMargin = (int) (positionOffset * itemWidths.get(position) + left + defaultLeft);
			}
		}

		indicator.setLayoutParams(lp);
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageSelected(int position) {

		// Resizes and recenters the bar before the listener hears about the new page.
		setOnItemSelected(position);

		if (mOnSelectedListener != null) {
			mOnSelectedListener.onItemSelected(position);
		}

	}

	public void setIndicatorItems(String... itemName) {
		setIndicatorItems(Arrays.asList(itemName));

	}

	/**
	 * @param name 字符串数组
	 */
	public void setIndicatorItems(final List<String> name) {

		// Scrolling resets even when the list is null or empty and nothing else changes.
		scrollTo(0, 0);
		if (name == null || name.isEmpty())
			return;

		if (FULL.equals(scrollType)) {
			// Integer division, for example 1080 / 4 = 270; the remainder pixels go unused.
			itemWidth = itemsWidth / name.size();
		}
		// Old views and widths are cleared together so itemWidths stays aligned with the children.
		container.removeAllViews();
		itemWidths.clear();

		for (int i = 0; i < name.size(); i++) {
			ImageView imageView = new ImageView(mContext);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(miItemSpace, miItemSpace);
			imageView.setLayoutParams(params);

			Glide.with(mContext).load(name.get(i)).into(imageView);

			// Twice miItemSpace; with 20dp at density 3 that is 60 * 2 = 120 px per FIT item.
			int padding = miItemSpace + miItemSpace;

			if (FIT.equals(scrollType)) {
				imageView.setPadding(miItemSpace / 2, DensityUtils.dp2px(10.0F), miItemSpace / 2, DensityUtils.dp2px(1.0F));
				params.width = padding;
				itemWidths.add((float) padding);
			} else if (FULL.equals(scrollType)) {
				imageView.setPadding(0, DensityUtils.dp2px(10.0F), 0, DensityUtils.dp2px(7.0F));
				params.width = itemWidth;

				// If an equal share is narrower than an item needs, the strip is rebuilt in FIT
				// mode. The recursive call clears the views and widths again, and break stops this
				// outer loop.
				if (padding > itemWidth) {
				    //如果每个item宽度超出屏幕 改为自适应
					setScrollType(FIT);
					setIndicatorItems(name);
					break;
				}

				itemWidths.add((float) itemWidth);
			}

			container.addView(imageView);

			// Copied into a final local so that each click handler keeps its own index.
			final int a = i;
			imageView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Uses the pager set by setViewPager.
					mViewPage.setCurrentItem(a, true);

					// The bar is only repositioned here when autoLength is set; otherwise the
					// pager's onPageSelected does it.
					if (autoLength) {
						setOnItemSelected(a);
					}

					if (mOnSelectedListener != null) {
						mOnSelectedListener.onItemSelected(a);
					}
				}
			});
		}
		// Sizes the bar for the first item, since it starts at zero width.
		setOnItemSelected(0);
	}

	public void setScrollType(String scrollType) {
		this.scrollType = scrollType;
	}

	public void setIndicatorType(String indicatorType) {
		this.indicatorType = indicatorType;
	}

	/**
	 * Reloads the image of the child at that index; the child must be an ImageView.
	 */
	public void setItemName(int indext, String itemName) {
		if (container != null) {
			Glide.with(mContext).load(itemName).into((ImageView) container.getChildAt(indext));
		}
	}

	public ImageView getItem(int posItem) {
		return (ImageView) container.getChildAt(posItem);
	}

	/**
	 * Affects only later FULL layouts and the center used by scrollCenter; items already built
	 * keep their widths.
	 */
	public void setItemsWidth(int itemsWidth) {
		this.itemsWidth = itemsWidth;
	}

	/**
	 * Sets the bar width for the item and recomputes defaultLeft. The left margin is left to
	 * onPageScrolled, except for position 0 when autoLength is set. A negative position hides the
	 * bar.
	 */
	public void setOnItemSelected(int pos) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) indicator.getLayoutParams();

		if (pos >= 0) {
			if (FIT.equals(scrollType)) {
				// item width
				final ImageView tv = (ImageView) container.getChildAt(pos);
				// 20 raw pixels are added, not 20dp; a nonzero indicatorWidth, which defaults to
				// 28dp, then overrides this.
				lp.width = miItemSpace + 20;
				if (indicatorWidth != 0){
					lp.width = (int) indicatorWidth;

				}

				// rebuild scroll location
				scrollCenter(pos);
			} else if (FULL.equals(scrollType)) {
				if (FULL_WRAP.equals(indicatorType)) {
					final ImageView tv = (ImageView) container.getChildAt(pos);
					lp.width = miItemSpace + 20;
				} else if (FULL_MATCH.equals(indicatorType)) {
					// The bar spans the whole item, so defaultLeft comes out as 0.
					lp.width = itemWidth;
				}
			}
			// For example, a 120 px item and an 84 px bar give (120 - 84) / 2 = 18.
			defaultLeft = (itemWidths.get(pos) - lp.width) / 2;

			if (autoLength && pos == 0) {
				lp.leftMargin = (int) defaultLeft;
			}
		} else {
			lp.width = 0;
		}

		indicator.setLayoutParams(lp);
	}

	private void changeItemStatus(int pos) {
		for (int i = 0; i < container.getChildCount(); i++) {
			final TextView tv = (TextView) container.getChildAt(i);

			if (i == pos) {
				tv.setTextColor(mSelectedColor);
				tv.getPaint().setFakeBoldText(true);

				com.nineoldandroids.view.ViewPropertyAnimator.animate(tv)
						.scaleX(1.125f)
						.setDuration(300L);
				com.nineoldandroids.view.ViewPropertyAnimator.animate(tv)
						.scaleY(1.125f)
						.setDuration(300L);

				requestChildFocus(container, tv);
			} else {
				tv.setTextColor(mNomalColor);
				tv.getPaint().setFakeBoldText(false);

				com.nineoldandroids.view.ViewPropertyAnimator.animate(tv)
						.scaleX(1f)
						.setDuration(300L);
				com.nineoldandroids.view.ViewPropertyAnimator.animate(tv)
						.scaleY(1f)
						.setDuration(300L);
			}
		}
	}

	/**
	 * Scrolls so the item's center lines up with the middle of itemsWidth. With startX 600, item
	 * width 120 and itemsWidth 1080, the scroll target is 600 + 60 - 540 = 120.
	 */
	private void scrollCenter(int pos) {
		float startX = container.getChildAt(pos).getX();
		// itemsWidth / 2 is integer division before it becomes a float.
		float centerX = itemsWidth / 2;
		float endX = startX + itemWidths.get(pos) / 2 - centerX;

		smoothScrollTo((int) endX, 0);
	}
}

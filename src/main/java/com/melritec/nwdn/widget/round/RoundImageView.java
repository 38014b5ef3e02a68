/*
 * An image view that clips its drawable to a rounded-rectangle path, fills a background colour
 * behind it and strokes an optional border over it. The constructor reads styled attributes into
 * corner radii, colours, border width, aspect ratio and a circle flag. onSizeChanged stores the
 * view bounds, and each onDraw rebuilds the path from bounds and radii before drawing background,
 * clipped content and border in that order. onMeasure can derive height from width, and public
 * methods adjust border, radii and a tint blended between two colours, or start and stop a Glide
 * GIF drawable.
 */
package com.melritec.nwdn.widget.round;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.StateSet;

import androidx.annotation.FloatRange;
import androidx.appcompat.widget.AppCompatImageView;

import com.melritec.nwdn.R;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.jalritra.library.util.JavaTypesUtils;

public class RoundImageView extends AppCompatImageView {

	private static final int DEFAULT_PAINT_FLAGS = Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG;

	private static final float DEFAULT_RADIUS = 0f;
	private static final float DEFAULT_BORDER_WIDTH = 0f;
	private static final int DEFAULT_COLOR = Integer.MIN_VALUE;

	private final RectF mRectF = new RectF();
	private final Path mRoundPath = new Path();
	private int mBorderColor = 0;
	private int mStartColor, mEndColor;
	private float mBorderWidth;
	/**
	 * Eight floats, an x and y radius per corner in the order top-left, top-right, bottom-right,
	 * bottom-left, the layout Path.addRoundRect reads.
	 */
	private final float[] mRadii;
	/**
	 * Width divided by height; -1 when the attribute is absent, and onMeasure ignores any value
	 * not above 0.
	 */
	private float mAspectRatio;
	private boolean mIsCircular;
	private int mBackgroundColor;
	private final ArgbEvaluator mEvaluator = new ArgbEvaluator();
	private boolean mIsNeedChangeColor = true;

	private final Paint mRoundPaint = createPaint();
	private final Paint mBorderPaint = createPaint();

	/**
	 * Built in the constructor after super() rather than at the declaration like the other two
	 * paints.
	 */
	private final Paint mBackgroundPaint;

	public RoundImageView(Context context) {
		this(context, null);
	}

	public RoundImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		mBorderPaint.setStyle(Paint.Style.STROKE);
		mBackgroundPaint = createPaint();
		mBackgroundPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.RoundImageView, defStyleAttr, 0);
		mAspectRatio = a.getFloat(R.styleable.RoundImageView_rc_ratio, -1f);
		// Integer.MIN_VALUE marks a missing colour; setColorFraction does nothing unless both
		// start and end colours differ from it.
		mStartColor = a.getColor(R.styleable.RoundImageView_rc_start_color, Integer.MIN_VALUE);
		mEndColor = a.getColor(R.styleable.RoundImageView_rc_end_color, Integer.MIN_VALUE);
		mRadii = initRadii(a);

		initBorderColor(a);
		initOtherData(a);
		initBackgroundColor(a);

		a.recycle();
	}

	private Paint createPaint() {
		Paint paint = new Paint(DEFAULT_PAINT_FLAGS);
		paint.setColor(Color.TRANSPARENT);
		paint.setAntiAlias(true);
		return paint;
	}

	private void drawBackground(Canvas canvas) {
		mBackgroundPaint.setColor(mBackgroundColor);
		// Clears no paint flags and adds anti-aliasing and bitmap filtering, so the curved edges
		// are smoothed.
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0, DEFAULT_PAINT_FLAGS));
		canvas.drawPath(mRoundPath, mBackgroundPaint);
	}

	private void drawBorder(Canvas canvas) {
		if (mBorderWidth <= 0) {
			return;
		}
		mBorderPaint.setColor(mBorderColor);
		mBorderPaint.setStrokeWidth(mBorderWidth);
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0, DEFAULT_PAINT_FLAGS));
		canvas.drawPath(mRoundPath, mBorderPaint);
	}

	private void drawRoundCorner(Canvas canvas) {
		// No save/restore surrounds this clip, so it also limits super.onDraw and drawBorder. The
		// border stroke is centred on the path, so only its inner half stays visible. The
		// transparent rectangle drawn next leaves no visible mark.
		canvas.clipPath(mRoundPath);
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0, DEFAULT_PAINT_FLAGS));
		canvas.drawRect(mRectF, mRoundPaint);
	}

	private void handleCorner() {
		if (!mIsCircular) {
			return;
		}

		// Half the shorter side gives a full circle or pill, e.g. 200x120 gives 60. This overrides
		// radii from attributes or setCornerRadius.
		float radius = Math.min(getMeasuredHeight(), getMeasuredWidth()) * 0.5f;

		// Skips rewriting the array when all four corners already hold this radius.
		if (!isNeedValidate(radius, radius, radius, radius)) {
			return;
		}

		mRadii[0] = mRadii[1] = mRadii[2] = mRadii[3] = mRadii[4] = mRadii[5] = mRadii[6] = mRadii[7] = radius;
	}

	private void initBackgroundColor(TypedArray a) {
		if (a == null) {
			return;
		}

		ColorStateList colorStateList = a.getColorStateList(R.styleable.RoundImageView_rc_background_color);
		if (colorStateList == null) {
			colorStateList = ColorStateList.valueOf(Color.TRANSPARENT);
		}
		// Takes the colour for the wildcard state once. Later state changes do not update it.
		mBackgroundColor = colorStateList.getColorForState(StateSet.WILD_CARD, 0);
	}

	private void initBorderColor(TypedArray a) {
		if (a == null) {
			return;
		}

		ColorStateList borderColor = a.getColorStateList(R.styleable.RoundImageView_rc_border_color);
		if (borderColor == null) {
			borderColor = ColorStateList.valueOf(Color.TRANSPARENT);
		}
		mBorderColor = borderColor.getColorForState(StateSet.WILD_CARD, 0);
	}

	private void initOtherData(TypedArray a) {
		if (a == null) {
			return;
		}
		mBorderWidth = a.getDimension(R.styleable.RoundImageView_rc_border_width, DEFAULT_BORDER_WIDTH);
		mIsCircular = a.getBoolean(R.styleable.RoundImageView_rc_is_circle, false);
	}

	/**
	 * Per-corner attributes win. If any corner is 0 or more, unset corners become 0 and rc_radius
	 * is ignored. Only when none is set does rc_radius, or 0, fill all four. For example, top-left
	 * 8 alone yields [8,8,0,0,0,0,0,0].
	 */
	private float[] initRadii(TypedArray a) {
		float[] rawRadii = new float[4];
		float defaultRadius = DEFAULT_RADIUS;
		boolean haveValidRadius = false;

		if (a != null) {
			// getDimensionPixelSize rounds to whole pixels; -1 stands for an absent attribute.
			defaultRadius = a.getDimensionPixelSize(R.styleable.RoundImageView_rc_radius, -1);
			rawRadii[0] = a.getDimensionPixelSize(R.styleable.RoundImageView_rc_radius_top_left, -1);
			rawRadii[1] = a.getDimensionPixelSize(R.styleable.RoundImageView_rc_radius_top_right, -1);
			rawRadii[2] = a.getDimensionPixelSize(R.styleable.RoundImageView_rc_radius_bottom_right, -1);
			rawRadii[3] = a.getDimensionPixelSize(R.styleable.RoundImageView_rc_radius_bottom_left, -1);
		}

		for (int i = 0; i < 4; i++) {
			if (rawRadii[i] < 0) {
				rawRadii[i] = 0;
			} else {
				haveValidRadius = true;
			}
		}

		if (!haveValidRadius) {
			if (defaultRadius < 0) {
				defaultRadius = 0;
			}
			for (int i = 0; i < 4; i++) {
				rawRadii[i] = defaultRadius;
			}
		}

		float[] radii = new float[8];

		//分别给8格存值
		radii[0] = radii[1] = rawRadii[0];
		radii[2] = radii[3] = rawRadii[1];
		radii[4] = radii[5] = rawRadii[2];
		radii[6] = radii[7] = rawRadii[3];

		return radii;
	}

	// -----------------功能函数----------------------

	/**
	 * 判断需不需要重新计算圆角数据
	 *
	 * @return true : 需要
	 */
	private boolean isNeedValidate(float leftTop, float leftBottom, float rightTop, float rightBottom) {
		// Compares only the x component of each corner, at indices 0, 6, 2 and 4.
		boolean hasRadiiChanged = JavaTypesUtils.compare(leftTop, mRadii[0]) != 0 || JavaTypesUtils.compare(leftBottom, mRadii[6]) != 0
				|| JavaTypesUtils.compare(rightTop, mRadii[2]) != 0 || JavaTypesUtils.compare(rightBottom, mRadii[4]) != 0;

		return hasRadiiChanged;
	}

	private void resetPath(Path path, RectF rectF, float[] radii) {
		path.reset();
		path.addRoundRect(rectF, radii, Path.Direction.CW);
		path.close();
	}

	// ---------------外部函数-------------------------------------------------------------------

	public boolean isGifDrawable() {
		return getDrawable() instanceof GifDrawable;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		try {
			// handleCorner must run before resetPath so circular radii from the measured size
			// reach the path. mRectF comes from onSizeChanged.
			handleCorner();
			resetPath(mRoundPath, mRectF, mRadii);
			drawBackground(canvas);
			drawRoundCorner(canvas);
			super.onDraw(canvas);
			drawBorder(canvas);
		} catch (Exception e) {
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (mAspectRatio > 0) {
			final int width = getMeasuredWidth();
			// Integer truncation applies: width 300 with ratio 1.5 gives height 200, and ratio 0.7
			// gives 428.
			final int height = (int) (width / mAspectRatio);
			super.setMeasuredDimension(width, height);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The bounds start at the view's origin and cover its full size, padding included.
		mRectF.set(0, 0, w, h);
	}

	/**
	 * Pixels; any value of 0 or less makes drawBorder skip the stroke.
	 */
	public void setBordWidth(float widthPx) {
		mBorderWidth = widthPx;
		invalidate();
	}

	public void setBorderColor(int color) {
		mBorderColor = color;
		invalidate();
	}

	public void setColorFraction(@FloatRange(from = 0.0f, to = 1.0f) float fraction) {

		if (!mIsNeedChangeColor) {
			return;
		}

		if (mStartColor == Integer.MIN_VALUE || mEndColor == Integer.MIN_VALUE) {
			return;
		}
		Drawable drawable = getDrawable();
		if (drawable == null) {
			return;
		}
		// ArgbEvaluator blends each channel linearly, with fraction 0 giving the start colour and
		// 1 the end colour. The drawable returned by the tint helper then replaces the current
		// one.
		Integer evaluate = (Integer) mEvaluator.evaluate(fraction, mStartColor, mEndColor);
		setImageDrawable(DrawableTintHelper.tint(drawable, evaluate));
	}

	/**
	 * Sets both x and y of every corner but does not invalidate, so the change shows on the next
	 * draw. Circular mode replaces it.
	 */
	public void setCornerRadius(float radius) {
		for (int i = 0, len = mRadii.length; i < len; i++) {
			mRadii[i] = radius;
		}
	}

	public void setNeedChangeColor(boolean isNeedChangeColor) {
		mIsNeedChangeColor = isNeedChangeColor;
	}

	/**
	 * Does nothing unless the current drawable is a Glide GifDrawable. stop below follows the same
	 * rule.
	 */
	public void start() {
		Drawable drawable = getDrawable();
		if (drawable instanceof GifDrawable) {
			((GifDrawable) drawable).start();
		}
	}

	public void stop() {
		Drawable drawable = getDrawable();
		if (drawable instanceof GifDrawable) {
			((GifDrawable) drawable).stop();
		}
	}
}

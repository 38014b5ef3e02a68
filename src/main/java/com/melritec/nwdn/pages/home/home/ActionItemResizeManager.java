package com.melritec.nwdn.pages.home.home;

import com.melritec.nwdn.R;
import com.vellalio.base.MVVM.application.AppContext;

import java.security.InvalidParameterException;

/**
 * Lays out the home action grid as three columns and two rows of cards. Each card is an image plus
 * a title. calculate computes the values once, and the getters read them afterwards.
 */
public class ActionItemResizeManager {

    private static volatile ActionItemResizeManager sInstance;

    /**
     * Both minimums are read from resources when the singleton is created, so AppContext must be
     * ready before the first getInstance call.
     */
    private final float SPAN_HORIZONTAL_MIN = AppContext.getDimenPx(R.dimen.remini_action_span_min_h_a);  // vertical spacing
    private final float SPAN_VERTICAL_MIN = AppContext.getDimenPx(R.dimen.remini_action_span_min_v_a);  // horizontal spacing

    // ratio applied to the vertical span to get the left/right padding
    private float mLeftOrRightPaddingRatio;

    private float mItemImageHeight;
    private float mItemImageWidth;
    private float mItemContainerWidth;
    private float mSpanVertical;
    private float mSpanHorizontal;
    private int mPaddingLeft;
    private int mPaddingTop;
    private int mPaddingRight;
    private int mPaddingBottom;

    /**
     * The first calculate clears this. Later calls return early even if the screen size has
     * changed, and the getters throw while it is still set.
     */
    private boolean mNeedCalculate = true;

    private ActionItemResizeManager() {
    }

    /**
     * sInstance is volatile, so the second null check inside the lock keeps a second instance from
     * being created.
     */
    public static ActionItemResizeManager getInstance() {
        if (sInstance == null) {
            synchronized (ActionItemResizeManager.class) {
                if (sInstance == null) {
                    sInstance = new ActionItemResizeManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Fits the grid by width and by height and keeps whichever gives the smaller card. whRatio
     * must be non-zero. Example: wScreen 1080 with a 30px minimum span gives a container width of
     * (1080 - 120) / 3 = 320; with whRatio 0.8 the width-fitted image height is 400.
     */
    public void calculate(int wScreen, int hScreen, float whRatio) {
        if (mNeedCalculate == false) {
            return;
        }
        mLeftOrRightPaddingRatio = 1.0f;

        // Step 1: Adjust by width to determine the card width and space between cards
        // Step 2: Adjust based on height to determine card height and spacing
        // Step 3: Compare the results of step 1 and step 2, and take the smaller adaptation result
        float itemContainerWidth = (wScreen - SPAN_VERTICAL_MIN * 4) / 3f;
        float cardWidth = itemContainerWidth / whRatio;
        float referHeight = (hScreen - SPAN_HORIZONTAL_MIN * 4) / 2f;

        // When using width adaptation, card height = container width/whRatio, determine spacing parameters based on card height
        // The default values for calculating paddingTop, paddingBottom, and spacing are:
        // paddingTop=spaceInner, spaceInner=space;   paddingBottom=space*2
        // If this calculation logic changes, you need to modify the spacing parameters below
        if (cardWidth + getTitleHeight() < referHeight) {
            // Width wins, so the image width equals the container width. The leftover height is
            // split into quarters: one above, one between the rows and two below.
            mItemImageHeight = cardWidth;
            mItemImageWidth = mItemImageHeight * whRatio;
            mSpanVertical = SPAN_VERTICAL_MIN;
            // Example: hScreen 2000 with image plus title at 450 gives (2000 - 900) / 4 = 275, so
            // the top padding is 275 and the bottom is 550.
            float spaceInner = (hScreen - (mItemImageHeight + getTitleHeight()) * 2f) / 4f;
            mSpanHorizontal = spaceInner;
            mPaddingLeft = mPaddingRight = (int) (mSpanVertical * mLeftOrRightPaddingRatio);
            mPaddingTop = (int) spaceInner;
            mPaddingBottom = (int) (spaceInner * 2);
            mItemContainerWidth = itemContainerWidth;
        } else {
            // Height wins, so the card height is at most the width-fitted height and the image
            // width never exceeds mItemContainerWidth. The width left after three images is spread
            // over four gaps.
            float cardHeight = referHeight - getTitleHeight();
            mItemImageHeight = cardHeight;
            mItemImageWidth = mItemImageHeight * whRatio;
            float space = (wScreen - mItemImageWidth * 3f) / 4f;
            mSpanHorizontal = SPAN_HORIZONTAL_MIN;
            mSpanVertical = space;
            mPaddingLeft = mPaddingRight = (int) (mSpanVertical * mLeftOrRightPaddingRatio);
            mPaddingTop = (int) SPAN_HORIZONTAL_MIN;
            mPaddingBottom = (int) (SPAN_HORIZONTAL_MIN * 2);
            mItemContainerWidth = itemContainerWidth;
        }
        mNeedCalculate = false;
    }

    private int getTitleHeight() {
        int titleHeight = AppContext.getDimenPx(R.dimen.remini_action_title_height_a);
        int titleMargin = AppContext.getDimenPx(R.dimen.remini_action_title_margin_a);
        return titleHeight + titleMargin;
    }

    public float getItemWidth() {
        assertNoCalculate();
        return mItemImageWidth;
    }

    public float getItemContainerWidth() {
        assertNoCalculate();
        return mItemContainerWidth;
    }

    public float getItemHeight() {
        assertNoCalculate();
        return mItemImageHeight;
    }

    public float getSpanHorizontal() {
        assertNoCalculate();
        return mSpanHorizontal;
    }

    public float getSpanVertical() {
        assertNoCalculate();
        return mSpanVertical;
    }

    public int getPaddingLeft() {
        assertNoCalculate();
        return mPaddingLeft;
    }

    public int getPaddingTop() {
        assertNoCalculate();
        return mPaddingTop;
    }

    public int getPaddingRight() {
        assertNoCalculate();
        return mPaddingRight;
    }

    public int getPaddingBottom() {
        assertNoCalculate();
        return mPaddingBottom;
    }

    /**
     * Every getter goes through this, so reading before calculate throws instead of returning
     * zeros.
     */
    private void assertNoCalculate() {
        if (mNeedCalculate) {
            throw new InvalidParameterException("please invoke calculate method at first！！");
        }
    }
}

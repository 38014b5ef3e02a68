/*
 * Holds the current one-day membership offer in a lazily created, process-wide singleton and
 * answers queries about it, falling back to empty strings or NO_TIME when no offer is set.
 * updateOneDayData replaces the offer but keeps the offer's text items only when no earlier list
 * is still waiting; getContentList hands that list out once and then clears it. The remaining time
 * is stored on the offer bean itself, so updates and reads go through the same object that callers
 * passed in.
 */
package com.melritec.nwdn.pages.purchase.oneday;

import java.util.ArrayList;
import java.util.List;

public class OneDayBeanHolder {

    public static final int NO_TIME = -1;

    private OneDayBean mOneDayMemberShipContent;

    /**
     * Double-checked locking: the null test outside the lock skips synchronisation after the first
     * call, and the volatile field makes sure other threads see a fully constructed holder.
     */
    public static OneDayBeanHolder getInstance() {
        if(sInstance == null) {
            synchronized (OneDayBeanHolder.class) {
                if (sInstance == null) {
                    sInstance = new OneDayBeanHolder();
                }
            }
        }
        return sInstance;
    }

    private static volatile OneDayBeanHolder sInstance;

    private OneDayBeanHolder() {

    }

    /**
     * Passing null switches the offer off, so isNeedShowOneDay returns false, but any pending text
     * items stay. A new offer's items are taken only after the previous list has been consumed
     * through getContentList.
     */
    public void updateOneDayData(OneDayBean content) {
        mOneDayMemberShipContent = content;
        if(mTextItem == null && content != null) {
            mTextItem = content.textItem;
        }
    }

    /**
     * Negative values are clamped, so -500 is stored as 0. Without an offer the call is ignored.
     */
    public void updateEffectiveTime(long timer) {
        if(mOneDayMemberShipContent != null) {
            mOneDayMemberShipContent.effectiveTime = (timer < 0) ? 0 : timer;
        }
    }

    /**
     * NO_TIME (-1) marks "no offer", which keeps it apart from an offer that has run out and reads
     * 0.
     */
    public long getEffectiveTime() {
        if(mOneDayMemberShipContent != null) {
            return mOneDayMemberShipContent.effectiveTime;
        }
        return NO_TIME;
    }

    public boolean isNeedShowOneDay() {
        return mOneDayMemberShipContent != null;
    }

    public String getProductId() {
        if(mOneDayMemberShipContent != null) {
            if(mOneDayMemberShipContent.sku != null) {
                return mOneDayMemberShipContent.sku.getProductId();
            }
        }
        return "";
    }

    public String getProductPrice() {
        if(mOneDayMemberShipContent != null) {
            if(mOneDayMemberShipContent.sku != null) {
                return mOneDayMemberShipContent.sku.getPrice();
            }
        }
        return "";
    }

    public String getMemberShipUrl() {
        if(mOneDayMemberShipContent != null) {
            return mOneDayMemberShipContent.memberShipUrl;
        }
        return "";
    }

    /**
     * The text the home entrance shows before its countdown: the offer's trial purchase tip.
     */
    public String getEntranceText() {
        if(mOneDayMemberShipContent != null && mOneDayMemberShipContent.trialBuyTip != null) {
            return mOneDayMemberShipContent.trialBuyTip;
        }
        return "";
    }

    private List<OneDayBean.OneDayMemberShipContentItem> mTextItem;

    /**
     * Works as a one-shot hand-off. The first call after an update returns the stored list and
     * clears it. Later calls get a new empty list until updateOneDayData stores items again.
     */
    public List<OneDayBean.OneDayMemberShipContentItem> getContentList() {
        if(mTextItem != null) {
            List<OneDayBean.OneDayMemberShipContentItem> list = mTextItem;
            mTextItem = null;
            return list;
        }
        return new ArrayList<>();
    }
}

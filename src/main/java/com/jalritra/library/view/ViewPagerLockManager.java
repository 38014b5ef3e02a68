/*
 * Keeps one process-wide boolean behind static methods: setDiffDeal raises it, restore lowers it
 * and isDiffDeal reads it, starting false. Every static call reaches one shared instance, and
 * volatile makes a write on one thread visible to readers on other threads.
 */
package com.jalritra.library.view;

/**
 * 用来控制ViewPager是否滑动
 */
public class ViewPagerLockManager {
    private volatile boolean isDiffDeal = false;

    private ViewPagerLockManager() {

    }

    public static ViewPagerLockManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * The JVM loads this nested class, and so builds the instance, only on the first getInstance
     * call, which gives lazy creation without locking.
     */
    private static class Holder {
        private static final ViewPagerLockManager INSTANCE = new ViewPagerLockManager();
    }

    public static void restore() {
        getInstance().restoreInner();
    }

    private void restoreInner() {
        isDiffDeal = false;
    }

    public static boolean isDiffDeal() {
        return getInstance().isDiffDealInner();
    }

    private boolean isDiffDealInner() {
        return isDiffDeal;
    }

    public static void setDiffDeal() {
        getInstance().setDiffDealInner();
    }

    private void setDiffDealInner() {
        isDiffDeal = true;
    }


}

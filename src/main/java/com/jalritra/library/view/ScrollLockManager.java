/*
 * Keeps one process-wide boolean flag in a lazily created singleton. The holder class creates the
 * instance on the first getInstance call. setDiffDeal raises the flag, restore clears it and
 * isDiffDeal reads it, each through a static wrapper.
 */
package com.jalritra.library.view;

public class ScrollLockManager {

    /**
     * Volatile, so a value written on one thread is visible to later reads on other threads.
     */
    private volatile boolean isDiffDeal = false;

    private ScrollLockManager() {
    }

    private static class Holder {
        private static final ScrollLockManager INSTANCE = new ScrollLockManager();
    }

    public static ScrollLockManager getInstance() {
        return Holder.INSTANCE;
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
        this.isDiffDeal = true;
    }
}

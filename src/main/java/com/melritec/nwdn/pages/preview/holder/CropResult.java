/*
 * Finds or creates one tag-keyed, view-less CropHolderFragment in an activity's or fragment's
 * FragmentManager and returns it, so repeated calls on the same host get the same holder.
 */
package com.melritec.nwdn.pages.preview.holder;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

public class CropResult {
    private static final String TAG = "com.huantansheng.easyphotos";

    private CropResult() {
    }

    public static CropHolderFragment get(FragmentActivity activity) {
        return new CropResult().getHolderFragment(activity.getSupportFragmentManager());
    }

    public static CropHolderFragment get(Fragment fragment) {
        return new CropResult().getHolderFragment(fragment.getChildFragmentManager());
    }

    /**
     * The holder is looked up by tag first, and a new one is added only when none is attached;
     * executePendingTransactions makes the add take effect at once, so an immediate second lookup
     * finds it.
     */
    private CropHolderFragment getHolderFragment(FragmentManager fm) {
        CropHolderFragment holderFragment = findHolderFragment(fm);
        if (holderFragment == null) {
            holderFragment = new CropHolderFragment();
            fm.beginTransaction()
                    .add(holderFragment, TAG)
                    .commitAllowingStateLoss();
            fm.executePendingTransactions();
        }
        return holderFragment;
    }

    private CropHolderFragment findHolderFragment(FragmentManager fm) {
        return (CropHolderFragment) fm.findFragmentByTag(TAG);
    }
}

/*
 * Serves a fixed list of tab fragments to a ViewPager by index.
 */
package com.melritec.nwdn.pages.privacy;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the agreement screen: one fragment per tab, in the order given.
 */
public class AgreementPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;

    public AgreementPagerAdapter(@NonNull FragmentManager fm, List<Fragment> fragments) {
        // Uses the single-argument FragmentPagerAdapter constructor.
        super(fm);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // The page count is the list size, so the list should not change after the adapter is set.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}

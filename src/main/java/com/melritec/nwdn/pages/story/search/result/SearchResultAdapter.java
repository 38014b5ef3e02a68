/*
 * Supplies a tab pager with a list of prebuilt fragments, each paired with a title. getItem and
 * getCount read directly from that shared list. destroyItem is overridden with an empty body, so
 * the pager never removes a page's fragment.
 */
package com.melritec.nwdn.pages.story.search.result;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.jalritra.library.BaseFragment;

import java.util.ArrayList;

public class SearchResultAdapter extends FragmentPagerAdapter {
    /**
     * The caller's list is stored by reference, so any change to it changes what the pager shows.
     */
    private ArrayList<SearchPage> mTabFragmentList;

    public SearchResultAdapter(@NonNull FragmentManager fm, ArrayList<SearchPage> tabFragmentList) {
        super(fm);
        mTabFragmentList = tabFragmentList;
    }

    @Override
    public BaseFragment getItem(int position) {
        // A position outside the list returns null instead of throwing.
        if (position >= 0 && position < mTabFragmentList.size()) {
            return mTabFragmentList.get(position).mPage;
        }
        return null;
    }

    @Override
    public int getCount() {
        return mTabFragmentList.size();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Pages are kept alive, so nothing is destroyed here
    }

    public static class SearchPage {

        public SearchPage(BaseFragment page, String title) {
            this.mPage = page;
            this.mTitle = title;
        }

        public BaseFragment mPage;
        public String mTitle;
    }
}

/*
 * Pages through a caller-supplied list of fragments, each paired with a title. The list is held by
 * reference, so its current size is always the page count.
 */
package com.melritec.nwdn.pages.story.topic;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.jalritra.library.BaseFragment;

import java.util.ArrayList;

public class StoryTopicAdapter extends FragmentPagerAdapter {
    private ArrayList<TopicPage> mTabFragmentList;

    public StoryTopicAdapter(FragmentManager fm, ArrayList<TopicPage> tabFragmentList) {
        super(fm);
        this.mTabFragmentList = tabFragmentList;
    }

    @Override
    public BaseFragment getItem(int position) {
        // Out-of-range positions return null instead of throwing; for example, position 3 with
        // three pages gives null.
        if (position < 0 || position >= mTabFragmentList.size()) {
            return null;
        }
        return mTabFragmentList.get(position).mPage;
    }

    @Override
    public int getCount() {
        return mTabFragmentList.size();
    }

    public static class TopicPage {
        public BaseFragment mPage;
        public String mTitle;

        public TopicPage(BaseFragment page, String title) {
            mPage = page;
            mTitle = title;
        }
    }
}

/*
 * Builds one StoryFragment per home tab and pages through them. setStoryHomeResponse has to be
 * called before setPageList, because the stored response is handed over only while the fragments
 * are built. Only the first tab's fragment receives it, and later tabs get null.
 */
package com.melritec.nwdn.pages.story.ui;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.vellalio.base.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class StoryHomePagerAdapter extends FragmentPagerAdapter {
    private List<StoryFragment> mFragments = new ArrayList<StoryFragment>();
    private StoryHomeResponse mStoryHomeResponse;

    public void setStoryHomeResponse(StoryHomeResponse storyHomeResponse) {
        mStoryHomeResponse = storyHomeResponse;
    }

    public void setPageList(List<StoryTabItem> list) {
        // A null list leaves the current fragments unchanged, while an empty list clears them all
        // and leaves zero pages.
        if (null != list) {
            mFragments.clear();
            StoryFragment fragment;
            for (StoryTabItem item : list) {
                // indexOf returns the first equal element, so a later tab that equals the first
                // one also receives the response.
                if (list.indexOf(item) == 0) {
                    fragment = StoryFragment.newSectionInstance(item.tag, item.type, mStoryHomeResponse);
                } else {
                    fragment = StoryFragment.newSectionInstance(item.tag, item.type, null);
                }
                mFragments.add(fragment);
            }
            notifyDataSetChanged();
        }
    }

    public StoryHomePagerAdapter(@NonNull FragmentManager fm) {
        super(fm);
    }

    @NonNull
    @Override
    public StoryFragment getItem(int position) {
        LogUtils.e("FUCK...", position + "");
        return mFragments.get(position);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return "StoryFragment_" + position;
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}

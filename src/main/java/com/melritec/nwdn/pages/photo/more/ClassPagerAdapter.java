/*
 * Maps the list of photo classes to pager pages. The page count follows the list's size, and each
 * page is a PhotoMoreListFragment built from that class's photoType, so pages line up with the
 * class tabs by index.
 */
package com.melritec.nwdn.pages.photo.more;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.melritec.nwdn.pages.photo.model.PhotoClassList;

import java.util.List;

/**
 * One page of sizes per photo class, in the order of the class tabs.
 */
public class ClassPagerAdapter extends FragmentPagerAdapter {
    private final List<PhotoClassList.PhotoClass> classes;

    public ClassPagerAdapter(FragmentManager fm, List<PhotoClassList.PhotoClass> classes) {
        // With this behaviour only the page in view reaches the resumed state; the pages beside it
        // stop at started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.classes = classes;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Called when the pager needs a page it holds no fragment for; position indexes classes
        // directly.
        return PhotoMoreListFragment.newInstance(classes.get(position).photoType);
    }

    @Override
    public int getCount() {
        return classes.size();
    }
}

/*
 * Supplies the two tabs of the face-change pager, preset templates and uploads. Each tab shows the
 * fragment at the same index in the list passed in and is titled from TAB_TITLES.
 */
package com.melritec.nwdn.pages.ai;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.melritec.nwdn.R;

import java.util.List;

public class TabFaceChangeAdapter extends FragmentPagerAdapter {

    @StringRes
    public static final int[] TAB_TITLES = new int[]{R.string.change_face_preset_title, R.string.change_face_upload_title};
    private final Context mContext;
    private List<Fragment> fragmentList;

    public TabFaceChangeAdapter(Context context, FragmentManager fm, List<Fragment> mList) {
        super(fm);
        mContext = context;
        fragmentList = mList;
    }

    @Override
    public Fragment getItem(int position) {
        // The FragmentManager keeps fragments it has already created, so a page's fragment is not
        // asked for again while that fragment still exists.
        return fragmentList.get(position);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return mContext.getResources().getString(TAB_TITLES[position]);
    }

    @Override
    public int getCount() {
        // The count comes from the titles, not from the list. The list must hold at least two
        // fragments, and any extra ones are never shown.
        return TAB_TITLES.length;
    }
}

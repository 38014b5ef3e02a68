/*
 * Supplies the two pages of the video home pager. Position 0 yields MyUploadFragment, and every
 * other position yields EnhancedVideoFragment. Titles are resolved from TAB_TITLES through the
 * given context, and the page count is that array's length.
 */
package com.melritec.nwdn.pages.videoenhanced.ui;

import android.content.Context;

import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.melritec.nwdn.R;
import com.melritec.nwdn.pages.videoenhanced.ui.enhancedvideo.EnhancedVideoFragment;
import com.melritec.nwdn.pages.videoenhanced.ui.myupload.MyUploadFragment;

/**
 * A [FragmentPagerAdapter] that returns a fragment corresponding to
 * one of the sections/tabs/pages.
 */
public class VideoEnhancedHomePagerAdapter extends FragmentPagerAdapter {

    /**
     * The order must match getItem: index 0 titles the upload page and index 1 the enhanced page,
     * and the array length fixes the tab count.
     */
    @StringRes
    public static final int[] TAB_TITLES = new int[]{
            R.string.video_myupload_page_title,
            R.string.video_enhanced_history_page_title
    };
    private final Context mContext;

    private static final String[] TAB_TYPE = new String[]{
            "myUpload",
            "enhanced",
    };

    public VideoEnhancedHomePagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        mContext = context;
    }

    /**
     * FragmentPagerAdapter calls this only for a position whose fragment it has not created yet,
     * so each call builds a new instance.
     */
    @Override
    public Fragment getItem(int position) {
       if (0 == position)
            return MyUploadFragment.newInstance();
        else
            return EnhancedVideoFragment.newInstance();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mContext.getResources().getString(TAB_TITLES[position]);
    }

    @Override
    public int getCount() {
        return TAB_TITLES.length;
    }
}

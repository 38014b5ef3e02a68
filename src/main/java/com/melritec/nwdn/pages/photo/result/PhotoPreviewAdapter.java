/*
 * Pages a fixed pair of views that are built outside the pager: the single preview at position 0
 * and the group preview at position 1. Each page object is the view itself, so isViewFromObject
 * compares by identity.
 */
package com.melritec.nwdn.pages.photo.result;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.melritec.nwdn.pages.photo.result.profilepicture.ProfilePictureGroupPreLayout;
import com.melritec.nwdn.pages.photo.result.profilepicture.ProfilePicturePreLayout;

/**
 * The two previews of an ID-photo result: the single photo, then the printing sheet.
 */
public class PhotoPreviewAdapter extends PagerAdapter {
    /**
     * Holds the two views for the adapter's whole life; they are added to and removed from the
     * pager but never recreated.
     */
    private final View[] pages;

    public PhotoPreviewAdapter(ProfilePicturePreLayout single, ProfilePictureGroupPreLayout group) {
        pages = new View[]{single, group};
    }

    @Override
    public int getCount() {
        return pages.length;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View page = pages[position];
        // The view can still be attached when the pager asks for it again, and adding a view that
        // already has a parent throws, so it is only added when it is free.
        if (page.getParent() == null) {
            container.addView(page);
        }
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Only detaches the view; it stays in pages and is added again the next time its position
        // is instantiated.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the views themselves, so a page matches only its own view.
        return view == object;
    }
}

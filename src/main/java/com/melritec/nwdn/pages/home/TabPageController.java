/*
 * Links MainActivity's tab bar to its pager; bind must be called before anything else here has an
 * effect. bind stores the tab layout, the pager and the server tab list, connects tabs to pages,
 * and adds a selection listener that swaps icons and turns a reselect of the story tab into a
 * refresh call. Each tab's role comes from redirectAt, which reads the server item's redirect when
 * the list is non-empty and DEFAULT_REDIRECTS by position otherwise. updateTabState uses these
 * roles to find the me tab for the badge. Icons load only for server items; with the default tabs,
 * only titles are set.
 */
package com.melritec.nwdn.pages.home;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.tabs.TabLayout;
import com.melritec.nwdn.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Ties MainActivity's tab bar to its pager: tab titles and icons come from the server's tab items,
 * or four default titles when there are none; the "me" tab shows the unread count as a badge; a
 * second tap on the story tab asks for a story refresh.
 */
public class TabPageController {
    private static final String REDIRECT_STORY = "story";
    private static final String REDIRECT_ME = "me";
    /**
     * Roles of the default tabs by position: index 2 is the story tab and index 3 the me tab.
     */
    private static final String[] DEFAULT_REDIRECTS = {"enhance", "videoEnhance", REDIRECT_STORY, REDIRECT_ME};
    /**
     * Indexed by the same positions as DEFAULT_REDIRECTS.
     */
    private static final int[] DEFAULT_TITLES = {R.string.home_tab_enhance, R.string.home_tab_video,
            R.string.home_tab_story, R.string.home_tab_me};

    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * A copy of the list given to bind. When it is empty, both titles and roles fall back to the
     * defaults.
     */
    private final List<TabItemInfo> tabItems = new ArrayList<>();
    private OnStoryRefreshListener storyRefreshListener;

    public interface OnStoryRefreshListener {
        void onStoryRefresh();
    }

    public void setOnStoryRefreshListener(OnStoryRefreshListener listener) {
        this.storyRefreshListener = listener;
    }

    /**
     * items holds one entry per pager page; an empty list means the default tabs.
     */
    public void bind(TabLayout tabLayout, ViewPager viewPager, List<TabItemInfo> items) {
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
        tabItems.clear();
        if (items != null) {
            tabItems.addAll(items);
        }
        // setupWithViewPager rebuilds the tabs from the pager's adapter, so the titles and icons
        // are applied afterwards, in refreshIcons.
        tabLayout.setupWithViewPager(viewPager);
        // Every call to bind adds another listener, so bind once per tab layout; otherwise each
        // selection would be handled more than once.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                applyIcon(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                applyIcon(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // For example, with the default tabs, tapping position 2 while it is already
                // selected calls onStoryRefresh; reselecting any other tab does nothing.
                if (REDIRECT_STORY.equals(redirectAt(tab.getPosition())) && storyRefreshListener != null) {
                    storyRefreshListener.onStoryRefresh();
                }
            }
        });
        refreshIcons();
    }

    public void selectTab(int index) {
        // Does nothing before bind or while the pager has no adapter.
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        // An index outside the pager's page count is ignored; a valid index switches pages without
        // a smooth scroll.
        if (index >= 0 && index < viewPager.getAdapter().getCount()) {
            viewPager.setCurrentItem(index, false);
        }
    }

    /**
     * count above 0 shows it on the "me" tab; 0 or less clears the badge.
     */
    public void updateTabState(Integer count) {
        if (tabLayout == null) {
            return;
        }
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            // Every tab is checked, so each tab whose role is me gets the same badge.
            if (!REDIRECT_ME.equals(redirectAt(i))) {
                continue;
            }
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab == null) {
                continue;
            }
            // A null count is treated like 0 and removes the badge; a count of 5 shows 5 on a red
            // badge.
            if (count != null && count > 0) {
                BadgeDrawable badge = tab.getOrCreateBadge();
                badge.setNumber(count);
                badge.setBackgroundColor(Color.RED);
            } else {
                tab.removeBadge();
            }
        }
    }

    /**
     * Sets every tab's title and its icon for the current selection.
     */
    public void refreshIcons() {
        if (tabLayout == null) {
            return;
        }
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab == null) {
                continue;
            }
            // A server item supplies its tab's title. With no items, the first four tabs get the
            // default titles. Tabs beyond the end of a non-empty server list keep whatever title
            // the pager gave them.
            if (i < tabItems.size()) {
                tab.setText(tabItems.get(i).name);
            } else if (tabItems.isEmpty() && i < DEFAULT_TITLES.length) {
                tab.setText(DEFAULT_TITLES[i]);
            }
            // The icon for the current selection state is applied here, because the listener only
            // covers later changes.
            applyIcon(tab, tab.isSelected());
        }
    }

    private String redirectAt(int position) {
        if (!tabItems.isEmpty()) {
            // With a non-empty server list, positions past its end have no role rather than
            // falling back to a default one.
            return position >= 0 && position < tabItems.size() ? tabItems.get(position).redirect : null;
        }
        return position >= 0 && position < DEFAULT_REDIRECTS.length ? DEFAULT_REDIRECTS[position] : null;
    }

    private void applyIcon(TabLayout.Tab tab, boolean selected) {
        int position = tab.getPosition();
        // This also returns for every tab when tabItems is empty, so default tabs get no icon from
        // here.
        if (position < 0 || position >= tabItems.size()) {
            return;
        }
        TabItemInfo info = tabItems.get(position);
        String url = selected ? info.iconAfter : info.iconBefore;
        // A missing URL for this state leaves the tab's current icon in place.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The load completes asynchronously; the tab keeps its previous icon until onResourceReady
        // sets the new one.
        Glide.with(tabLayout).load(url).into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                tab.setIcon(resource);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }
}

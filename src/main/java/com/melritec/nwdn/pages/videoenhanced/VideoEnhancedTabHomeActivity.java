/*
 * Hosts a two-tab pager, with the user's uploads on the first tab and enhanced videos on the
 * second, under a header whose title comes from a home action item. The item is read from the
 * "home_action" intent extra. When that extra is absent, it is looked up under "video" in
 * HomeFragment's cached response. The "index" extra picks the starting tab and defaults to 0. Each
 * tab gets a custom text view, and a selection listener restyles it so the selected tab is larger
 * and uses a different colour.
 */
package com.melritec.nwdn.pages.videoenhanced;

import android.os.Bundle;
import android.util.TypedValue;
import android.widget.TextView;

import com.melritec.nwdn.AppBaseActivity;
import com.melritec.nwdn.R;
import com.melritec.nwdn.databinding.ActivityVideoEnhancedTabHomeBinding;
import com.melritec.nwdn.pages.home.home.HomeFragment;
import com.melritec.nwdn.pages.home.newhome.MainActionItem;
import com.melritec.nwdn.pages.task.TaskJumpUtil;
import com.melritec.nwdn.pages.videoenhanced.ui.VideoEnhancedHomePagerAdapter;
import com.google.android.material.tabs.TabLayout;

public class VideoEnhancedTabHomeActivity extends AppBaseActivity {

    /**
     * Public so other code can read the action item this screen was opened with; it may stay null
     * if neither the extra nor the cached lookup yields one.
     */
    public MainActionItem item;
    private ActivityVideoEnhancedTabHomeBinding binding;
    private int tabIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityVideoEnhancedTabHomeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        item = (MainActionItem) getIntent().getSerializableExtra("home_action");
        if (item == null) item = TaskJumpUtil.getActionItemByDirect(HomeFragment.cachedResponse, "video");
        // Without an "index" extra, tabIndex keeps its initial 0 and the first tab opens.
        tabIndex = getIntent().getIntExtra("index", tabIndex);

        binding.header.setOnClickBackListener(v -> finish());
        if (item != null) {
            // Concatenating with an empty string passes a String to setTitle even when name is not
            // one.
            binding.header.setTitle(item.name + "");
        }
        binding.header.setBaseLineVisible(false);

        VideoEnhancedHomePagerAdapter sectionsPagerAdapter = new VideoEnhancedHomePagerAdapter(this, getSupportFragmentManager());
        binding.viewPager.setAdapter(sectionsPagerAdapter);
        // The current item is set before setupWithViewPager, so the tab built for that page starts
        // out selected.
        binding.viewPager.setCurrentItem(tabIndex);
        // setupWithViewPager creates one tab per adapter page, so tabs exist only after this call;
        // initTabView must run afterwards.
        binding.tabs.setupWithViewPager(binding.viewPager);
        binding.tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                updateTabStatus(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                updateTabStatus(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        initTabView();
    }

    private void initTabView() {
        // The tab count equals TAB_TITLES.length because the adapter's getCount returns it, so
        // TAB_TITLES[i] stays in range.
        for (int i = 0; i < binding.tabs.getTabCount(); i++) {
            TabLayout.Tab tab = binding.tabs.getTabAt(i);
            tab.setCustomView(R.layout.item_video_enhanced_tab);
            TextView tv = tab.getCustomView().findViewById(R.id.tab_item);
            tv.setText(VideoEnhancedHomePagerAdapter.TAB_TITLES[i]);
            updateTabStatus(tab, i == binding.viewPager.getCurrentItem());
        }
    }

    /**
     * Needs the custom view set in initTabView, because the text view is looked up inside it.
     */
    private void updateTabStatus(TabLayout.Tab tab, boolean isSelected) {
        TextView tv = tab.getCustomView().findViewById(R.id.tab_item);
        if (isSelected) {
            tv.setSelected(true);
            // getDimensionPixelSize already returns pixels, so the size is given in
            // COMPLEX_UNIT_PX to avoid a second density scaling.
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dp_18));
            tv.setTextColor(getResources().getColor(R.color.c_font_a));
        } else {
            tv.setSelected(false);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dp_16));
            tv.setTextColor(getResources().getColor(R.color.c_font_b));
        }
    }
}

/*
 * Shows two agreement pages, each a CustomWebViewFragment loaded from AgreementManager's items, in
 * a swipeable pager kept in step with a tab row. onCreate reads the start page from the intent,
 * builds the pager and its titles, then the tabs, and only then attaches listeners. Tab selection
 * restyles the tab text and moves the pager; pager scrolling moves the tab indicator through
 * TabSyncPageListener. Back, whether from the button or the key, is first offered to the visible
 * web fragment and otherwise finishes the screen.
 */
package com.melritec.nwdn.pages.privacy;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.melritec.nwdn.AppBaseActivity;
import com.melritec.nwdn.R;
import com.melritec.nwdn.databinding.ActivityPrivacyBinding;
import com.melritec.nwdn.web.CustomWebViewFragment;
import com.google.android.material.tabs.TabLayout;
import com.sankuai.waimai.router.annotation.RouterUri;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

@RouterUri(path = "/agreement")
public class AgreementActivity extends AppBaseActivity {
    /**
     * Mirrors pager scrolling onto the tab row. It holds the TabLayout only weakly, so the
     * listener does not keep it alive, and once the tab row is collected the callbacks do nothing.
     */
    public static class TabSyncPageListener implements ViewPager.OnPageChangeListener {
        @NonNull
        private final WeakReference<TabLayout> tabLayoutRef;
        /**
         * The last two scroll states are kept because the rule in onPageScrolled depends on which
         * state came before settling.
         */
        private int previousScrollState;
        private int scrollState;
        private int selectedPosition;

        public TabSyncPageListener(TabLayout tabLayout) {
            this.tabLayoutRef = new WeakReference<>(tabLayout);
        }

        @Override
        public void onPageScrollStateChanged(final int state) {
            previousScrollState = scrollState;
            scrollState = state;
        }

        @Override
        public void onPageScrolled(final int position,
                                   final float positionOffset,
                                   final int positionOffsetPixels) {
            final TabLayout tabLayout = tabLayoutRef.get();
            if (tabLayout != null) {
                // Move the text with the scroll unless settling without a preceding drag,
                // and the indicator unless settling straight from idle.
                final boolean updateText = scrollState != ViewPager.SCROLL_STATE_SETTLING || previousScrollState == ViewPager.SCROLL_STATE_DRAGGING;
                final boolean updateIndicator = scrollState != ViewPager.SCROLL_STATE_SETTLING || previousScrollState != ViewPager.SCROLL_STATE_IDLE;
                tabLayout.setScrollPosition(position, positionOffset, updateText, updateIndicator);
                // An offset of 0 means the pager rests exactly on a page, so the tab of the last
                // selected page is selected. Its onTabSelected then sets the pager to the page it
                // already shows.
                if (positionOffset == 0f) {
                    tabLayout.selectTab(tabLayout.getTabAt(selectedPosition), updateIndicator);
                }
            }
        }

        @Override
        public void onPageSelected(final int position) {
            selectedPosition = position;
        }
    }

    private ActivityPrivacyBinding binding;
    private List<String> tabTitles = new ArrayList<>();
    private AgreementPagerAdapter pagerAdapter;
    private int initialPage = 0;

    private void setupTabs() {
        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(final TabLayout.Tab tab) {
                updateTabStyle(tab, true);
                binding.cvpPrivacy.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(final TabLayout.Tab tab) {
                updateTabStyle(tab, false);
            }

            @Override
            public void onTabReselected(final TabLayout.Tab tab) {
            }
        });

        // The post defers the initial selection until the views are laid out. selectTab then fires
        // onTabSelected, which styles that tab and moves the pager.
        binding.cvpPrivacy.addOnPageChangeListener(new TabSyncPageListener(binding.tabLayout));
        binding.cvpPrivacy.post(new Runnable() {
            @Override
            public void run() {
                binding.cvpPrivacy.setCurrentItem(initialPage);
                binding.tabLayout.selectTab(binding.tabLayout.getTabAt(initialPage), true);
            }
        });
    }

    private void setupClickListeners() {
        binding.ivBack.setOnClickListener(this::onBackClicked);
    }

    /**
     * Each tab is added without being selected and only its look is set, with the first tab styled
     * as selected. The real selection happens in the post from setupTabs.
     */
    private void addTabs() {
        for (int i = 0; i < tabTitles.size(); i++) {
            TabLayout.Tab tab = binding.tabLayout.newTab();
            tab.setCustomView(R.layout.item_agreement_tab);
            TextView textView = tab.getCustomView().findViewById(R.id.tab_item);
            textView.setText(tabTitles.get(i));
            binding.tabLayout.addTab(tab, false);
            updateTabStyle(tab, i == 0);
        }
    }

    /**
     * Exactly two pages are built, user agreement first and privacy policy second, so the pager
     * index matches AgreementManager.POSITION_USER, POSITION_PRIVACY and the INDEX_PAGE_KEY extra.
     * tabTitles is filled here for addTabs to read.
     */
    private void setupPager() {
        ArrayList<Fragment> items = new ArrayList<>();
        AgreementManager.AgreementItem item = AgreementManager.getInstance().getItem(0);
        AgreementManager.AgreementItem item1 = AgreementManager.getInstance().getItem(1);

        items.add(CustomWebViewFragment.newInstance(item.mUrl));
        tabTitles.add(item.mTitle);
        items.add(CustomWebViewFragment.newInstance(item1.mUrl));
        tabTitles.add(item1.mTitle);

        pagerAdapter = new AgreementPagerAdapter(getSupportFragmentManager(), items);
        binding.cvpPrivacy.setAdapter(pagerAdapter);
        binding.cvpPrivacy.setSwipeEnable(true);
    }

    private void onBackClicked(View v) {
        handleBack();
    }

    /**
     * The fragment on the visible page gets the first chance to consume back. Otherwise the screen
     * finishes and false is returned.
     */
    private boolean handleBack() {
        // The cast holds because every page added in setupPager is a CustomWebViewFragment.
        if (((CustomWebViewFragment) pagerAdapter.getItem(binding.cvpPrivacy.getCurrentItem())).handleBackPress()) {
            return true;
        }
        finish();
        return false;
    }

    private void readIndexPage() {
        if (getIntent() != null) {
            // Defaults to page 0 when the extra is missing; the value is not range-checked.
            initialPage = getIntent().getIntExtra(AgreementManager.INDEX_PAGE_KEY, 0);
        }
    }

    /**
     * Selected tabs use the sp_15 size and c_font_a colour, others use sp_13 and c_font_b. Sizes
     * are passed in pixel units because the dimension is already resolved to px.
     */
    private void updateTabStyle(TabLayout.Tab tab, boolean isSelected) {
        TextView textView = tab.getCustomView().findViewById(R.id.tab_item);
        if (isSelected) {
            textView.setSelected(true);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.sp_15));
            textView.setTextColor(getResources().getColor(R.color.c_font_a));
        } else {
            textView.setSelected(false);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.sp_13));
            textView.setTextColor(getResources().getColor(R.color.c_font_b));
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPrivacyBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Order matters here: setupPager fills tabTitles before addTabs reads them, and setupTabs
        // needs initialPage and the tabs to exist.
        readIndexPage();
        setupClickListeners();
        setupPager();
        addTabs();
        setupTabs();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyUp(keyCode, event);
        }
        return handleBack();
    }
}

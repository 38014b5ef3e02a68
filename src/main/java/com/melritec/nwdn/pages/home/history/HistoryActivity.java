/*
 * Hosts the history list for the router path /history/page by inflating the shared select-story
 * layout and adding a HistoryFragment built without arguments, so the fragment runs with select
 * mode off.
 */
package com.melritec.nwdn.pages.home.history;

import android.os.Bundle;

import com.melritec.nwdn.AppBaseActivity;
import com.melritec.nwdn.R;
import com.melritec.nwdn.databinding.ActivitySelectStoryBinding;
import com.sankuai.waimai.router.annotation.RouterUri;

@RouterUri(path = "/history/page")
public class HistoryActivity extends AppBaseActivity {

    private ActivitySelectStoryBinding binding;

    private HistoryFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySelectStoryBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        addFragment(savedInstanceState);
    }

    private void addFragment(Bundle savedInstanceState) {
        // After recreation the fragment manager restores the earlier fragment itself, so a new one
        // is added only on first creation; adding it again would put two fragments in the
        // container.
        if (null == savedInstanceState) {
            fragment = new HistoryFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.select_story_container, fragment).commit();
        }
    }
}

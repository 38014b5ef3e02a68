/*
 * Shows the current account's stories in a StoryFragment under a header titled with the user's
 * nickname. The intent extras "story_page" (default 1) and "story_position" (default -1) are
 * passed straight on to the fragment.
 */
package com.melritec.nwdn.pages.story;

import android.os.Bundle;

import com.melritec.nwdn.AccountManager;
import com.melritec.nwdn.AppBaseActivity;
import com.melritec.nwdn.R;
import com.melritec.nwdn.databinding.ActivityStoryUserListBinding;
import com.melritec.nwdn.pages.story.ui.StoryFragment;

public class StoryUserListActivity extends AppBaseActivity {

    private ActivityStoryUserListBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityStoryUserListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.header.setOnClickBackListener(v -> finish());
        binding.header.setTitle(AccountManager.getInstance().getUserNickName());


        int selectPage = getIntent().getIntExtra("story_page", 1);
        int pos = getIntent().getIntExtra("story_position", -1);
        StoryFragment storyFragment = StoryFragment.newUserInstance(AccountManager.getInstance().getUserID(),
            false, false, selectPage, true, pos);
        // After recreation the fragment manager restores the earlier fragment, so the instance
        // built above is added only on first creation, and the add commits at once even if state
        // has already been saved.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_container, storyFragment)
                .commitNowAllowingStateLoss();
        }
    }
}

/*
 * Hosts a comment list fragment, built by StoryCommentFragment.newMyCommentInstance, under a
 * titled header whose back button closes the activity. The screen opens through the router path
 * /story/my/comment.
 */
package com.melritec.nwdn.pages.home.me.comment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.melritec.nwdn.AppBaseActivity;
import com.melritec.nwdn.R;
import com.melritec.nwdn.databinding.ActivityStoryUserStoryListBinding;
import com.melritec.nwdn.pages.story.search.result.comment.StoryCommentFragment;
import com.sankuai.waimai.router.annotation.RouterUri;

@RouterUri(path = "/story/my/comment")
public class StoryCommentActivity extends AppBaseActivity {

    private ActivityStoryUserStoryListBinding binding;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityStoryUserStoryListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.header.setTitle(R.string.story_my_comment_title);
        binding.header.setOnClickBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        addCommentFragment();
    }

    private void addCommentFragment() {
        StoryCommentFragment commentFragment = StoryCommentFragment.newMyCommentInstance();
        // The fragment goes into the fragmentContainer view of the inflated layout, so
        // setContentView must run before this. commit only schedules the transaction, so the
        // fragment is attached a little later, not during this call.
        getSupportFragmentManager().beginTransaction().add(R.id.fragmentContainer, commentFragment).commit();
    }
}

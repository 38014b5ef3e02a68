/*
 * Shows the list returned by StoryViewModel's storyLikes call in a pull-to-refresh RecyclerView. A
 * refresh starts automatically when the screen opens and again on each pull; every result reaches
 * the observer, which stops the spinner and fills StoryLikesAdapter. Tapping a row opens the
 * "/story/user/list" route with that row's user id, avatar and name.
 */
package com.melritec.nwdn.pages.story;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.melritec.nwdn.AppBaseActivity;
import com.melritec.nwdn.R;
import com.melritec.nwdn.databinding.ActivityStoryLikesBinding;
import com.melritec.nwdn.pages.story.ui.OnStoryClickListener;
import com.melritec.nwdn.pages.story.ui.StoryItem;
import com.melritec.nwdn.pages.story.ui.StoryLikesResponse;
import com.melritec.nwdn.pages.story.ui.StoryViewModel;
import com.sankuai.waimai.router.common.DefaultUriRequest;
import com.sankuai.waimai.router.core.OnCompleteListener;
import com.sankuai.waimai.router.core.UriRequest;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class StoryLikesActivity extends AppBaseActivity {
    private ActivityStoryLikesBinding binding;
    private StoryLikesAdapter storyLikesAdapter;
    private StoryViewModel storyViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityStoryLikesBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.header.setOnClickBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.header.setTitle(R.string.story_my_likes_page_title);

        storyViewModel = new ViewModelProvider(this).get(StoryViewModel.class);
        // The observer is registered before autoRefresh at the end of onCreate, so the first
        // result cannot be missed.
        storyViewModel.storyLive().observe(this, new Observer<StoryViewModel.StoryAction>() {
            @Override
            public void onChanged(StoryViewModel.StoryAction action) {
                // The spinner stops for every action, including other types and empty results.
                binding.storyLikesRefresh.finishRefresh();
                if (action.type == StoryViewModel.StoryActionType.storyLikes) {
                    StoryLikesResponse successEntry = (StoryLikesResponse) action.entry;
                    // A null response or null list leaves the rows already shown.
                    if (successEntry != null && successEntry.list != null) {
                        storyLikesAdapter.setList(successEntry.list);
                    }
                }
            }
        });

        storyLikesAdapter = new StoryLikesAdapter(getImageLoader(), R.layout.story_likes_item);
        binding.storyLikesList.setLayoutManager(new LinearLayoutManager(this));
        binding.storyLikesList.setAdapter(storyLikesAdapter);

        // Only onLookPoster does anything; StoryLikesAdapter calls no other method of this
        // listener.
        storyLikesAdapter.setOnStoryClickListener(new OnStoryClickListener() {
            @Override
            public void onLike(StoryItem item, boolean like) {

            }

            @Override
            public void onDelete(StoryItem item) {

            }

            @Override
            public void onReport(StoryItem item) {

            }

            // Builds a router request with the poster's id, avatar and name under the IntentKey
            // story keys and starts it; the completion callbacks take no action on success or
            // failure.
            @Override
            public void onLookPoster(StoryItem item, String uId) {
                //进入用户列表页
                new DefaultUriRequest(StoryLikesActivity.this, "/story/user/list")
                        .putExtra(IntentKey.STORY_USER_ID, item.user_id)
                        .putExtra(IntentKey.STORY_USER_DEAD, item.getHead())
                        .putExtra(IntentKey.STORY_USER_NAME, item.user_name)
                        .onComplete(new OnCompleteListener() {
                            @Override
                            public void onSuccess(UriRequest uriRequest) {

                            }

                            @Override
                            public void onError(UriRequest uriRequest, int i) {

                            }
                        }).start();
            }

            @Override
            public void onLookDetailPre(StoryItem item, String uId) {


            }

            @Override
            public void onTagClick(StoryTagItem item) {

            }

            @Override
            public void onGoTask(String taskType) {

            }
        });

        // Each pull asks the view model for the list again, under this screen's async tag.
        binding.storyLikesRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                storyViewModel.storyLikes(getAsyncTag());
            }
        });
        // autoRefresh shows the refresh header and fires the listener above, which makes the first
        // load request.
        binding.storyLikesRefresh.autoRefresh();
    }
}

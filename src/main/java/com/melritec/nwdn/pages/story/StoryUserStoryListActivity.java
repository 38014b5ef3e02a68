/*
 * Shows a story list in one of three modes chosen from intent extras: liked posts, the user's own
 * posts, or the posts of the user given by "story_user_id". onCreate builds the matching
 * StoryFragment, adds it only on a fresh start, and in the two personal modes attaches a listener
 * that writes the like count into StateHub. In those modes the header's right menu opens the
 * welcome page until the "story_welcome" flag has been stored, and the story selection page after
 * that. The lifecycle methods bind the shared VideoPlayerManager on start, pause and resume it
 * with the activity, and destroy it when the activity goes away.
 */
package com.melritec.nwdn.pages.story;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melritec.nwdn.AppBaseActivity;
import com.melritec.nwdn.R;
import com.melritec.nwdn.databinding.ActivityStoryUserStoryListBinding;
import com.melritec.nwdn.pages.home.StateHub;
import com.melritec.nwdn.pages.story.ui.StoryFragment;
import com.melritec.nwdn.pages.story.ui.StoryLikeMeData;
import com.melritec.nwdn.cache.SPUtils;
import com.vellalio.videos.VideoPlayerManager;
import com.sankuai.waimai.router.annotation.RouterUri;
import com.sankuai.waimai.router.common.DefaultUriRequest;
import com.sankuai.waimai.router.core.UriRequest;

@RouterUri(path = "/story/user/list")
public class StoryUserStoryListActivity extends AppBaseActivity {
    private ActivityStoryUserStoryListBinding binding;
    private StoryFragment fragment;
    /**
     * Read by onPause and onResume; when true, onPause leaves the player running and onResume
     * skips resuming it, and onResume clears it so it lasts one pause/resume cycle at most.
     */
    private boolean skipPause;
    private boolean isMine = false;
    private boolean isLikeList = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityStoryUserStoryListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.header.setOnClickBackListener(this::onBackClick);
        String userId = getIntent().getStringExtra("story_user_id");
        String head = getIntent().getStringExtra("story_user_head");
        String name = getIntent().getStringExtra("story_user_name");
        // The field's initial false is the fallback when the extra is absent.
        isMine = getIntent().getBooleanExtra("story_user_mine", isMine);
        isLikeList = getIntent().getBooleanExtra("story_user_like", false);
        // The like-list mode is tested first, so if both "story_user_like" and "story_user_mine"
        // are true the liked-posts page wins.
        if (isLikeList) {
            binding.header.setTitle(R.string.me_content_item_my_like_posts);
            setupRightMenu();
            fragment = StoryFragment.newLikedInstance();
            fragment.setLikeModeListener(this::updateLikeMeBadge);
        } else if (isMine) {
            binding.header.setTitle(R.string.me_content_item_my_posts);
            setupRightMenu();

            fragment = StoryFragment.newInstance();
            fragment.setLikeModeListener(this::updateLikeMeBadge);
        } else {
            // Another user's page gets that user's name and avatar in the header, and no right
            // menu or like listener.
            binding.header.setTitle(name);
            binding.header.setTitleIcon(head);
            fragment = StoryFragment.newUserInstance(userId);
        }
        // After recreation the fragment manager restores the earlier fragment, and adding again
        // would stack a second copy. The restored fragment then takes the place of the one built above.
        if (null == savedInstanceState) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragmentContainer, fragment).commit();
        } else if (getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof StoryFragment) {
            fragment = (StoryFragment) getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
            if (isLikeList || isMine) {
                fragment.setLikeModeListener(this::updateLikeMeBadge);
            }
        }
    }

    /**
     * Only the two personal modes call this, so only they get the post menu.
     */
    private void setupRightMenu() {
        binding.header.setRightMenuIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Show the welcome page first until it has been confirmed once
                if (!SPUtils.getInstance().decodeBoolean("story_welcome")) {
                    new DefaultUriRequest(StoryUserStoryListActivity.this, "/story/welcome").putExtra("story_welcome_post_flag", true).start();
                } else {
                    new DefaultUriRequest(StoryUserStoryListActivity.this, "/select/story/page")
                            .onComplete(new com.sankuai.waimai.router.core.OnCompleteListener() {
                                @Override
                                public void onSuccess(@NonNull UriRequest request) {

                                }

                                @Override
                                public void onError(@NonNull UriRequest request, int resultCode) {

                                }
                            }).start();
                }
            }
        });
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Any count that is not positive is stored as 0, e.g. num -2 stores 0 and num 7 stores 7.
     */
    private void updateLikeMeBadge(StoryLikeMeData likeMeData) {
        if (likeMeData.num > 0) {
            StateHub.getInstance().setLikeCount(likeMeData.num);
        } else {
            StateHub.getInstance().setLikeCount(0);
        }
    }

    /**
     * A count of 0 or below hides the badge container; 1 to 99 shows the number at text size 12;
     * 100 or more shows "99+" at the smaller size 9 so it fits, e.g. 150 shows "99+".
     */
    private void showUnreadCount(int unReadCount) {
        if (unReadCount <= 0) {
            binding.llMessageContainer.setVisibility(View.GONE);
        } else if (unReadCount > 99) {
            binding.tvMessageCount.setText("99+");
            binding.tvMessageCount.setTextSize(9);
        } else {
            binding.tvMessageCount.setText(String.valueOf(unReadCount));
            binding.tvMessageCount.setTextSize(12);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is a process-wide singleton, so it is torn down here rather than left holding
        // this activity.
        VideoPlayerManager.getInstance().destroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The player is left untouched in state 6
        if (VideoPlayerManager.getInstance().getState() == 6) {
            return;
        }
        if (!skipPause) {
            VideoPlayerManager.getInstance().pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resume only if the player reports it is in a playback state, so a player that never
        // started is not started here.
        if (!skipPause && VideoPlayerManager.getInstance().isInPlaybackState()) {
            VideoPlayerManager.getInstance().resume();
        }
        // Cleared after every resume so the next onPause pauses the player as usual.
        skipPause = false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Binding on every start attaches the shared player to this activity again after it comes
        // back from another screen.
        VideoPlayerManager.getInstance().bind(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}

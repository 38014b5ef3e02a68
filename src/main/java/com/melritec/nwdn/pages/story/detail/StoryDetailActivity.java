/*
 * Hosts the story detail screen: it inflates the layout and adds a single detail fragment built
 * from the story id and comment id extras. It also ties the shared video player singleton to this
 * activity's lifecycle. onStart binds the player and onStop stops it. onPause and onResume pause
 * or resume playback only while the player is in a playback state, and both skip entirely when its
 * state is 6.
 */
package com.melritec.nwdn.pages.story.detail;

import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Nullable;

import com.melritec.nwdn.AppBaseActivity;
import com.melritec.nwdn.R;
import com.melritec.nwdn.databinding.ActivityStoryDetailBinding;
import com.vellalio.videos.VideoPlayerManager;
import com.sankuai.waimai.router.annotation.RouterUri;

@RouterUri(path = "/story/detail")
public class StoryDetailActivity extends AppBaseActivity {
    ActivityStoryDetailBinding binding;

    private void addDetailFragment(String id,String commentId) {
        StoryDetailMasterFragmentNest detailFragment = StoryDetailMasterFragmentNest.newInstance(id,commentId);
        getSupportFragmentManager().beginTransaction().add(R.id.storyDetailContainer, detailFragment).commit();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding=ActivityStoryDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Either extra is null when the intent lacks it and is passed on as is.
        addDetailFragment(getIntent().getStringExtra("story_id"),getIntent().getStringExtra("comment_id"));


    }



    @Override
    protected void onPause() {
        super.onPause();
        // State 6 is excluded before the playback check, so in that state pausing never happens
        // here.
        if(VideoPlayerManager.getInstance().getState()==6){
            return;
        }
        if (VideoPlayerManager.getInstance().isInPlaybackState()) {
            VideoPlayerManager.getInstance().pause();;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(VideoPlayerManager.getInstance().getState()==6){
            return;
        }
        if (VideoPlayerManager.getInstance().isInPlaybackState()) {
            // Resumes only if the player still reports a playback state after onStop and onStart
            // ran.
            VideoPlayerManager.getInstance().resume();
            Log.e("test","resume");
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Binding in onStart pairs with stopping in onStop, so the player is held only while the
        // activity is visible.
        VideoPlayerManager.getInstance().bind(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        VideoPlayerManager.getInstance().stop();
        Log.e("test","stop");
    }

}

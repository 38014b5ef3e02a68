/*
 * Shows the story rules fetched from the server and records, on confirm, that they have been seen.
 * onCreate sets up the header and buttons, observes the view model's story actions, and then
 * requests the config; the observer fills in the image, title and text and only then reveals the
 * confirm button. Confirming stores "story_welcome" as true, then either closes the page or, when
 * opened with "story_welcome_post_flag", routes to the story selection page and closes once that
 * routing succeeds.
 */
package com.melritec.nwdn.pages.story;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.melritec.nwdn.AppBaseActivity;
import com.melritec.nwdn.R;
import com.melritec.nwdn.databinding.ActivityStoryWelcomeBinding;
import com.melritec.nwdn.pages.story.common.data.StoryAction;
import com.melritec.nwdn.pages.story.common.data.StoryActionType;
import com.melritec.nwdn.pages.story.ui.StoryConfigResponse;
import com.melritec.nwdn.cache.SPUtils;
import com.sankuai.waimai.router.annotation.RouterUri;
import com.sankuai.waimai.router.common.DefaultUriRequest;
import com.sankuai.waimai.router.core.UriRequest;

@RouterUri(path = "/story/welcome")
public class StoryWelcomeActivity extends AppBaseActivity {
    private StoryViewModel viewModel;
    private ActivityStoryWelcomeBinding binding;
    private boolean openSelectOnConfirm = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityStoryWelcomeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.header.hideBackLayout();
        binding.header.setTitleVisible(false);
        binding.header.setRightMenuIconDrawable(R.drawable.icon_close_gray_nav);
        binding.header.setBaseLineVisible(false);
        binding.header.setRightMenuIconOnClickListener(this::onCloseClick);
        binding.commit.setOnClickListener(this::onConfirmClick);
        // Defaults to false, so a plain launch just closes the page on confirm.
        openSelectOnConfirm = getIntent().getBooleanExtra("story_welcome_post_flag", openSelectOnConfirm);
        viewModel = new StoryViewModel();
        viewModel.storyLive().observe(this, new Observer<StoryAction>() {
            @Override
            public void onChanged(StoryAction storyAction) {
                // Only config actions are handled here; other action types and a null entry leave
                // the page unchanged.
                if (StoryActionType.storyConfig == storyAction.type) {
                    Object o = storyAction.entry;
                    if (null == o) {
                        return;
                    }
                    StoryConfigResponse response = (StoryConfigResponse) o;
                    getImageLoader().loadImage(response.img, 0, binding.ivIcon);
                    StringBuilder sb = new StringBuilder();
                    // Each rule line is indented by eight spaces and ends with a newline, e.g.
                    // ["a", "b"] becomes "        a\n        b\n".
                    for (String s : response.content) {
                        sb.append("        " + s);
                        sb.append("\n");
                    }
                    binding.tvTitle.setText(response.title + "：");
                    binding.tvContent.setText(sb.toString());
                    binding.commit.setVisibility(View.VISIBLE);
                }
            }
        });
        // The rules come from the server; the start button shows once they are there.
        viewModel.storyConfig(getAsyncTag());
    }

    private void onCloseClick(View view) {
        finish();
    }

    private void onConfirmClick(View view) {
        // The flag is stored before any routing, so the welcome page is skipped next time even if
        // the selection page fails to open.
        SPUtils.getInstance().encode("story_welcome", Boolean.TRUE);
        if (openSelectOnConfirm) {
            openSelectPage();
        } else {
            finish();
        }
    }

    private void openSelectPage() {
        new DefaultUriRequest(StoryWelcomeActivity.this, "/select/story/page").onComplete(new com.sankuai.waimai.router.core.OnCompleteListener() {
            @Override
            public void onSuccess(@NonNull UriRequest request) {
                // The page closes only on success; on a routing error it stays open and the user
                // can confirm again.
                StoryWelcomeActivity.this.finish();
            }

            @Override
            public void onError(@NonNull UriRequest request, int resultCode) {
            }
        }).start();
    }
}

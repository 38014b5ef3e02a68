/*
 * Guide screen for the story feature. Pressing commit stores story_guide as true in SPUtils and
 * routes to /story. The screen closes only when that route completes successfully. The body text
 * joins five string resources with spaces and tints the second and fourth parts in the main pink
 * colour.
 */
package com.melritec.nwdn.pages.story;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.melritec.nwdn.AppBaseActivity;
import com.melritec.nwdn.R;
import com.melritec.nwdn.databinding.ActivityStoryGuideBinding;
import com.melritec.nwdn.cache.SPUtils;
import com.sankuai.waimai.router.annotation.RouterUri;
import com.sankuai.waimai.router.common.DefaultUriRequest;
import com.sankuai.waimai.router.core.UriRequest;

@RouterUri(path = "/story/guide")
public class StoryGuideActivity extends AppBaseActivity {

    private ActivityStoryGuideBinding binding;

    private void onBackClick(View v) {
        finish();
    }

    private void onGuideConfirmClick(View v) {
        // The flag is saved before navigation, so it stays set even if the /story route then fails
        // and this screen remains open.
        SPUtils.getInstance().encode("story_guide", Boolean.TRUE);
        openStoryPage();
    }

    private void openStoryPage() {
        // finish runs only on success; on error the guide stays on screen with no message.
        new DefaultUriRequest(this, "/story")
            .onComplete(new com.sankuai.waimai.router.core.OnCompleteListener() {
                @Override
                public void onSuccess(@NonNull UriRequest request) {
                    finish();
                }

                @Override
                public void onError(@NonNull UriRequest request, int resultCode) {

                }
            }).start();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.binding = ActivityStoryGuideBinding.inflate(getLayoutInflater());
        setContentView(this.binding.getRoot());

        this.binding.header.setTitle(R.string.story_home_page_title);
        this.binding.header.setBaseLineVisible(false);
        this.binding.header.setOnClickBackListener(this::onBackClick);

        this.binding.commit.setOnClickListener(this::onGuideConfirmClick);

        StringBuilder builder = new StringBuilder();
        builder.append(getString(R.string.story_home_guide_text_1));
        builder.append(" ");

        // Span bounds are builder lengths taken before and after each tinted part, so each end
        // includes the trailing space. Example: if part 1 plus its space is 10 chars and part 2 is
        // 4, t1s is 10 and t1e is 15.
        int t1s = builder.length();
        builder.append(getString(R.string.story_home_guide_text_2));
        builder.append(" ");
        int t1e = builder.length();

        builder.append(getString(R.string.story_home_guide_text_3));
        builder.append(" ");

        int t2s = builder.length();
        builder.append(getString(R.string.story_home_guide_text_4));
        builder.append(" ");
        int t2e = builder.length();

        builder.append(getString(R.string.story_home_guide_text_5));

        // Built once from the finished string; the spans are added afterwards against the offsets
        // recorded above.
        SpannableString ss = new SpannableString(builder.toString());

        // SPAN_EXCLUSIVE_INCLUSIVE would extend the span over text inserted at its end; this
        // string is not edited later, so only the coloured range matters.
        ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.c_main_pink_n)),
                t1s, t1e, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.c_main_pink_n)),
                t2s, t2e, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        this.binding.tvContent.setText(ss);
    }
}

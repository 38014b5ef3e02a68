/*
 * Lets the user pick or type a story tag and hands it back to the caller through setResult with
 * code 1000. onCreate reads the tag_input_type extra and asks StoryViewModel for the online tags.
 * When a tagOnline action arrives, it shows them in the list, and it opens the keyboard on the
 * input after a short delay. Tapping a listed tag, pressing Done, pressing clear or going back all
 * end in finishWithTag, which sets the result and closes the screen.
 */
package com.melritec.nwdn.pages.story.tags;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.melritec.nwdn.AppBaseActivity;
import com.melritec.nwdn.R;
import com.melritec.nwdn.databinding.ActivityStoryTagListBinding;
import com.melritec.nwdn.pages.story.common.data.StoryAction;
import com.melritec.nwdn.pages.story.common.data.StoryActionType;
import com.melritec.nwdn.pages.story.StoryViewModel;
import com.vellalio.base.utils.LogUtils;
import example.ricktextview.util.KeyboardUtils;

import java.util.ArrayList;
import java.util.List;

public class StoryPostTagListActivity extends AppBaseActivity {


    private static final String TAG = "StoryPostTagListActivity";

    private ActivityStoryTagListBinding binding;
    private StoryViewModel viewModel;
    private StoryTagListAdapter adapter;

    private List<StoryTagAndHotItem> tags = new ArrayList<>();
    /**
     * 0 returns the tag exactly as typed; any other value makes finishWithTag prefix it with '#'.
     * It is replaced from the launching intent in onCreate.
     */
    private int inputType = 0;

    private void finishWithTag(String tagName) {

        // An empty or null name still returns code 1000, but with no data, so the caller gets
        // neither tag_key nor tag_input_type.
        if (!TextUtils.isEmpty(tagName)) {
            Intent intent = new Intent();

            if (inputType == 0) {
                intent.putExtra("tag_key", tagName);
            } else {
                intent.putExtra("tag_key", "#" + tagName);
            }
            // The input type is returned alongside the tag, so the caller receives the mode that
            // produced it.
            intent.putExtra("tag_input_type", inputType);
            setResult(1000, intent);
        } else {
            setResult(1000);
        }
        finish();

    }

    private void initViews() {
        binding.storyTagList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new StoryTagListAdapter(R.layout.story_tag_item_list_item);
        binding.storyTagList.setAdapter(adapter);
        adapter.setOnClickTagListener(this::onTagClicked);
        binding.storyTagInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int key_code, KeyEvent event) {
                if (key_code == EditorInfo.IME_ACTION_DONE) {
                    finishWithTag(v.getText().toString());
                }
                // Returning true consumes every editor action, not only Done; the others do
                // nothing.
                return true;
            }
        });

        binding.storyTagInputClean.setOnClickListener(this::onClearClicked);
    }

    private void onTagClicked(StoryTagAndHotItem tag) {
        finishWithTag(tag.content);
    }

    private void onClearClicked(View v) {
        binding.storyTagInput.setText("");
        // Passing null returns code 1000 with no tag, the same result as going back.
        finishWithTag(null);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pan mode shifts the window instead of resizing it when the keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        binding = ActivityStoryTagListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The current value 0 is used when the extra is absent.
        inputType = getIntent().getIntExtra("tag_input_type", inputType);
        viewModel = new ViewModelProvider(this).get(StoryViewModel.class);

        viewModel.storyLive().observe(this, new Observer<StoryAction>() {
            @Override
            public void onChanged(StoryAction action) {
                if (action.type == StoryActionType.tagOnline) {
                    List<StoryTagAndHotItem> list = ((StoryTagAndHotRespose) action.entry).list;
                    // A null or empty list leaves the tags already shown untouched.
                    if (list != null && !list.isEmpty()) {
                        tags = list;
                        LogUtils.d(TAG, "tag size" + tags.size());
                        adapter.setList(tags);
                    }
                }
            }
        });
        viewModel.tagOnline(getPageTag(), StoryViewModel.TYPE_TAG);
        // Opening the keyboard is deferred by 200 ms instead of done inline while onCreate is
        // still building the view.
        postToMainDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtils.openKeyboard(binding.storyTagInput);
            }
        }, 200L);

        binding.tagFlg.setText("#");
        initViews();
    }


    @Override
    public void exitOnBack() {
        // Back returns code 1000 with no tag, the same as clear.
        finishWithTag(null);
    }
}

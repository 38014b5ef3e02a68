/*
 * Builds a new story post from the image and StoryNewPostParam passed in the "new_story" intent
 * extra, letting the user write text with inline topics. The text editor and the tag panel share
 * the screen and swap visibility: the tag button or a topic trigger in the editor shows the panel,
 * and choosing a listed tag or typing one and pressing Done inserts it as a topic and brings the
 * editor back. The header's right menu fills the param with the text, the topic names and the
 * user's nickname, then asks StoryViewModel to post. The view model's live data drives the loading
 * popup, fills the tag list, and on a new post routes to the home page.
 */
package com.melritec.nwdn.pages.story;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.melritec.nwdn.AccountManager;
import com.melritec.nwdn.AppBaseActivity;
import com.melritec.nwdn.R;
import com.melritec.nwdn.databinding.ActivityStoryPostNewBinding;
import com.melritec.nwdn.pages.story.ui.StoryViewModel;
import com.vellalio.base.utils.LogUtils;
import com.effective.android.panel.PanelSwitchHelper;
import com.effective.android.panel.interfaces.listener.OnKeyboardStateListener;
import com.sankuai.waimai.router.common.DefaultUriRequest;

import example.ricktextview.util.KeyboardUtils;
import example.ricktextview.view.richtext.RichEditBuilder;
import example.ricktextview.view.richtext.TopicModel;
import example.ricktextview.view.richtext.listener.OnEditTextUtilJumpListener;

import java.util.ArrayList;
import java.util.List;

public class StoryPostNewActivity extends AppBaseActivity {

    private static final String TAG = "StoryPostNewActivity";

    private ActivityStoryPostNewBinding binding;

    /**
     * Passed to the rich editor as its length limit and shown by the counter before any text
     * change is reported.
     */
    private final static int MAX = 500;

    private PanelSwitchHelper mHelper;

    private StoryViewModel storyViewModel;

    /**
     * Must arrive in the intent, since onCreate loads its output_url right away and postStory
     * writes into it.
     */
    private StoryNewPostParam newPostParam;
    private StoryTagListAdapter tagListAdapter;
    /**
     * Replaced only by a non-empty server list, so an empty or null result keeps whatever was
     * shown before.
     */
    private List<StoryTagItem> tagsOnline = new ArrayList<>();

    /**
     * Set when the tag input held exactly "#" just before an edit, so the watcher knows the input
     * was emptied by deleting that "#".
     */
    private boolean mIsTagSuffix = false;

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs on every return to the foreground, so the helper is built only the first
        // time.
        if (null == mHelper) {
            mHelper = new PanelSwitchHelper.Builder(this)
                .addKeyboardStateListener(new OnKeyboardStateListener() {
                    @Override
                    public void onKeyboardChange(boolean visible, int height) {
                        int padding = (int) getResources().getDimension(R.dimen.dp_10);
                        LogUtils.d(TAG, "系统键盘是否可见 : " + visible + " 高度为：" + height);
                        // The top padding grows by the keyboard height: with padding p and a 700px
                        // keyboard it becomes p + 700, and a hidden keyboard with height 0 brings
                        // back plain p.
                        binding.storyEditContent.setPadding(padding, padding + height, padding, padding);
                        // The cast holds only while the tag panel's parent is a FrameLayout, and
                        // its top margin tracks the keyboard height in the same way as the editor
                        // padding.
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) binding.storyTagLin.getLayoutParams();
                        layoutParams.topMargin = height;
                        binding.storyTagLin.setLayoutParams(layoutParams);
                    }
                })
                .build();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window pans instead of resizing, and the keyboard listener built in onStart applies
        // the offsets itself.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        binding = ActivityStoryPostNewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        storyViewModel = new ViewModelProvider(this).get(StoryViewModel.class);
        storyViewModel.storyLive().observe(this, new Observer<StoryViewModel.StoryAction>() {
            @Override
            public void onChanged(StoryViewModel.StoryAction storyAction) {
                if (storyAction.type == StoryViewModel.StoryActionType.newPost) {
                   new DefaultUriRequest(StoryPostNewActivity.this, "/home/page")
                        .putExtra("index_page", 0)
                        .putExtra("then_jump_to_page", "/story")
                        .start();
                }
                if (storyAction.type == StoryViewModel.StoryActionType.tagOnline) {
                    // The entry of a tagOnline action is cast unchecked to a tag list, and null or
                    // empty lists are ignored.
                    List<StoryTagItem> items = (List<StoryTagItem>) storyAction.entry;
                    if (null != items && !items.isEmpty()) {
                        tagsOnline = items;
                        LogUtils.d(TAG, "tag size" + tagsOnline.size());
                        // LiveData delivers only once the activity is started, which is after
                        // initTags has created the adapter later in onCreate.
                        tagListAdapter.setList(tagsOnline);
                    }
                }
            }
        });
        storyViewModel.loadingLive().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    StoryPostNewActivity.this.showLoading(getResources().getString(R.string.story_home_post_pop_tip));
                } else {
                    StoryPostNewActivity.this.hideLoading();
                }
            }
        });
        newPostParam = (StoryNewPostParam) getIntent().getSerializableExtra("new_story");
        binding.header.setOnClickBackListener(v -> finish());
        binding.header.setTitle(R.string.story_new_post_title);
        binding.header.setRightMenuText(R.string.story_new_post_action);
        binding.header.setRightMenuTextOnClickListener(v->postStory());
        // If the param is missing, this line throws a NullPointerException and the activity fails
        // to start.
        getImageLoader().loadImage(newPostParam.output_url, 0, binding.storyNewpostImg);

        binding.storyNewpostImg.setOnClickListener(v -> finish());

        KeyboardUtils.openKeyboard(binding.storyEditContent);
        initTopicEdit();
        // The bottom bar stays hidden while the tag panel is open and comes back when a tag is
        // chosen from the list or typed in.
        binding.storyNewpostTag.setOnClickListener(v -> {
            binding.llBottomBar.setVisibility(View.GONE);
            showTagLayout();
        });

        initTags();

    }

    private void initTags() {
        binding.storyTagList.setLayoutManager(new LinearLayoutManager(this));
        tagListAdapter = new StoryTagListAdapter(R.layout.story_tag_item_list_item);
        binding.storyTagList.setAdapter(tagListAdapter);
        tagListAdapter.setOnClickTagListener(item -> {
            setEditContent(item.tagStr);
            binding.llBottomBar.setVisibility(View.VISIBLE);
        });

        // The tag input always starts with "#", so a typed tag is inserted with the marker already
        // in front.
        binding.storyTagInput.setText("#");
        binding.storyTagInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action commits the typed text, "#" included, and then resets the
                // input. Returning true consumes every editor action.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    setEditContent(v.getText().toString());
                    binding.storyTagInput.setText("#");
                    binding.llBottomBar.setVisibility(View.VISIBLE);
                }
                return true;
            }
        });

        // Put the leading "#" back when the input has been cleared
        binding.storyTagInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (null != s && "#".equals(s.toString())) {
                    mIsTagSuffix = true;
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Deleting the only "#" empties the field, so "#" is put back with the cursor
                // after it. The setText call runs the watcher again, but the text is then "#", not
                // empty, so it doesn't loop.
                if ((null == s || s.length() == 0) && mIsTagSuffix) {
                    binding.storyTagInput.setText("#");
                    binding.storyTagInput.setSelection(1);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The result comes back through storyLive as a tagOnline action.
        storyViewModel.tagOnline(getAsyncTag());
    }

    /**
     * Switches back to the editor, reopens the keyboard, and wraps the text in a TopicModel so the
     * editor inserts it as a topic.
     */
    private void setEditContent(String content) {
        binding.storyEditContent.setVisibility(View.VISIBLE);
        binding.storyTagLin.setVisibility(View.GONE);
        KeyboardUtils.openKeyboard(binding.storyEditContent);
        TopicModel topicModel = new TopicModel();
        topicModel.setTopicName(content);
        binding.storyEditContent.resolveTopicResult(topicModel);
    }

    private void showTagLayout() {
        binding.storyEditContent.setVisibility(View.GONE);
        binding.storyTagLin.setVisibility(View.VISIBLE);
    }

    /**
     * The content is the editor's full text, and the tags are the names of the topics the editor
     * holds, in its order. The loading popup and the page change that follow both come from the
     * observers.
     */
    private void postStory() {
        newPostParam.setContent(binding.storyEditContent.getText().toString());
        List<String> tags = new ArrayList<>();
        for (TopicModel model : binding.storyEditContent.getTopicList()) {
            tags.add(model.getTopicName());
        }
        newPostParam.setTag(tags);
        newPostParam.setTitle(AccountManager.getInstance().getUserNickName());
        storyViewModel.newPost(getAsyncTag(), newPostParam);
    }

    private void setLength(int length) {
        // The string resource has to take one integer format argument.
        String lengthStr = String.format(getResources().getString(R.string.story_home_report_text_total_tip), length);
        binding.storyNewpostContentLenght.setText(lengthStr);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        KeyboardUtils.closeKeyboard(binding.storyEditContent);
    }

    @Override
    public void onBackPressed() {
        // The panel helper gets the first chance to handle back, and normal back runs only when it
        // declines or hasn't been built.
        if (null != mHelper && mHelper.hookSystemBackByPanelSwitcher()) {
            return;
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Caps the editor at MAX and wires its callbacks: a topic trigger opens the tag panel, count
     * changes update the label, and the mention callback does nothing.
     */
    private void initTopicEdit() {
        setLength(MAX);
        binding.storyEditContent.setRichMaxLength(MAX);

        new RichEditBuilder()
            .setEditText(binding.storyEditContent)
            .setTopicModels(new ArrayList())
            .setEditTextAtUtilJumpListener(new OnEditTextUtilJumpListener() {
                @Override
                public void notifyAt() {

                }

                @Override
                public void notifyTopic() {
                    showTagLayout();
                }

                @Override
                public void notifyTextCountChange(int length) {
                    setLength(length);
                }
            }).builder();
    }
}

/*
 * Screen for writing and publishing a story post about a finished task image. It reads a
 * StoryNewPostParam and share-logging values from the launching Intent, and lets the user type
 * text with inline topics picked in StoryPostTagListActivity. It keeps a draft in StoryViewModel's
 * static sStoryContent and sStoryTags so it lasts after the screen closes. Posting needs an
 * account with a bind time, otherwise a bind prompt appears. The view model's newPost action
 * drives navigation home and share logging, and its loading flag drives a spinner.
 */
package com.melritec.nwdn.pages.story.post;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.melritec.nwdn.AppBaseActivity;
import com.melritec.nwdn.R;
import com.melritec.nwdn.AccountManager;
import com.melritec.nwdn.databinding.ActivityStoryPostNewBinding;
import com.melritec.nwdn.dialog.CommonDialog;
import com.melritec.nwdn.dialog.DialogBuilder;
import com.melritec.nwdn.log.StatisticsUtils;
import com.melritec.nwdn.pages.story.StoryViewModel;
import com.melritec.nwdn.pages.story.common.data.StoryAction;
import com.melritec.nwdn.pages.story.common.data.StoryActionType;
import com.melritec.nwdn.pages.story.tags.StoryPostTagListActivity;
import com.vellalio.base.MVVM.application.AppContext;
import com.vellalio.base.utils.LogUtils;
import com.vellalio.base.utils.StringUtils;
import com.effective.android.panel.PanelSwitchHelper;
import com.effective.android.panel.interfaces.listener.OnKeyboardStateListener;
import com.sankuai.waimai.router.annotation.RouterUri;
import com.jalritra.library.widget.AppToast;
import example.ricktextview.util.KeyboardUtils;

import example.ricktextview.view.richtext.RichEditBuilder;
import example.ricktextview.view.richtext.RichEditText;
import example.ricktextview.view.richtext.TopicModel;
import example.ricktextview.view.richtext.listener.OnEditTextUtilJumpListener;

import java.util.ArrayList;
import java.util.List;

@RouterUri(path = "/story/post/new")
public class StoryPostNewActivity extends AppBaseActivity {

    private static final String TAG = "StoryPostNewActivity";

    //评论最大限制
    public static final int MAX_CONTENT_LENGTH = 255;
    //返回码
    public static final int REQUEST_TAG = 1000;

    /**
     * Key the tag list uses for the chosen tag; onActivityResult reads the same literal.
     */
    public static final String EXTRA_TAG_KEY = "tag_key";

    public static final String TOPIC_PREFIX = "#";

    private ActivityStoryPostNewBinding binding;
    private CommonDialog exitDialog;
    private CommonDialog bindDialog;
    private String contentText = "";
    //剩余可输入材料
    private int remainingCount = MAX_CONTENT_LENGTH;

    /**
     * Stays null when the Intent has no new_story extra; submitPost then does nothing and no
     * thumbnail loads.
     */
    private StoryNewPostParam newPostParam;
    private StoryViewModel viewModel;
    /**
     * Built once in onStart; onBackPressed offers Back to it first.
     */
    private PanelSwitchHelper inputPanel;

    /**
     * From the launching Intent; when not empty, a successful post is also logged as a share with
     * channelType and taskType.
     */
    private String shareResult;

    private String channelType;

    private String taskType;

    /**
     * Asks before leaving only when the editor holds text; an empty editor finishes at once and
     * leaves the saved draft alone. The dialog is created on first use and reused.
     */
    private void confirmExit() {
        if (!TextUtils.isEmpty(binding.storyEditContent.getText())) {
            if (exitDialog == null) {
                exitDialog = new DialogBuilder()
                        .setContent(getString(R.string.story_edit_exit_tip_content))
                        .setButton2(getString(R.string.story_edit_exit_tip_action), this::onExitConfirmed)
                        .setButton1(getString(R.string.story_edit_exit_tip_not_exit), this::onExitCancelled)
                        .create(this, 3);
            }
            exitDialog.show();
        } else {
            finish();
        }
    }

    /**
     * Starts the tag picker for a result under REQUEST_TAG, passing type as tag_input_type: 0 when
     * a topic was typed in the editor, 1 from the tag button. onActivityResult reads that extra
     * back to choose how the topic is inserted.
     */
    private void openTagList(Activity activity, int type) {
        Intent intent = new Intent(activity, StoryPostTagListActivity.class);
        intent.putExtra("tag_input_type", type);
        activity.startActivityForResult(intent, REQUEST_TAG);
    }

    private void setupEditor() {
        updateRemainingCount(MAX_CONTENT_LENGTH);
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Remaining count is the limit minus every character in the editor and can go
                // negative, e.g. 260 characters gives -5, which onPostClicked refuses.
                updateRemainingCount(MAX_CONTENT_LENGTH - s.length());
            }
        };
        // Attached before the draft is inserted below, so a restored draft also updates the
        // remaining count.
        binding.storyEditContent.addTextChangedListener(textWatcher);
        // Topics show in #7698B8 and start with no known models; typing a topic in the text opens
        // the tag list with type 0.
        new RichEditBuilder()
                .setEditText(binding.storyEditContent)
                .setColorTopic("#7698B8")
                .setTopicModels(new ArrayList<>())
                .setEditTextAtUtilJumpListener(new OnEditTextUtilJumpListener() {
                    @Override
                    public void notifyAt() {
                    }

                    @Override
                    public void notifyTopic() {
                        openTagList(StoryPostNewActivity.this, 0);
                    }

                    @Override
                    public void notifyTextCountChange(int length) {
                    }
                })
                .builder();

        //处理从列表页传输过来的草稿数据
        List<TopicModel> list = new ArrayList<>();
        // sStoryTags and sStoryContent are static, so a draft from an earlier visit to this screen
        // is restored here.
        for (String topic : StoryViewModel.sStoryTags) {
            TopicModel model = new TopicModel();
            model.setTopicName(topic);
            list.add(model);
        }
        // Puts back the saved text and turns each saved tag into a TopicModel in one call.
        binding.storyEditContent.resolveInsertText(this, StoryViewModel.sStoryContent, null, list);

    }

    /**
     * Leaving through the dialog throws the draft away: both static fields are reset before
     * finishing.
     */
    private void onExitConfirmed(View view) {
        StoryViewModel.sStoryContent = "";
        StoryViewModel.sStoryTags.clear();
        exitDialog.dismiss();
        finish();
    }

    private void onExitCancelled(View view) {
        exitDialog.dismiss();
    }

    private void onBackClicked(View view) {
        confirmExit();
    }

    /**
     * A count below zero means more than 255 characters; the toast states the limit and nothing is
     * sent.
     */
    private void onPostClicked(View view) {
        if(remainingCount<0){
            AppToast.show(String.format(AppContext.getString(R.string.story_post_content_char_limit_tip), MAX_CONTENT_LENGTH));
        }else {
            submitPost();
        }
    }

    private void onTagButtonClicked(View view) {
        openTagList(this, 1);
    }

    /**
     * Saves only the text here; tags were already stored in sStoryTags as each one was added.
     */
    private void onCompleteClicked(View view) {
        //保存草稿
        StoryViewModel.sStoryContent = binding.storyEditContent.getText().toString();
        // Wired to taps on the thumbnail; leaves without posting and keeps the draft for the next
        // visit.
        finish();
    }

    private void onBindClicked(View view) {
        // Opens the account bind screen; nothing is resent afterwards, so the user taps post again
        // once bound.
        new com.sankuai.waimai.router.common.DefaultUriRequest(this,"/profile/bind").start();
        bindDialog.dismiss();
    }

    private void onBindCancelled(View view) {
        bindDialog.dismiss();
    }

    /**
     * Nothing is sent without the Intent's post parameters. An account whose bing_time is empty
     * gets the bind prompt instead. Otherwise content, tags and user id go into the same param
     * object, which is handed to the view model; the result comes back through storyLive.
     */
    private void submitPost() {
        if (newPostParam == null) {
            return;
        }
        if (TextUtils.isEmpty(AccountManager.getInstance().getUserInfo().bing_time)) {
            showBindDialog();
        } else {
            newPostParam.setContent(binding.storyEditContent.getText().toString());
            List<String> list = new ArrayList<>();
            // Tags come from the topics still in the editor, not from sStoryTags, so a topic
            // deleted from the text is not sent.
            for (TopicModel model : binding.storyEditContent.getTopicList()) {
                list.add(model.getTopicName());
            }
            newPostParam.setTag(list);
            newPostParam.setUserId(AccountManager.getInstance().getUserID());
            viewModel.newPost(getAsyncTag(), newPostParam);
        }
    }

    /**
     * Type 0, from typing in the editor, uses resolveTopicResultByEnter; any other type, such as 1
     * from the tag button, uses resolveTopicResult.
     */
    private void insertTopic(RichEditText editText, String key, int type) {
        TopicModel model = new TopicModel();
        model.setTopicName(key);
        if (type == 0) {
            editText.resolveTopicResultByEnter(model);
        } else {
            editText.resolveTopicResult(model);
        }
    }

    /**
     * Stores the count for the limit check and formats it into the counter, so a value such as -5
     * is shown as is.
     */
    private void updateRemainingCount(int count) {
        remainingCount = count;
        String tip = String.format(getResources().getString(R.string.story_home_report_text_total_tip), count);
        binding.storyNewpostContentLenght.setText(tip);
    }

    /**
     * Created on first use and reused on later attempts.
     */
    private void showBindDialog() {
        if (bindDialog == null) {
            bindDialog = new DialogBuilder()
                    .setTitle(getString(R.string.bind_tip_pop_title))
                    .setContent(getString(R.string.bind_tip_pop_des))
                    .setCancelable(false)
                    .setButton1(getString(R.string.bind_tip_pop_action), this::onBindClicked)
                    .setButton2(getString(R.string.bind_tip_pop_cancel), this::onBindCancelled)
                    .create(this, 4);
        }
        bindDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches on result code 1000, the same value as REQUEST_TAG; the request code is not
        // checked. The keyboard reopens even when no tag came back.
        if (resultCode == 1000) {
            KeyboardUtils.openKeyboard(binding.storyEditContent);
            if (data != null) {
                String id = data.getStringExtra("tag_key");
                int type = data.getIntExtra("tag_input_type", 0);
                // An empty or missing tag_key inserts nothing. A chosen tag goes both into the
                // editor and into the static draft list, so it comes back on a later visit, while
                // only topics still in the editor are posted.
                if (!TextUtils.isEmpty(id)) {
                    insertTopic(binding.storyEditContent, id, type);
                    StoryViewModel.sStoryTags.add(id);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // When the panel helper handles Back, the screen stays open.
        if (inputPanel != null && inputPanel.hookSystemBackByPanelSwitcher()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pan mode keeps the window from resizing; the keyboard listener in onStart adds top
        // padding instead.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        binding = ActivityStoryPostNewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        viewModel = new ViewModelProvider(this).get(StoryViewModel.class);
        viewModel.storyLive().observe(this, new Observer<StoryAction>() {
            @Override
            public void onChanged(StoryAction action) {
                // Only a newPost action that carries an entry counts as success: the home page
                // opens at index 0 and is asked to move on to /story.
                if (action.type == StoryActionType.newPost && action.entry != null) {
                    new com.sankuai.waimai.router.common.DefaultUriRequest(StoryPostNewActivity.this, "/home/page")
                            .putExtra("index_page", 0)
                            .putExtra("then_jump_to_page", "/story")
                            .start();
                    if(!StringUtils.isEmpty(shareResult)) {
                        StatisticsUtils.logShareSuccess(channelType, taskType, shareResult);
                    }
                }
            }
        });
        viewModel.loadingLive().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean loading) {
                // Shows the posting message while the view model reports loading.
                if (loading) {
                    showLoading(getResources().getString(R.string.story_home_post_pop_tip));
                } else {
                    hideLoading();
                }
            }
        });

        // The post's image URLs, task id and type arrive serialized under new_story.
        newPostParam = (StoryNewPostParam) getIntent().getSerializableExtra("new_story");

        shareResult = getIntent().getStringExtra("shareResult");
        channelType = getIntent().getStringExtra("channelType");
        taskType = getIntent().getStringExtra("taskType");

        binding.header.setOnClickBackListener(this::onBackClicked);
        binding.header.setTitle(R.string.story_new_post_title);
        binding.header.setRightMenuText(R.string.story_new_post_action);
        binding.header.setRightMenuTextOnClickListener(this::onPostClicked);
        if (newPostParam != null) {
            getImageLoader().loadThumnbImage(newPostParam.outputUrl, R.drawable.icon_morefunction_b, R.drawable.icon_morefunction_b, binding.storyNewpostImg, 0.1f);
        }

        KeyboardUtils.openKeyboard(binding.storyEditContent);

        binding.storyNewpostTag.setOnClickListener(this::onTagButtonClicked);
        // Tapping the thumbnail saves the text draft and closes the screen.
        binding.storyNewpostImg.setOnClickListener(this::onCompleteClicked);

        // Runs last because it needs the inflated binding and fills the editor with the draft.
        setupEditor();
    }

    /**
     * Base class back hook; it shares confirmExit with the header back button.
     */
    @Override
    public void exitOnBack() {
        confirmExit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Hides the keyboard opened in onCreate and after each tag pick.
        KeyboardUtils.closeKeyboard(binding.storyEditContent);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // onStart runs on every return to the screen, so the helper is built only the first time.
        if (inputPanel == null) {
            inputPanel = new PanelSwitchHelper.Builder(this)
                    .addKeyboardStateListener(new OnKeyboardStateListener() {
                        @Override
                        public void onKeyboardChange(boolean visible, int height) {
                            // Top padding becomes 20dp plus the keyboard height, e.g. 60 px and an
                            // 800 px keyboard give 860 px; the other sides stay at 20dp.
                            int padding = (int) getResources().getDimension(R.dimen.dp_20);
                            LogUtils.d(TAG, "系统键盘是否可见 : " + visible + " 高度为：" + height);
                            binding.storyEditContent.setPadding(padding,padding + height, padding, padding);
                        }
                    })
                    .build();
        }
    }
}

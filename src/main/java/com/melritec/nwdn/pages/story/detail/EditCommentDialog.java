/*
 * Collects a comment or reply in a full-width bottom dialog and hands the text and its topic tags
 * to whichever listeners are set. Its views exist only after the first show, since onCreate
 * inflates the binding and init then applies any text and hint the setters stored earlier. A topic
 * request calls goTagList, which asks the OnClickItemListener or else starts the tag list from the
 * host fragment, and the pick comes back through onActivityResult. Sending rejects empty and
 * over-length text, collects topic names and calls both listeners before dismissing.
 */
package com.melritec.nwdn.pages.story.detail;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.melritec.nwdn.R;
import com.melritec.nwdn.databinding.DialogEditCommentBinding;
import com.melritec.nwdn.pages.story.tags.StoryPostTagListActivity;
import com.vellalio.base.MVVM.application.AppContext;
import com.jalritra.library.widget.AppToast;

import example.ricktextview.util.KeyboardUtils;
import example.ricktextview.view.richtext.RichEditBuilder;
import example.ricktextview.view.richtext.TopicModel;
import example.ricktextview.view.richtext.listener.OnEditTextUtilJumpListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-width comment input anchored to the bottom of the screen. Submit, topic requests and cancel
 * are reported through OnClickItemListener, and each callback is skipped while no listener is set;
 * a send is also reported, with the replied-to user, through CommentSendListener.
 */
public class EditCommentDialog extends Dialog {

    /**
     * Upper bound on the text length that can be sent, checked on the send press and counted down
     * in tvCharacters.
     */
    private final int MAX_LENGTH = 200;
    private DialogEditCommentBinding mBinding;
    private OnClickItemListener mOnclickListener;

    /**
     * Text and hint given before the view exists are kept here and applied in init; the hint is
     * also restored by each show.
     */
    private String etContentText;
    private String etContentHint;
    /**
     * Starts the tag list when no OnClickItemListener is set; it is null for the Context
     * constructors, so there a topic request with no listener does nothing.
     */
    private Fragment host;
    private CommentSendListener sendListener;
    /** The user that showReplyTo named; null while the input comments on the post. */
    private String replyUserId;

    public interface OnClickItemListener {
        void onTagSelect();

        void onClickSubmit(String content, List<String> topics);

        void onOutTouch(String content);
    }

    /** Told of each send with the replied-to user (null for a comment on the post). */
    public interface CommentSendListener {
        void onSend(String forUserId, String content, List<String> tags);
    }

    public EditCommentDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * An input opened from a fragment: without an OnClickItemListener a "#" opens the tag list from
     * the fragment (request 1000), whose onActivityResult hands the pick to onActivityResult here.
     */
    public EditCommentDialog(@NonNull Fragment host) {
        super(host.requireContext());
        this.host = host;
    }

    public EditCommentDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected EditCommentDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DialogEditCommentBinding.inflate(getLayoutInflater());
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(layoutParams);
        setCanceledOnTouchOutside(true);
        // A back press or outside touch cancels and hands over the unsent text; the dismiss()
        // after a send is not a cancel, so it is not reported here.
        setOnCancelListener(dialog -> {
            if (mOnclickListener != null) {
                mOnclickListener.onOutTouch(mBinding.etContent.getText().toString());
            }
        });
        setContentView(mBinding.getRoot());
        init();
    }

    @Override
    public void show() {
        // super.show() creates the dialog on its first call, so mBinding is only usable after this
        // line.
        super.show();
        // A plain show comments on the post: the reply target and hint of an earlier showReplyTo go.
        replyUserId = null;
        mBinding.etContent.setHint(etContentHint);
        // Posted so the keyboard is requested after the show work already queued, not while the
        // window is still being set up.
        mBinding.etContent.postDelayed(() -> {
            KeyboardUtils.openKeyboard(mBinding.etContent);
        }, 0);
    }

    private void init() {
        // Empty text just closes the dialog; text over MAX_LENGTH stays open with a warning naming
        // the limit (201 characters is refused, 200 is sent); anything else goes to onSend.
        mBinding.tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String content = mBinding.etContent.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    dismiss();
                } else if (content.length() > MAX_LENGTH) {
                    AppToast.showWarning(String.format(AppContext.getString(R.string.story_comment_content_char_limit_tip), MAX_LENGTH));
                } else {
                    onSend();
                }
            }
        });
        mBinding.etContent.setText(this.etContentText);
        mBinding.etContent.setHint(this.etContentHint);
        // Count 0 gives the empty-send label even when stored text was just set, while the counter
        // still reads the real text length.
        onTextCountChanged(0);
        // The topic list starts empty; the builder's listener routes topic requests to goTagList
        // and count changes to onTextCountChanged.
        final List<TopicModel> topic = new ArrayList<>();
        new RichEditBuilder()
                .setEditText(mBinding.etContent)
                .setColorTopic("#699BCA")
                .setTopicModels(topic)
                .setEditTextAtUtilJumpListener(new OnEditTextUtilJumpListener() {
                    @Override
                    public void notifyAt() {
                    }

                    @Override
                    public void notifyTopic() {
                        goTagList();
                    }

                    @Override
                    public void notifyTextCountChange(int count) {
                        onTextCountChanged(count);
                    }
                }).builder();
    }

    private void onTextCountChanged(int count){
        // The label follows the count passed by the rich-text callback, while the counter below
        // measures the text itself.
        if (count <= 0 ) {
            mBinding.tvSend.setText(R.string.story_comment_post_action_title_empty);
        } else {
            mBinding.tvSend.setText(R.string.story_comment_post_action_title);
        }

        // The counter shows only near the limit: 185 characters leave 15, so it appears; 150 leave
        // 50, so it hides. Past 200 the value goes negative, e.g. 205 gives -5.
        if (MAX_LENGTH - mBinding.etContent.getText().toString().length() <= 20) {
            mBinding.tvCharacters.setVisibility(View.VISIBLE);
        } else {
            mBinding.tvCharacters.setVisibility(View.GONE);
        }
        mBinding.tvCharacters.setText((MAX_LENGTH - mBinding.etContent.getText().toString().length()) + " ");
    }

    private void onSend() {
        // With neither listener set the press does nothing and the dialog stays open.
        if (mOnclickListener != null || sendListener != null) {
            List<String> tags = new ArrayList<>();
            // Tags are the topic names held by the edit text, in its list order.
            for (TopicModel topicModel : mBinding.etContent.getTopicList()) {
                tags.add(topicModel.getTopicOnlyName());
            }
            String content = mBinding.etContent.getText().toString();
            // Both listeners may be set; each gets the same content and tags before the dialog
            // closes.
            if (mOnclickListener != null) {
                mOnclickListener.onClickSubmit(content, tags);
            }
            if (sendListener != null) {
                // replyUserId is null unless showReplyTo opened this session.
                sendListener.onSend(replyUserId, content, tags);
            }
            dismiss();
        }
    }

    private void goTagList() {
        // The listener takes precedence. The fragment route applies only when none is set, and its
        // request code 1000 must match the check in onActivityResult.
        if (mOnclickListener != null) {
            mOnclickListener.onTagSelect();
        } else if (host != null) {
            host.startActivityForResult(new Intent(host.requireContext(), StoryPostTagListActivity.class), 1000);
        }
    }

    public void setOnSendCommentListener(CommentSendListener listener) {
        sendListener = listener;
    }

    /** Opens the input for a reply to the user; its send names that user to the listener. */
    public void showReplyTo(String userId, String nickName) {
        // show() runs first because it clears replyUserId and resets the hint; setting them before
        // it would be undone.
        show();
        replyUserId = userId;
        mBinding.etContent.setHint(String.format(AppContext.getString(R.string.story_comment_reply_hint), nickName));
    }


    public void setClickListener(OnClickItemListener onClickListener) {
        mOnclickListener = onClickListener;

    }

    /**
     * Before the first show only the field is set and init applies it; afterwards the edit text is
     * updated directly.
     */
    public void setEtContentText(String text) {
        etContentText = text;
        if (mBinding != null && mBinding.etContent != null) {
            mBinding.etContent.setText(etContentText);
        }
    }

    public void setEtContentTextHint(String text) {
        etContentHint = text;
        if (mBinding != null && mBinding.etContent != null) {
            mBinding.etContent.setHint(etContentHint);
        }
    }

    /**
     * Uses mBinding without a null check, so the dialog must have been shown at least once.
     */
    public void setEditRichContent(String content) {
        TopicModel topicModel = new TopicModel();
        topicModel.setTopicName(content);
        mBinding.etContent.resolveTopicResultByEnter(topicModel);
    }

    public void showKeyboard() {
        // Posted like the call in show() so the request runs after work already queued.
        mBinding.etContent.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtils.openKeyboard(mBinding.etContent);
            }
        },0);
    }

    /**
     * Puts the tag picked in the tag list (request and result code 1000, extra "tag_key") into the
     * text, in place of the "#" that opened the list.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1000 && resultCode == 1000 && data != null) {
            setEditRichContent(data.getStringExtra("tag_key"));
        }
    }
}

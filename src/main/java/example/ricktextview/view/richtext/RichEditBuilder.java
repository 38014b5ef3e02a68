/*
 * Collects settings through chained setters and applies them in builder(). builder() configures
 * the edit text and attaches a text watcher that reports typed triggers and the new length to the
 * listener.
 */
package example.ricktextview.view.richtext;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import example.ricktextview.view.richtext.listener.OnEditTextUtilJumpListener;

import java.util.List;

/**
 * Sets up a RichEditText: topic colour and list, and a listener told when "@" or "#" is typed
 * and how long the text is after each change.
 */
public class RichEditBuilder {
    private RichEditText editText;
    private String topicColor;
    private List<TopicModel> topicModels;
    private OnEditTextUtilJumpListener listener;

    public RichEditBuilder setEditText(RichEditText editText) {
        this.editText = editText;
        return this;
    }

    public RichEditBuilder setColorTopic(String color) {
        this.topicColor = color;
        return this;
    }

    public RichEditBuilder setTopicModels(List<TopicModel> topicModels) {
        this.topicModels = topicModels;
        return this;
    }

    public RichEditBuilder setEditTextAtUtilJumpListener(OnEditTextUtilJumpListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * setEditText must come first, since editText is used without a null check. The listener field
     * is read on each change, so a listener set after builder() still takes effect.
     */
    public RichEditText builder() {
        if (topicColor != null) {
            // Color.parseColor throws IllegalArgumentException for a colour string it cannot
            // parse.
            editText.setTopicColor(Color.parseColor(topicColor));
        }
        editText.setTopicList(topicModels);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A count of 1 means one character was inserted; pasting several characters or
                // deleting gives other counts and is ignored.
                if (listener == null || count != 1) {
                    return;
                }
                // start is where the insert begins, so this is the character just typed.
                char typed = s.charAt(start);
                if (typed == '#') {
                    listener.notifyTopic();
                } else if (typed == '@') {
                    listener.notifyAt();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Sent after every change, deletions included.
                if (listener != null) {
                    listener.notifyTextCountChange(s.length());
                }
            }
        });
        return editText;
    }
}

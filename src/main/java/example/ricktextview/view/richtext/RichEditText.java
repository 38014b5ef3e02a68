package example.ricktextview.view.richtext;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * EditText holding #topics: each one is inserted as "#name " in the topic colour and listed by
 * getTopicList while its text is still there.
 */
public class RichEditText extends AppCompatEditText {
    private int topicColor = Color.BLUE;
    private List<TopicModel> topics = new ArrayList<>();

    public RichEditText(Context context) {
        super(context);
    }

    public RichEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RichEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    void setTopicColor(int color) {
        topicColor = color;
    }

    void setTopicList(List<TopicModel> topics) {
        this.topics = topics != null ? topics : new ArrayList<>();
    }

    /**
     * The topics whose "#name " text is still in the editor, in the order they were added.
     */
    public List<TopicModel> getTopicList() {
        List<TopicModel> present = new ArrayList<>();
        String text = getText() == null ? "" : getText().toString();
        for (TopicModel topic : topics) {
            if (text.contains(topicText(topic))) {
                present.add(topic);
            }
        }
        return present;
    }

    /**
     * Replaces the text (e.g. a saved draft) and marks the given topics whose "#name " it holds.
     * Mentions of users are not kept by this editor, so users is not read.
     */
    public void resolveInsertText(Context context, String text, List<?> users, List<TopicModel> topicModels) {
        setText(text == null ? "" : text);
        Editable editable = getText();
        if (editable == null) {
            return;
        }
        if (topicModels != null) {
            for (TopicModel topic : topicModels) {
                String name = topicText(topic);
                int start = editable.toString().indexOf(name);
                if (start >= 0 && !topic.getTopicOnlyName().isEmpty()) {
                    editable.setSpan(new ForegroundColorSpan(topicColor), start, start + name.length() - 1,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    topics.add(topic);
                }
            }
        }
        setSelection(editable.length());
    }

    /**
     * Inserts the topic picked after "#" was typed: that "#" before the cursor is replaced.
     */
    public void resolveTopicResultByEnter(TopicModel topic) {
        Editable editable = getText();
        int cursor = getSelectionStart();
        if (editable != null && cursor > 0 && editable.charAt(cursor - 1) == '#') {
            editable.delete(cursor - 1, cursor);
        }
        resolveTopicResult(topic);
    }

    /**
     * Inserts the topic at the cursor.
     */
    public void resolveTopicResult(TopicModel topic) {
        Editable editable = getText();
        if (editable == null || topic == null || topic.getTopicOnlyName().isEmpty()) {
            return;
        }
        String text = topicText(topic);
        int start = Math.max(getSelectionStart(), 0);
        editable.insert(start, text);
        editable.setSpan(new ForegroundColorSpan(topicColor), start, start + text.length() - 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        topics.add(topic);
    }

    /**
     * Inserts the text (e.g. a picked hot word) at the cursor, as typed.
     */
    public void insertIconString(String text) {
        Editable editable = getText();
        if (editable != null && text != null) {
            editable.insert(Math.max(getSelectionStart(), 0), text);
        }
    }

    private static String topicText(TopicModel topic) {
        return "#" + topic.getTopicOnlyName() + " ";
    }
}

/*
 * Filters emoji out of typed text by deleting a newly inserted run when any character in it
 * matches the emoji pattern. It then calls onErrorTip. All three TextWatcher callbacks are
 * forwarded to the optional listener. In onTextChanged the deletion happens before forwarding, so
 * the listener sees the filtered text.
 */
package com.melritec.nwdn.util;

import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FilterEmojiTextWatcher implements TextWatcher {
    private FilterErrorTipListener mFilterErrorTipListener;

    public FilterEmojiTextWatcher(FilterErrorTipListener filterErrorTipListener) {
        mFilterErrorTipListener = filterErrorTipListener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (mFilterErrorTipListener != null) {
            mFilterErrorTipListener.beforeTextChanged(s, start, count, after);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // Runs only when the edit adds characters, and checks only the part beyond the replaced
        // length. For example, with start=3, before=1 and count=2, only index 4 is examined.
        if (count - before >= 1) {
            CharSequence subSequence = s.subSequence(start + before, start + count);
            String contentTemp = subSequence.toString();
            if (isEmoji(contentTemp)) {
                ((SpannableStringBuilder) s).delete(start + before, start + count);

                if (mFilterErrorTipListener != null) {
                    mFilterErrorTipListener.onErrorTip();
                }
            }
        }

        // Called after any deletion, so the listener sees the text without the rejected run.
        if (mFilterErrorTipListener != null) {
            mFilterErrorTipListener.onTextChanged(s, start, before, count);
        }
    }

    @Override
    public void afterTextChanged(Editable edit) {
        if (mFilterErrorTipListener != null) {
            mFilterErrorTipListener.afterTextChanged(edit);
        }
    }

    private boolean isEmoji(String str) {
        String regexStr = "[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\ud83e\udc00-\ud83e\udfff]|[\u2100-\u2bff]|[\u3030\u303d\u3297\u3299]|[0-\u007f][\u20d0-\u20ff]|[\u00a9\u00ae]";
        Pattern pattern = Pattern.compile(regexStr);
        Matcher matcher = pattern.matcher(str);
        return matcher.find();
    }

    /**
     * onErrorTip fires after a rejected run is deleted; the other three mirror TextWatcher and
     * receive the arguments unchanged.
     */
    public interface FilterErrorTipListener {
        void onErrorTip();

        void beforeTextChanged(CharSequence s, int start, int count, int after);

        void onTextChanged(CharSequence s, int start, int before, int count);

        void afterTextChanged(Editable edit);
    }
}

package com.melritec.nwdn.watcher;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Hands an input's text changes to a TextChangeCallback, which checks and trims the length; after
 * each change the callback also hears that the change has ended.
 */
public class TextLengthWatcher implements TextWatcher {
    private final TextChangeCallback callback;

    public TextLengthWatcher(TextChangeCallback callback) {
        this.callback = callback;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        callback.beforeTextChanged(s, start, count, after);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        callback.onTextChanged(s, start, before, count);
    }

    @Override
    public void afterTextChanged(Editable s) {
        callback.afterTextChanged(s);
        callback.onTextChangeEnd();
    }

    public interface TextChangeCallback {
        void beforeTextChanged(CharSequence s, int start, int count, int after);

        void onTextChanged(CharSequence s, int start, int before, int count);

        void afterTextChanged(Editable editable);

        void onTextChangeEnd();
    }
}

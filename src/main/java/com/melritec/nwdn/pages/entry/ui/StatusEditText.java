/*
 * An EditText whose focus changes can be mirrored onto the selected state of another view and then
 * passed to an optional callback.
 */
package com.melritec.nwdn.pages.entry.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.RequiresApi;

@SuppressLint("AppCompatCustomView")
public class StatusEditText extends EditText {

    public StatusEditText(Context context) {
        super(context);
    }

    /**
     * This installs a new focus listener, which replaces any listener set before; view must not be
     * null, while listener may be null and is then skipped.
     */
    public void setOnFocusChangeListener(View view, FocusChangeListener listener) {
        this.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                view.setSelected(hasFocus);
                if (listener != null) {
                    listener.onFocusChanged(hasFocus);
                }
            }
        });
    }

    public interface FocusChangeListener {
        void onFocusChanged(boolean hasFocus);
    }

    public StatusEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StatusEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public StatusEditText(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}

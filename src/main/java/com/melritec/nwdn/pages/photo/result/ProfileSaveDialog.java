/*
 * Bottom-anchored dialog with three checkboxes labelled by the size strings given to the
 * constructor. Pressing save closes it, and if a listener is set and at least one box is ticked,
 * it reports all three ticks in one call. The listener therefore has to be set before save is
 * pressed.
 */
package com.melritec.nwdn.pages.photo.result;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.melritec.nwdn.R;

/**
 * Lets the user pick which pictures of an ID-photo result to save: the standard photo, the HD
 * photo and the printing sheet, each with its size.
 */
public class ProfileSaveDialog extends Dialog {
    /**
     * The three size strings are read only in onCreate, so they are fixed once the dialog has been
     * built.
     */
    private final String simpleSize;
    private final String hdSize;
    private final String groupSize;
    private SaveSelectListener listener;

    public interface SaveSelectListener {
        void onSaveSelect(boolean simpleSelect, boolean hdSelect, boolean groupSelect);
    }

    public ProfileSaveDialog(Activity activity, String simpleSize, String hdSize, String groupSize) {
        super(activity);
        this.simpleSize = simpleSize;
        this.hdSize = hdSize;
        this.groupSize = groupSize;
    }

    public void setOnSaveSelectListener(SaveSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_profile_save);
        // Set after setContentView: the window is pinned to the bottom and stretched to full
        // width, with its height following the content.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        CheckBox simple = findViewById(R.id.simpleCheck);
        CheckBox hd = findViewById(R.id.hdCheck);
        CheckBox group = findViewById(R.id.groupCheck);
        simple.setText(simpleSize);
        hd.setText(hdSize);
        group.setText(groupSize);
        // The dialog closes on every press, even when nothing is ticked. In that case no callback
        // fires, so the caller gets no answer at all.
        findViewById(R.id.saveButton).setOnClickListener(v -> {
            dismiss();
            if (listener != null && (simple.isChecked() || hd.isChecked() || group.isChecked())) {
                listener.onSaveSelect(simple.isChecked(), hd.isChecked(), group.isChecked());
            }
        });
    }
}

/*
 * A vertical compound view that inflates the save-bar layout into itself and forwards each button
 * tap to a single SaveClickListener; while no listener is set, taps do nothing. Two setSaveStyle
 * overloads decide which buttons are visible: one decides by whether a task's result is a still
 * picture, the other by locked state. setRightText shows or hides the hint according to its text.
 */
package com.melritec.nwdn.pages.fruit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.melritec.nwdn.R;
import com.melritec.nwdn.pages.fruit.FruitTaskResponse;
import com.melritec.nwdn.util.MediaRUtils;

/**
 * The bar under a result: "once more", edit and save, an optional hint on the right, and for
 * locked results the unlock and close buttons. Taps go to the SaveClickListener.
 */
public class SaveBarView extends LinearLayout {
    private final View onceMore;
    private final View edit;
    private final View save;
    private final View unlock;
    private final View close;
    private final TextView rightText;
    private SaveClickListener listener;

    public SaveBarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // With attachToRoot set to true, the layout's children go straight into this LinearLayout.
        LayoutInflater.from(context).inflate(R.layout.layout_fruit_save_bar, this, true);
        onceMore = findViewById(R.id.tvOnceMore);
        edit = findViewById(R.id.tvEdit);
        save = findViewById(R.id.tvSaveBarSave);
        unlock = findViewById(R.id.tvUnlock);
        close = findViewById(R.id.ivSaveBarClose);
        rightText = findViewById(R.id.tvRightText);
        onceMore.setOnClickListener(v -> {
            if (listener != null) listener.onOnceMoreClick();
        });
        edit.setOnClickListener(v -> {
            if (listener != null) listener.onEditClick();
        });
        save.setOnClickListener(v -> {
            if (listener != null) listener.onSaveClick();
        });
        unlock.setOnClickListener(v -> {
            if (listener != null) listener.onUnlockClick();
        });
        close.setOnClickListener(v -> {
            if (listener != null) listener.onCloseClick();
        });
        // The hint text itself is the tap target that fires onTipClick.
        rightText.setOnClickListener(v -> {
            if (listener != null) listener.onTipClick();
        });
    }

    public void setSaveListener(SaveClickListener listener) {
        this.listener = listener;
    }

    /** A still result can be edited and run once more; a video result is only saved. */
    public void setSaveStyle(FruitTaskResponse task) {
        // A result counts as still only when the task is non-null, MediaRUtils does not treat its
        // output_url as a video, and its type does not start with "video". For example, a task of
        // type "video_enhance" hides both buttons even when its URL is an image. A null task also
        // hides them.
        boolean still = task != null && !MediaRUtils.isVideo(task.output_url)
                && !(task.type != null && task.type.startsWith("video"));
        // This overload touches only once-more and edit; unlock and close keep their current
        // visibility.
        onceMore.setVisibility(still ? VISIBLE : GONE);
        edit.setVisibility(still ? VISIBLE : GONE);
    }

    /** A locked result offers unlock and close beside save. */
    public void setSaveStyle(boolean locked) {
        // This overload always hides once-more and edit, whatever the result is. If both overloads
        // are called, the later call decides those two buttons.
        onceMore.setVisibility(GONE);
        edit.setVisibility(GONE);
        unlock.setVisibility(locked ? VISIBLE : GONE);
        close.setVisibility(locked ? VISIBLE : GONE);
    }

    public View getSaveView() {
        return save;
    }

    public void setRightText(String text) {
        rightText.setText(text);
        // Passing null or an empty string hides the hint, so either value clears it.
        rightText.setVisibility(text == null || text.isEmpty() ? GONE : VISIBLE);
    }
}

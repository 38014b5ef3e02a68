/*
 * Reuses the two-choice dialog layout: fills in the question and both button texts for feedback
 * and makes the layout's input box visible. Both buttons only call the listener and neither
 * dismisses the dialog, so the listener has to close it.
 */
package com.melritec.nwdn.pages.fruit;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.melritec.nwdn.R;

/**
 * Asks whether the user is satisfied with an AI-draw result; "not satisfied" hands on what the
 * user wrote.
 */
public class FeedbackDialog extends Dialog {
    /**
     * May be null; taps are then ignored.
     */
    private Listener listener;

    public FeedbackDialog(@NonNull Context context) {
        super(context);
        // Colour 0 is fully transparent, so only the layout's own drawing shows behind the
        // content.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_fruit_choice, null);
        setContentView(view);
        ((TextView) view.findViewById(R.id.tvChoiceContent)).setText(R.string.fruit_feedback_content);
        EditText input = view.findViewById(R.id.etChoiceInput);
        input.setVisibility(View.VISIBLE);
        TextView satisfied = view.findViewById(R.id.tvChoice1);
        satisfied.setText(R.string.fruit_feedback_yes);
        satisfied.setOnClickListener(v -> {
            if (listener != null) listener.onSatisfied();
        });
        TextView unsatisfied = view.findViewById(R.id.tvChoice2);
        unsatisfied.setText(R.string.fruit_feedback_no);
        unsatisfied.setOnClickListener(v -> {
            // The text is read when the button is tapped, so it holds whatever was typed by then,
            // possibly an empty string.
            if (listener != null) listener.onUnsatisfied(input.getText().toString());
        });
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onSatisfied();

        void onUnsatisfied(String content);
    }
}

package com.melritec.nwdn.pages.photo.result;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melritec.nwdn.R;
import com.melritec.nwdn.pages.task.TaskInfoResp;

/**
 * Asked when the user leaves an ID-photo result without saving it: the server's question with
 * its answers. An answer is confirmed with its text; the close button only closes.
 */
public class UnsavedAlertDialog extends Dialog {
    private UnsavedListener listener;

    public interface UnsavedListener {
        void onConfirm(String eventKey);

        void onClose();
    }

    private UnsavedAlertDialog(Activity activity) {
        super(activity);
    }

    /**
     * Builds the dialog from the alert and shows it.
     */
    public static UnsavedAlertDialog create(Activity activity, TaskInfoResp.NotSaveAlert alert, UnsavedListener listener) {
        UnsavedAlertDialog dialog = new UnsavedAlertDialog(activity);
        dialog.listener = listener;
        dialog.setContentView(R.layout.dialog_unsaved_alert);
        dialog.setCancelable(false);
        ((TextView) dialog.findViewById(R.id.alertTitle)).setText(alert.title);
        LinearLayout answers = dialog.findViewById(R.id.alertList);
        if (alert.list != null) {
            for (TaskInfoResp.NotSaveAlertItem item : alert.list) {
                TextView answer = (TextView) LayoutInflater.from(activity).inflate(R.layout.item_unsaved_alert, answers, false);
                answer.setText(item.content);
                answer.setOnClickListener(v -> dialog.listener.onConfirm(item.content));
                answers.addView(answer);
            }
        }
        dialog.findViewById(R.id.alertClose).setOnClickListener(v -> dialog.listener.onClose());
        dialog.show();
        return dialog;
    }
}

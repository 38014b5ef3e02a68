package com.melritec.nwdn.dialog.ssl;

import android.app.Activity;

import com.melritec.nwdn.R;
import com.melritec.nwdn.dialog.CommonDialog2;
import com.melritec.nwdn.dialog.DialogBuilder;

/**
 * Shown when a request fails on its secure connection (an error text containing "SSL"): the
 * device's date or network may keep the certificate from being checked. It shows the error text.
 */
public class SslErrorDialog {
    private final Activity activity;

    public SslErrorDialog(Activity activity) {
        this.activity = activity;
    }

    /**
     * @param finishOnConfirm whether confirming also closes the activity (the failed job cannot go
     *                        on there)
     */
    public void showError(String message, boolean finishOnConfirm) {
        CommonDialog2[] dialog = new CommonDialog2[1];
        dialog[0] = new DialogBuilder()
                .setTitleRes(R.string.ssl_error_title)
                .setContent(activity.getString(R.string.ssl_error_content, message))
                .setButton1(activity.getString(R.string.dialog_sure_button_text), v -> {
                    dialog[0].dismiss();
                    if (finishOnConfirm) {
                        activity.finish();
                    }
                })
                .createConfirmDialog(activity);
        dialog[0].show();
    }
}

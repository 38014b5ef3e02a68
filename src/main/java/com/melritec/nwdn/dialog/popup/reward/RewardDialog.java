/*
 * Shows AccountManager's reward alert text in the content view of dialog_home_alert; both the
 * button and the close view only dismiss.
 */
package com.melritec.nwdn.dialog.popup.reward;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.melritec.nwdn.AccountManager;
import com.melritec.nwdn.R;

/**
 * Start-up notice of a free reward (the user's free_alert text).
 */
public class RewardDialog extends Dialog {

    public RewardDialog(Activity activity) {
        super(activity);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        setContentView(R.layout.dialog_home_alert);
        TextView content = findViewById(R.id.alertContent);
        // The text is read once, at construction, and the content view is shown even when that
        // text is empty.
        content.setText(AccountManager.getInstance().getRewardAlert());
        content.setVisibility(View.VISIBLE);
        TextView button = findViewById(R.id.alertButton);
        button.setText(R.string.reward_dialog_action);
        button.setOnClickListener(v -> dismiss());
        findViewById(R.id.alertClose).setOnClickListener(v -> dismiss());
    }
}

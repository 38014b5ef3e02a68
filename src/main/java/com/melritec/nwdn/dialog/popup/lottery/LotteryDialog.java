/*
 * Fills dialog_home_alert from the lottery alert in AccountManager: its title, and its winners
 * joined into one text. The button dismisses, then opens h5_url when it is present; the close view
 * only dismisses.
 */
package com.melritec.nwdn.dialog.popup.lottery;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.melritec.nwdn.AccountManager;
import com.melritec.nwdn.R;
import com.melritec.nwdn.network.model.UserDetail;
import com.melritec.nwdn.pages.task.TaskJumpUtil;

/**
 * Start-up alert listing the lottery winners; the button opens the draw page.
 */
public class LotteryDialog extends Dialog {

    public LotteryDialog(Activity activity) {
        super(activity);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        setContentView(R.layout.dialog_home_alert);
        UserDetail.LotteryAlert alert = AccountManager.getInstance().getLotteryAlert();
        TextView title = findViewById(R.id.alertTitle);
        TextView content = findViewById(R.id.alertContent);
        TextView button = findViewById(R.id.alertButton);
        // With a null alert, title and content keep the layout's visibility and the button only
        // dismisses.
        if (alert != null) {
            title.setText(alert.title);
            title.setVisibility(View.VISIBLE);
            // A newline goes before every winner except the first, so two winners give two lines
            // with no trailing break. Each line is the lottery_user_line string filled with
            // nickname and mobile, in that order.
            StringBuilder users = new StringBuilder();
            // A null users list leaves the text empty, yet the content view is still made visible.
            if (alert.users != null) {
                for (UserDetail.LotteryUser user : alert.users) {
                    if (users.length() > 0) {
                        users.append('\n');
                    }
                    users.append(activity.getString(R.string.lottery_user_line, user.nickname, user.mobile));
                }
            }
            content.setText(users);
            content.setVisibility(View.VISIBLE);
        }
        button.setText(R.string.lottery_dialog_action);
        button.setOnClickListener(v -> {
            dismiss();
            if (alert != null && !TextUtils.isEmpty(alert.h5_url)) {
                TaskJumpUtil.goWeb(activity, alert.h5_url, true);
            }
        });
        findViewById(R.id.alertClose).setOnClickListener(v -> dismiss());
    }
}

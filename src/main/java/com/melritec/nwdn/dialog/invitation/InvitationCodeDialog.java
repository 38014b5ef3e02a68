/*
 * Reuses dialog_home_alert, showing the title and content of AccountManager's invitation code
 * alert together with the input field. It cannot be cancelled, so only the close view dismisses
 * it. Continue never dismisses the dialog: what follows is up to the listener given through
 * setOnClickContinueListener.
 */
package com.melritec.nwdn.dialog.invitation;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melritec.nwdn.AccountManager;
import com.melritec.nwdn.R;
import com.melritec.nwdn.network.model.UserDetail;

/**
 * Start-up alert that asks for an invitation code. Continue hands the typed code to the listener;
 * an empty field does nothing.
 */
public class InvitationCodeDialog extends Dialog {
    /**
     * Null until set; taps on Continue before then are ignored.
     */
    private OnClickContinueListener continueListener;

    public interface OnClickContinueListener {
        void onContinue(String code);
    }

    public InvitationCodeDialog(Activity activity) {
        super(activity);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        setContentView(R.layout.dialog_home_alert);
        setCancelable(false);
        UserDetail.InvitationCodeAlert alert = AccountManager.getInstance().getInvitationCodeAlert();
        TextView title = findViewById(R.id.alertTitle);
        TextView content = findViewById(R.id.alertContent);
        EditText input = findViewById(R.id.alertInput);
        TextView button = findViewById(R.id.alertButton);
        // With a null alert, title and content keep the layout's own visibility, while the input
        // field and the button are still shown.
        if (alert != null) {
            title.setText(alert.title);
            title.setVisibility(View.VISIBLE);
            content.setText(alert.content);
            content.setVisibility(View.VISIBLE);
        }
        input.setVisibility(View.VISIBLE);
        button.setText(R.string.invitation_code_continue);
        button.setOnClickListener(v -> {
            // The text is trimmed, so " AB12 " is passed on as "AB12", and a field holding only
            // spaces counts as empty.
            String code = input.getText().toString().trim();
            if (!TextUtils.isEmpty(code) && continueListener != null) {
                continueListener.onContinue(code);
            }
        });
        findViewById(R.id.alertClose).setOnClickListener(v -> dismiss());
    }

    public void setOnClickContinueListener(OnClickContinueListener listener) {
        this.continueListener = listener;
    }
}

/*
 * Bottom-anchored dialog that checks the typed address, then asks the server to e-mail the task's
 * pictures of the chosen kind. A reply with code 0 closes it. Any other reply, or a failure,
 * leaves it open for another try, and the server's message is shown in every case.
 */
package com.melritec.nwdn.pages.photo.result;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.jalritra.library.network.ResponseCallback;
import com.jalritra.library.widget.AppToast;
import com.melritec.nwdn.R;
import com.melritec.nwdn.network.AppNetworkManager;
import com.melritec.nwdn.pages.entry.net.EmptyDataResult;
import com.melritec.nwdn.pages.photo.result.profilepicture.ProfilePictureGroupPreLayout;
import com.melritec.nwdn.pages.photo.result.profilepicture.ProfilePicturePreLayout;

/**
 * Sends the pictures of an ID-photo task to an e-mail address: the user picks the single photo or
 * the printing sheet (the two previews of the result) and types the address.
 */
public class ProfileSelectDialog extends Dialog {
    /**
     * Used to look up strings, and its class name serves as the tag under which the mail request
     * is made.
     */
    private final Activity activity;
    /**
     * Identifies the task on the server and is sent with each mail request.
     */
    private final String taskId;

    public ProfileSelectDialog(Activity activity, String taskId, ProfilePicturePreLayout single, ProfilePictureGroupPreLayout group) {
        super(activity);
        this.activity = activity;
        this.taskId = taskId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_profile_select);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        RadioGroup kind = findViewById(R.id.profileKind);
        EditText email = findViewById(R.id.emailEdit);
        findViewById(R.id.sendButton).setOnClickListener(v -> {
            String address = email.getText().toString().trim();
            // An empty address, or one that does not match the platform's e-mail pattern, shows a
            // toast and sends nothing.
            if (TextUtils.isEmpty(address) || !Patterns.EMAIL_ADDRESS.matcher(address).matches()) {
                AppToast.show(activity.getString(R.string.profile_email_invalid));
                return;
            }
            // Any checked id other than groupKind sends "single", and so does no button being
            // checked at all (id -1).
            String remarks = kind.getCheckedRadioButtonId() == R.id.groupKind ? "group" : "single";
            AppNetworkManager.getInstance(activity.getClass().getName()).sendIdPhotoEmail(taskId, address, remarks,
                    new ResponseCallback<EmptyDataResult>() {
                        @Override
                        public void onSuccess(int code, String msg, EmptyDataResult data) {
                            // The server's text is shown on success and on refusal alike.
                            AppToast.show(msg);
                            // Only code 0 closes the dialog; otherwise the typed address stays so
                            // the user can retry.
                            if (code == 0) {
                                dismiss();
                            }
                        }

                        @Override
                        public void onFailed(int code, String message) {
                            // On a network failure the message is shown and the dialog stays open.
                            AppToast.show(message);
                        }
                    });
        });
    }
}

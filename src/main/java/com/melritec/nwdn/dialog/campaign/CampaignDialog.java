/*
 * Builds a dialog on the shared dialog_home_alert layout from the campaign alert that
 * AccountManager holds, read once in the constructor. The image and the button share one listener
 * that dismisses first and then opens the alert's h5_url as a web page; the close view only
 * dismisses.
 */
package com.melritec.nwdn.dialog.campaign;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melritec.nwdn.AccountManager;
import com.melritec.nwdn.R;
import com.melritec.nwdn.network.model.UserDetail;
import com.melritec.nwdn.pages.task.TaskJumpUtil;
import com.vellalio.base.utils.ImageLoader;

/**
 * Start-up campaign picture; a tap on it or on the button opens the campaign page.
 */
public class CampaignDialog extends Dialog {

    public CampaignDialog(Activity activity) {
        super(activity);
        // A transparent window background, so only the layout's own drawing shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        setContentView(R.layout.dialog_home_alert);
        UserDetail.HomeActivityAlert alert = AccountManager.getInstance().getCampaignAlert();
        ImageView image = findViewById(R.id.alertImage);
        TextView button = findViewById(R.id.alertButton);
        // The lambda captures the alert read at construction. With a null alert or an empty
        // h5_url, a tap only dismisses.
        View.OnClickListener open = v -> {
            dismiss();
            if (alert != null && !TextUtils.isEmpty(alert.h5_url)) {
                TaskJumpUtil.goWeb(activity, alert.h5_url, true);
            }
        };
        // The image is made visible and clickable only when image_url is non-empty; otherwise it
        // keeps the layout's own visibility and only the button opens the page.
        if (alert != null && !TextUtils.isEmpty(alert.image_url)) {
            image.setVisibility(View.VISIBLE);
            new ImageLoader(activity).loadImage(alert.image_url, 0, image);
            image.setOnClickListener(open);
        }
        button.setText(R.string.campaign_dialog_action);
        button.setOnClickListener(open);
        findViewById(R.id.alertClose).setOnClickListener(v -> dismiss());
    }
}

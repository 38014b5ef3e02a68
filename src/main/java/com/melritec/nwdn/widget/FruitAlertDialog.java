/*
 * Inflates dialog_fruit_alert into a dialog and holds its views; setAlert then fills them from one
 * alert, so it runs after construction and before the dialog is shown. Colours are applied through
 * rounded drawables with 12dp corners.
 */
package com.melritec.nwdn.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.melritec.nwdn.R;
import com.melritec.nwdn.pages.task.TaskJumpUtil;
import com.vellalio.base.utils.DensityUtils;
import com.vellalio.base.utils.StringUtils;

/**
 * Shows a server alert (GuideDownloadInfo): its icon and text over its background colour, and a
 * button that opens the alert's link. Colours come as hex digits without "#".
 */
public class FruitAlertDialog extends Dialog {
    private final ImageView ivIcon;
    private final TextView tvContent;
    private final TextView tvButton;
    private final TextView tvSubtitle;
    private final View contentLayout;

    public FruitAlertDialog(@NonNull Context context) {
        super(context);
        // A transparent window background lets the rounded corners of the content show instead of
        // the default dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_fruit_alert, null);
        setContentView(view);
        contentLayout = view.findViewById(R.id.llAlertContent);
        ivIcon = view.findViewById(R.id.ivAlertIcon);
        tvContent = view.findViewById(R.id.tvAlertContent);
        tvButton = view.findViewById(R.id.tvAlertButton);
        tvSubtitle = view.findViewById(R.id.tvAlertSubtitle);
    }

    /**
     * Fills the dialog from alert; the button opens alert.redirectUrl in the app's web page and
     * closes the dialog.
     */
    public void setAlert(final GuideDownloadInfo alert) {
        // Without a colour the layout's own background stays.
        if (StringUtils.notEmpty(alert.bgColor)) {
            // The hex digits get a "#" prefix, so "FF4D7E" becomes "#FF4D7E"; Color.parseColor
            // throws IllegalArgumentException for text it cannot read.
            contentLayout.setBackground(rounded(Color.parseColor("#" + alert.bgColor)));
        }
        if (StringUtils.notEmpty(alert.icon)) {
            // Glide loads the icon in the background and sets it into the view when ready.
            Glide.with(getContext()).load(alert.icon).into(ivIcon);
        } else {
            ivIcon.setVisibility(View.GONE);
        }
        tvContent.setText(alert.content);
        tvButton.setText(alert.buttonText);
        if (StringUtils.notEmpty(alert.buttonBgColor)) {
            tvButton.setBackground(rounded(Color.parseColor("#" + alert.buttonBgColor)));
        }
        tvSubtitle.setText(alert.buttonSubTitle);
        // An empty subtitle hides its view, so the button keeps no blank line under it.
        tvSubtitle.setVisibility(StringUtils.isEmpty(alert.buttonSubTitle) ? View.GONE : View.VISIBLE);
        // The dialog closes on every tap, with or without a link.
        tvButton.setOnClickListener(v -> {
            if (StringUtils.notEmpty(alert.redirectUrl)) {
                TaskJumpUtil.goWeb(getContext(), alert.redirectUrl, false);
            }
            dismiss();
        });
    }

    /**
     * Each call makes a new drawable, so the content and the button do not share state.
     */
    private static GradientDrawable rounded(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(DensityUtils.dp2px(12));
        return drawable;
    }
}

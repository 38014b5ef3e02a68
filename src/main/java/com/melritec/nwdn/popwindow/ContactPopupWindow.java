package com.melritec.nwdn.popwindow;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.melritec.nwdn.R;

/**
 * The me tab's contact choices, mail and WeChat, in a popup shown next to the contact row. A
 * choice without a listener is hidden.
 */
public class ContactPopupWindow extends PopupWindow {
    private final View mailView;
    private final View weChatView;

    public ContactPopupWindow(Activity activity) {
        super(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.popup_contact, null);
        setContentView(view);
        mailView = view.findViewById(R.id.llContactMail);
        weChatView = view.findViewById(R.id.llContactWechat);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x00FFFFFF));
    }

    public void setOnMailClickListener(View.OnClickListener listener) {
        mailView.setOnClickListener(listener);
        mailView.setVisibility(listener == null ? View.GONE : View.VISIBLE);
    }

    public void setOnWeChatClickListener(View.OnClickListener listener) {
        weChatView.setOnClickListener(listener);
        weChatView.setVisibility(listener == null ? View.GONE : View.VISIBLE);
    }

    /**
     * Shows the popup below anchor, moved by x and y; a negative y lifts it over the anchor.
     */
    public void show(View anchor, int x, int y) {
        showAsDropDown(anchor, x, y);
    }

    /**
     * The height the content takes with its current choices, measured before it is shown.
     */
    public int getContentHeight() {
        getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        return getContentView().getMeasuredHeight();
    }
}

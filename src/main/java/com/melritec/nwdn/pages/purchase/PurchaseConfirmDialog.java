/*
 * The dialog keeps the title, price and listener it was built with and only shows them in
 * onCreate. A tap on either pay button closes the dialog, then reports the matching pay type
 * constant.
 */
package com.melritec.nwdn.pages.purchase;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import com.melritec.nwdn.R;

/**
 * Bottom dialog that confirms what is bought and asks how to pay. The listener gets 0 for WeChat
 * Pay and 1 for Alipay; the dialog closes first.
 */
public class PurchaseConfirmDialog extends Dialog {
    public static final int PAY_TYPE_WECHAT = 0;
    public static final int PAY_TYPE_ALIPAY = 1;

    private final String title;
    private final String price;
    private final PurchaseConfirmListener listener;

    public PurchaseConfirmDialog(Activity activity, String title, String price, PurchaseConfirmListener listener) {
        super(activity);
        this.title = title;
        this.price = price;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_purchase_confirm);
        // The window sits at the bottom of the screen and gets a transparent background, so only
        // the layout's own shape shows.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The changed width only takes effect once the attributes are written back to the window.
        getWindow().setAttributes(attrs);
        // A tap outside the sheet cancels it without calling the listener.
        setCanceledOnTouchOutside(true);

        ((TextView) findViewById(R.id.tv_title)).setText(title);
        ((TextView) findViewById(R.id.tv_price)).setText(getContext().getString(R.string.purchase_confirm_price, price));
        findViewById(R.id.pay_wechat).setOnClickListener(v -> select(PAY_TYPE_WECHAT));
        findViewById(R.id.pay_alipay).setOnClickListener(v -> select(PAY_TYPE_ALIPAY));
    }

    private void select(int payType) {
        // Dismisses before the callback, so whatever the listener opens next does not appear under
        // this dialog.
        dismiss();
        if (listener != null) {
            listener.onPayTypeSelected(payType);
        }
    }

    public interface PurchaseConfirmListener {
        void onPayTypeSelected(int payType);
    }
}

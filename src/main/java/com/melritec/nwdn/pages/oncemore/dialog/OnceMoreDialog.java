/*
 * Shows a dialog listing once-more actions as text rows. The list comes from the response passed
 * in, or is fetched once on show() and handed to the callback. Choosing a row dismisses the dialog
 * and routes to /once/more, passing the input and output urls and the chosen action. setRequestTag
 * and setCallback must be called before show() to take effect for the fetch.
 */
package com.melritec.nwdn.pages.oncemore.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jalritra.library.network.ResponseCallback;
import com.melritec.nwdn.R;
import com.melritec.nwdn.network.AppNetworkManager;
import com.melritec.nwdn.pages.home.newhome.MainActionItem;
import com.melritec.nwdn.pages.oncemore.OnceMoreResponse;
import com.sankuai.waimai.router.common.DefaultUriRequest;

/**
 * "Once more" on a result: the server's list of other actions (v2/onceMoreList, fetched once and
 * handed back through the callback for the next time); picking one opens the once-more page on
 * the result's before and after, with that action picked.
 */
public class OnceMoreDialog extends Dialog {
    private final Activity activity;
    private final String inputUrl;
    private final String outputUrl;
    private final LinearLayout list;
    private OnceMoreResponse response;
    /**
     * This default tag is used for the request unless setRequestTag is called before show().
     */
    private String requestTag = "once more";
    private OnceMoreCallback callback;

    public OnceMoreDialog(@NonNull Activity activity, String inputUrl, String outputUrl, String type, OnceMoreResponse response) {
        super(activity);
        this.activity = activity;
        this.inputUrl = inputUrl;
        this.outputUrl = outputUrl;
        // A non-null response skips the network fetch; null makes show() request the list.
        this.response = response;
        // The transparent window background leaves only the layout's own background visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_fruit_choice, null);
        setContentView(view);
        ((TextView) view.findViewById(R.id.tvChoiceContent)).setText(R.string.once_more_dialog_title);
        list = view.findViewById(R.id.llChoiceList);
        // The layout's first choice button is hidden, and the second is reused as cancel.
        view.findViewById(R.id.tvChoice1).setVisibility(View.GONE);
        TextView cancel = view.findViewById(R.id.tvChoice2);
        cancel.setText(R.string.about_action_cancel);
        cancel.setOnClickListener(v -> dismiss());
    }

    public void setRequestTag(String tag) {
        requestTag = tag;
    }

    public void setCallback(OnceMoreCallback callback) {
        this.callback = callback;
    }

    @Override
    public void show() {
        // super.show() runs first so the dialog is showing before any rows are added.
        super.show();
        if (response != null) {
            showActions();
            return;
        }
        AppNetworkManager.getInstance(requestTag).getOnceMoreList(new ResponseCallback<OnceMoreResponse>() {
            @Override
            public void onSuccess(int code, String msg, OnceMoreResponse data) {
                // The reply is stored and passed on whatever its code. showActions then draws
                // nothing if the data or its list is null.
                response = data;
                if (callback != null) {
                    // The callback receives the fetched data so the caller can keep it and pass it
                    // to a later dialog, which then skips the fetch.
                    callback.onResult(data);
                }
                showActions();
            }
        });
    }

    private void showActions() {
        // The list is cleared first, so drawing again does not duplicate rows.
        list.removeAllViews();
        if (response == null || response.list == null) {
            return;
        }
        for (MainActionItem item : response.list) {
            // The root of item_fruit_choice must be a TextView for this cast to work.
            TextView row = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_fruit_choice, list, false);
            row.setText(item.name);
            row.setOnClickListener(v -> {
                // The dialog is dismissed before routing, so it is already closed when the
                // once-more page opens.
                dismiss();
                new DefaultUriRequest(activity, "/once/more")
                        .putExtra("input_url", inputUrl)
                        .putExtra("output_url", outputUrl)
                        .putExtra("task_item", item)
                        .start();
            });
            list.addView(row);
        }
    }

    /** Gets the fetched list, for the next dialog of the page. */
    public interface OnceMoreCallback {
        /**
         * This is called only after a successful fetch, never when the response was passed into
         * the constructor.
         */
        void onResult(OnceMoreResponse result);
    }
}

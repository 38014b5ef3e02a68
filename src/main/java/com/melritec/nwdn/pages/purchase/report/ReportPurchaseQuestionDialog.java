/*
 * A non-cancelable bottom sheet that asks the user to pick one answer from a QuestionResponse and
 * reports the choice to an OnCommitListener. onCreate sets up the window and a
 * ReportQuestionAdapter whose callbacks enable the submit button and forward edit requests for the
 * free-text row. setData must follow show(), because the binding and adapter exist only after
 * onCreate has run; showWithEvent keeps that order. Submit sends the adapter's selected id and
 * text, the response type and the event tag, and leaves the dialog open; only the close button
 * dismisses it.
 */
package com.melritec.nwdn.pages.purchase.report;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.melritec.nwdn.R;
import com.melritec.nwdn.cache.SPUtils;
import com.melritec.nwdn.databinding.DialogFruitsQuestionFromBinding;
import com.vellalio.base.utils.StringUtils;
import com.jalritra.library.BaseActivity;

public class ReportPurchaseQuestionDialog extends Dialog {
    /**
     * The preference key read by hasShow. Nothing in this class writes it.
     */
    public static final String SHOW_REPORT_PURCHASE = "show_report_purchase";
    private DialogFruitsQuestionFromBinding mBinding;
    private OnCommitListener mOnclickListener;
    private ReportQuestionAdapter mQuestionAdapter;
    private QuestionResponse mQuestionResponse;
    private String mEvent;

    public ReportPurchaseQuestionDialog(@NonNull Context context) {
        super(context);
    }

    public ReportPurchaseQuestionDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected ReportPurchaseQuestionDialog(@NonNull Context context, boolean cancelable,
                                           @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public static ReportPurchaseQuestionDialog showWithEvent(BaseActivity activity, QuestionResponse response, String event, OnCommitListener listener) {
        ReportPurchaseQuestionDialog dialog = new ReportPurchaseQuestionDialog(activity);
        // Showing first runs onCreate, which creates mBinding and mQuestionAdapter before setData
        // uses them.
        dialog.show();
        dialog.setData(response, event);
        dialog.setClickListener(listener);
        return dialog;
    }

    public static boolean hasShow() {
        return SPUtils.getInstance().decodeBoolean(SHOW_REPORT_PURCHASE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DialogFruitsQuestionFromBinding.inflate(getLayoutInflater());
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.width = WindowManager.LayoutParams.MATCH_PARENT;
        attrs.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(attrs);
        setContentView(mBinding.getRoot());
        // Back presses and outside touches do not close the dialog; only btnClose does.
        setCancelable(false);

        init();
    }

    private void init(){
        mQuestionAdapter = new ReportQuestionAdapter(R.layout.report_question_items);
        mQuestionAdapter.setOnSelectListener(new ReportQuestionAdapter.OnSelectedListener() {
            @Override
            public void onSelected(String id) {
                // An empty id means no usable choice, so submit stays disabled.
                if (!StringUtils.isEmpty(id)) {
                    mBinding.shareFriendsAction.setEnabled(true);
                } else {
                    mBinding.shareFriendsAction.setEnabled(false);
                }
            }

            @Override
            public void onEditContent(QuestionItem item, String content) {
                if (mOnclickListener != null) {
                    mOnclickListener.onEditContent(item, content);
                }
            }
        });
        mBinding.chooseList.setAdapter(mQuestionAdapter);
        mBinding.chooseList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        mBinding.shareFriendsAction.setOnClickListener(view -> {
            // mQuestionResponse must already be set by setData, because its type is read here.
            if (mOnclickListener != null && mQuestionAdapter != null) {
                mOnclickListener.onCommit(mQuestionAdapter.getSelectedId(),
                        mQuestionResponse.type,
                        mQuestionAdapter.getContent(), mEvent);
            }
        });
        // Stays disabled until the adapter reports a non-empty selection.
        mBinding.shareFriendsAction.setEnabled(false);
        mBinding.btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, then reports which event the closed dialog belonged to.
                dismiss();
                if (mOnclickListener != null) {
                    mOnclickListener.onClose(mEvent);
                }
            }
        });
    }

    public void setClickListener(OnCommitListener listener) {
        mOnclickListener = listener;
    }

    /**
     * The event tag is kept so that onCommit and onClose can tell which trigger opened the dialog.
     */
    public void setData(QuestionResponse response, String event) {
        mQuestionResponse = response;
        mEvent = event;
        mBinding.dialogTitle.setText(response.title);
        // Replaces the adapter's rows with the response's choices.
        mQuestionAdapter.setList(response.choose);
    }

    /**
     * Marks the item selected and fires onSelected even when it is already selected, for example
     * after the caller has handled onEditContent and holds text for the free-text row.
     */
    public void refreshSelectedData(QuestionItem item) {
        mQuestionAdapter.setSelectedItem(item);
    }

    public interface OnCommitListener {

        void onCommit(String id, String type, String content, String event);

        void onClose(String event);

        void onEditContent(QuestionItem item, String content);
    }

    public String getEvent() {
        return mEvent;
    }
}

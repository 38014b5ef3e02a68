/*
 * Binds QuestionItem rows for the report dialog and tracks one selected answer by its cid. A row
 * whose cid converts to 999 is the free-text row: it shows its content in an edit field, tapping
 * the row asks the listener to edit it, and only its check mark selects it, once it has text.
 * Other rows are selected by tapping the row or its check mark. Each change stores the id and
 * content, rebinds every row so only the matching one shows checked, and notifies the
 * OnSelectedListener.
 */
package com.melritec.nwdn.pages.purchase.report;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.melritec.nwdn.R;
import com.vellalio.base.utils.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalritra.library.util.JavaTypesUtils;

public class ReportQuestionAdapter extends BaseQuickAdapter<QuestionItem, ReportQuestionAdapter.FruitQuestionViewHolder> {
    public static final int EDIT_CONTENT = 999;
    /**
     * Both start as empty strings, so the getters return "" before any selection.
     */
    private String selectedId = "";
    private String selectedContent = "";

    public ReportQuestionAdapter(int layoutResId) {
        super(layoutResId);
    }

    private OnSelectedListener mOnSelectedListener;

    public String getSelectedId() {
        return selectedId;
    }

    public String getContent() {
        return selectedContent;
    }

    @Override
    protected void convert(@NonNull FruitQuestionViewHolder baseViewHolder, QuestionItem item) {
        if (item == null)
            return;
        if (JavaTypesUtils.toInt(item.cid) == EDIT_CONTENT) {
            baseViewHolder.tvContent.setVisibility(View.GONE);
            baseViewHolder.editContainer.setVisibility(View.VISIBLE);
            baseViewHolder.editContent.setText(item.content);
        } else {
            baseViewHolder.tvContent.setVisibility(View.VISIBLE);
            baseViewHolder.editContainer.setVisibility(View.GONE);
            baseViewHolder.tvContent.setText(item.content);
        }
        baseViewHolder.ivCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On the free-text row with text, the check mark selects the row, and a second tap
                // does nothing. With no text, the tap goes to itemOnClick, which asks for an edit
                // instead.
                if (JavaTypesUtils.toInt(item.cid) == EDIT_CONTENT && !StringUtils.isEmpty(item.content)) {
                    if (!baseViewHolder.ivCheck.isSelected()) {
                        setSelectedItem(item);
                    }
                } else {
                    itemOnClick(item);
                }
            }
        });
        // Tapping the row body never selects the free-text row; it only requests an edit.
        baseViewHolder.itemView.setOnClickListener(view -> itemOnClick(item));

        // Views are reused, so both branches set the selected state explicitly. The match compares
        // cid strings.
        if (selectedId != null && selectedId.equals(item.cid)) {
            baseViewHolder.ivCheck.setSelected(true);
            baseViewHolder.editContent.setSelected(true);
        } else {
            baseViewHolder.ivCheck.setSelected(false);
            baseViewHolder.editContent.setSelected(false);
        }
    }

    private void itemOnClick(QuestionItem item) {
        if (JavaTypesUtils.toInt(item.cid) == EDIT_CONTENT) {
            if (mOnSelectedListener != null) {
                mOnSelectedListener.onEditContent(item, item.content);
            }
        } else {
            // A tap on the row that is already selected is ignored, so onSelected fires only when
            // the choice changes.
            if (selectedId != null && selectedId.equals(item.cid)) {
                return;
            }

            selectedId = item.cid;
            selectedContent = item.content;
            // Rebinding every row clears the check on the previously selected row.
            notifyDataSetChanged();

            if (mOnSelectedListener != null) {
                mOnSelectedListener.onSelected(item.cid);
            }
        }
    }

    /**
     * Unlike itemOnClick, there is no same-id check and no special case for 999. This lets it
     * select the free-text row, and it notifies on every call.
     */
    public void setSelectedItem(QuestionItem item) {
        if (item == null) {
            return;
        }
        selectedId = item.cid;
        selectedContent = item.content;
        notifyDataSetChanged();

        if (mOnSelectedListener != null) {
            mOnSelectedListener.onSelected(item.cid);
        }
    }

    public void setOnSelectListener(OnSelectedListener listener) {
        mOnSelectedListener = listener;
    }

    public interface OnSelectedListener {

        void onSelected(String selectedId);

        void onEditContent(QuestionItem item, String content);
    }

    /**
     * Looks up the four child views once per holder, so convert uses the cached views instead of
     * searching on every bind.
     */
    static class FruitQuestionViewHolder extends BaseViewHolder {
        private ImageView ivCheck;
        private TextView tvContent;
        private View editContainer;
        private TextView editContent;

        public FruitQuestionViewHolder(View itemView) {
            super(itemView);

            ivCheck = findView(R.id.iv_check);
            tvContent = findView(R.id.tv_content);
            editContainer = findView(R.id.edit_container);
            editContent = findView(R.id.edit_content);
        }
    }
}

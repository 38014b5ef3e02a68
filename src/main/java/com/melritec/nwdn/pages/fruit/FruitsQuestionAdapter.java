/*
 * Lists a question's answer choices as single-choice rows, keyed by each choice's cid. A tap
 * stores that cid as selectedId and rebinds all rows so that only the matching row's check is
 * selected. It then reports the cid to the listener, and getSelectedId lets the owner read the
 * choice later.
 */
package com.melritec.nwdn.pages.fruit;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melritec.nwdn.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * 问卷选项的Adapter
 */
public class FruitsQuestionAdapter
        extends BaseQuickAdapter<FruitTaskResponse.QuestionItem, FruitsQuestionAdapter.FruitQuestionViewHolder> {

    private OnSelectedListener mOnSelectedListener;
    /**
     * Holds the cid of the chosen row. It keeps its initial value until a row is tapped.
     */
    private String selectedId = "";

    public FruitsQuestionAdapter(int layoutResId) {
        super(layoutResId);
    }

    public String getSelectedId() {
        return selectedId;
    }

    @Override
    protected void convert(FruitQuestionViewHolder holder, FruitTaskResponse.QuestionItem item) {
        if (item == null) return;

        holder.tvContent.setText(item.content);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the row that is already chosen does nothing: there is no rebind and no
                // listener call.
                if (selectedId != null && selectedId.equals(item.cid)) return;

                selectedId = item.cid;

                FruitsQuestionAdapter.this.notifyDataSetChanged();
                if (mOnSelectedListener != null) {
                    mOnSelectedListener.onSelected(item.cid);
                }
            }
        });

        // The check state is set in both branches because rows are recycled and could otherwise
        // keep an earlier row's state.
        if (selectedId != null && selectedId.equals(item.cid)) {
            holder.ivCheck.setSelected(true);
        } else {
            holder.ivCheck.setSelected(false);
        }
    }

    static class FruitQuestionViewHolder extends BaseViewHolder {

        private ImageView ivCheck;
        private TextView tvContent;

        public FruitQuestionViewHolder(View view) {
            super(view);
            ivCheck = findView(R.id.iv_check);
            tvContent = findView(R.id.tv_content);
        }
    }

    public void setOnSelectListener(OnSelectedListener listener) {
        mOnSelectedListener = listener;
    }

    public interface OnSelectedListener {
        void onSelected(String cid);
    }
}

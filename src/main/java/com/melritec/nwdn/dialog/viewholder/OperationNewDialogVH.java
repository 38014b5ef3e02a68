/*
 * Fills the operation dialog layout from a DialogBuilder: header image, title, content, content
 * list, primary button, secondary button and an optional five-star row, with no close icon. Each
 * step hides its part when the builder value is unset, and taps go to the builder's listeners.
 */
package com.melritec.nwdn.dialog.viewholder;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melritec.nwdn.R;
import com.melritec.nwdn.databinding.DialogOperationNewBinding;
import com.vellalio.base.utils.StringUtils;

public class OperationNewDialogVH extends BaseDialogVH<DialogOperationNewBinding>{

    @Override
    protected DialogOperationNewBinding initBinding(LayoutInflater from) {
        return DialogOperationNewBinding.inflate(from);
    }

    @Override
    protected void initView() {
        initHeaderDrawable();
        initTitle();
        initContent();
        initContents();
        initBtn1();
        initBtn2();
        initStartLayout();
    }

    private void initHeaderDrawable() {
        // A resource id of 0 hides only the image view itself; the content container keeps its
        // size and margins.
        if (mBuilder.getHeaderDrawableRes() == 0){
            mBinding.ivHeader.setVisibility(View.GONE);
        }else {
            mBinding.ivHeader.setVisibility(View.VISIBLE);
            mBinding.ivHeader.setImageResource(mBuilder.getHeaderDrawableRes());
        }
    }

    private void initTitle() {
        setTextIfNotNull(mBinding.tvTitle, mBuilder.getTitle());
        // An empty title bolds the content text so it stands in as the heading; a set title keeps
        // the content at normal weight.
        if (StringUtils.isEmpty(mBuilder.getTitle())){
            mBinding.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }else {
            mBinding.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }


    private void initContent() {
        setContentTextIfNotNull(mBinding.tvContent, mBuilder.getContent());
    }

    private void initContents() {
        if (mBuilder.getContents() == null || mBuilder.getContents().isEmpty()){
            mBinding.rvContents.setVisibility(View.GONE);
        }else {
            mBinding.rvContents.setVisibility(View.VISIBLE);
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            mBinding.rvContents.setLayoutManager(layoutManager);
            OnlyTextAdapter adapter = new OnlyTextAdapter(mContext);
            adapter.setData(mBuilder.getContents());
            mBinding.rvContents.setAdapter(adapter);
        }
    }


    private void initBtn1() {
        setTextIfNotNull(mBinding.tvBtn1, mBuilder.getButton1Text());
        // Only a visible button, which means one with text, gets the listener.
        if (mBinding.tvBtn1.getVisibility() == View.VISIBLE && mBuilder.getButton1Listener() != null){
            mBinding.tvBtn1.setOnClickListener(mBuilder.getButton1Listener());
        }
    }

    private void initBtn2() {
        // A null or empty label hides the whole secondary row; button type 1 adds a visible icon
        // next to the label.
        if (mBuilder.getButton2Text() == null || StringUtils.isEmpty(mBuilder.getButton2Text())){
            mBinding.llBtn2.setVisibility(View.GONE);
        }else {
            mBinding.llBtn2.setVisibility(View.VISIBLE);
            mBinding.tvBtn2.setText(mBuilder.getButton2Text());

            if (mBuilder.getButtonType() == 1){
                mBinding.tvBtn2Icon.setVisibility(View.VISIBLE);
            }else {
                mBinding.tvBtn2Icon.setVisibility(View.GONE);
            }
        }
        if (mBinding.llBtn2.getVisibility() != View.VISIBLE || mBuilder.getButton2Listener() == null){
            return;
        }
        // Type 1 makes only the icon clickable and toggles its selected state before the listener
        // receives the icon, so the listener can read isSelected for the new state; any other type
        // makes the whole row clickable and passes the row.
        if (mBuilder.getButtonType() == 1){
            mBinding.tvBtn2Icon.setOnClickListener(v -> {
                mBinding.tvBtn2Icon.setSelected(!mBinding.tvBtn2Icon.isSelected());
                mBuilder.getButton2Listener().onClick(mBinding.tvBtn2Icon);
            });
        }else {
            mBinding.llBtn2.setOnClickListener(v -> mBuilder.getButton2Listener().onClick(mBinding.llBtn2));
        }

    }

    private void initStartLayout() {
        // Values of 0 and up show the star row, with 0 giving five empty stars; -1 or lower hides
        // it.
        if (mBuilder.getStarNum() > -1){
            mBinding.llStartContainer.setVisibility(View.VISIBLE);
            addStars(mBuilder.getStarNum());
        }else {
            mBinding.llStartContainer.setVisibility(View.GONE);
        }
    }

    private void addStars(int starNum) {
        // Five stars are always added, each dp_16 square with dp_6 left and right margins; starNum
        // 2 fills indexes 0 and 1, and any value of 5 or more fills all five.
        for (int index = 0; index < 5; index++) {
            ImageView imageView = new ImageView(mContext);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    mContext.getResources().getDimensionPixelOffset(R.dimen.dp_16),
                    mContext.getResources().getDimensionPixelOffset(R.dimen.dp_16));
            params.setMargins(mContext.getResources().getDimensionPixelOffset(R.dimen.dp_6),
                    0,mContext.getResources().getDimensionPixelOffset(R.dimen.dp_6), 0);
            mBinding.llStartContainer.addView(imageView, params);

            if (index < starNum){
                imageView.setBackgroundResource(R.drawable.icon_star_score_s);
            }else {
                imageView.setBackgroundResource(R.drawable.icon_star_score_n);
            }

            // Stores the 1-based score, so the fourth star carries 4.
            imageView.setTag(index + 1);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps are ignored when no star listener is set; otherwise the row is first
                    // repainted to the tapped score, then the listener gets the star view, whose
                    // tag gives the score.
                    if (mBuilder.getStarClickListener() != null){
                        updateStarsStatus((int) v.getTag());
                        mBuilder.getStarClickListener().onClick(v);
                    }
                }
            });
        }
    }

    private void updateStarsStatus(int starNum) {
        // Skips repainting unless the container holds exactly five children; a score of 4 fills
        // children 0 to 3 and empties child 4.
        if (mBinding.llStartContainer.getChildCount() != 5){
            return;
        }
        for (int index = 0; index < mBinding.llStartContainer.getChildCount(); index++) {
            View child = mBinding.llStartContainer.getChildAt(index);
            if (index < starNum){
                child.setBackgroundResource(R.drawable.icon_star_score_s);
            }else {
                child.setBackgroundResource(R.drawable.icon_star_score_n);
            }
        }
    }
}

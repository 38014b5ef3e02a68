/*
 * Fills a two-action dialog from a DialogBuilder: an optional close icon, header image, title,
 * content text, content list, primary button, secondary button and an optional five-star row.
 * initView runs each step once, in order, and each step hides its part when the matching builder
 * value is unset. Taps go to the builder's listeners; the secondary button can act as a toggle,
 * and the star row repaints itself on each tap.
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
import com.melritec.nwdn.databinding.DialogOperationBinding;
import com.vellalio.base.MVVM.application.AppContext;
import com.vellalio.base.utils.StringUtils;
import com.jalritra.library.util.ZoomUtils;

/**主副两个按钮为不同操作的dialog*/
public class OperationDialogVH extends BaseDialogVH<DialogOperationBinding> {

    @Override
    protected DialogOperationBinding initBinding(LayoutInflater from) {
        return DialogOperationBinding.inflate(from);
    }

    @Override
    protected void initView() {
        initRightClose();
        initHeaderDrawable();
        initTitle();
        initContent();
        initContents();
        initBtn1();
        initBtn2();
        initStartLayout();
    }

    private void initRightClose() {
        // The close icon appears only when a listener exists, so a visible icon always responds to
        // taps.
        if (mBuilder.getRightCloseListener() != null){
            mBinding.ivRightClose.setVisibility(View.VISIBLE);
            mBinding.ivRightClose.setOnClickListener(mBuilder.getRightCloseListener());
        }else {
            mBinding.ivRightClose.setVisibility(View.GONE);
        }
    }

    private void initHeaderDrawable() {
        if (mBuilder.getHeaderDrawableRes() == 0){
            mBinding.cvHeader.setVisibility(View.GONE);

            // 如果无头部图片需修改内容框最小高度及上下边距
            mBinding.llContentContainer.setMinimumHeight(AppContext.getDimenPx(R.dimen.dp_100));
            // The cast needs the container's parent to be a LinearLayout, and zeroing all four
            // margins removes whatever spacing the layout gives the container.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mBinding.llContentContainer.getLayoutParams();
            params.setMargins(0,0,0,0);
            mBinding.llContentContainer.setLayoutParams(params);
        }else {
            mBinding.cvHeader.setVisibility(View.VISIBLE);
            mBinding.ivHeader.setImageResource(mBuilder.getHeaderDrawableRes());
            // The height is set after a 10 ms delay so the image has been laid out and getWidth no
            // longer returns 0; the height is then derived from that width and the fixed ratio.
            mBinding.ivHeader.postDelayed(new Runnable() {
                @Override
                public void run() {
                    int width = mBinding.ivHeader.getWidth();
                    // 按图片宽高比缩放高度
                    ZoomUtils.zoomHeightProportional(mBinding.ivHeader, width, 2.1309524f);
                }
            },10);

        }
    }

    private void initTitle() {
        setTextIfNotNull(mBinding.tvTitle, mBuilder.getTitle());
        // With no title, the content text is bolded so it takes the title's place; with a title it
        // stays at normal weight.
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
        if (mBinding.tvBtn1.getVisibility() == View.VISIBLE && mBuilder.getButton1Listener() != null){
            mBinding.tvBtn1.setOnClickListener(mBuilder.getButton1Listener());
        }
    }

    private void initBtn2() {
        // The secondary button is a row holding a label and, for button type 1, an icon; any other
        // type hides the icon.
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
        // Returns early when the row is hidden or no listener exists, so a hidden button never
        // gets a click handler.
        if (mBinding.llBtn2.getVisibility() != View.VISIBLE || mBuilder.getButton2Listener() == null){
            return;
        }
        // For type 1 only the icon is clickable: each tap flips its selected state and then passes
        // the icon to the listener, which can read isSelected to learn the new state. Any other
        // type makes the whole row clickable and passes the row.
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
        // Any value from 0 up shows the row and -1 or lower hides it; 0 shows five empty stars.
        if (mBuilder.getStarNum() > -1){
            mBinding.llStartContainer.setVisibility(View.VISIBLE);
            addStars(mBuilder.getStarNum());
        }else {
            mBinding.llStartContainer.setVisibility(View.GONE);
        }
    }

    private void addStars(int starNum) {
        // Always builds five stars, each dp_16 square with dp_6 side margins. Stars whose index is
        // below starNum are filled: starNum 3 fills indexes 0 to 2 and leaves 3 and 4 empty, and
        // any value of 5 or more fills all five.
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

            // The tag holds the star's 1-based score, so the third star carries 3.
            imageView.setTag(index + 1);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a star listener, taps change nothing; with one, the row is repainted
                    // before the listener runs.
                    if (mBuilder.getStarClickListener() != null){
                        updateStarsStatus((int) v.getTag());
                        mBuilder.getStarClickListener().onClick(v);
                    }
                }
            });
        }
    }

    private void updateStarsStatus(int starNum) {
        // Repaints only when the container holds exactly five children; a score of 3 fills
        // children 0 to 2 and empties 3 and 4.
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

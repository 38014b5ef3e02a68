/*
 * Fills a system-style dialog from the base class's mBuilder into mBinding. initView sets, in
 * turn, the title, the body text, an optional list of text lines and two buttons. The body loses
 * its bold style once a title exists, and its height is capped at three sevenths of the screen.
 * Each button's divider line copies the button's visibility, so the two appear and vanish
 * together.
 */
package com.melritec.nwdn.dialog.viewholder;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.melritec.nwdn.databinding.DialogSysBinding;
import com.vellalio.base.utils.StringUtils;
import com.vellalio.base.utils.DensityUtils;

/**
 * description ： 弹窗布局
 */
public class SysDialogVH extends BaseDialogVH<DialogSysBinding> {
    @Override
    protected DialogSysBinding initBinding(LayoutInflater layoutInflater) {
        return DialogSysBinding.inflate(layoutInflater);
    }

    @Override
    protected void initView() {
        initTitle();
        initContent();
        initContents();
        initBtn1();
        initBtn2();
    }

    private void initTitle(){
        setTextIfNotNull(mBinding.tvTitle,mBuilder.getTitle());
        // With no title, the body text is shown bold and takes the title's visual role; a
        // non-empty title resets it to normal weight.
        if (StringUtils.isEmpty(mBuilder.getTitle())) {
            mBinding.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }else {
            mBinding.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

        }
    }

    private void initContent(){
        setContentTextIfNotNull(mBinding.tvContent,mBuilder.getContent());
        mBinding.tvContent.setMaxHeight(getContentMaxHeight());
    }

    private int getContentMaxHeight() {
        // 内容最多占屏幕高度的 3/7
        int maxHeight = 3 * DensityUtils.getScreenHeight() / 7;
        return maxHeight;
    }

    private void initContents(){
        // A null or empty list hides the RecyclerView; otherwise a fresh vertical layout manager
        // and adapter are built on every call.
        if (mBuilder.getContents() == null || mBuilder.getContents().isEmpty()){
            mBinding.rvContents.setVisibility(View.GONE);
        }else {
            mBinding.rvContents.setVisibility(View.VISIBLE);
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mBinding.rvContents.setLayoutManager(layoutManager);
            OnlyTextAdapter adapter = new OnlyTextAdapter(mContext);
            adapter.setData(mBuilder.getContents());
            mBinding.rvContents.setAdapter(adapter);
        }


    }

    private void initBtn1(){
        setTextIfNotNull(mBinding.tvBtn1,mBuilder.getButton1Text());
        // The divider takes whatever visibility setTextIfNotNull left on the button, and the
        // listener below is attached only when that button is visible and the builder supplied
        // one.
        mBinding.vLine1.setVisibility(mBinding.tvBtn1.getVisibility());
        if (mBinding.tvBtn1.getVisibility() == View.VISIBLE){
            if (mBuilder.getButton1Listener() != null){
                mBinding.tvBtn1.setOnClickListener(mBuilder.getButton1Listener());
            }
        }
    }

    private void initBtn2(){
        setTextIfNotNull(mBinding.tvBtn2,mBuilder.getButton2Text());
        mBinding.vLine2.setVisibility(mBinding.tvBtn2.getVisibility());
        if (mBinding.tvBtn2.getVisibility() == View.VISIBLE){
            if (mBuilder.getButton2Listener() != null){
                mBinding.tvBtn2.setOnClickListener(mBuilder.getButton2Listener());
            }
        }
    }
}

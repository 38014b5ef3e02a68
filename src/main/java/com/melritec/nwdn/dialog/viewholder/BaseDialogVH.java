/*
 * Builds a dialog's content view from a DialogBuilder: createView stores the activity and builder,
 * has the subclass inflate its binding, then has it fill the views from the builder's settings.
 * The two text helpers show a TextView only when its text is non-empty and hide it otherwise, so
 * builder fields left unset drop out of the layout.
 */
package com.melritec.nwdn.dialog.viewholder;

import android.app.Activity;
import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.melritec.nwdn.dialog.DialogBuilder;
import com.vellalio.base.MVVM.application.AppContext;
import com.vellalio.base.utils.StringUtils;

public abstract class BaseDialogVH<DB extends ViewBinding> implements IDialogVH {

    protected DialogBuilder mBuilder;
    protected Context mContext;
    protected DB mBinding;

    @Override
    public View createView(Activity context, DialogBuilder builder){
        mContext = context;
        mBinding = initBinding(LayoutInflater.from(mContext));
        mBuilder = builder;
        initView();
        return mBinding.getRoot();
    }
    protected abstract DB initBinding(LayoutInflater from);

    protected abstract void initView();

    protected void setTextIfNotNull(TextView view, CharSequence text){
        if (text == null || StringUtils.isEmpty(text.toString())){
            view.setVisibility(View.GONE);
        }else {
            view.setVisibility(View.VISIBLE);
            view.setText(text);
        }
    }

    protected void setContentTextIfNotNull(TextView view, CharSequence text){
        if (text == null || StringUtils.isEmpty(text.toString())){
            view.setVisibility(View.GONE);
        }else {
            view.setVisibility(View.VISIBLE);
            view.setGravity(mBuilder.getContentGravity());
            view.setHighlightColor(AppContext.getResources().getColor(android.R.color.transparent));
            view.setText(text);
            view.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }
}

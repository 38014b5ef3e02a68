/*
 * Dialog for choosing how much of a video to enhance, either the whole length or a start-to-end
 * range typed into two fields, and for showing how many balance units that costs. setData must run
 * before the getters are read, since it supplies the length, the seconds per unit and the initial
 * range. Toggling the full and part rows, or editing either field, recomputes the selected seconds
 * and the unit count shown on the OK button. OK and cancel reach the listener as 0 and 1, and
 * while the full row is checked the getters return full-length values.
 */
package com.melritec.nwdn.pages.fruit;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.melritec.nwdn.R;
import com.melritec.nwdn.databinding.DialogEnhanceVideoBinding;
import com.melritec.nwdn.widget.DefaultDialog;
import com.jalritra.library.util.JavaTypesUtils;

public class EnhanceVideoDialog extends Dialog {
    private DialogEnhanceVideoBinding mBinding;
    /**
     * Full video length in seconds; stays 0 until setData is called.
     */
    private int mMaxSecond = 0;
    /**
     * Seconds paid for by one balance unit; setData replaces the default of 10.
     */
    private int mUnit = 10;
    private int mSelectSeconds = 0;
    /**
     * Cost in balance units: every assignment rounds to the nearest whole number and raises the
     * result to at least 1.
     */
    private int mBalanceCount = 1;
    private DefaultDialog.OnClickItemListener mOnclickListener;


    protected EnhanceVideoDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init();
    }

    protected EnhanceVideoDialog(Context context) {
        this(context, true, null);
    }

    protected EnhanceVideoDialog(Context context, boolean cancelable) {
        this(context, cancelable, null);
    }

    private void init() {
        // Color 0 is fully transparent, so only the inflated layout's own background shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        mBinding = DialogEnhanceVideoBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        mBinding.tvCancel.setOnClickListener(v -> {
            if (mOnclickListener != null) {
                mOnclickListener.onClick(1);
            }
        });
        mBinding.tvOk.setOnClickListener(v -> {
            if (mOnclickListener != null) {
                mOnclickListener.onClick(0);
            }
        });

        // Full video is the default choice, matching the range fields that are disabled at the end
        // of init.
        mBinding.ivFullCheck.setSelected(true);
        mBinding.fullContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mBinding.ivFullCheck.isSelected()) {
                    mBinding.ivFullCheck.setSelected(true);
                    mBinding.ivPartCheck.setSelected(false);
                    mBinding.fullSeconds.setTextColor(ContextCompat.getColor(getContext(), R.color.c_main_pink_n));
                    mBinding.partSeconds.setTextColor(ContextCompat.getColor(getContext(), R.color.c_font_b));
                    mBinding.etStart.setEnabled(false);
                    mBinding.etEnd.setEnabled(false);
                    // Switching back to full recomputes the cost from the whole length and
                    // discards the count based on the typed range.
                    mBalanceCount = Math.max(Math.round(mMaxSecond / (float) mUnit), 1);
                    mBinding.tvOk.setText(getContext().getString(R.string.video_edit_preupload_pop_submit_tip, String.valueOf(mBalanceCount)));
                }
            }
        });
        mBinding.partContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mBinding.ivPartCheck.isSelected()) {
                    mBinding.ivPartCheck.setSelected(true);
                    mBinding.ivFullCheck.setSelected(false);
                    mBinding.partSeconds.setTextColor(ContextCompat.getColor(getContext(), R.color.c_main_pink_n));
                    mBinding.fullSeconds.setTextColor(ContextCompat.getColor(getContext(), R.color.c_font_b));
                    mBinding.etStart.setEnabled(true);
                    mBinding.etEnd.setEnabled(true);
                    // Switching to part recomputes from whatever the two fields hold at that
                    // moment.
                    textChanged();
                }
            }
        });
        TextWatcher mCodeListener = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Both fields share this watcher, so any change to either field recomputes,
                // including the setText calls in setData.
                textChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        mBinding.etStart.addTextChangedListener(mCodeListener);
        mBinding.etEnd.addTextChangedListener(mCodeListener);
        mBinding.etStart.setEnabled(false);
        mBinding.etEnd.setEnabled(false);
    }

    private void textChanged() {
        int startSecond = JavaTypesUtils.toInt(mBinding.etStart.getText().toString());
        int endSecond = JavaTypesUtils.toInt(mBinding.etEnd.getText().toString());
        // This can be zero or negative when end is not after start; the cost still floors at 1,
        // and the activity rejects such a range.
        mSelectSeconds = endSecond - startSecond;
        // For example, start 10 and end 40 give 30 seconds over a 10-second unit, so 3 units; 3
        // seconds gives 0.3, which rounds to 0 and is raised to 1.
        mBalanceCount = Math.max(Math.round(mSelectSeconds / (float) mUnit), 1);
        mBinding.partSeconds.setText(String.valueOf(mSelectSeconds) + getContext().getString(R.string.video_enhanced_buy_pop_seconds_unit));
        mBinding.tvOk.setText(getContext().getString(R.string.video_edit_preupload_pop_submit_tip, String.valueOf(mBalanceCount)));
    }


    public void setData(String alert, int second, int unitSecond) {
        mBinding.content.setText(alert);
        mBinding.fullSeconds.setText(String.valueOf(second) + getContext().getString(R.string.video_enhanced_buy_pop_seconds_unit));
        mMaxSecond = second;
        mUnit = unitSecond;
        // For example, 95 seconds at 10 per unit is 9.5, which Math.round turns into 10.
        mBalanceCount = Math.max(Math.round(second / (float) unitSecond), 1);
        // Each setText fires the shared watcher, which also refreshes the part label and the count
        // from the fields' current text.
        mBinding.etStart.setText("0");
        mBinding.etEnd.setText(String.valueOf(second));
        mSelectSeconds = mMaxSecond;
        mBinding.tvOk.setText(getContext().getString(R.string.video_edit_preupload_pop_submit_tip, String.valueOf(mBalanceCount)));
    }

    public void setClickListener(DefaultDialog.OnClickItemListener listener) {
        mOnclickListener = listener;
    }

    public String getBalanceCount() {
        return String.valueOf(mBalanceCount);
    }

    /**
     * Full mode ignores the fields and reports the whole length; part mode reports end minus start
     * from the last edit.
     */
    public int getSelectSeconds() {
        if (mBinding.ivFullCheck.isSelected()) {
            return mMaxSecond;
        } else {
            return mSelectSeconds;
        }

    }

    public int getMaxSeconds() {
        return mMaxSecond;
    }

    /**
     * Part mode returns the field text unparsed, so the request receives exactly what was typed.
     */
    public String getStartSecond() {
        if (mBinding.ivFullCheck.isSelected()) {
            return "0";
        } else {
            return mBinding.etStart.getText().toString();
        }
    }

    public String getEndSecond() {
        if (mBinding.ivFullCheck.isSelected()) {
            return String.valueOf(mMaxSecond);
        } else {
            return mBinding.etEnd.getText().toString();
        }
    }
}

/*
 * Collects the text, style flags and click, cancel and confirm listeners for a popup through
 * chained setters that each return the same builder, then hands the whole builder to a PopDialog
 * or BasePopWindow constructor. Getters expose each stored value; anything never set stays null or
 * false, except cancelable, which starts true. Setters may be called in any order, and a later
 * call to the same setter overwrites the earlier value.
 */
package com.melritec.nwdn.popwindow;

import android.app.Activity;
import android.view.View;

import androidx.annotation.StringRes;

import com.vellalio.base.MVVM.application.AppContext;

import java.io.Serializable;
import java.util.List;

public class PopBuilder implements Serializable {
    private String buttonText;
    private boolean whiteStyle;
    /**
     * Defaults to true, so a popup built without calling setCancelable is cancelable.
     */
    private boolean cancelable = true;
    private boolean matchParentWidth;
    private View.OnClickListener contentClickListener;
    private ConfirmPopWindow.ConfirmListener confirmListener;
    private String content;
    private List<String> contents;
    private CancelListener cancelListener;
    private PoPTextAdapter.OnItemTextClickListener onItemTextClickListener;

    /**
     * Stores the label and its listener together; calling again replaces both, and passing nulls
     * clears them.
     */
    public PopBuilder setButton(String textBtn, View.OnClickListener listener) {
        this.buttonText = textBtn;
        this.buttonListener = listener;
        return this;
    }

    public PopBuilder setContentRes(@StringRes int contentRes) {
        // Resolves the resource to a string at call time and then overwrites whatever setContent
        // stored, so later locale changes do not reach the stored text.
        return setContent(AppContext.getString(contentRes));
    }

    public PopBuilder setContent(String content) {
        this.content = content;
        return this;
    }

    /**
     * Keeps the caller's list reference as given, so later changes to that list are seen through
     * getContents.
     */
    public PopBuilder setContents(List<String> mContents) {
        this.contents = mContents;
        return this;
    }

    public PopBuilder setOnItemTextClickListener(PoPTextAdapter.OnItemTextClickListener listener) {
        this.onItemTextClickListener = listener;
        return this;
    }

    public PopBuilder setCancelable(boolean isCancelable) {
        this.cancelable = isCancelable;
        return this;
    }

    public PopBuilder setMatchParentWidth(boolean mIsMatchParentWidth) {
        this.matchParentWidth = mIsMatchParentWidth;
        return this;
    }

    public PopBuilder setCancelListener(CancelListener listener) {
        this.cancelListener = listener;
        return this;
    }

    public PopBuilder setContentClickListener(View.OnClickListener mOnClickContentListener) {
        this.contentClickListener = mOnClickContentListener;
        return this;
    }

    public PopBuilder setConfirmListener(ConfirmPopWindow.ConfirmListener listener) {
        this.confirmListener = listener;
        return this;
    }

    public PopBuilder setWhiteStyle(boolean isWhiteStyle) {
        this.whiteStyle = isWhiteStyle;
        return this;
    }

    /**
     * Passes this builder itself, so the dialog receives every value set so far, and any setter
     * called afterwards changes the same object.
     */
    public PopDialog buildDialog(Activity activity) {
        return new PopDialog(activity, this);
    }

    /**
     * Same as buildDialog, but constructs a BasePopWindow from this builder.
     */
    public BasePopWindow buildPopWindow(Activity activity) {
        return new BasePopWindow(activity, this);
    }

    /**
     * Written only by setButton, together with buttonText.
     */
    private View.OnClickListener buttonListener;

    public String getContent() {
        return content;
    }

    public List<String> getContents() {
        return contents;
    }

    public interface CancelListener {
        void onCancel();
    }

    public View.OnClickListener getButtonListener() {
        return buttonListener;
    }

    public PoPTextAdapter.OnItemTextClickListener getOnItemTextClickListener() {
        return onItemTextClickListener;
    }

    public CancelListener getCancelListener() {
        return cancelListener;
    }

    public View.OnClickListener getContentClickListener() {
        return contentClickListener;
    }

    public ConfirmPopWindow.ConfirmListener getConfirmListener() {
        return confirmListener;
    }

    public String getButtonText() {
        return buttonText;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public boolean isMatchParentWidth() {
        return matchParentWidth;
    }

    public boolean isWhiteStyle() {
        return whiteStyle;
    }
}

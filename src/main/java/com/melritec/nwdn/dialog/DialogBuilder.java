/*
 * Collects the settings for a dialog through chained setters that each store one value and return
 * the same builder. It then hands itself, not a copy, to a CommonDialog or CommonDialog2 through
 * one of the create methods. The getters expose every stored value to the dialog classes. Values
 * never set keep their field defaults: 0, null or false, centered content gravity, and a star
 * count of -1.
 */
package com.melritec.nwdn.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.StringRes;

import com.vellalio.base.MVVM.application.AppContext;

import java.io.Serializable;
import java.lang.annotation.ElementType;
import java.lang.annotation.Target;
import java.util.List;

public class DialogBuilder implements Serializable {

    /**
     * Marker used on the setButtonType parameter. It declares no members and no retention, so it
     * records intent but enforces nothing: any int is accepted.
     */
    @Target(ElementType.PARAMETER)
    public @interface ButtonType {
    }

    /**
     * Button-type codes. Until setButtonType is called, buttonType stays at Java's int default of
     * 0, the same value as TYPE_DEFAULT.
     */
    public static final int TYPE_NONE = -1;
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_ALT = 1;
    public static final int TYPE_A = 5;

    /**
     * Stays 0 (fully transparent black as an ARGB int) until setColor is called.
     */
    @ColorInt
    private int color;

    private CharSequence content;

    private String title;

    private String button1Text;
    private String button2Text;
    private int buttonType;

    private int headerDrawableRes;

    private int contentGravity = Gravity.CENTER;

    private List<String> contents;

    private DialogInterface.OnCancelListener cancelListener;

    private View customView;

    private View.OnClickListener button1Listener;

    private View.OnClickListener button2Listener;

    private View.OnClickListener starClickListener;

    private View.OnClickListener rightCloseListener;

    /**
     * Remains -1 until setStarNum is called, so readers can tell an unset count from an explicit
     * 0.
     */
    private int starNum = -1;

    /**
     * Dialogs built from this builder report not cancelable unless setCancelable(true) is called.
     */
    private boolean cancelable = false;

    public DialogBuilder setColor(@ColorInt int i) {
        this.color = i;

        return this;
    }

    /**
     * The resource is resolved to text through AppContext right away, so the stored content is the
     * string as it reads at the time of this call.
     */
    public DialogBuilder setContentRes(@StringRes int res) {
        return setContent(AppContext.getString(res));
    }

    public DialogBuilder setContent(CharSequence text) {
        this.content = text;

        return this;
    }

    public DialogBuilder setContentGravity(int gravity) {
        this.contentGravity = gravity;

        return this;
    }

    public DialogBuilder setContents(List<String> contents) {
        this.contents = contents;

        return this;
    }

    public DialogBuilder setCustomView(View v) {
        this.customView = v;

        return this;
    }

    public DialogBuilder setHeaderDrawableRes(int headerDrawableRes) {
        this.headerDrawableRes = headerDrawableRes;

        return this;
    }

    public DialogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;

        return this;
    }

    public DialogBuilder setOnCancelListener(DialogInterface.OnCancelListener listener) {
        this.cancelListener = listener;

        return this;
    }

    public DialogBuilder setRightCloseListener(View.OnClickListener listener) {
        this.rightCloseListener = listener;

        return this;
    }


    public DialogBuilder setStarClickListener(View.OnClickListener listener) {
        this.starClickListener = listener;

        return this;
    }

    public DialogBuilder setStarNum(int starNum) {
        this.starNum = starNum;

        return this;
    }

    /**
     * Like setContentRes, this resolves the string immediately and stores plain text.
     */
    public DialogBuilder setTitleRes(@StringRes int res) {
        return setTitle(AppContext.getString(res));
    }

    public DialogBuilder setTitle(String text) {
        this.title = text;

        return this;
    }

    /**
     * The value is stored unchecked; the annotation adds no range check.
     */
    public DialogBuilder setButtonType(@ButtonType int buttonType) {
        this.buttonType = buttonType;
        return this;
    }

    /**
     * Passes this builder instance itself, so setters called after create still change the object
     * the dialog was given.
     */
    public CommonDialog create(Activity activity, @DialogTypes.Type int type) {
        return new CommonDialog(activity, this, type);
    }

    /**
     * The three CommonDialog2 factories differ only in the int passed: 2 here, 1 for confirm and 0
     * for tip.
     */
    public CommonDialog2 createOptionDialog(Activity activity) {
        return new CommonDialog2(activity, this, 2);
    }

    public CommonDialog2 createConfirmDialog(Activity activity) {
        return new CommonDialog2(activity, this, 1);
    }

    public CommonDialog2 createTipDialog(Activity activity) {
        return new CommonDialog2(activity, this, 0);
    }

    @ColorInt
    public int getColor() {
        return color;
    }

    public CharSequence getContent() {
        return content;
    }

    public int getContentGravity() {
        return contentGravity;
    }

    public List<String> getContents() {
        return contents;
    }

    public View getCustomView() {
        return customView;
    }

    public int getHeaderDrawableRes() {
        return headerDrawableRes;
    }

    public DialogInterface.OnCancelListener getCancelListener() {
        return cancelListener;
    }

    public View.OnClickListener getButton1Listener() {
        return button1Listener;
    }

    public View.OnClickListener getButton2Listener() {
        return button2Listener;
    }

    public View.OnClickListener getRightCloseListener() {
        return rightCloseListener;
    }

    public View.OnClickListener getStarClickListener() {
        return starClickListener;
    }

    public int getStarNum() {
        return starNum;
    }

    public String getButton1Text() {
        return button1Text;
    }

    public String getButton2Text() {
        return button2Text;
    }

    public String getTitle() {
        return title;
    }

    public int getButtonType() {
        return buttonType;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    /**
     * A callback that takes no arguments. None of the builder's fields holds one.
     */
    public interface CancelCallback {
        void onCancel();
    }

    /**
     * Text and listener are always replaced together. Passing a null listener clears any earlier
     * one.
     */
    public DialogBuilder setButton1(String textBtn, View.OnClickListener listener) {
        this.button1Text = textBtn;
        this.button1Listener = listener;

        return this;
    }

    public DialogBuilder setButton2(String textBtn, View.OnClickListener listener) {
        this.button2Text = textBtn;
        this.button2Listener = listener;

        return this;
    }
}

package com.melritec.nwdn.dialog;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The content layouts of CommonDialog and CommonDialog2, chosen by ViewHolderFactory.
 */
public class DialogTypes {
    /** Title, content and two buttons (SysDialogVH). */
    public static final int TIP = 0;
    /** Header image, right close, title, content, main and secondary button (a tick for button type 1) (OperationDialogVH). */
    public static final int CONFIRM = 1;
    /** Header image, right close, main and secondary button, stars (OperationDialogVH). */
    public static final int OPTION = 2;
    /** Main and secondary button without header or close (OperationNewDialogVH). */
    public static final int OPERATION = 3;
    /** Title, content and two buttons, header image optional (SysNewDialogVH). */
    public static final int NOTICE = 4;
    /** Header image, title, content and one button (ImageDialogVH). */
    public static final int IMAGE = 5;

    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }
}

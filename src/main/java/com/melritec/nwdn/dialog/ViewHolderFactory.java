/*
 * Maps a DialogTypes constant to a new view holder on each call; CommonDialog and CommonDialog2
 * call it in onCreate to build their content view. CONFIRM and OPTION share one holder class.
 */
package com.melritec.nwdn.dialog;

import com.melritec.nwdn.dialog.viewholder.IDialogVH;
import com.melritec.nwdn.dialog.viewholder.ImageDialogVH;
import com.melritec.nwdn.dialog.viewholder.OperationDialogVH;
import com.melritec.nwdn.dialog.viewholder.OperationNewDialogVH;
import com.melritec.nwdn.dialog.viewholder.SysDialogVH;
import com.melritec.nwdn.dialog.viewholder.SysNewDialogVH;

/**
 * The view holder that builds a dialog's content for its DialogTypes type; an unknown type gets
 * the plain one.
 */
public class ViewHolderFactory {

    public static IDialogVH createViewHolder(@DialogTypes.Type int type) {
        switch (type) {
            case DialogTypes.NOTICE:
                return new SysNewDialogVH();
            case DialogTypes.CONFIRM:
            case DialogTypes.OPTION:
                return new OperationDialogVH();
            case DialogTypes.OPERATION:
                return new OperationNewDialogVH();
            case DialogTypes.IMAGE:
                return new ImageDialogVH();
            // Any value not listed, TIP (0) included, gets the plain holder; an unknown value such
            // as 7 also gets SysDialogVH rather than an error.
            default:
                return new SysDialogVH();
        }
    }
}

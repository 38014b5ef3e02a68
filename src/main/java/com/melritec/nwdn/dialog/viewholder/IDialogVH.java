/*
 * Contract for turning a DialogBuilder into the view a dialog displays.
 */
package com.melritec.nwdn.dialog.viewholder;

import android.app.Activity;
import android.view.View;

import com.melritec.nwdn.dialog.DialogBuilder;

public interface IDialogVH {
    View createView(Activity context, DialogBuilder builder);
}

/*
 * Callbacks the adapter fires for add-tile taps, delete-icon taps and tile taps.
 */
package com.melritec.nwdn.pages.videoenhanced.ui.myupload;

public interface OnMyUploadClickListener {
    void onAddClick();
    void onDelItemClick(MyUploadItem item);
    void onItemClick(MyUploadItem item);
}

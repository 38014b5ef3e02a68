package com.melritec.nwdn.pages.fruit.widget;

/**
 * Tap on one of a result dialog's items, by its index.
 */
public interface OnDialogItemClickListener {
    void onItemClick(int index);
}

package com.melritec.nwdn.pages.home.me.menu;

import android.view.View;

/**
 * Told of a tap on a me-tab menu row, with the row's item.
 */
public interface MeMenuClickListener {
    void onClick(View v, MeMenuItem menuItem);
}

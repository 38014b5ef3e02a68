/*
 * Builds the me tab's menu rows by hand into two LinearLayouts instead of a list view. Each setter
 * clears its layout and adds one row per item; the server menu also gets a title text first. A
 * row's icon, tip and click all come from its MeMenuItem, and release() drops the rows.
 */
package com.melritec.nwdn.pages.home.me.menu;

import android.app.Activity;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melritec.nwdn.R;
import com.melritec.nwdn.pages.home.me.ui.MeTabItemView;
import com.vellalio.base.MVVM.application.AppContext;
import com.vellalio.base.utils.DensityUtils;
import com.vellalio.base.utils.ImageLoader;
import com.vellalio.base.utils.StringUtils;

import java.util.List;

/**
 * Fills the me tab's two menu blocks with MeTabItemView rows: the app's own menu, and the server
 * menu under its title.
 */
public class MeMenuAdapter {
    private final Activity activity;
    private final LinearLayout menuLayout;
    private final LinearLayout otherMenuLayout;
    private final ImageLoader imageLoader;

    public MeMenuAdapter(Activity activity, LinearLayout menuLayout, LinearLayout otherMenuLayout) {
        this.activity = activity;
        this.menuLayout = menuLayout;
        this.otherMenuLayout = otherMenuLayout;
        this.imageLoader = new ImageLoader(activity);
    }

    /**
     * Replaces the rows of the app's menu.
     */
    public void setMenuItems(List<MeMenuItem> items) {
        // Clearing first keeps repeated calls from stacking duplicate rows.
        menuLayout.removeAllViews();
        addRows(menuLayout, items);
    }

    /**
     * Replaces the rows of the server menu, shown under title.
     */
    public void setOtherMenuItems(List<MeMenuItem> items, String title) {
        // The title view is rebuilt on every call, so it is always the layout's first child and
        // the rows follow it.
        otherMenuLayout.removeAllViews();
        TextView titleView = new TextView(activity);
        titleView.setText(title);
        titleView.setTextColor(AppContext.getColor(R.color.c_font_f));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        // The padding is 16dp at the sides, 12dp on top and 4dp below, converted to pixels for
        // setPadding.
        titleView.setPadding(DensityUtils.dp2px(16), DensityUtils.dp2px(12), DensityUtils.dp2px(16), DensityUtils.dp2px(4));
        otherMenuLayout.addView(titleView);
        addRows(otherMenuLayout, items);
    }

    /**
     * Removes every row, and with them the listeners they hold.
     */
    public void release() {
        menuLayout.removeAllViews();
        otherMenuLayout.removeAllViews();
    }

    private void addRows(LinearLayout layout, List<MeMenuItem> items) {
        // items must not be null. An empty list adds no rows, which leaves the server block with
        // only its title.
        for (final MeMenuItem item : items) {
            MeTabItemView row = new MeTabItemView(activity);
            // A url icon takes precedence over a drawable. An item with neither gets no icon set.
            if (StringUtils.notEmpty(item.iconUrl)) {
                row.setIcon(imageLoader, item.iconUrl);
            } else if (item.iconRes != 0) {
                row.setIcon(item.iconRes);
            }
            row.setTitle(item.title);
            row.showArrow(true);
            // Rows with a show listener display the share tip, and tapping the tip calls onShow;
            // every other row has its unread count set to 0.
            if (item.showListener != null) {
                row.setTip(item.shareTip, v -> item.showListener.onShow());
            } else {
                row.setUnReadNum(0);
            }
            row.setOnClickListener(v -> {
                // With no click listener on the item, tapping the row does nothing.
                if (item.clickListener != null) {
                    item.clickListener.onClick(v, item);
                }
            });
            // Every row has the same fixed height from me_menu_row_height and fills the layout's
            // width.
            layout.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    AppContext.getDimenPx(R.dimen.me_menu_row_height)));
        }
    }
}

/*
 * Builds the home tab's action groups as views inflated by hand into one container. Each group
 * view holds a title and rows of up to four tiles. Each tile's tap and long press are sent with
 * its MainActionItem to listeners that are read when the event happens, so they can be set before
 * or after setGroups.
 */
package com.melritec.nwdn.pages.home.newhome;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melritec.nwdn.R;
import com.melritec.nwdn.list.ItemActionListener;
import com.vellalio.base.utils.ImageLoader;

import java.util.List;

/**
 * Fills the new home's action container: per group a title and its tiles, four to a row. A tap
 * and a long press on a tile go to their listeners with the tile's action.
 */
public class MainActionAdapter {
    /**
     * This is both the number of tiles that start a new row and the weight sum of each row.
     */
    private static final int COLUMNS = 4;
    private final Activity activity;
    private final LinearLayout container;
    private final ImageLoader imageLoader;
    /**
     * The list is kept as given, not copied, and getGroups returns that same list.
     */
    private List<HomeActionsResp.HomeActionGroupItem> groups;
    private ItemActionListener<MainActionItem> clickListener;
    private ItemActionListener<MainActionItem> longClickListener;

    public MainActionAdapter(Activity activity, LinearLayout container) {
        this.activity = activity;
        this.container = container;
        this.imageLoader = new ImageLoader(activity);
    }

    public void setOnClickListener(ItemActionListener<MainActionItem> listener) {
        this.clickListener = listener;
    }

    public void setOnLongClickListener(ItemActionListener<MainActionItem> listener) {
        this.longClickListener = listener;
    }

    public List<HomeActionsResp.HomeActionGroupItem> getGroups() {
        return groups;
    }

    /**
     * Replaces everything shown with groups.
     */
    public void setGroups(List<HomeActionsResp.HomeActionGroupItem> groups) {
        this.groups = groups;
        // Old views go first, so a null list leaves the container empty.
        container.removeAllViews();
        if (groups == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (HomeActionsResp.HomeActionGroupItem group : groups) {
            View groupView = inflater.inflate(R.layout.item_home_action_group, container, false);
            ((TextView) groupView.findViewById(R.id.groupName)).setText(group.groupName);
            LinearLayout actions = groupView.findViewById(R.id.groupActions);
            LinearLayout row = null;
            List<MainActionItem> items = group.groupList;
            // A group with a null list counts as zero items, so it still shows its title but has
            // no tiles.
            int count = items == null ? 0 : items.size();
            for (int i = 0; i < count; i++) {
                // A new row starts at i = 0, 4, 8 and so on. Six items, for example, make one row
                // of four and one of two.
                if (i % COLUMNS == 0) {
                    row = new LinearLayout(activity);
                    row.setOrientation(LinearLayout.HORIZONTAL);
                    // With a fixed weight sum of four, a short last row keeps its tiles at the
                    // same width as those in full rows instead of stretching them.
                    row.setWeightSum(COLUMNS);
                    actions.addView(row);
                }
                // row is never null here, because i = 0 always creates one first.
                row.addView(createTile(inflater, row, items.get(i)));
            }
            container.addView(groupView);
        }
    }

    private View createTile(LayoutInflater inflater, LinearLayout row, MainActionItem item) {
        // Inflating against the row without attaching gives the tile the row's LinearLayout
        // params; the caller adds it.
        View tile = inflater.inflate(R.layout.item_home_action, row, false);
        imageLoader.loadImage(item.icon, 0, (ImageView) tile.findViewById(R.id.actionIcon));
        ((TextView) tile.findViewById(R.id.actionName)).setText(item.name);
        tile.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onItemAction(item);
            }
        });
        tile.setOnLongClickListener(v -> {
            if (longClickListener != null) {
                longClickListener.onItemAction(item);
            }
            // Returning true consumes the long press, so a normal click does not also fire when
            // the finger lifts.
            return true;
        });
        return tile;
    }
}

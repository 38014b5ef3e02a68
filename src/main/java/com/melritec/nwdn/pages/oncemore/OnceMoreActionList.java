/*
 * Shows a list of MainActionItem in a four-column grid through OncemoreActionListAdapter, and
 * forwards a selected action to an ItemActionListener.
 */
package com.melritec.nwdn.pages.oncemore;

import android.app.Activity;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melritec.nwdn.R;
import com.melritec.nwdn.list.ItemActionListener;
import com.melritec.nwdn.pages.home.newhome.MainActionItem;
import com.melritec.nwdn.pages.oncemore.dialog.OncemoreActionListAdapter;
import com.vellalio.base.utils.ImageLoader;

import java.util.List;

/**
 * The grid of actions on the once-more screen; picking one reports it to the listener.
 */
public class OnceMoreActionList {
    private static final int COLUMNS = 4;
    private final OncemoreActionListAdapter adapter;

    public OnceMoreActionList(Activity activity, RecyclerView recyclerView) {
        // Every cell inflates once_more_action_item, and a new ImageLoader is made for this list.
        adapter = new OncemoreActionListAdapter(R.layout.once_more_action_item, new ImageLoader(activity));
        recyclerView.setLayoutManager(new GridLayoutManager(activity, COLUMNS));
        recyclerView.setAdapter(adapter);
    }

    public void setData(List<MainActionItem> actions) {
        adapter.setList(actions);
    }

    public void setOnClickListener(ItemActionListener<MainActionItem> listener) {
        // The method reference is bound to the listener given, and each call replaces the
        // adapter's previous selection listener.
        adapter.setOnSelectActionListener(listener::onItemAction);
    }
}

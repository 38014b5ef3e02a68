/*
 * Handles a tap on an action item: it hides the item's red point through the adapter, then passes
 * the item to the adapter's click listener.
 */
package com.melritec.nwdn.pages.home.home.more;

import android.view.View;

import com.melritec.nwdn.pages.home.newhome.MainActionItem;

class ActionClickListener implements View.OnClickListener {
    final MainActionsMoreListAdapter adapter;
    final MainActionsMoreListAdapter.MainActionsHolder holder;
    final MainActionItem actionItem;

    ActionClickListener(MainActionsMoreListAdapter adapter, MainActionsMoreListAdapter.MainActionsHolder holder, MainActionItem actionItem) {
        this.adapter = adapter;
        this.holder = holder;
        this.actionItem = actionItem;
    }

    @Override
    public void onClick(View v) {
            // The red point is cleared before the listener runs, so the seen state is already
            // saved when the item action starts.
            adapter.clearNewPoint(holder.vRedPoint, actionItem);
            adapter.mOnClickListener.onItemAction(actionItem);
    }
}

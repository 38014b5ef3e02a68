/*
 * Handles a long press on an action item: it hides the item's red point through the adapter, then
 * passes the item to the adapter's long-click listener.
 */
package com.melritec.nwdn.pages.home.home.more;

import android.view.View;

import com.melritec.nwdn.pages.home.newhome.MainActionItem;

class ActionLongClickListener implements View.OnLongClickListener {
    final MainActionsMoreListAdapter adapter;
    final MainActionsMoreListAdapter.MainActionsHolder holder;
    final MainActionItem actionItem;

    ActionLongClickListener(MainActionsMoreListAdapter adapter, MainActionsMoreListAdapter.MainActionsHolder  holder, MainActionItem actionItem) {
        this.adapter = adapter;
        this.holder = holder;
        this.actionItem = actionItem;
    }

    @Override
    public boolean onLongClick(View v) {
            adapter.clearNewPoint(holder.vRedPoint, actionItem);
            adapter.mOnClickLongListener.onItemAction(actionItem);
        // Returning true marks the long press as consumed, so Android does not fire a normal click
        // after it.
        return true;
    }
}

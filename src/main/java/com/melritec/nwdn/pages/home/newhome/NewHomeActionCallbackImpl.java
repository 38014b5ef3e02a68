package com.melritec.nwdn.pages.home.newhome;

import com.melritec.nwdn.pages.task.TaskNavigator;

/**
 * ActionExampleDialog callback bound to one action item and to whether it was opened by a long
 * press.
 */
class NewHomeActionCallbackImpl implements ActionExampleDialog.Callback {
    final NewHomeFragment fragment;
    final boolean longTap;
    final MainActionItem item;

    NewHomeActionCallbackImpl(NewHomeFragment fragment, boolean longTap, MainActionItem item) {
        this.fragment = fragment;
        this.longTap = longTap;
        this.item = item;
    }

    @Override
    public void onTaskClick() {
        TaskNavigator.openTaskGuide(fragment.getHostActivity(), item,false);
    }

    @Override
    public void onExampleClick(MainActionItem.Example e) {
        // Same choice as NewHomeFragment.openAction: a long press previews, a tap opens the task.
        if (longTap){
            TaskNavigator.openTaskPreview(fragment.getHostActivity(), item);
        }else {
            TaskNavigator.openTask(fragment.getHostActivity(), item,null,"tasklist");
        }
    }

    @Override
    public void onAltClick() {
        // Opens the picker for this item with both flags false.
        TaskNavigator.openTaskPicker(fragment.getHostActivity(),item,false,false);
    }
}

/*
 * Carries an action and its tap kind into ActionExampleDialog, so the dialog's buttons route the
 * same way NewHomeFragment.openAction does for actions without examples.
 */
package com.melritec.nwdn.pages.home.newhome;

import com.melritec.nwdn.pages.task.TaskJumpUtil;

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
        TaskJumpUtil.goTaskGuide(fragment.getHostActivity(), item);
    }

    /**
     * The chosen example is ignored; longTap alone decides between the task preview and opening
     * the task with source "tasklist".
     */
    @Override
    public void onExampleClick(MainActionItem.Example e) {
        if (longTap){
            TaskJumpUtil.goTaskGuide(fragment.getHostActivity(), item);
        }else {
            TaskJumpUtil.jump(fragment.getHostActivity(), item,null,"tasklist");
        }
    }

    /**
     * Opens the album for this action, passing the flag false.
     */
    @Override
    public void onAltClick() {
        TaskJumpUtil.goAlbum(fragment.getHostActivity(),item,false);
    }
}

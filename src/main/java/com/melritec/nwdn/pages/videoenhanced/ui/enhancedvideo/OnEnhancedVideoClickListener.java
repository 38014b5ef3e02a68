/*
 * Lets list items pass delete and open taps up to whatever implements this.
 */
package com.melritec.nwdn.pages.videoenhanced.ui.enhancedvideo;

//用于处理列表点击事件，把点击事件返回给Fragment统一处理
public interface OnEnhancedVideoClickListener {
    //删除按钮点击
    void onDelItemClick(EnhancedVideoItem item);

    void onItemClick(EnhancedVideoItem item);
}

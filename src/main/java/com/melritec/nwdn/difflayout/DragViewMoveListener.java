/*
 * Single-method callback that receives a flag telling whether dragging is in progress.
 */
package com.melritec.nwdn.difflayout;

public interface DragViewMoveListener {

    /**
     * 拖拽时的移动方法
     * @param isDraging
     */
    void onDragMove(boolean isDraging);


}

/*
 * Two callbacks: onMoveLeft receives a float value, onDraging a boolean isStart flag.
 */
package com.melritec.nwdn.difflayout.dragline;

public interface DiffDragListener {

    void onMoveLeft(float v);

    void onDraging(boolean isStart);
}

package com.melritec.nwdn.widget.photoalbum.touch;

/**
 * Told when a dragged item of a list moves from one position to another.
 */
public interface ItemMoveListener {
    void onItemMove(int fromPosition, int toPosition);
}

package com.melritec.nwdn.list;

/**
 * Receives the item a list row acted on (a tap or a long press, as the adapter decides).
 */
public interface ItemActionListener<T> {
    void onItemAction(T item);
}

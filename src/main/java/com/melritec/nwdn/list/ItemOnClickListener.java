package com.melritec.nwdn.list;

/**
 * Receives the item of a tapped list row.
 */
public interface ItemOnClickListener<T> {
    void onClick(T item);
}

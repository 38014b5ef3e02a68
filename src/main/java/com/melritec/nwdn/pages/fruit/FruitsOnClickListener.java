/*
 * Callbacks for a tapped item and for a newly selected position.
 */
package com.melritec.nwdn.pages.fruit;

public interface FruitsOnClickListener {
    void onItemclick(FruitShowModel showModel);
    void onSetSelected(int position);
}

/*
 * Callbacks that report a newly selected part string or title string.
 */
package com.melritec.nwdn.pages.fruit;

public interface FruitVideoSelectedListener {
    void onSelectedPartChange(String part);
    void onSelectedTitleChange(String title);
}

/*
 * Single-method callback through which a caller is asked to start the enhance task again.
 */
package com.melritec.nwdn.pages.fruit;

public interface AgainEnhanceListener {
    void goAgainEnhanceTask();
}

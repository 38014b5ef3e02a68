/*
 * Single-method callback that is handed the CommonApplication instance through onInit.
 */
package com.jalritra.library;

// CommonApp Init
public interface AppInit {
    void onInit(CommonApplication app);
}

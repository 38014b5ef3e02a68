/*
 * Stand-in for the Flutter engine's plugin registry: the registrar hands a plugin its messenger and
 * the active context; a listener hears the permission results that the host's activity gets.
 */
package io.flutter.plugin.common;

import android.content.Context;

public interface PluginRegistry {
    interface Registrar {
        BinaryMessenger messenger();

        Context activeContext();
    }

    interface RequestPermissionsResultListener {
        /** True when the listener handled this request code. */
        boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    }
}

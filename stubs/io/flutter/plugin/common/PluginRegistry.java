/*
 * Stand-in for the Flutter engine's plugin registry: the registrar hands a plugin its messenger and
 * the active context.
 */
package io.flutter.plugin.common;

import android.content.Context;

public interface PluginRegistry {
    interface Registrar {
        BinaryMessenger messenger();

        Context activeContext();
    }
}

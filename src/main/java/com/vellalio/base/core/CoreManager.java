package com.vellalio.base.core;

/**
 * Start-up state of the base module, entered when the home screen opens. Only the first call
 * counts.
 */
public class CoreManager {
    private static final CoreManager INSTANCE = new CoreManager();
    private boolean initialized;

    public static CoreManager getInstance() {
        return INSTANCE;
    }

    public synchronized void initialize() {
        if (initialized) {
            return;
        }
        initialized = true;
    }
}

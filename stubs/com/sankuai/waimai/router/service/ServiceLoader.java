/*
 * Stand-in for WMRouter's service.ServiceLoader (library not served): a registry of
 * implementations per interface. The generated ServiceInit_* classes fill it with
 * put(interface, key, implementation, singleton). This stand-in cannot scan the class path, so
 * the generated ServiceInit classes of this build are named in SERVICE_INITS below; a new
 * generated ServiceInit class is added there. The route tables (IUriAnnotationInit) are found
 * the same way, as services. Implementations are made with their no-arg constructor; one that
 * is missing from the build, or cannot be made, is skipped.
 */
package com.sankuai.waimai.router.service;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ServiceLoader {
    static final String[] SERVICE_INITS = {
            "com.sankuai.waimai.router.generated.service.ServiceInit_b17d0ef236f75b0f4e824cee6c40dd94",
    };

    private static final Map<Class<?>, Map<String, Entry>> SERVICES = new LinkedHashMap<>();
    private static boolean loaded;

    private static final class Entry {
        final Class<?> implementation;
        final boolean singleton;
        Object instance;

        Entry(Class<?> implementation, boolean singleton) {
            this.implementation = implementation;
            this.singleton = singleton;
        }
    }

    private ServiceLoader() {
    }

    public static synchronized void put(Class<?> api, String key, Class<?> implementation, boolean singleton) {
        Map<String, Entry> entries = SERVICES.get(api);
        if (entries == null) {
            entries = new LinkedHashMap<>();
            SERVICES.put(api, entries);
        }
        entries.put(key, new Entry(implementation, singleton));
    }

    /** Instances of every registered implementation of api, in registration order. */
    public static synchronized <T> List<T> getAll(Class<T> api) {
        loadServiceInits();
        List<T> result = new ArrayList<>();
        Map<String, Entry> entries = SERVICES.get(api);
        if (entries == null) {
            return result;
        }
        for (Entry entry : entries.values()) {
            try {
                Object instance = entry.instance;
                if (instance == null) {
                    instance = entry.implementation.getDeclaredConstructor().newInstance();
                    if (entry.singleton) {
                        entry.instance = instance;
                    }
                }
                if (api.isInstance(instance)) {
                    result.add(api.cast(instance));
                }
            } catch (ReflectiveOperationException | LinkageError e) {
                // Not in this build or not constructible: skip it.
            }
        }
        return result;
    }

    private static void loadServiceInits() {
        if (loaded) {
            return;
        }
        loaded = true;
        for (String name : SERVICE_INITS) {
            try {
                Class.forName(name).getMethod("init").invoke(null);
            } catch (ReflectiveOperationException | LinkageError e) {
                // A generated class (or a class it names) is not in this build: skip it.
            }
        }
    }
}

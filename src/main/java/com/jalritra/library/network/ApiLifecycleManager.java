/*
 * Keeps a process-wide registry of API manager instances grouped by a string tag. Code sharing a
 * tag can fetch an already built manager by its exact class, and destroy drops the whole group at
 * once.
 */
package com.jalritra.library.network;

import com.vellalio.base.utils.StringUtils;
import com.jalritra.library.util.CollectionUtils;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 接口管理类
 *
 */
public class ApiLifecycleManager {

    /**
     * Maps each tag to its managers; copy-on-write lists let getApiInstanceFromCache iterate while
     * another thread adds.
     */
    private static final Map<String, List<BaseApiManager>> API_MANAGER_CACHE = new ConcurrentHashMap<>();

    /**
     * Empty tags and null instances are ignored, and adding the same instance twice stores it
     * twice.
     */
    public static void addInstance(String key, BaseApiManager instance) {
        if (StringUtils.isEmpty(key) || instance == null) {
            return;
        }
        List<BaseApiManager> instanceList = API_MANAGER_CACHE.get(key);
        if (instanceList == null) {
            instanceList = new CopyOnWriteArrayList<>();
            API_MANAGER_CACHE.put(key, instanceList);
        }
        instanceList.add(instance);
    }

    /**
     * Get the instance.
     *
     * @param tag   the tag
     * @param clazz the clazz
     * @param <T>   the type parameter
     * @return instance instance
     */
    public static <T> T getApiInstanceFromCache(String tag, Class<T> clazz) {
        List<BaseApiManager> apis = API_MANAGER_CACHE.get(tag);
        if (CollectionUtils.notEmpty(apis)) {
            for (BaseApiManager api : apis) {
                // Only an exact class match counts, so a subclass of clazz is not returned. The
                // first one registered wins, and null comes back when none match.
                if (api.getClass().equals(clazz)) {
                    return (T) api;
                }
            }
        }
        return null;
    }

    /**
     * Destroy.
     *
     * @param tag the tag
     */
    public static void destroy(String tag) {
        if (StringUtils.isEmpty(tag)) {
            return;
        }
        List<BaseApiManager> apis = API_MANAGER_CACHE.remove(tag);
        if (CollectionUtils.notEmpty(apis)) {
        }
    }
}

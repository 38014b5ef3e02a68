/*
 * Stand-in for WMRouter's common.UriAnnotationHandler (library not served): the route table.
 * register(...) maps a path (under a scheme and host, or under none when they are empty) to an
 * activity class name, an activity Class or a UriHandler instance. The tables are the generated
 * IUriAnnotationInit classes, found as services through ServiceLoader (their generated
 * ServiceInit_* registers them there).
 */
package com.sankuai.waimai.router.common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.sankuai.waimai.router.activity.AbsActivityHandler;
import com.sankuai.waimai.router.core.UriHandler;
import com.sankuai.waimai.router.core.UriRequest;
import com.sankuai.waimai.router.core.UriResult;
import com.sankuai.waimai.router.service.ServiceLoader;

import java.util.HashMap;
import java.util.Map;

public class UriAnnotationHandler extends UriHandler {
    private final Map<String, Object> routes = new HashMap<>();

    /** target: activity class name (String), Class, or UriHandler. exported is not used here. */
    public void register(String scheme, String host, String path, Object target, boolean exported) {
        routes.put(key(scheme, host, path), target);
    }

    /** Lets every generated table register its routes. */
    void loadTables() {
        for (IUriAnnotationInit table : ServiceLoader.getAll(IUriAnnotationInit.class)) {
            table.init(this);
        }
    }

    @Override
    public int handle(UriRequest request) {
        Uri uri = request.getUri();
        Object target = routes.get(key(uri.getScheme(), uri.getHost(), uri.getPath()));
        if (target == null) {
            target = routes.get(key(null, null, uri.getPath()));
        }
        if (target == null) {
            return UriResult.CODE_NOT_FOUND;
        }
        if (target instanceof UriHandler) {
            return ((UriHandler) target).handle(request);
        }
        Class<?> type;
        if (target instanceof Class) {
            type = (Class<?>) target;
        } else {
            try {
                type = Class.forName((String) target, false, UriAnnotationHandler.class.getClassLoader());
            } catch (ClassNotFoundException | LinkageError e) {
                // The target is not in this build (yet).
                return UriResult.CODE_NOT_FOUND;
            }
        }
        if (!Activity.class.isAssignableFrom(type)) {
            return UriResult.CODE_ERROR;
        }
        return AbsActivityHandler.startActivity(request, new Intent(request.getContext(), type));
    }

    private static String key(String scheme, String host, String path) {
        String p = path == null ? "" : path;
        if (!p.startsWith("/")) {
            p = "/" + p;
        }
        if (TextUtils.isEmpty(scheme) || TextUtils.isEmpty(host)) {
            return p;
        }
        return scheme + "://" + host + p;
    }
}

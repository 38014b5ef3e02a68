/*
 * Stand-in for WMRouter's Router (library not served): the entry point. init(root) takes the
 * root handler and loads the generated route tables; startUri opens a path; getAllServices
 * returns the registered implementations of an interface (see service.ServiceLoader).
 */
package com.sankuai.waimai.router;

import android.content.Context;

import com.sankuai.waimai.router.common.DefaultRootUriHandler;
import com.sankuai.waimai.router.common.DefaultUriRequest;
import com.sankuai.waimai.router.core.UriRequest;
import com.sankuai.waimai.router.service.ServiceLoader;

import java.util.List;

public final class Router {
    private static DefaultRootUriHandler root;

    private Router() {
    }

    public static synchronized void init(DefaultRootUriHandler rootHandler) {
        root = rootHandler;
        rootHandler.lazyInit();
    }

    public static void startUri(Context context, String uri) {
        startUri(new DefaultUriRequest(context, uri));
    }

    public static void startUri(UriRequest request) {
        rootHandler(request.getContext()).startUri(request);
    }

    public static <T> List<T> getAllServices(Class<T> api) {
        return ServiceLoader.getAll(api);
    }

    /** Before init (e.g. an Application that does not call it) a root is made on first use. */
    private static synchronized DefaultRootUriHandler rootHandler(Context context) {
        if (root == null) {
            root = new DefaultRootUriHandler(context.getApplicationContext());
        }
        return root;
    }
}

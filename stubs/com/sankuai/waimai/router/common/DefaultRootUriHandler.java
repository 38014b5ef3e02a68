/*
 * Stand-in for WMRouter's common.DefaultRootUriHandler (library not served): the handler every
 * request goes to first. It holds the route table (UriAnnotationHandler), fills it from the
 * generated tables once, and reports each request's outcome to its OnCompleteListener.
 */
package com.sankuai.waimai.router.common;

import android.content.Context;

import com.sankuai.waimai.router.core.OnCompleteListener;
import com.sankuai.waimai.router.core.UriHandler;
import com.sankuai.waimai.router.core.UriRequest;
import com.sankuai.waimai.router.core.UriResult;

public class DefaultRootUriHandler extends UriHandler {
    private final UriAnnotationHandler annotationHandler = new UriAnnotationHandler();
    private boolean loaded;

    /** The context is not needed by this stand-in. */
    public DefaultRootUriHandler(Context context) {
    }

    /** Loads the generated route tables; later calls do nothing. */
    public synchronized void lazyInit() {
        if (!loaded) {
            loaded = true;
            annotationHandler.loadTables();
        }
    }

    @Override
    public int handle(UriRequest request) {
        lazyInit();
        return annotationHandler.handle(request);
    }

    /** Handles the request, then calls onSuccess or onError(code) on its listener. */
    public void startUri(UriRequest request) {
        int code = handle(request);
        OnCompleteListener listener = request.getOnCompleteListener();
        if (listener == null) {
            return;
        }
        if (code == UriResult.CODE_SUCCESS) {
            listener.onSuccess(request);
        } else {
            listener.onError(request, code);
        }
    }
}

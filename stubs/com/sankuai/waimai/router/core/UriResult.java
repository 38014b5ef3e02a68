/*
 * Stand-in for WMRouter's core.UriResult codes (library not served): the result codes that
 * handlers return and OnCompleteListener.onError receives.
 */
package com.sankuai.waimai.router.core;

public final class UriResult {
    public static final int CODE_SUCCESS = 200;
    /** No route for the path, or its target class is not in this build. */
    public static final int CODE_NOT_FOUND = 404;
    /** The route exists but its target cannot be opened. */
    public static final int CODE_ERROR = 500;

    private UriResult() {
    }
}

/*
 * Stand-in for WMRouter's core.UriHandler (library not served): something a route leads to.
 * Here a handler works synchronously and returns a UriResult code.
 */
package com.sankuai.waimai.router.core;

public abstract class UriHandler {
    public abstract int handle(UriRequest request);
}

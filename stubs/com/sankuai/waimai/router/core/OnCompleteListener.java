/*
 * Stand-in for WMRouter's core.OnCompleteListener (library not served): told once per started
 * request whether a page was opened.
 */
package com.sankuai.waimai.router.core;

public interface OnCompleteListener {
    void onSuccess(UriRequest request);

    /** resultCode is one of the UriResult codes, e.g. 404 when no route or no class matched. */
    void onError(UriRequest request, int resultCode);
}

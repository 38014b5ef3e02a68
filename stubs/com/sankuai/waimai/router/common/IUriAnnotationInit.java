/*
 * Stand-in for WMRouter's common.IUriAnnotationInit (library not served): implemented by each
 * generated path table (generated.UriAnnotationInit_*), which registers its routes in init.
 */
package com.sankuai.waimai.router.common;

public interface IUriAnnotationInit {
    void init(UriAnnotationHandler handler);
}

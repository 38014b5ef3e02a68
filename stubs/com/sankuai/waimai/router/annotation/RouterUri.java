/*
 * Stand-in for WMRouter's @RouterUri (library not served). Marks an activity with the path(s) that
 * open it. Nothing reads it at run time here: the path tables are the generated
 * com.sankuai.waimai.router.generated.UriAnnotationInit_* classes kept in src/main/java.
 */
package com.sankuai.waimai.router.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface RouterUri {
    String[] path();
}

package com.vellalio.base;

/**
 * Marker of the module's data beans.
 */
public interface BaseBean {
}

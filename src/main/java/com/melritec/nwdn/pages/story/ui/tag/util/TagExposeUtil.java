/*
 * Stores two string maps as extras on a VirtualTag under fixed keys, one for view exposure and one
 * for click exposure. Setters ignore a null tag, and getters return an empty map for it.
 */
package com.melritec.nwdn.pages.story.ui.tag.util;

import com.melritec.nwdn.pages.story.ui.tag.virtualtag.VirtualTag;

import java.util.Collections;
import java.util.Map;

public class TagExposeUtil
{

    private static final String KEY_VIEW_EXPOSE_INFO = "key_view_expose_info";
    private static final String KEY_CLICK_EXPOSE_INFO = "key_click_expose_info";

    private TagExposeUtil() {
    }

    public static Map<String, String> getViewExposeInfo(VirtualTag tag) {
        return getExposeInfo(tag, KEY_VIEW_EXPOSE_INFO);
    }

    public static void setViewExposeInfo(VirtualTag tag, Map<String, String> exposeInfo) {
        if (tag == null) {
            return;
        }
        tag.putExtra(KEY_VIEW_EXPOSE_INFO, exposeInfo);
    }

    public static Map<String, String> getClickExposeInfo(VirtualTag tag) {
        return getExposeInfo(tag, KEY_CLICK_EXPOSE_INFO);
    }

    public static void setClickExposeInfo(VirtualTag tag, Map<String, String> exposeInfo) {
        if (tag == null) {
            return;
        }
        tag.putExtra(KEY_CLICK_EXPOSE_INFO, exposeInfo);
    }

    private static Map<String, String> getExposeInfo(VirtualTag tag, String key) {
        if (tag == null) {
            return Collections.emptyMap();
        }
        // The cast does not check key and value types; a value under this key that is not a Map
        // throws ClassCastException here.
        return (Map<String, String>) tag.getExtra(key);
    }

}

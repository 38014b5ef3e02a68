/*
 * Checks that UrlUtils builds a query from ordered parameters, parses a query into a map, and
 * takes a path's last segment.
 */
package com.vellalio.base.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

/** Query strings built for and read from in-app URLs. */
public class UrlUtilsTest {

    @Test
    public void buildsAQueryFromParamsInOrder() {
        // A LinkedHashMap keeps insertion order, which fixes the expected "a=1&b=2".
        Map<String, String> params = new LinkedHashMap<>();
        params.put("a", "1");
        params.put("b", "2");
        assertEquals("https://h/p?a=1&b=2", UrlUtils.getUrl("https://h/p", params));
        assertEquals("https://h/p", UrlUtils.getUrl("https://h/p", null));
        assertEquals("", UrlUtils.getUrl("", params));
    }

    @Test
    public void readsOnlyWellFormedPairsAndTheLastValueOfARepeatedKey() {
        // Only "a=1" and "a=4" are kept: "b=2=3", "c=", "flag" and the empty piece are dropped,
        // and "4" replaces "1".
        Map<String, String> map = UrlUtils.getParamMap("a=1&b=2=3&c=&flag&&a=4");
        assertEquals(1, map.size());
        assertEquals("4", map.get("a"));
        // An empty query gives null, not an empty map.
        assertNull(UrlUtils.getParamMap(""));
    }

    @Test
    public void lastPathSegmentIgnoresATrailingSlash() {
        assertEquals("b", UrlUtils.getLastPathSegment("a/b/"));
        assertEquals("", UrlUtils.getLastPathSegment("/"));
    }
}

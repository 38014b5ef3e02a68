/*
 * Builds and splits URL query strings and path segments. Keys and values are written and read
 * verbatim, with no URL encoding.
 */
package com.vellalio.base.utils;

import android.text.TextUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class UrlUtils {
    private UrlUtils() {

    }

    public static String getUrl(String baseUrl, Map<String, String> paramsMap) {
        if (TextUtils.isEmpty(baseUrl)) {
            return "";
        }
        if (paramsMap == null) {
            return baseUrl;
        }
        // A non-null but empty map still appends "?", so the result ends in a bare question mark.
        return new StringBuffer(baseUrl)
                .append("?")
                .append(getParamStr(paramsMap))
                .toString();
    }

    public static String getParamStr(Map<String, String> paramsMap){
        return convertMapToString(paramsMap, "&");
    }

    public static String convertMapToString(Map<String, String> paramsMap, String split){
        if(paramsMap == null){
            return "";
        }
        StringBuffer buf = null;
        String value;
        // Pairs follow the map's iteration order, and a null value is written as the text "null",
        // e.g. {a=1, b=null} gives a=1&b=null.
        for(String key: paramsMap.keySet()){
            value = paramsMap.get(key);
            if(buf == null){
                buf = new StringBuffer();
            }else{
                buf.append(split);
            }
            buf.append(key);
            buf.append("=");
            buf.append(value);
        }
        if(buf == null){
            return "";
        }
        return buf.toString();
    }


    public static Map<String, String> getParamMap(String queryParams){
        if(TextUtils.isEmpty(queryParams)){
            return null;
        }
        Map<String, String> paramsMap = new HashMap<String, String>();
        String[] params = queryParams.split("&");
        String[] keyValue;
        for(String p: params){
            if(TextUtils.isEmpty(p)){
                continue;
            }
            keyValue = p.split("=");
            // Pieces without exactly one '=' are dropped, e.g. "a=1&b&c=2=3" yields {a=1}. "d=" is
            // dropped as well, because split discards trailing empty strings. A repeated key keeps
            // its last value.
            if(keyValue.length == 2){
                paramsMap.put(keyValue[0], keyValue[1]);
            }
        }
        return paramsMap;
    }

    public static String getLastPathSegment(String path){
        if(TextUtils.isEmpty(path)){
            return "";
        }
        // split drops a trailing separator, so "a/b/" returns "b".
        String[] segments = path.split(File.separator);
        if(segments.length > 0){
            return segments[segments.length - 1];
        }else{
            return "";
        }
    }
}

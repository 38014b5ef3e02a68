/*
 * Converts objects to and from JSON text with Gson, plus one org.json key lookup. Every method
 * that needs Gson builds a fresh instance, so calls share no state and need no set-up order. Most
 * parse methods answer null for null input and for any thrown exception, logging only the message.
 * mapToJson, stringToJson and mapToJsonElement catch nothing, so their errors reach the caller.
 */
package com.jalritra.library.util;

import com.vellalio.base.utils.LogUtils;
import com.vellalio.base.utils.StringUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.internal.Streams;
import com.google.gson.stream.JsonReader;

import java.io.StringReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public abstract class GsonUtils {

    public static String toJson(Object object) {
        try {
            return new Gson().toJson(object);
        } catch (Exception e) {
            // Unlike the other methods, this one prints the full stack trace instead of logging
            // through LogUtils.
            e.printStackTrace();
            return null;
        }
    }

    public static String toJsonForSpecial(Object object) {
        long beg = System.currentTimeMillis();
        try {
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.disableHtmlEscaping();
            Gson gson = gsonBuilder.create();
            return gson.toJson(object);
        } catch (Exception e) {
            LogUtils.d("GsonUtils", e.getMessage());
        }
        // The timing log is reached only after a caught exception, since a successful call returns
        // from inside the try.
        long end = System.currentTimeMillis();
        LogUtils.d("GsonUtils", "toJson cost:" + (end - beg));

        return null;
    }

    /**
     * 统一解析入口
     */
    public static <T> T gsonResolve(String jsonData, Class<T> cls) {
        if (jsonData == null) {
            return null;
        }
        try {
            return new Gson().fromJson(jsonData, cls);
        } catch (Exception e) {
            LogUtils.d("GsonUtils", e.getMessage());
        }
        return null;
    }

    /**
     * 统一解析入口
     */
    public static <T> T gsonResolve(String jsonData, Type cls) {
        // A Type target lets callers parse generics, for example new
        // TypeToken<List<Foo>>(){}.getType(), which a Class cannot express.
        if (jsonData == null) {
            return null;
        }
        try {
            return new Gson().fromJson(jsonData, cls);
        } catch (Exception e) {
            LogUtils.d("GsonUtils", e.getMessage());
        }
        return null;
    }

    /**
     * typeAdapter is registered as the adapter for type. Gson's registerTypeAdapter throws for an
     * object that is not a serializer, deserializer, instance creator or TypeAdapter, and that
     * lands in the catch and returns null.
     */
    public static <T> T gsonResolve(String json, Type type, Object typeAdapter) {
        if (StringUtils.isEmpty(json)) {
            return null;
        }
        try {
            Gson gson = new GsonBuilder().registerTypeAdapter(type, typeAdapter).create();
            return gson.fromJson(json, type);
        } catch (Exception e) {
            LogUtils.d("GsonUtils", e.getMessage());
        }
        return null;
    }

    /**
     * The list shape and element type come from typeToken, and the parsed result is cast unchecked
     * to the return type.
     */
    public static <T> ArrayList<T> fromJsonToArrayList(String json, Type typeToken, Class<T> cls) {
        if (json == null || typeToken == null) {
            return null;
        }
        long beg = System.currentTimeMillis();
        try {
            return new Gson().fromJson(json, typeToken);
        } catch (Exception e) {
            LogUtils.d("GsonUtils", e.getMessage());
        }
        // As in toJsonForSpecial, this cost line runs only when parsing threw.
        long end = System.currentTimeMillis();
        LogUtils.d("GsonUtils", "fromJson cost:" + (end - beg));
        return null;
    }

    public static <T> List<T> fromJsonToList(String json, Type typeToken, Class<T> cls) {
        if (json == null || typeToken == null) {
            return null;
        }
        long beg = System.currentTimeMillis();
        try {
            return new Gson().fromJson(json, typeToken);
        } catch (Exception e) {
            LogUtils.d("GsonUtils", e.getMessage());
        }
        long end = System.currentTimeMillis();
        LogUtils.d("GsonUtils", "fromJson cost:" + (end - beg));
        return null;
    }

    /**
     * Items are joined as they are, not quoted or escaped: a list of a and b gives [a,b], not
     * valid JSON strings. A null or empty list gives "" rather than "[]".
     */
    public static String arrayListToJsonArray(ArrayList<String> contentList) {
        String ret = "";
        if (contentList != null && contentList.size() > 0) {
            ret = "[";
            for (int i = 0; i < contentList.size(); i++) {
                // "%s" turns a null element into the text null.
                ret += String.format("%s", contentList.get(i));
                if (i != contentList.size() - 1) {
                    ret += ",";
                }
            }
            ret += "]";
        }

        return ret;
    }

    /**
     * typeToken must describe a string-to-string map; the result is cast unchecked to HashMap.
     */
    public static HashMap<String, String> jsonToMap(String json, Type typeToken) {
        if (StringUtils.isEmpty(json)) {
            return null;
        }

        try {
            Gson gson = new Gson();
            return gson.fromJson(json, typeToken);
        } catch (Exception e) {
            LogUtils.d("GsonUtils", e.getMessage());
        }
        return null;
    }

    public static <T> String mapToJson(Map<String, T> map) {
        Gson gson = new Gson();
        return gson.toJson(map);
    }

    public static JsonElement stringToJson(String json) {
        // Parses to a JsonElement tree without a Gson instance; malformed text throws to the
        // caller, and a null json fails in the StringReader constructor.
        return Streams.parse(new JsonReader(new StringReader(json)));
    }

    public static JsonElement mapToJsonElement(Map<String, String> map) {
        Gson gson = new Gson();
        // A null map yields JsonNull rather than null.
        JsonElement jsonElement = gson.toJsonTree(map);
        return jsonElement;
    }

    /**
     * Any failure, whether unparseable text or a missing key, returns an empty string, so callers
     * cannot tell a missing value from an empty one.
     */
    public static String safeReadJson(String rawInfo, String infoKey) {
        try {
            JSONObject json = new JSONObject(rawInfo);
            return json.getString(infoKey);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}

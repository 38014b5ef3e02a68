/*
 * Wraps the default MMKV store as a singleton key-value cache. Every encode and decode builds its
 * key through getKey, which appends an MD5 hash of the current suffix when hasSuffix is true, so
 * one store keeps separate values for each suffix. Overloads without the flag pass true.
 * initialize must run before the first getInstance, because the constructor opens
 * MMKV.defaultMMKV. Missing keys decode to 0, false, an empty string or an empty set.
 */
package com.melritec.nwdn.cache;

import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;

import com.vellalio.base.utils.MD5Util;
import com.tencent.mmkv.MMKV;

import java.util.HashSet;
import java.util.Set;

public class SPUtils {
    private volatile static SPUtils mSpUtils;
    private String mSuffix = "";
    private MMKV mMMKV;

    private SPUtils() {
        mMMKV = MMKV.defaultMMKV();
    }

    public static SPUtils getInstance() {
        if (mSpUtils == null) {
            synchronized (SPUtils.class) {
                if (mSpUtils == null) {
                    mSpUtils = new SPUtils();
                }
            }
        }
        return mSpUtils;
    }

    public static void initialize(Context context) {
        MMKV.initialize(context);
    }

    /**
     * Stored without the suffix: the channel belongs to the install, not to a user.
     */
    public void setChannel(String channel) {
        encode("channel", channel == null ? "" : channel, false);
    }

    public void setSuffix(String suffix) {
        // An empty or null suffix turns suffixing off; otherwise only the MD5 hash is kept. Values
        // written under an earlier suffix stay stored, but suffixed calls stop reaching them.
        mSuffix = TextUtils.isEmpty(suffix) ? "" : MD5Util.MD5(suffix);
    }

    public boolean encode(String key, Object value) {
        return encode(key, value, true);
    }

    public boolean encode(String key, Object value, boolean hasSuffix) {
        // Dispatches on the runtime type to MMKV's typed encode, so each value is read back with
        // the decoder of the same type, such as an Integer with decodeInt or a Long with
        // decodeLong.
        if (value instanceof String) {
            return mMMKV.encode(getKey(key, hasSuffix), (String) value);
        } else if (value instanceof Integer) {
            return mMMKV.encode(getKey(key, hasSuffix), (Integer) value);
        } else if (value instanceof Boolean) {
            return mMMKV.encode(getKey(key, hasSuffix), (Boolean) value);
        } else if (value instanceof Float) {
            return mMMKV.encode(getKey(key, hasSuffix), (Float) value);
        } else if (value instanceof Long) {
            return mMMKV.encode(getKey(key, hasSuffix), (Long) value);
        } else if (value instanceof Double) {
            return mMMKV.encode(getKey(key, hasSuffix), (Double) value);
        } else if (value instanceof byte[]) {
            return mMMKV.encode(getKey(key, hasSuffix), (byte[]) value);
        } else {
            // Any other type is stored as its toString() text; a null value matches no branch and
            // throws NullPointerException here.
            return mMMKV.encode(getKey(key, hasSuffix), value.toString());
        }
    }

    public boolean encode(String key, Set<String> value) {
        return encode(key, value, true);
    }

    public boolean encode(String key, Set<String> value, boolean hasSuffix) {
        return mMMKV.encode(getKey(key, hasSuffix), value);
    }

    public Integer decodeInt(String key) {
        return decodeInt(key, true);
    }

    public Integer decodeInt(String key, boolean hasSuffix) {
        // Missing keys read as 0 here; decodeInt(key, defaultValue) lets the caller choose another
        // fallback.
        return mMMKV.decodeInt(getKey(key, hasSuffix), 0);
    }

    /**
     * An int second argument selects this overload and a boolean selects decodeInt(key,
     * hasSuffix); CacheDataManager.getTdLoginType passes -1 here and gets the suffixed key.
     */
    public Integer decodeInt(String key, int defaultValue) {
        return decodeInt(key, defaultValue, true);
    }

    public Integer decodeInt(String key, int defaultValue, boolean hasSuffix) {
        return mMMKV.decodeInt(getKey(key, hasSuffix), defaultValue);
    }

    public Double decodeDouble(String key) {
        return decodeDouble(key, true);
    }

    public Double decodeDouble(String key, boolean hasSuffix) {
        return mMMKV.decodeDouble(getKey(key, hasSuffix), 0);
    }

    public Long decodeLong(String key) {
        return decodeLong(key, true);
    }

    public Long decodeLong(String key, boolean hasSuffix) {
        return mMMKV.decodeLong(getKey(key, hasSuffix), 0);
    }

    public Boolean decodeBoolean(String key) {
        return decodeBoolean(key, true);
    }

    public Boolean decodeBoolean(String key, boolean hasSuffix) {
        return mMMKV.decodeBool(getKey(key, hasSuffix), false);
    }

    /**
     * For flags that read as true until first written.
     */
    public Boolean decodeBoolean(String key, boolean defaultValue, boolean hasSuffix) {
        return mMMKV.decodeBool(getKey(key, hasSuffix), defaultValue);
    }

    public Float decodeFloat(String key) {
        return decodeFloat(key, true);
    }

    public Float decodeFloat(String key, boolean hasSuffix) {
        return mMMKV.decodeFloat(getKey(key, hasSuffix), 0);
    }

    public byte[] decodeBytes(String key) {
        return decodeBytes(key, true);
    }

    public byte[] decodeBytes(String key, boolean hasSuffix) {
        return mMMKV.decodeBytes(getKey(key, hasSuffix));
    }

    public String decodeString(String key) {
        return decodeString(key, true);
    }

    public String decodeString(String key, boolean hasSuffix) {
        // A missing key returns an empty string rather than null.
        return mMMKV.decodeString(getKey(key, hasSuffix), "");
    }

    public Set<String> decodeStringSet(String key) {
        return decodeStringSet(key, true);
    }

    public Set<String> decodeStringSet(String key, boolean hasSuffix) {
        // A missing key returns a new empty HashSet, so callers can iterate the result directly.
        return mMMKV.decodeStringSet(getKey(key, hasSuffix), new HashSet<>());
    }

    public Parcelable decodeParcelable(String key) {
        return decodeParcelable(key, true);
    }

    public Parcelable decodeParcelable(String key, boolean hasSuffix) {
        return mMMKV.decodeParcelable(getKey(key, hasSuffix), null);
    }

    private String getKey(String key, boolean hasSuffix) {
        // Example: with a suffix set, "phone_number" becomes "phone_number" followed by its hash;
        // with hasSuffix false or no suffix set, it stays "phone_number".
        return hasSuffix && !TextUtils.isEmpty(mSuffix) ? (key + mSuffix) : key;
    }

    public void removeValueForKey(String key, boolean hasSuffix) {
        // hasSuffix must match the flag used when the value was written, or a different key is
        // removed.
        mMMKV.removeValueForKey(getKey(key, hasSuffix));
    }

    public void clearAll() {
        // Removes every key in the default store, including the copies under every suffix and
        // unsuffixed keys such as channel.
        mMMKV.clearAll();
    }
}

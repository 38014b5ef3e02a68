/*
 * Stand-in for MMKV (served, but its storage is native code built for Android devices, which a JVM
 * cannot load). The same key-value store in plain Java: values are kept in memory and written to
 * one file under the app's files directory after each change, so they survive a restart.
 */
package com.tencent.mmkv;

import android.content.Context;
import android.os.Parcelable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class MMKV {
    private static File sRoot;
    private static MMKV sDefault;

    private final File file;
    private final HashMap<String, Object> values;

    private MMKV(File file) {
        this.file = file;
        this.values = read(file);
    }

    public static String initialize(Context context) {
        sRoot = new File(context.getFilesDir(), "mmkv");
        sRoot.mkdirs();
        sDefault = null;
        return sRoot.getAbsolutePath();
    }

    public static synchronized MMKV defaultMMKV() {
        if (sRoot == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        if (sDefault == null) {
            sDefault = new MMKV(new File(sRoot, "mmkv.default"));
        }
        return sDefault;
    }

    public boolean encode(String key, String value) {
        return put(key, value);
    }

    public boolean encode(String key, int value) {
        return put(key, value);
    }

    public boolean encode(String key, boolean value) {
        return put(key, value);
    }

    public boolean encode(String key, float value) {
        return put(key, value);
    }

    public boolean encode(String key, long value) {
        return put(key, value);
    }

    public boolean encode(String key, double value) {
        return put(key, value);
    }

    public boolean encode(String key, byte[] value) {
        return put(key, value);
    }

    public boolean encode(String key, Set<String> value) {
        return put(key, value == null ? null : new HashSet<>(value));
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        return get(key, Boolean.class, defaultValue);
    }

    public int decodeInt(String key, int defaultValue) {
        return get(key, Integer.class, defaultValue);
    }

    public long decodeLong(String key, long defaultValue) {
        return get(key, Long.class, defaultValue);
    }

    public float decodeFloat(String key, float defaultValue) {
        return get(key, Float.class, defaultValue);
    }

    public double decodeDouble(String key, double defaultValue) {
        return get(key, Double.class, defaultValue);
    }

    public String decodeString(String key, String defaultValue) {
        return get(key, String.class, defaultValue);
    }

    /**
     * The stored array itself is returned, since encode kept the caller's array, so changing
     * either one alters the store without a write; MMKV returns a fresh copy.
     */
    public byte[] decodeBytes(String key) {
        return get(key, byte[].class, null);
    }

    @SuppressWarnings("unchecked")
    public Set<String> decodeStringSet(String key, Set<String> defaultValue) {
        // The stored set itself is returned, so changes to it alter the store without being
        // written; MMKV builds a new set on each decode.
        return get(key, Set.class, defaultValue);
    }

    public <T extends Parcelable> T decodeParcelable(String key, Class<T> tClass) {
        synchronized (values) {
            Object value = values.get(key);
            // An object comes back only if one of that class is already held in memory; it is
            // never rebuilt from stored bytes through its CREATOR, as MMKV does.
            return tClass != null && tClass.isInstance(value) ? tClass.cast(value) : null;
        }
    }

    public void removeValueForKey(String key) {
        put(key, null);
    }

    public void clearAll() {
        synchronized (values) {
            values.clear();
            write();
        }
    }

    private boolean put(String key, Object value) {
        synchronized (values) {
            if (value == null) {
                values.remove(key);
            } else {
                values.put(key, value);
            }
            return write();
        }
    }

    @SuppressWarnings("unchecked")
    private <T> T get(String key, Class<?> type, T defaultValue) {
        synchronized (values) {
            Object value = values.get(key);
            return type.isInstance(value) ? (T) value : defaultValue;
        }
    }

    private boolean write() {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(values);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    @SuppressWarnings("unchecked")
    private static HashMap<String, Object> read(File file) {
        if (file.isFile()) {
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                return (HashMap<String, Object>) in.readObject();
            } catch (IOException | ClassNotFoundException | ClassCastException e) {
                // an unreadable file starts an empty store, as a new install would
            }
        }
        return new HashMap<>();
    }
}

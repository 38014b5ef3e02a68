package com.vellalio.base.utils;

import android.text.TextUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {
    private static final char[] t = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
    private static final MessageDigest oe = oe();

    private MD5Util() {
    }

    private static MessageDigest oe() {
        try {
            return MessageDigest.getInstance("md5");
        } catch (NoSuchAlgorithmException unused) {
            return null;
        }
    }

    // Uppercase hex MD5 of the UTF-8 bytes; empty when the digest is unavailable or the input is empty.
    public static String MD5(String str) {
        MessageDigest messageDigest = oe;
        if (messageDigest == null || TextUtils.isEmpty(str)) {
            return "";
        }
        byte[] bytes = str.getBytes(Charset.forName("UTF-8"));
        // The single shared MessageDigest is not thread-safe, so digest calls are serialized on
        // the class lock.
        synchronized (MD5Util.class) {
            bytes = messageDigest.digest(bytes);
        }
        return oe(bytes);
    }

    public static String oe(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            // Returns null for null or empty input, unlike MD5(String), which returns an empty
            // string.
            return null;
        }
        // Each byte gives two hex chars, high nibble first, e.g. byte 0x3C becomes "3C" and a
        // 16-byte MD5 gives 32 chars.
        char[] chars = new char[bytes.length << 1];
        int i = 0;
        for (byte b : bytes) {
            int next = i + 1;
            char[] digits = t;
            chars[i] = digits[(b & 240) >> 4];
            i += 2;
            chars[next] = digits[b & 15];
        }
        return new String(chars);
    }
}

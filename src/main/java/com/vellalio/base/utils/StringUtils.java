/*
 * Null-tolerant string helpers: a blank test, reading a stream into text, capturing a stack trace
 * as text, and array lookup.
 */
package com.vellalio.base.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 字符串相关方法
 */
public abstract class StringUtils {
    /**
     * 判断给定字符串是否空白串。
     * 空白串是指由空格、制表符、回车符、换行符组成的字符串
     * 若输入字符串为null、空字符串或"null"，返回true
     */
    public static boolean isEmpty(String input) {
        if (input == null) {
            return true;
        }
        // Because of trimming, whitespace-only input counts as empty, and so does the literal
        // "null" after trimming, e.g. " null " returns true.
        input = input.trim();

        if (input.length() == 0 || "null".equals(input)) {
            return true;
        }

        return false;
    }


    public static boolean notEmpty(String input) {
        return !isEmpty(input);
    }


    public static String convertStreamToString(InputStream is) {
        if (is == null) {
            return null;
        }
        // With no charset given, the reader decodes with the platform default charset.
        BufferedReader reader = new BufferedReader(new InputStreamReader(
                is));
        StringBuilder sb = new StringBuilder();
        String line = null;
        try {
            while ((line = reader.readLine()) != null) {
                // readLine strips line endings, so each line gets "\n" back, the last one
                // included, e.g. "a\r\nb" becomes "a\nb\n".
                sb.append(line + "\n");
            }
        } catch (IOException e) {
            // On a read error the lines read so far are still returned, and the stream is closed
            // in finally either way.
            e.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }


    public static String convertThrowableToString(Throwable e) {
        if (e == null) {
            return "";
        }
        StringWriter error = new StringWriter();
        PrintWriter pw = new PrintWriter(error);
        e.printStackTrace(pw);

        pw.close();
        return error.toString();
    }


    /**
     * Compares with equals and skips null elements, so a null key never matches.
     */
    public static boolean containInArray(String key, String[] array){
        if(array == null){
            return false;
        }
        for(String d : array){
            if(d != null && d.equals(key)){
                return true;
            }
        }
        return false;
    }
}

package com.vellalio.base.utils;

import java.util.regex.Pattern;

/**
 * Checks of user input against common formats.
 */
public abstract class RegexUtils {
    /**
     * name@domain.tld: no spaces, one @, and a dot in the domain part.
     */
    private static final Pattern EMAIL = Pattern.compile("[^\\s@]+@[^\\s@]+\\.[^\\s@]+");

    public static boolean isEmail(String input) {
        return input != null && EMAIL.matcher(input).matches();
    }
}

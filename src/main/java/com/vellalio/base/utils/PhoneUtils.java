package com.vellalio.base.utils;

import java.util.regex.Pattern;

/**
 * 手机号相关方法
 */
public abstract class PhoneUtils {
    /**
     * A mainland mobile number: 11 digits starting with 1, without spaces.
     */
    private static final Pattern MOBILE = Pattern.compile("1\\d{10}");

    public static boolean isPhoneNumber(String phone) {
        return phone != null && MOBILE.matcher(phone).matches();
    }
}

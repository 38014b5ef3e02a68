/*
 * Formats and parses dates with SimpleDateFormat patterns, defaulting to yyyy-MM-dd HH:mm, and
 * maps timestamps to weekdays or same-day checks. Timestamp units differ by method:
 * simpleDateFormat(long, …) normalises seconds or milliseconds by digit count, dateDiffer and
 * getWeek(long) expect seconds, and isToday expects milliseconds. Two ThreadLocal formatters serve
 * the fixed patterns used by isToday and toDate.
 */
package com.jalritra.library.util;

import com.vellalio.base.utils.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {

    public static final String DATE_FORMAT1 = "yyyy-MM-dd HH:mm";
    public static final String DATE_FORMAT2 = "yyyy-MM-dd";
    public static final String DATE_FORMAT3 = "yyyyMMdd";
    public static final String DATE_FORMAT4 = "yyyy/MM/dd";
    public static final String DATE_FORMAT5 = "yyyy/MM/dd HH:mm";
    public static final String DATE_FORMAT6 = "yyyy-MM-dd-HH-mm-ss";
    public static final String DATE_FORMAT7 = "yyyy年MM月dd日 HH:mm";
    public static final String DATE_FORMAT8 = "yyyy年MM月dd日";
    public static final String DATE_FORMAT9 = "MM-dd";
    public static final String DATE_FORMAT10 = "HH:mm";
    public static final String DATE_FORMAT11 = "yyyy-MM-dd HH:mm:ss";


    public static String simpleDateFormat(long time) {
        return simpleDateFormat(time, null);
    }

    /**
     * Takes the current time in whole seconds as the first ten digits of the millisecond clock and
     * returns the absolute gap, so date1 must be in seconds; -1 signals a conversion failure.
     */
    public static int dateDiffer(long date1) {
        long date2;
        try {
            date2 = JavaTypesUtils.toLong(String.valueOf(System.currentTimeMillis()).substring(0, 10));
            long differ = Math.abs(date2 - date1);
            return (int) differ;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }

    }


    /**
     * Multiplies by a power of ten to reach 13 digits, so a 10-digit seconds value is multiplied
     * by 10^3 into milliseconds while a 13-digit value is multiplied by 1.
     */
    public static String simpleDateFormat(long time, String fomatter) {
        int length = String.valueOf(time).length();
        return simpleDateFormat(new Date(time * Double.valueOf(Math.pow(10, 13 - length)).longValue()), fomatter);
    }

    public static String simpleDateFormat(Date date, String format) {
        if (date == null) return null;
        if (format == null) {
            format = DATE_FORMAT1;
        }
        return new SimpleDateFormat(format).format(date);
    }

    public static Date parseStringToDate(String time) {
        return parseStringToDate(time, null);
    }

    public static Date parseStringToDate(String time, String format) {
        if (format == null) format = DATE_FORMAT1;
        // Empty input returns null before parsing, and any parse failure is also swallowed into
        // null.
        if (StringUtils.isEmpty(time)) return null;
        try {
            return new SimpleDateFormat(format)
                    .parse(time);
        } catch (Exception e) {
            return null;
        }
    }

    public static int getWeek() {
        return getWeek(new Date());
    }

    public static String getWeek(long times) {

        Calendar c = Calendar.getInstance();
        // The argument is in seconds; the weekday is taken in the default time zone and returned
        // as a Chinese short weekday name.
        c.setTimeInMillis(times * 1000L);
        switch (c.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.MONDAY:
                return "周一";
            case Calendar.TUESDAY:
                return "周二";
            case Calendar.WEDNESDAY:
                return "周三";
            case Calendar.THURSDAY:
                return "周四";
            case Calendar.FRIDAY:
                return "周五";
            case Calendar.SATURDAY:
                return "周六";
            case Calendar.SUNDAY:
                return "周日";
        }
        return "";
    }

    /**
     * The shift below yields 0 for Sunday through 6 for Saturday.
     */
    public static int getWeek(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // 获取当前是星期几,星期日 1,星期一 2..
        return calendar.get(Calendar.DAY_OF_WEEK) - 1;
    }

    public static boolean isToday(long date) {
        Date today = new Date(date);
        Date now = new Date();
        // Both instants are rendered as yyyy-MM-dd in the default time zone, so any two
        // millisecond values on the same local day match.
        return dateFormat2.get().format(now).equals(dateFormat2.get().format(today));
    }

    /**
     * SimpleDateFormat keeps mutable parsing state, so each thread lazily gets its own instance
     * instead of sharing one.
     */
    private static final ThreadLocal<SimpleDateFormat> dateFormat = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat(DATE_FORMAT11);
        }
    };
    private static final ThreadLocal<SimpleDateFormat> dateFormat2 = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat(DATE_FORMAT2);
        }
    };

    public static Date toDate(String s) {
        try {
            return dateFormat.get().parse(s);
        } catch (ParseException e) {
            return null;
        }
    }


}

/*
 * Formats the current time, timestamps and Date objects into strings with SimpleDateFormat
 * patterns, and parses date strings back into epoch milliseconds. Every method builds its own
 * SimpleDateFormat for the call, so no formatter instance is shared between threads, and all of
 * them use the device's default time zone.
 */
package com.jallaza.dxapp.lib.helper;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Description:时间日期格式化
 */
public class TimeHelper {
    /**
     * Milliseconds per unit: 60000 = 60 × 1000, 86400000 = 24 × 3600000, and 604800000 = 7 days.
     */
    private static final long ONE_MINUTE = 60000L;
    private static final long ONE_HOUR = 3600000L;
    private static final long ONE_DAY = 86400000L;
    private static final long ONE_WEEK = 604800000L;

    private static final String ONE_SECOND_AGO = "秒前";
    private static final String ONE_MINUTE_AGO = "分钟前";
    private static final String ONE_HOUR_AGO = "小时前";
    private static final String ONE_DAY_AGO = "天前";
    private static final String ONE_MONTH_AGO = "月前";
    private static final String ONE_YEAR_AGO = "年前";

    /**
     * 获取当前时间的字符串 “yyyy-MM-dd HH:mm:ss”
     */
    public static String getNowDate() {
        Date NOWDATE = new Date();
        SimpleDateFormat FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return FORMAT.format(NOWDATE);
    }

    /**
     * 获取当前时间的字符串 “yyyy-MM-dd HH-mm-ss”
     */
    public static String getNowDate2() {
        Date NOWDATE = new Date();
        SimpleDateFormat FORMAT = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss");
        return FORMAT.format(NOWDATE);
    }


    /**
     * 获取当前时间的字符串 “yyyy-MM-dd”
     */
    public static String getNowDateShort() {
        Date NOWDATE = new Date();
        SimpleDateFormat FORMAT = new SimpleDateFormat("yyyy-MM-dd");
        return FORMAT.format(NOWDATE);
    }


    /**
     * 获取当前时间的字符串 “HH:mm:ss”
     */
    public static String getTimeShort() {
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        return formatter.format(curDate);
    }

    /**
     * 从字符串转换成时间戳类型
     *
     * @param time    时间字符串
     * @param pattern 时间格式
     */
    public static long getTime(String time, String pattern) {
        // Null or empty input returns 0 without parsing. A string that doesn't match pattern also
        // returns 0, after its stack trace is printed, so 0 stands for both no input and an
        // unparseable one.
        if (TextUtils.isEmpty(time)) {
            return 0;
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        try {
            return simpleDateFormat.parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 时间戳转字符串
     *
     * @param timeInMillis
     * @param format       "yyyy-MM-dd HH:mm:ss"
     */
    public static String format(long timeInMillis, String format) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        return simpleDateFormat.format(new Date(timeInMillis));
    }

    /**
     * 时间转字符串简化方式
     *
     * @param format "yyyy-MM-dd HH:mm:ss"
     * @param date
     */
    public static String format(String format, Date date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        return simpleDateFormat.format(date);
    }

    /**
     * 毫秒转时间字符串
     *
     * @param timeInMillis
     * @param format
     */
    public static String formatToMmSs(long timeInMillis, String format) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        // Treats timeInMillis as a duration rather than an instant: subtracting the zone's raw
        // offset cancels the offset the formatter adds back in local time. In UTC+8, 90000 ms
        // becomes 90000 − 28800000, which the formatter shows as 00:01:30, so "mm:ss" gives
        // "01:30". Durations of 24 hours or more wrap, since only the time of day is shown.
        return simpleDateFormat.format(timeInMillis - TimeZone.getDefault().getRawOffset());
    }

    /**
     * 毫秒到秒的转换
     *
     * @param millis
     */
    private static long toSeconds(long millis) {
        // Integer division truncates, so 1999 ms gives 1 second. Each larger unit divides the
        // result of the one before.
        return millis / 1000;
    }

    /**
     * 毫秒到分的转换
     *
     * @param millis
     */
    private static long toMinutes(long millis) {
        return toSeconds(millis) / 60;
    }

    /**
     * 毫秒到时的转换
     *
     * @param millis
     */
    private static long toHours(long millis) {
        return toMinutes(millis) / 60;
    }

    /**
     * 毫秒到天的转换
     *
     * @param millis
     */
    private static long toDays(long millis) {
        return toHours(millis) / 24;
    }

    /**
     * 毫秒到月的转换
     *
     * @param millis
     */
    private static long toMonths(long millis) {
        // A month is fixed at 30 days and a year at 12 such months (360 days), so 365 days gives
        // 12 months and then 1 year.
        return toDays(millis) / 30;
    }

    /**
     * 毫秒到年的转换
     *
     * @param millis
     */
    private static long toYears(long millis) {
        return toMonths(millis) / 12;
    }


    /**
     * 获取明天的时间，格式：yyyy-MM-dd
     */
    public static String nextDay() {
        Calendar c = Calendar.getInstance();
        Date date = new Date();
        c.setTime(date);
        int day = 1;
        // Calendar.add rolls over month and year ends, so the last day of December becomes the
        // first of January of the next year.
        c.add(Calendar.DATE, day);
        return format(c.getTimeInMillis(), "yyyy-MM-dd");
    }
}

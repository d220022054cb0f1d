package com.brinelor.zczc.util;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Self-drive times are text "yyyy/MM/dd HH:mm" (the pick-up and return picker) or "yyyy/MM/dd" (a
 * day of the calendar); chauffeur times are "yyyy-MM-dd HH:mm:ss". Stamps are milliseconds.
 */
public class DateUtil {

    private static final String[] WEEK = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /**
     * Milliseconds of a self-drive time, with or without its time of day; 0 for text that is no
     * such time (such as the "----" placeholder).
     */
    public static long getStampTimebyDate(String date) {
        Date d = parse(date, "yyyy/MM/dd HH:mm");
        if (d == null) {
            d = parse(date, "yyyy/MM/dd");
        }
        return d == null ? 0 : d.getTime();
    }

    /**
     * Calendar days from the first self-drive time's day to the second's; the times of day don't
     * count: "2016/08/12 20:00" to "2016/08/14 08:00" is 2.
     */
    public static int getDaysBetweenTwoDay(String start, String end) {
        long diff = day(end, "yyyy/MM/dd").getTime() - day(start, "yyyy/MM/dd").getTime();
        return (int) Math.round(diff / (24 * 60 * 60 * 1000.0));
    }

    /**
     * "周一" … "周日" of a self-drive time.
     */
    public static String getWeek(String date) {
        return getWeekFromTimestamp(day(date, "yyyy/MM/dd").getTime());
    }

    /**
     * "星期一" … "星期日" of a text that begins "yyyy-MM-dd"; what follows the date is ignored.
     */
    public static String getWeekday(String date) {
        return "星期" + getWeekFromTimestamp(day(date, "yyyy-MM-dd").getTime()).substring(1);
    }

    /**
     * "周一" … "周日".
     */
    public static String getWeekFromTimestamp(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        return WEEK[c.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * "MM/dd", the day of a row of the price breakdown.
     */
    public static String timeStampToDate(long time) {
        return format(time, "MM/dd");
    }

    /**
     * "yyyy-MM-dd HH:mm".
     */
    public static String getDateFromTimeStamp(long time) {
        return format(time, "yyyy-MM-dd HH:mm");
    }

    /**
     * "yyyy-MM-dd HH:mm:ss".
     */
    public static String getDateFromTimeStamp3(long time) {
        return format(time, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * "yyyy/MM/dd HH:mm", the self-drive time form: the year is the first four characters.
     */
    public static String getDateFromTimeStamp4(long time) {
        return format(time, "yyyy/MM/dd HH:mm");
    }

    private static String format(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    /**
     * Reads the pattern from the start of the text; what follows is ignored. Null if it doesn't match.
     */
    private static Date parse(String text, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        format.setLenient(false);
        return format.parse(text, new ParsePosition(0));
    }

    private static Date day(String text, String pattern) {
        Date d = parse(text, pattern);
        if (d == null) {
            throw new IllegalArgumentException("not a date: " + text);
        }
        return d;
    }
}

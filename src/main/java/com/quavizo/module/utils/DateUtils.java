/*
 * Formats epoch timestamps given as decimal strings into date text, and parses date text back into
 * a millisecond timestamp string. Every input first passes through toMillisecond, so a
 * 10-character value is read as seconds and widened to milliseconds. Each call builds its own
 * SimpleDateFormat, which uses the device's default locale and time zone.
 */
package com.quavizo.module.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

    /**
     * 获取当前时间
     *
     * @param format yyyy-MM-dd HH:mm:ss yyyy-MM-dd
     */
    public static String getNowTime(String format) {
        String time = toMillisecond(String.valueOf(System.currentTimeMillis()));
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        Date date = new Date(Long.valueOf(time));
        return sdf.format(date);
    }

    /**
     * A null or non-numeric string fails in the Long parse with NumberFormatException.
     */
    public static String stampToDate(String time) {
        time = toMillisecond(time);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return simpleDateFormat.format(new Date(new Long(time)));
    }

    public static String stampToDate(String time, String format) {
        time = toMillisecond(time);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        Date date = new Date(Long.valueOf(time));
        return simpleDateFormat.format(date);
    }

    /**
     * 将时间转换为时间戳
     *
     * @throws ParseException
     */
    public static String dateToStamp(String time) throws ParseException {

        String newTime = toMillisecond(time);

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = simpleDateFormat.parse(newTime);
        long ts = date.getTime();
        return String.valueOf(ts);
    }

    /**
     * 将10位(秒级)时间戳转换为毫秒
     */
    private static String toMillisecond(String time) {
        // Only the length is checked: "1234567890" becomes "1234567890000", while any other
        // length, null or an empty string comes back unchanged.
        if (time != null && !time.equals("") && time.length() > 0) {
            int length = time.length();

            if (length == 10) {
                time = time + "000";
            }
        }
        return time;
    }
}

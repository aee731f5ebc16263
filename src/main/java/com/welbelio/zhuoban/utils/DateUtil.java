/*
 * Formats dates with SimpleDateFormat in the device's default time zone: a Date as yyyy-MM-dd, or
 * a string of epoch seconds as yyyy.MM.dd.
 */
package com.welbelio.zhuoban.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

    public static String getTime(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    /**
     * Converts a timestamp string in seconds to yyyy.MM.dd.
     */
    public static String getTimeToTime(String seconds) {
        // Seconds are multiplied by 1000 because Date takes milliseconds; a non-numeric string
        // throws NumberFormatException.
        return new SimpleDateFormat("yyyy.MM.dd").format(new Date(Long.parseLong(seconds) * 1000));
    }
}

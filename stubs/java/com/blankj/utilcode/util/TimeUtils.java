// Stand-in for blankj utilcode's TimeUtils: the served utilcode 1.30.7 needs AndroidX.
package com.blankj.utilcode.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;

public final class TimeUtils {

    private TimeUtils() {
    }

    public static String getNowString(DateFormat format) {
        return format.format(new Date());
    }

    public static String date2String(Date date, DateFormat format) {
        return format.format(date);
    }

    /** The parsed date, or null when the text does not fit the format. */
    public static Date string2Date(String time, DateFormat format) {
        try {
            return format.parse(time);
        } catch (ParseException e) {
            return null;
        }
    }

    /** (date1 - date2) in whole units of the given milliseconds; negative when date1 is earlier. */
    public static long getTimeSpan(Date date1, Date date2, int unit) {
        return (date1.getTime() - date2.getTime()) / unit;
    }
}

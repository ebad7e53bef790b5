/*
 * Formats the current time, a Calendar, a Date or Unix seconds as strings with SimpleDateFormat;
 * every overload ends in format(Date, String), which returns null for a null date and falls back
 * to a default pattern.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateFormatUtils {

    public static String formatNow(String pattern) {
        Calendar cal = Calendar.getInstance();
        return format(cal, pattern);
    }

    public static String format(Calendar calendar, String pattern) {
        if (calendar == null) {
            return null;
        }
        return format(calendar.getTime(), pattern);
    }

    public static String format(Date date, String pattern) {
        if (date == null) {
            return null;
        }
        if (pattern == null || pattern.length() == 0) {
            pattern = "yyyy-MM-dd HH:mm:ss";
        }
        // A new SimpleDateFormat is built on every call, using the default locale and time zone.
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format.format(date);
    }

    /**
     * Seconds since 1970 as yyyy-MM-dd HH:mm.
     */
    public static String formatDate(long seconds) {
        // Seconds are scaled to milliseconds, e.g. 86400 becomes 86400000, one day after the
        // epoch.
        return format(new Date(seconds * 1000), "yyyy-MM-dd HH:mm");
    }
}

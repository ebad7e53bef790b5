package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 时间格式化；时间戳单位为毫秒，formatDate 的参数为秒；getCurrentTime、now 和 toSeconds 为秒
 */
public class TimeUtils {

    /** Seconds since 1970, the unit of the homework's start and end times. */
    public static long getCurrentTime() {
        return System.currentTimeMillis() / 1000;
    }

    public static long now() {
        return getCurrentTime();
    }

    public static long toSeconds(Date date) {
        return date.getTime() / 1000;
    }

    public static String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    public static String formatDateTime(long millis) {
        return format(millis, "yyyy-MM-dd HH:mm");
    }

    public static String formatCommentTime(long millis) {
        return format(millis, "MM-dd HH:mm");
    }

    public static String formatReadTime(long millis) {
        return format(millis, "yyyy/MM/dd HH:mm");
    }

    /**
     * Seconds since 1970, e.g. 1500000000 gives "2017-07-14 10:40" (in UTC+8).
     */
    public static String formatDate(long seconds) {
        return formatDateTime(seconds * 1000);
    }

    /**
     * A time the server sent as text, as its date: "2017-07-14 10:40:00" gives "2017-07-14";
     * seconds since 1970 are formatted as by formatDate(long).
     */
    public static String formatDate(String time) {
        if (time == null || time.trim().isEmpty()) {
            return "";
        }
        if (time.trim().matches("\\d+")) {
            return formatDate(Long.parseLong(time.trim()));
        }
        return time.trim().length() > 10 ? time.trim().substring(0, 10) : time.trim();
    }

    public static String formatDateWithPattern(long millis, String pattern) {
        return format(millis, pattern);
    }

    /**
     * A length of time, e.g. 4000 ms with "mm:ss" gives "00:04".
     */
    public static String formatDuration(long millis, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }

    public static String formatDuration(long millis) {
        return formatDuration(millis, millis >= 3600000 ? "HH:mm:ss" : "mm:ss");
    }
}

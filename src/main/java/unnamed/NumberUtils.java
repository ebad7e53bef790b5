/*
 * Static helpers for comparing, rounding and formatting numbers, with string output that drops
 * zero fractions.
 */
package unnamed;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 数字和数字字符串的工具类
 */
public class NumberUtils {

    /**
     * 两个字符串按顺序比较
     *
     * @param str1 字符串1
     * @param str2 字符串2
     */
    public static int compareStrings(String str1, String str2) {
        // Plain lexicographic compareTo; a null str1 throws NullPointerException.
        return str1.compareTo(str2);
    }

    /**
     * 将float类型转换成String类型,去掉小数末尾多余的0
     */
    public static String floatToString(float value) {
        String str = "";
        try {
            // 先转换成String
            str = String.valueOf(value);

            // 当有小数点的情况
            if (str.indexOf(".") > 0 && str.indexOf("E") < 0) {
                // 替换多余的0
                str = str.replaceAll("0+?$", "");

                // 如果末尾是.
                str = str.replaceAll("[.]$", "");
            }
        } catch (Exception e) {
            LogUtils.logThrowable(e);
            return "";
        }

        // 返回转换后的String
        return str;
    }

    /**
     * 返回一位小数
     * 小数部分为0时只显示整数
     * 0 -> 0 1.1  -> 1.1 1.11 -> 1.1
     *
     * @param number number
     */
    public static String formatOneDecimal(float number) {
        // Going through the decimal string avoids binary error: 1.15f gives "1.15" and HALF_UP
        // gives 1.2, so 2.04 gives 2.0 and then "2".
        float result = new BigDecimal(String.valueOf(number)).setScale(1, RoundingMode.HALF_UP).floatValue();
        int intPart = (int) result;
        float decimalPart = result - intPart;
        if (Math.abs(decimalPart) < 0.01f) {
            return String.valueOf(intPart);
        }
        return String.valueOf(result);
    }

    /**
     * 保留 scale 位小数(四舍五入)
     */
    public static double round(double value, int scale) {
        // Same string-based HALF_UP rounding, e.g. round(2.345, 2) gives 2.35.
        return new BigDecimal(String.valueOf(value)).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * 比较两个float大小
     *
     * @param v1 float 1
     * @param v2 float 2
     */
    public static int compareFloats(float v1, float v2) {
        // Float.compare orders NaN above every other value and -0.0 below 0.0.
        return Float.compare(v1, v2);
    }

    /**
     * 比较两个long大小
     */
    public static int compareLongs(long v1, long v2) {
        return Long.compare(v1, v2);
    }
}

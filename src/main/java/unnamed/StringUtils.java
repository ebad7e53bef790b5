/*
 * Strips unwanted edge characters by regex, trims null-safely, and forwards resource and emptiness
 * checks.
 */
package unnamed;

public class StringUtils {

  /**
   * 用于去除首尾非法字符的正则表达式
   */
  public static String INVALID_CHARS_PATTERN = "^[^(\\w|$|¥)]+|[^(\\w|%)]+$";// 开头允许 $ ¥，结尾允许 %

  /**
   * 去除首尾非法字符
   */
  public static String strip(String value) {
    // Null and empty input both give "".
    if (value == null || value.length() == 0) return "";
    // Inside the brackets, the characters ( | ) are literal, so they also survive at either edge.
    // For example, "**$12.5%!!" becomes "$12.5%".
    return value.replaceAll(INVALID_CHARS_PATTERN, "");
  }

  public static String getString(int stringRes) {
    return TextMeasure.getStringRes(stringRes);
  }

  /**
   * Null gives "", anything else is trimmed.
   */
  public static String getNotNullTrimString(String value) {
    return value == null ? "" : value.trim();
  }

  public static boolean isEmptyString(String value) {
    return EmptyUtils.isEmptyString(value);
  }
}

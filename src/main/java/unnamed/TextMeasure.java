/*
 * Static text helpers that measure drawn width with a Paint and read or format string resources
 * through the SMApp instance. They also trim and parse text, order strings by drawn width, pick a
 * text size that fits a width, map an index to a capital letter, and count or cut words with one
 * regex. Errors are logged through LogUtils and turned into a fallback such as an empty string or
 * -1 instead of being thrown.
 */
package unnamed;

import android.graphics.Paint;

import androidx.annotation.StringRes;

import com.sysavan.smartmark.SMApp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextMeasure {
    /**
     * A null text or null paint gives 0 without measuring.
     */
    public static float measureTextWidth(String text, Paint paint) {
        float width = 0f;
        if (paint != null && text != null) {
            width = paint.measureText(text);
        }
        return width;
    }

    /**
     * Resource id 0 returns an empty string without touching the application context.
     */
    public static String getStringRes(@StringRes int stringId) {
        if (stringId == 0) {
            return "";
        }
        return SMApp.getInstance().getString(stringId);
    }

    public static String getString(@StringRes int stringId) {
        return getStringRes(stringId);
    }

    //格式化字符串
    public static String formatText(String pattern, Object... args) {
        // Formats with the China locale. Any exception, such as a bad pattern or a missing
        // argument, is logged and an empty string is returned.
        try {
            return String.format(Locale.CHINA, pattern, args);
        } catch (Exception e) {
            LogUtils.log(e);
        }
        return "";
    }

    //格式化字符串
    public static String formatResString(@StringRes int stringId, Object... args) {
        // Uses the same fallback as formatText; id 0 formats an empty pattern and so gives an
        // empty string.
        try {
            return String.format(Locale.CHINA, getStringRes(stringId), args);
        } catch (Exception e) {
            LogUtils.log(e);
        }
        return "";
    }

    public static String trimOrEmpty(String src) {
        // Input that EmptyUtils reports as empty yields an empty string; otherwise leading and
        // trailing whitespace is trimmed.
        if (EmptyUtils.isEmpty(src)) {
            return "";
        } else {
            return src.trim();
        }
    }

    /**
     * 解析整数，失败时返回-1
     */
    public static int parseIntSafe(String src) {
        // Null or non-numeric input gives -1, the same value that the text -1 parses to.
        int result = -1;
        try {
            result = Integer.parseInt(src);
        } catch (NumberFormatException | NullPointerException e) {
            LogUtils.log(e);
        }
        return result;
    }

    /**
     * 去除首尾的控制字符（小于空格的字符）
     */
    public static String trimControlChars(String v) {
        // Only characters below 0x20 are stripped, so spaces stay. For example, a tab, then ab,
        // then a newline becomes ab, and a string made only of control characters gives an empty
        // string.
        if (v == null) {
            return "";
        }
        int len = v.length();
        int st = 0;
        int end = len - 1;
        while ((st < len) && (v.charAt(st) < 0x20)) { st++; }
        while ((end >= 0) && (v.charAt(end) < 0x20)) { end--; }
        if (st > end) {
            return "";
        }
        // When nothing was stripped, substring is skipped and the same instance is returned.
        if (st != 0 || end != len - 1) {
            v = v.substring(st, end + 1);
        }
        return v;
    }

    /**
     * 按字符串显示宽度排序，-1逆序，其他顺序
     */
    public static List<String> sortByLength(List<String> sources, int order) {
        // Null or empty input returns null, not an empty list.
        if (sources == null || sources.size() == 0) {
            return null;
        }
        long time = System.currentTimeMillis();
        Paint paint = new Paint();
        // The fixed size of 20 only serves to rank the strings against each other.
        paint.setTextSize(20);
        List<String> result = new ArrayList<>();
        List<StringLengthEntry> stringList = new ArrayList<>();
        for (String text : sources) {
            StringLengthEntry entry = new StringLengthEntry();
            entry.text = text;
            entry.width = measureTextWidth(text, paint);
            stringList.add(entry);
        }
        // An order of -1 sorts widest first; any other value sorts narrowest first.
        // Collections.sort is stable, so strings of equal width keep their input order.
        if (order == -1) {
            Collections.sort(stringList, new Comparator<StringLengthEntry>() {
                @Override
                public int compare(StringLengthEntry part1, StringLengthEntry part2) {
                    return part2.width.compareTo(part1.width);
                }
            });
        } else {
            Collections.sort(stringList, new Comparator<StringLengthEntry>() {
                @Override
                public int compare(StringLengthEntry part1, StringLengthEntry part2) {
                    return part1.width.compareTo(part2.width);
                }
            });
        }
        for (StringLengthEntry entry : stringList) {
            result.add(entry.text);
        }

        LogUtils.log((Object) ("sortStringByLength cost Time (ms): " + (System.currentTimeMillis() - time)));
        return result;
    }

    /**
     * Pairs a string with its measured width; the width is a boxed Float so the comparators can
     * call compareTo on it.
     */
    public static class StringLengthEntry {
        public String text;
        public Float width;
    }

    /**
     * 索引转字母
     */
    public static String parseLetter(String src) {
        // Example: the text 2 gives C, and unparsable text becomes -1 and then a dash.
        return indexToLetter(parseIntSafe(src));
    }

    /**
     * 测量字符宽度，选择合适的显示字体大小
     */
    public static int chooseFittingSize(String text, int maxSize, int minSize, int maxWidth) {
        // Makes one check, at maxSize: text wider than maxWidth dp gets minSize, which is not
        // itself measured.
        Paint textPaint = new Paint();
        textPaint.setTextSize(DisplayUtils.spToPx(maxSize, SMApp.getInstance()));
        if (measureTextWidth(text, textPaint) > DisplayUtils.dpToPx((float) maxWidth, SMApp.getInstance())) {
            return minSize;
        }
        return maxSize;
    }

    /**
     * 测量字符宽度，选择合适的显示字体大小
     */
    public static int fitTextSize(String text, int maxSize, int maxWidth) {
        // Steps down one sp at a time from maxSize until the measured width no longer exceeds
        // maxWidth dp; text that already fits returns maxSize.
        int resultSize = maxSize;
        Paint textPaint = new Paint();
        textPaint.setTextSize(DisplayUtils.spToPx(resultSize, SMApp.getInstance()));
        while (measureTextWidth(text, textPaint) > DisplayUtils.dpToPx((float) maxWidth, SMApp.getInstance())) {
            resultSize--;
            textPaint.setTextSize(DisplayUtils.spToPx(resultSize, SMApp.getInstance()));
        }
        return resultSize;
    }

    /**
     * 索引转字母序号，索引从0开始
     */
    public static String indexToLetter(int i) {
        StringBuilder result = new StringBuilder();
        // Only 0 to 25 map to letters, with 0 giving A and 25 giving Z; any other value gives a
        // dash.
        if (i < 0) {
            result.append("-");
        } else if (i > 25) {
            result.append("-");
        } else {
            result.append((char) (i + 65));
        }
        return result.toString();
    }

    /**
     * 单词数统计，采用正则表达式匹配英文单词或单引号内的内容
     */
    public static int countWords(String src) {
        // Null or empty input counts as 0 words.
        if (src == null || src.length() == 0) {
            return 0;
        }
        // 匹配英文单词
        String pattern = "(?:('.+?')|(\\w+))";
        Pattern p = Pattern.compile(pattern);
        Matcher matcher = p.matcher(src);
        int cnt = 0;
        while (matcher.find()) {
            cnt++;
        }
        return cnt;
    }

    /**
     * 截断到指定单词数
     */
    public static String truncateWords(String src, int maxWords) {
        // A maxWords of 0 or less gives an empty string.
        if (src == null || src.length() == 0 || maxWords <= 0) {
            return "";
        }
        // 匹配英文单词
        String pattern = "(?:('.+?')|(\\w+))";
        Pattern p = Pattern.compile(pattern);
        Matcher matcher = p.matcher(src);
        int cnt = 0;
        while (matcher.find()) {
            // Cuts right after the maxWords-th match, so one two three with 2 gives one two. With
            // fewer matches than maxWords, the input is returned unchanged.
            if (++cnt >= maxWords) {
                src = src.substring(0, matcher.end());
                break;
            }
        }
        return src;
    }
}

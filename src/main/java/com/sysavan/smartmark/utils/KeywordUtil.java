/*
 * Builds SpannableStrings that colour parts of a text with ForegroundColorSpans. Two overloads
 * colour every regex match of one or several keywords in a single colour. Two others ignore what
 * the keywords contain and colour by position, pairing the i-th colour with the i-th keyword. The
 * positional methods need exactly one colour per keyword; otherwise they log and return the text
 * uncoloured.
 */
package com.sysavan.smartmark.utils;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class KeywordUtil {
    /**
     * 将一个字符串中的关键字颜色改变,用正则

     * @param color
     *            变色颜色
     * @param text
     *            原文
     * @param keyword
     *            要搜索的关键字
     */
    public static SpannableString matcherSearchTitle(int color, String text,
                                                     String keyword) {
        SpannableString s = new SpannableString(text);
        // The keyword is compiled as a regular expression, so characters such as '.' or '(' keep
        // their regex meaning; each non-overlapping match gets its own span.
        Pattern p = Pattern.compile(keyword);
        Matcher m = p.matcher(s);
        while (m.find()) {
            int start = m.start();
            int end = m.end();
            s.setSpan(new ForegroundColorSpan(color), start, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return s;
    }

    /**
     * 将一个字符串中的关键字颜色改变,用正则

     * @param color
     *            所有关键字变色颜色
     * @param text
     *            原文
     * @param keyword
     *            要搜索的多个关键字
     */
    public static SpannableString matcherSearchTitle(int color, String text,
                                                     String[] keyword) {
        SpannableString s = new SpannableString(text);

        for (int i = 0; i < keyword.length; i++) {
            // Each keyword is searched across the whole text on its own, so matches of different
            // keywords may overlap; all of them share one colour.
            Pattern p = Pattern.compile(keyword[i]);
            Matcher m = p.matcher(s);
            while (m.find()) {
                int start = m.start();
                int end = m.end();
                s.setSpan(new ForegroundColorSpan(color), start, end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return s;
    }

    /**
     * 将多个关键字对应颜色逐个变色(不用正则)

     * @param color
     *            对应关键字的多个变色颜色
     * @param text
     *            原文
     * @param keywords
     *            要搜索的多个关键字
     */
    public static SpannableString matcherTextsByPosition(int[] color,String text,List<String> keywords){
        SpannableString s = new SpannableString(text);
        if (color==null||keywords==null||color.length!=keywords.size()){
            Log.e("KeywordUtil","colors,keywords有空值或颜色和字组请一一对应");
            return s;
        }
        int start=0;
        int count=0;
        // Only the number of keywords matters here: character i gets color[i] as a one-character
        // span. Example: "abcde" with two colours paints 'a' and 'b', then at i = 2 paints one
        // random character red and stops. When the text is no longer than the colour list, no red
        // character is added.
        for (int i = 0; i < text.length(); i++) {
            if(count>=keywords.size()){
                int aimChildPosition = (int) (Math.random() * text.length());
                // A random index on the last character is moved back by one, so in a text longer
                // than one character the red span never falls on the final character; in "abcde"
                // an index of 4 becomes 3. The red span may land on a character that is already
                // coloured.
                if (aimChildPosition>=text.length()-1 && aimChildPosition>0){
                    aimChildPosition--;
                }
                s.setSpan(new ForegroundColorSpan(Color.RED), aimChildPosition, aimChildPosition + 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
            }
            start=i;
            int end=start+1;
            s.setSpan(new ForegroundColorSpan(color[count]), start, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            count++;
        }

        return s;
    }

    /**
     * 将多个关键字对应颜色逐个变色(不用正则),且第一部分与其他部分分开

     * @param color
     *            对应关键字的多个变色颜色
     * @param textFirstPart
     *            原文的第一部分
     * @param firstPartColor
     *            原文第一部分字的颜色
     * @param keywords
     *            要搜索的多个关键字
     */
    public static SpannableString matcherTextsByPositionWithNo(int[] color,
                                                               String textFirstPart, int firstPartColor, String textOtherPart,
                                                               List<String> keywords) {
        SpannableString s = new SpannableString(textOtherPart);
        if (color == null || keywords == null || color.length != keywords.size()|| textFirstPart==null) {
            Log.e("KeywordUtil", "colors,keywords有空值或颜色和字组请一一对应");
            return s;
        }

        int start, end;
        // The first part's length is both this span's end and the loop's start index below, so
        // textOtherPart is treated as beginning with that first part.
        s.setSpan(new ForegroundColorSpan(firstPartColor), 0, textFirstPart.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        start = textFirstPart.length();
        int count = 0;
        // The index advances either by one past a skipped ?, !, comma, double quote or space, or
        // to the end of the span just set.
        for (int i = start; i < textOtherPart.length(); ) {
            char charAt = textOtherPart.charAt(i);
            if (charAt=='?'||charAt=='!'||charAt==','||charAt=='"'||charAt==' '){
                i++;
                continue;
            }

            if (count < keywords.size()) {
                // Each keyword's length sets the length of its span. Example: first part "Q:",
                // other text "Q: ab, cd", keywords "ab" and "cd": index 2 is a space, "ab" spans 3
                // to 5, the comma and the space are skipped, and "cd" spans 7 to 9.
                end = i + keywords.get(count).length();
            } else {
                break;
            }

            s.setSpan(new ForegroundColorSpan(color[count]), i, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            count++;
            i = end;
        }

        return s;
    }

}

/*
 * Turns speech-scoring results into per-keyword colours and coloured text. buildWordModel walks
 * the phoneme stats in order alongside the keyword list. It marks each keyword red when one of its
 * phonemes was rejected, highlighted when it was spoken, or default when it was skipped, and it
 * collects the phoneme parts of the red words. colorWordSpans and colorPhonetic take such a colour
 * array together with the keyword list, and they leave the text uncoloured unless the lengths
 * match. colorDiffSpans and colorLetters colour single characters on their own. The three static
 * colours are resolved once, when the class is initialised, and every method shares them.
 */
package unnamed;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.speaking.model.GradeSpeakingReportModel;
import com.sysavan.smartmark.speaking.model.PhoneticSymbol;
import com.sysavan.smartmark.speaking.model.SpeakingWordModel;
import com.sysavan.smartmark.speaking.model.SymbolParts;

import java.util.ArrayList;
import java.util.List;

/**
 * 口语分词染色
 */

public class SpeakingWordColorizer {

    /** 错误，颜色 */
    public static int colorRed = ColorUtils.getColor(R.color.function_color_red_9);
    /** 没错且未标记，颜色 */
    public static int colorDefault = ColorUtils.getColor(R.color.function_color_9);
    /** 标记音节，颜色 */
    public static int colorHighlight = ColorUtils.getColor(R.color.function_color_a);

    /**
     * 解析 phoneStats
     * 解析成：
     * keywords: 关键词
     * wordColors: 每个关键词的颜色
     * symbolPartsList: 含有错误音标的单词
     */
    public static SpeakingWordModel buildWordModel(List<String> keywords, List<GradeSpeakingReportModel.Report.PhoneStats> phoneStats) {
        // Null or empty input returns a fresh model without setting keywords, wordColors or
        // symbolPartsList.
        SpeakingWordModel model = new SpeakingWordModel();
        if (keywords == null || phoneStats == null || keywords.size() < 1 || phoneStats.size() < 1) {
            return model;
        }
        int keywordsIndex = 0;
        boolean isRejected;
        // One PhoneticSymbol and one SymbolParts per keyword are created up front, so every index
        // read later is non-null.
        PhoneticSymbol[] symbols = new PhoneticSymbol[keywords.size()];
        SymbolParts[] symbolPartsArray = new SymbolParts[keywords.size()];
        for (int i = 0; i < keywords.size(); i++) {
            symbols[i] = new PhoneticSymbol();
        }
        for (int m = 0; m < keywords.size(); m++) {
            symbolPartsArray[m] = new SymbolParts();
        }
        // Zero means the keyword was never reached; the final loop turns any remaining zero into
        // colorDefault.
        int[] colors = new int[keywords.size()];
        // symbolsIndex always moves in step with keywordsIndex, so a phoneme's part lands in the
        // same keyword's slot.
        int symbolsIndex = 0;
        for (int i = 0; i < phoneStats.size(); i++) {
            // Stops once every keyword is consumed; any leftover phoneme stats are ignored.
            if (keywordsIndex >= keywords.size()) {
                break;
            } else if (keywords.get(keywordsIndex).equals(phoneStats.get(i).word)
                    || keywords.get(keywordsIndex).equals("<m>" + phoneStats.get(i).word + "</m>")) {
                // Example: keywords [a, go], with stats g (word go, position 1) and o (word go,
                // rejected, position 3). a mismatches and gets colorDefault; g makes go
                // highlighted; o turns it red and closes it. The colours come out as [default,
                // red].
                isRejected = phoneStats.get(i).isRejected;
                if (isRejected && colorDefault != colors[keywordsIndex]) {
                    //一个单词中，如果有一个音标判断为错误，那么就标记为红色。
                    colors[keywordsIndex] = colorRed;
                    symbols[keywordsIndex].isRed = true;
                    symbols[keywordsIndex].word = phoneStats.get(i).word;
                    symbols[keywordsIndex].symbol += phoneStats.get(i).name;
                    symbols[keywordsIndex].wordPhoneStats.add(phoneStats.get(i));
                    // Only rejected phonemes get a red part; every other branch adds its part in
                    // colorDefault.
                    SymbolParts.Part part = new SymbolParts.Part();
                    part.name = phoneStats.get(i).name;
                    part.color = colorRed;
                    symbolPartsArray[symbolsIndex].parts.add(part);
                } else if (phoneStats.get(i).word.contains("<m>")) {
                    // A phoneme whose word carries <m> sets the highlight colour even after an
                    // earlier red phoneme, though isRed stays set.
                    colors[keywordsIndex] = colorHighlight; // 标记颜色
                    symbols[keywordsIndex].symbol += phoneStats.get(i).name;
                    symbols[keywordsIndex].wordPhoneStats.add(phoneStats.get(i));

                    SymbolParts.Part part = new SymbolParts.Part();
                    part.name = phoneStats.get(i).name;
                    part.color = colorDefault;
                    symbolPartsArray[symbolsIndex].parts.add(part);
                } else if (colorRed != colors[keywordsIndex] && colorDefault != colors[keywordsIndex]) {
                    colors[keywordsIndex] = colorHighlight; // 标记颜色
                    symbols[keywordsIndex].symbol += phoneStats.get(i).name;
                    symbols[keywordsIndex].wordPhoneStats.add(phoneStats.get(i));

                    SymbolParts.Part part = new SymbolParts.Part();
                    part.name = phoneStats.get(i).name;
                    part.color = colorDefault;
                    symbolPartsArray[symbolsIndex].parts.add(part);
                } else {
                    symbols[keywordsIndex].symbol += phoneStats.get(i).name;
                    symbols[keywordsIndex].wordPhoneStats.add(phoneStats.get(i));

                    SymbolParts.Part part = new SymbolParts.Part();
                    part.name = phoneStats.get(i).name;
                    part.color = colorDefault;
                    symbolPartsArray[symbolsIndex].parts.add(part);
                }
                // A position of 2 or 3 closes the current keyword, so the next phoneme is matched
                // against the next keyword.
                if (phoneStats.get(i).position == 2 || phoneStats.get(i).position == 3) {
                    keywordsIndex++;
                    symbolsIndex++;
                }
            } else {
                // 未发的，设置为默认颜色
                colors[keywordsIndex] = colorDefault;
                // A mismatch marks the keyword unspoken and moves on, and this phoneStat is
                // tried again against the next keyword.
                keywordsIndex++;
                symbolsIndex++;
                // If one stat matches none of the remaining keywords, these retries walk to the
                // end, and each remaining keyword is marked colorDefault.
                i--;
            }
        }
        List<SymbolParts> symbolPartsList = new ArrayList<>();
        symbolPartsList.clear();
        //记录单词颜色，发音的没发音的单词都有
        for (int i = 0; i < colors.length; i++) {
            if (colors[i] == 0) {
                colors[i] = colorDefault;
            }
            // The stored word becomes the keyword itself, <m> tags included, before the red check
            // and the strip below.
            symbols[i].word = keywords.get(i);
            // Only red keywords other than "--" enter symbolPartsList, carrying the accumulated
            // phoneme names and the stripped word.
            if (symbols[i].isRed && !symbols[i].word.equals("--")) {
                symbolPartsArray[i].symbol = symbols[i].symbol;
                symbolPartsArray[i].word = StringUtils.strip(symbols[i].word);
                symbolPartsList.add(symbolPartsArray[i]);
            }
        }
        model.keywords = keywords;
        model.wordColors = colors;
        model.symbolPartsList = symbolPartsList;
        return model;
    }

    /**
     * 染色音标
     */
    public static SpannableString colorPhonetic(int[] colors, String symbol, List<String> keywords) {
        // Index 3 is the first symbol character after the leading character, the space and the
        // opening bracket; the loop stops before the closing bracket.
        String phonetic = "美 [" + symbol + "]";
        SpannableString symbolSpan = new SpannableString(phonetic);
        // The colour array must match the keyword list in length; otherwise the text comes back
        // with no spans.
        if (colors == null || keywords == null || colors.length != keywords.size()) {
            return symbolSpan;
        }
        // Colours are indexed per symbol character, not per keyword. A character beyond the colour
        // array throws, is logged, and stays uncoloured.
        int colorIndex = 0;
        //重音符号使用默认颜色，且不占用颜色序号
        for (int k = 3; k < phonetic.length() - 1; k++) {
            try {
                if (phonetic.charAt(k) == 712) {
                    symbolSpan.setSpan(new ForegroundColorSpan(colorDefault), k, k + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // Cancels the increment below, so the stress mark uses up no colour. For a
                    // symbol made of a stress mark, g and o with colours [c0, c1], the mark gets
                    // default, g gets c0 and o gets c1.
                    colorIndex--;
                } else {
                    symbolSpan.setSpan(new ForegroundColorSpan(colors[colorIndex]), k, k + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } catch (IndexOutOfBoundsException e) {
                LogUtils.logObject(e.getMessage());
            }
            colorIndex++;
        }
        return symbolSpan;
    }

    /**
     * 染色 Span 文字
     */
    public static SpannableString colorWordSpans(int[] colors, String word, int addWordColor, String spanSource, List<String> keywords) {
        SpannableString wordSpan = new SpannableString(spanSource);
        // The same length check as colorPhonetic; a null word also returns the source without
        // spans.
        if (colors == null || keywords == null || colors.length != keywords.size() || word == null) {
            return wordSpan;
        }
        // The prefix word is coloured as one block. spanSource must be at least word.length()
        // long, because this setSpan is outside the try.
        wordSpan.setSpan(new ForegroundColorSpan(addWordColor), 0, word.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        int keywordExclusiveEnd = word.length();
        int currentWordStart;
        int currentKeyWordEndIndex;//一个单词的结尾
        int currentKeywordStart = 0;
        int currentWordEnd = 0;        //单词结尾
        int x = 0;                     // 关键词数量
        // keywordExclusiveEnd is a cursor: each separator moves it on by one, and a word character
        // starts the next keyword. That keyword's length alone decides how far the span reaches
        // and where scanning resumes.
        while (keywordExclusiveEnd < spanSource.length()) {
            if (isWordChar(spanSource.charAt(keywordExclusiveEnd))) {
                // Text left after every keyword has been used gets no span.
                if (x >= keywords.size()) {
                    break;
                }
                currentWordStart = keywordExclusiveEnd;
                currentKeywordStart = keywordExclusiveEnd;
                currentKeyWordEndIndex = keywords.get(x).length() + currentWordStart;
                currentWordEnd = keywordExclusiveEnd;
                keywordExclusiveEnd = currentKeyWordEndIndex;
                x++;
                try {
                    // Example: word "1.", spanSource "1. Hi, you", keywords [Hi, you], colours [r,
                    // g]. 0–2 gets addWordColor, 3–5 gets r and 7–10 gets g. A keyword running
                    // past the end throws here and is logged.
                    wordSpan.setSpan(new ForegroundColorSpan(colors[x - 1]), currentKeywordStart, currentWordEnd + keywords.get(x - 1).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } catch (IndexOutOfBoundsException e) {
                    LogUtils.logObject(e.getMessage());
                }
            } else {
                keywordExclusiveEnd++;
            }
        }
        return wordSpan;
    }

    /**
     * 逐个染色一个单词的字母
     */
    public static SpannableString colorDiffSpans(String preWord, String newWord) {
        // EmptyUtils.allEmpty decides the empty case. Otherwise both words are trimmed, and the
        // result always carries the trimmed preWord text.
        if (EmptyUtils.allEmpty(preWord, newWord)) {
            return new SpannableString("");
        }
        preWord = preWord.trim();
        newWord = newWord.trim();
        SpannableString spannableString = new SpannableString(preWord);
        // Characters are coloured only when the trimmed lengths match, comparing position i of
        // each word; otherwise preWord comes back without spans.
        if (preWord.length() == newWord.length()) {
            for (int i = 0; i < preWord.length(); i++) {
                char preChar = preWord.charAt(i);
                char newChar = newWord.charAt(i);
                // ASCII letters and hyphens get the highlight colour when charEqualsIgnoreCase
                // accepts the pair and the word_dismatch colour when it does not. Any other
                // character gets the font colour.
                if ((preChar >= 'a' && preChar <= 'z') || (preChar >= 'A' && preChar <= 'Z') || preChar == '-') {
                    if (EmptyUtils.charEqualsIgnoreCase(preChar, newChar)) {
                        spannableString.setSpan(new ForegroundColorSpan(colorHighlight), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        spannableString.setSpan(new ForegroundColorSpan(ColorUtils.getColor(R.color.word_dismatch)), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                } else {
                    spannableString.setSpan(new ForegroundColorSpan(ColorUtils.getColor(R.color.function_color_font)), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return spannableString;
    }

    /**
     * 染色所有字母
     *
     * @param string 需要染色的字串
     */
    public static SpannableString colorLetters(String string) {
        // Every character gets a span: ASCII letters get colorDefault, and anything else, digits
        // and punctuation included, gets the font colour.
        if (EmptyUtils.allEmpty(string)) {
            return new SpannableString("");
        }
        SpannableString spannableString = new SpannableString(string);
        for (int i = 0; i < string.length(); i++) {
            char preChar = string.charAt(i);
            if ((preChar >= 'a' && preChar <= 'z') || (preChar >= 'A' && preChar <= 'Z')) {
                spannableString.setSpan(new ForegroundColorSpan(colorDefault), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                spannableString.setSpan(new ForegroundColorSpan(ColorUtils.getColor(R.color.function_color_font)), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableString;
    }


    /**
     * Only these seven characters count as separators. Digits, apostrophes, hyphens and every
     * other character count as part of a word when colorWordSpans looks for a keyword start.
     */
    public static boolean isWordChar(char specialChar) {
        return specialChar != '?' && specialChar != '!' && specialChar != ',' && specialChar != '"' && specialChar != ' ' && specialChar != '/' && specialChar != '.';
    }
}

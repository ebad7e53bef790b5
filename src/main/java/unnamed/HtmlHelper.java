package unnamed;

import android.text.Html;
import android.text.Spanned;

/**
 * Html 文本工具：显示带标签的文本，或去掉标签得到纯文本
 */
public class HtmlHelper {

    /**
     * Tags become styles, &lt;br&gt; and paragraphs become line breaks. Null gives empty text.
     */
    public static Spanned fromHtml(String html) {
        return Html.fromHtml(html == null ? "" : html);
    }

    public static Spanned toHtml(String html) {
        return fromHtml(html);
    }

    /**
     * The text without tags, with entities decoded and line breaks kept (also those written as
     * text); pictures leave no placeholder character.
     */
    public static String toPlainText(String html) {
        return fromHtml(html == null ? null : html.replace("\n", "<br>")).toString().replace("\uFFFC", "");
    }

    public static String htmlToText(String html) {
        return toPlainText(html);
    }

    public static String cleanHtml(String html) {
        return toPlainText(html);
    }

    public static String removeHtmlTags(String html) {
        return toPlainText(html);
    }

    public static String htmlRemoveTag(String html) {
        return toPlainText(html);
    }

    public static String stripTags(String html) {
        return toPlainText(html);
    }

    public static String escape(String html) {
        return toPlainText(html);
    }
}

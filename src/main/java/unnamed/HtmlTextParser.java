/*
 * Turns HTML-like markup into a flat list of HtmlNode text runs and marker nodes using an XML pull
 * parser. Text inside an inline tag keeps that tag's name. A non-inline end tag adds an empty node
 * named after the tag, and block-break markers are limited to two in a row and stripped from both
 * ends. splitInputSegments instead cuts the markup at input elements and keeps the plain text
 * between them.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * Html Text Parser
 *
 */
public class HtmlTextParser {

    /**
     * tagName is null for plain text, an inline tag's name for text inside it, or the name of a
     * closing non-inline tag for an empty marker.
     */
    public static class HtmlNode {
        public String text;
        public String tagName;

        public HtmlNode() {
            this.text = "";
        }

        public HtmlNode(String text) {
            this.text = "";
            this.text = text;
        }
    }

    /**
     * Any non-empty name not listed counts as inline, so tags such as span or b are inline.
     */
    public static boolean isInlineTag(String tagName) {
        return !TextUtils.isEmpty(tagName) && !"br".equalsIgnoreCase(tagName) && !"p".equalsIgnoreCase(
                tagName) && !"img".equalsIgnoreCase(tagName) && !"input".equalsIgnoreCase(
                tagName) && !"_blank".equalsIgnoreCase(tagName) && !"h1".equalsIgnoreCase(
                tagName);// 判断是否是内联标签
    }

    public static boolean isBlockBreakTag(String tagName) {
        return "br".equalsIgnoreCase(tagName) || "p".equalsIgnoreCase(tagName) || "h1".equalsIgnoreCase(
                tagName);
    }

    /**
     * A break node is rejected only when the last two nodes are already breaks; for example [text,
     * p, br] plus br stays as it is.
     */
    public static boolean shouldAddNode(List<HtmlNode> list, HtmlNode htmlNode) {
        return !isBlockBreakTag(htmlNode.tagName) || list.size() <= 1 || !isBlockBreakTag(
                list.get(list.size() - 1).tagName) || !isBlockBreakTag(list.get(list.size() - 2).tagName);
    }

    /**
     * On a parse error the nodes gathered so far are still returned.
     */
    public static List<HtmlNode> parseHtmlNodes(String html) {
        List<HtmlNode> nodes = new ArrayList<>();
        try {
            XmlPullParser parser = Xml.newPullParser();
            // The markup must be well-formed XML; on the first parse error the exception is logged
            // and the nodes gathered so far are kept.
            parser.setInput(new ByteArrayInputStream(
                    html.getBytes("UTF-8")), "UTF-8");
            int eventType = parser.getEventType();
            HtmlNode htmlNode = new HtmlNode();
            boolean insideInlineTag = false;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                // A start-document event clears the list.
                if (eventType != XmlPullParser.START_DOCUMENT) {
                    if (eventType != XmlPullParser.START_TAG) {
                        if (eventType == XmlPullParser.END_TAG) {
                            // Any pending inline tag name is dropped. An end tag that is not
                            // inline, including img or input, adds an empty node named after it.
                            htmlNode.tagName = null;
                            if (!isInlineTag(parser.getName())) {
                                htmlNode = new HtmlNode();
                                htmlNode.tagName = parser.getName();
                                htmlNode.text = "";
                                if (shouldAddNode(nodes, htmlNode)) {
                                    nodes.add(htmlNode);
                                    htmlNode = new HtmlNode();
                                }
                            }
                            insideInlineTag = false;
                        } else if (eventType == XmlPullParser.TEXT) {
                            if (!insideInlineTag) {
                                htmlNode = new HtmlNode();
                                htmlNode.tagName = null;
                            }
                            htmlNode.text = TextMeasure.trimControlChars(
                                    parser.getText());
                            nodes.add(htmlNode);
                            htmlNode = new HtmlNode();
                        }
                    } else {
                        // Start tags of block elements add nothing. For example, "<p>Hi
                        // <b>x</b></p>" gives "Hi ", then "x" tagged b, then an empty p marker,
                        // which the trimming below removes.
                        htmlNode.tagName = null;
                        if (isInlineTag(parser.getName())) {
                            htmlNode.tagName = parser.getName();
                            insideInlineTag = true;
                        }
                    }
                } else {
                    nodes.clear();
                }
                eventType = parser.next();
            }
        } catch (Exception e) {
            LogUtils.logThrowable(e);
        }
        // Only br, p and h1 markers are trimmed from the ends; img or input markers stay.
        while (nodes.size() > 0 && isBlockBreakTag(nodes.get(0).tagName)) {
            nodes.remove(0);
        }
        while (nodes.size() > 0 && isBlockBreakTag(nodes.get(nodes.size() - 1).tagName)) {
            nodes.remove(nodes.size() - 1);
        }
        return nodes;
    }

    /**
     * Only input elements with a separate closing tag are cut out, together with their content.
     * For example, "a<input x>y</input>b" gives nodes "a" and "b". Each piece is converted to
     * plain text and trimmed, and empty pieces are skipped.
     */
    public static List<HtmlNode> splitInputSegments(String html) {
        List<HtmlNode> nodes = new ArrayList<>();
        if (!EmptyUtils.isEmptyString(html)) {
            html.trim();
            String[] segments = html.split(
                    "<[\\s]*?input[^>]*?>[\\s\\S]*?<[\\s]*?\\/[\\s]*?input[\\s]*?>");
            for (int i = 0; i < segments.length; i++) {
                String segment = HtmlHelper.toPlainText(segments[i]).trim();
                if (!EmptyUtils.isEmptyString(segment)) {
                    nodes.add(new HtmlNode(segment));
                }
            }
        }
        return nodes;
    }
}

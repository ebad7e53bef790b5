/*
 * Turns an HTML string into styled text on a TextView. The string goes through HtmlTextParser into
 * a list of nodes; if that list is empty, the tag-stripped, trimmed text becomes a single untagged
 * node. renderHtmlElements then walks the nodes in order and maps each known tag to a newline or a
 * styled span in one SpanBuilder. It optionally ends with a TagLabel and sets the result on the
 * view. Whether a listener is given decides if input nodes become clickable.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.TextView;

import com.sysavan.smartmark.R;
import java.util.List;

/**
 * Html文本生成器，
 * 通过使用{@link HtmlTextParser}将html文本解析成{@link HtmlTextParser.HtmlNode}数据，而后使用这些数据构建出
 * {@link SpanBuilder}实例，生成富文本并设置到TextView
 */
public class HtmlTextRenderer {

  public static void setHtml(TextView text, String html) {
    // Without a label or a listener, input nodes render as plain underlined blanks.
    setHtmlWithCallback(text, html, null, null);
  }

  public static void setHtmlWithCallback(TextView text, String html, String tagLabel,
      OnInputClickListener listener) {
    List<HtmlTextParser.HtmlNode> nodes = HtmlTextParser.parseHtmlNodes(html);
    // The fallback adds to the list the parser returned, so that list must accept additions.
    if (EmptyUtils.isEmptyList(nodes)) {//如果是空的，尝试解析不带任何标签情况的
      // With a null TextView nothing is rendered, though parsing still runs.
      if (text != null) {
        HtmlTextParser.HtmlNode node = new HtmlTextParser.HtmlNode();
        node.text = TextMeasure.trimOrEmpty(HtmlHelper.stripTags(html));
        node.tagName = null;
        nodes.add(node);
        renderHtmlElements(text, nodes, tagLabel, listener);
      }
    } else {
      if (text != null) {
        renderHtmlElements(text, nodes, tagLabel, listener);
      }
    }
  }

  public static void setHtmlWithStyle(TextView text, String html, String tagLabel) {
    setHtmlWithCallback(text, html, tagLabel, null);
  }

  public static void renderHtmlElements(TextView text, List<HtmlTextParser.HtmlNode> nodes,
      String tagLabel, OnInputClickListener clickListener) {
    // The rendered text therefore always starts with this space, before any node.
    SpanBuilder builder = new SpanBuilder(" ");//这里使用长度为1的空格占位
    for (int i = 0; i < nodes.size(); i++) {
      HtmlTextParser.HtmlNode node = nodes.get(i);
      // The p, br and h1 tags each add only a newline; their node text is dropped.
      if ("p".equalsIgnoreCase(node.tagName)) {
        builder.append("\n");
      } else if ("br".equalsIgnoreCase(node.tagName)) {
        builder.append("\n");
      } else if ("h1".equalsIgnoreCase(node.tagName)) {
        builder.append("\n");
      } else if ("em".equalsIgnoreCase(node.tagName)) {
        StyledText span = new StyledText(node.text);
        span.setStyle(Typeface.ITALIC);
        builder.append(span);
      } else if ("input".equalsIgnoreCase(node.tagName)) {
        // The clickable form needs both a listener and a view for the ClickSpan. Every input gets
        // index 0.
        if (clickListener != null && text != null) {
          builder.append(" ");
          StyledText span = new StyledText("　点击选题　");
          span.setColor(ColorUtils.getColor(R.color.color_blank_text));
          ClickSpan clickSpan = new ClickSpan(text, clickListener);
          clickSpan.init();
          clickSpan.setIndex(0);
          span.setClickSpan(clickSpan);
          builder.append(span);
          builder.append(" ");
        } else {
          // Without them, the input shows as underlined full-width spaces, padded with plain
          // spaces on both sides.
          builder.append(" ");
          StyledText span = new StyledText("　　　");
          span.setColor(ColorUtils.getColor(R.color.color_blank_text));
          span.setUnderline();
          builder.append(span);
          builder.append(" ");
        }
      } else if ("u".equalsIgnoreCase(node.tagName)) {
        builder.append(" ");
        // The spaces inside the span extend the underline one space past each end of the text.
        StyledText span = new StyledText(" " + node.text + " ");
        span.setColor(ColorUtils.getColor(R.color.color_blank_text));
        span.setUnderline();
        builder.append(span);
        builder.append(" ");
      } else if ("strong".equalsIgnoreCase(node.tagName)) {
        StyledText span = new StyledText(node.text);
        span.setStyle(Typeface.BOLD);
        builder.append(span);
      } else if ("_blank".equalsIgnoreCase(node.tagName)) {
        builder.append(" ");
        // A _blank node ignores its text and always shows this fixed underlined run of spaces.
        StyledText span = new StyledText("                ");
        span.setColor(ColorUtils.getColor(R.color.color_blank_text));
        span.setUnderline();
        builder.append(span);
        builder.append(" ");
      } else {
        // Untagged nodes land here, because equalsIgnoreCase(null) is false; unknown tags land
        // here too. Empty text adds nothing.
        if (!EmptyUtils.isEmptyString(node.text)) builder.append(node.text);
      }
    }//end of for
    if (!EmptyUtils.isEmptyString(tagLabel)) {//设置最后添加一个标签文字
      // The label is appended after every node, so when present it always ends the text.
      builder.appendTag(buildTagLabel(tagLabel));
    }
    if (text != null) {
      text.setText(builder.build());
    }
  }

  public static TagLabel buildTagLabel(String label) {
    // The background and the 1dp stroke both use colorPrimary. The dp and sp sizes are converted
    // through DensityUtil each time a label is built.
    TagLabel tagLabel = new TagLabel(label, ColorUtils.getColor(R.color.colorPrimary),
        DensityUtil.spToPx(12.0f), Color.WHITE, DensityUtil.dpToPx(38.0f), DensityUtil.dpToPx(15.0f));
    tagLabel.setCornerRadius((float) DensityUtil.dpToPx(2.0f));
    tagLabel.setStroke(ColorUtils.getColor(R.color.colorPrimary), DensityUtil.dpToPx(1.0f));
    tagLabel.setStyle(Typeface.ITALIC);
    return tagLabel;
  }
}

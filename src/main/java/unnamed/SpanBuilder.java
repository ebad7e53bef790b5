/*
 * Builds one SpannableStringBuilder from appended pieces: plain text as it is, StyledText with
 * each of its spans covering only its own characters, and a TagLabel set as a span over its text
 * after a space. build returns the live builder, not a copy.
 */
package unnamed;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

/**
 * 富文本拼接：普通文字、带样式的文字（{@link StyledText}）和结尾的标签（{@link TagLabel}）
 */
public class SpanBuilder {

    private final SpannableStringBuilder builder = new SpannableStringBuilder();

    public SpanBuilder() {
    }

    public SpanBuilder(String text) {
        append(text);
    }

    public SpanBuilder append(String text) {
        if (text != null) {
            builder.append(text);
        }
        return this;
    }

    public SpanBuilder append(StyledText text) {
        int start = builder.length();
        builder.append(text.text);
        for (Object span : text.spans()) {
            builder.setSpan(span, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }

    /**
     * 标签占一个字符的位置，由 TagLabel 绘制
     */
    public SpanBuilder appendTag(TagLabel tag) {
        // The space separates the tag from the text before it and stays outside the tag's span.
        builder.append(" ");
        int start = builder.length();
        builder.append(tag.text);
        builder.setSpan(tag, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public CharSequence build() {
        return builder;
    }
}

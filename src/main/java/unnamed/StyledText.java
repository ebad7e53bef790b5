/*
 * Holds a text and an ordered list of Android spans, which the setters add one per call. Each
 * setter returns this, so calls chain. spans() gives that list to code in the same package, which
 * applies it to the text.
 */
package unnamed;

import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

import java.util.ArrayList;
import java.util.List;

/**
 * 一段带样式的文字：字形、颜色、下划线、字号（sp）、点击
 */
public class StyledText {

    public final String text;
    private final List<Object> spans = new ArrayList<>();

    public StyledText(String text) {
        // A null text becomes empty, so text is never null.
        this.text = text == null ? "" : text;
    }

    public StyledText setStyle(int typefaceStyle) {
        spans.add(new StyleSpan(typefaceStyle));
        return this;
    }

    public StyledText setColor(int color) {
        spans.add(new ForegroundColorSpan(color));
        return this;
    }

    public StyledText setUnderline() {
        spans.add(new UnderlineSpan());
        return this;
    }

    public StyledText setTextSize(float sp) {
        // The sp value is cut to whole sp, so 14.7 gives 14. The true flag marks the size as sp,
        // not pixels.
        spans.add(new AbsoluteSizeSpan((int) sp, true));
        return this;
    }

    public StyledText setClickSpan(ClickSpan clickSpan) {
        spans.add(clickSpan);
        return this;
    }

    /**
     * Returns the live list, so changes made through it show up in this object.
     */
    List<Object> spans() {
        return spans;
    }
}

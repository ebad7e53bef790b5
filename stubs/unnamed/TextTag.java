// Stand-in for the rich-text library (not served) that the course introduction renders its HTML
// specialities with: the HTML goes through HtmlHelper into the TextView at once, so nothing stays
// pending for an owner and unbind has nothing to release.
package unnamed;

import android.widget.TextView;

public class TextTag {
    private final String html;

    private TextTag(String html) {
        this.html = html;
    }

    public static TextTag with(String html) {
        return new TextTag(html);
    }

    public TextTag bindLifecycle(Object owner) {
        return this;
    }

    public void into(TextView textView) {
        textView.setText(HtmlHelper.toHtml(html));
    }

    public static void unbind(Object owner) {
    }
}

/*
 * A clickable text span that reports a stored index to a listener when tapped. init must be called
 * so that the host TextView's movement method routes taps to the spans.
 */
package unnamed;

import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

/**
 * 文本中可点击的一段，点击时把它的序号交给监听器
 */
public class ClickSpan extends ClickableSpan {

    private final TextView textView;
    private final OnInputClickListener listener;
    /**
     * Defaults to 0, so a span that is never indexed reports the first item.
     */
    private Integer index = 0;

    public ClickSpan(TextView textView, OnInputClickListener listener) {
        this.textView = textView;
        this.listener = listener;
    }

    /**
     * 让所在的 TextView 响应点击
     */
    public void init() {
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setIndex(Integer index) {
        this.index = index;
    }

    @Override
    public void onClick(View widget) {
        if (listener != null) {
            // A null index, which setIndex allows, is reported as 0.
            listener.onInputClick(index == null ? 0 : index);
        }
    }
}

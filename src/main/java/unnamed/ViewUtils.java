/*
 * Null-tolerant setters for common view properties. Each does nothing when its view is null. The
 * text and color setters also skip a null, empty or zero value, leaving the view's current state
 * unchanged.
 */
package unnamed;

import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class ViewUtils {

    public static void setViewEnabled(View view, boolean enable) {
        if (view != null) {
            view.setEnabled(enable);
        }
    }

    public static void setViewVisible(View view, boolean visible) {
        if (view != null) {
            // Hiding uses GONE, so the view also gives up its layout space.
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public static void setViewBackgroundColor(View view, int color) {
        if (view != null) {
            view.setBackgroundColor(color);
        }
    }

    public static void setViewBackgroundResource(View view, int resource) {
        if (view != null) {
            view.setBackgroundResource(resource);
        }
    }

    public static void setTextIfNotEmpty(TextView textView, String value) {
        // Null or empty strings are skipped, so any previous text stays visible.
        if (textView != null && !EmptyUtils.isEmptyString(value)) {
            textView.setText(value);
        }
    }

    public static void setSpannedText(TextView textView, Spanned value) {
        if (textView != null && value != null) {
            textView.setText(value);
        }
    }

    public static void setBuilderText(TextView textView, StringBuilder value) {
        if (textView != null && value != null) {
            textView.setText(value);
        }
    }

    public static void setTextColorRes(TextView textView, int resId) {
        // A resource id of 0 is skipped; otherwise ColorUtils resolves the id to a color.
        if (textView != null && resId != 0) {
            textView.setTextColor(ColorUtils.getColor(resId));
        }
    }

    public static void setBottomMargin(View view, int margin) {
        // Only margin-capable layout params are changed. requestLayout is needed because the
        // params are edited in place rather than set again.
        if (view != null && view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).bottomMargin = margin;
            view.requestLayout();
        }
    }
}

/*
 * Fills list-row views found by fixed R.id ids with an optional icon, a title string resource, a
 * click or checked listener, and one of two divider lines. initRegionPanel and
 * initCheckBoxRegionPanel do the work, and the three wrappers only forward to them, fixing iconId
 * at 0 in initTextPanel. The get and set helpers read and write a row's form_text and
 * form_right_text.
 */
package com.sysavan.smartmark.ui;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.sysavan.smartmark.R;

public class ListItemUtils {

    /**
     * A zero iconId or title leaves that part as laid out, and a null region is returned straight
     * back.
     */
    public static View initRegionPanel(View region, int iconId, int title, int divider, View.OnClickListener l) {
        if (region == null) return region;

        if (iconId != 0) {
            // form_icon must exist when iconId is non-zero, or the call throws
            // NullPointerException; form_text likewise when title is non-zero.
            ImageView iv = (ImageView) region.findViewById(R.id.form_icon);
            iv.setVisibility(View.VISIBLE);
            iv.setBackgroundResource(iconId);
        }

        if (title != 0) {
            TextView tv = (TextView) region.findViewById(R.id.form_text);
            // title is a string resource id, so setText(int) resolves it.
            tv.setText(title);
        }

        if (l != null) {
            region.setOnClickListener(l);
        }

        // divider 0 shows line_style1 and any other value shows line_style2. Neither line is ever
        // hidden, so calling twice with different dividers leaves both visible.
        if (divider == 0) {
            View partingLine = region.findViewById(R.id.line_style1);
            if (partingLine != null) partingLine.setVisibility(View.VISIBLE);
        }else {
            View partingLine = region.findViewById(R.id.line_style2);
            if (partingLine != null) partingLine.setVisibility(View.VISIBLE);
        }

        return region;
    }

    /**
     * Same steps as initRegionPanel, but the row gets a toggle listener instead of a click
     * listener and loses its arrow.
     */
    public static View initCheckBoxRegionPanel(View region, int iconId, int title, int divider, CompoundButton.OnCheckedChangeListener l) {
        if (region == null) return region;

        if (iconId != 0) {
            ImageView iv = (ImageView) region.findViewById(R.id.form_icon);
            iv.setVisibility(View.VISIBLE);
            iv.setBackgroundResource(iconId);
        }

        if (title != 0) {
            TextView tv = (TextView) region.findViewById(R.id.form_text);
            tv.setText(title);
        }

        // The toggle is shown only when both the view and the listener exist.
        ToggleButton cb = (ToggleButton) region.findViewById(R.id.form_checkbox);
        if (cb != null && l != null) {
            cb.setVisibility(View.VISIBLE);
            cb.setOnCheckedChangeListener(l);
        }

        // The arrow is hidden even when no toggle was shown.
        ImageView iv = (ImageView)region.findViewById(R.id.iv_arrow);
        if (iv != null) iv.setVisibility(View.GONE);

        if (divider == 0) {
            View partingLine = region.findViewById(R.id.line_style1);
            if (partingLine != null) partingLine.setVisibility(View.VISIBLE);
        }else {
            View partingLine = region.findViewById(R.id.line_style2);
            if (partingLine != null) partingLine.setVisibility(View.VISIBLE);
        }

        return region;
    }

    /**
     * Passes iconId 0, so no icon is set.
     */
    public static View initTextPanel(View region, int title, int divider, View.OnClickListener l) {
        return ListItemUtils.initRegionPanel(region, 0, title, divider, l);
    }

    public static View initIconAndTextPanelPanel(View region, int iconId, int title, int divider, View.OnClickListener l) {
        return ListItemUtils.initRegionPanel(region, iconId, title, divider, l);
    }

    public static View initIconAndTextCheckBoxPanel(View region, int iconId, int title, int divider, CompoundButton.OnCheckedChangeListener l) {
        return ListItemUtils.initCheckBoxRegionPanel(region, iconId, title, divider, l);
    }

    /**
     * Returns null when the row has no form_text; panel itself must not be null.
     */
    public static String getValueText(View panel) {
        TextView textview = (TextView) panel.findViewById(R.id.form_text);
        if (textview != null) {
            return textview.getText().toString();
        }
        return null;
    }

    /**
     * A null text is ignored rather than clearing the field.
     */
    public static void setValueText(View panel, String text) {
        TextView textview = (TextView) panel.findViewById(R.id.form_text);
        if (textview != null && text != null) {
            textview.setText(text);
        }
    }

    /**
     * Same as getValueText, but reads form_right_text.
     */
    public static String getRightText(View panel) {
        TextView textview = (TextView) panel.findViewById(R.id.form_right_text);
        if (textview != null) {
            return textview.getText().toString();
        }
        return null;
    }

    public static void setRightText(View panel, String text) {
        TextView textview = (TextView) panel.findViewById(R.id.form_right_text);
        if (textview != null && text != null) {
            textview.setText(text);
        }
    }
}

/*
 * An edit field whose background must be a LayerDrawable holding a GradientDrawable layer with the
 * stroke layer id. The field listens to its own focus and redraws that layer's stroke in one color
 * when focused and another when not.
 */
package com.sysavan.smartmark.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.sysavan.smartmark.R;

import unnamed.ColorUtils;

public class LineEditText extends AppCompatEditText implements View.OnFocusChangeListener {
    public GradientDrawable strokeDrawable;
    public int normalColor = Color.parseColor("#EEEEEE");
    public int focusColor = ColorUtils.getColor(R.color.base_yellow);
    public LineEditText(Context context) {
        this(context, null);
    }

    public LineEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Throws ClassCastException if the background is not a LayerDrawable, or if the layer with
        // that id is not a GradientDrawable.
        LayerDrawable layerDrawable = (LayerDrawable) this.getBackground();
        strokeDrawable = (GradientDrawable) layerDrawable.findDrawableByLayerId(R.id.mStrokeDrawable);
        // Registers the view as its own focus listener. Setting another listener later replaces it
        // and stops the recoloring.
        setOnFocusChangeListener(this);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus){
            // The stroke width is 2 raw pixels, not dp.
            strokeDrawable.setStroke(2,focusColor);
        }else{
            strokeDrawable.setStroke(2,normalColor);
        }
    }
    public void setOnCheckInputListener(OnCheckInputListener listener){
    }
    public static interface OnCheckInputListener{
    }
}

/*
 * An AppCompatEditText that recolors one layer of its background when focus changes. The
 * constructor finds a GradientDrawable layer inside the LayerDrawable background and registers the
 * view as its own focus listener. onFocusChange then switches that layer's stroke between a
 * focused and an unfocused color.
 */
package com.sysavan.smartmark.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.View;

import com.sysavan.smartmark.R;

public class LineEditText extends AppCompatEditText implements View.OnFocusChangeListener{

    private Context context;

    private GradientDrawable lineDrawable;

    private int unfocusedColor = Color.parseColor("#EEEEEE");

    private int focusedColor = Color.parseColor("#60CD3A");

    private OnCheckInputListener checkInputListener;

    public LineEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // The background must be a LayerDrawable with a GradientDrawable layer whose id is
        // line_edit_background; any other background makes this cast throw.
        this.lineDrawable = (GradientDrawable) ((LayerDrawable)getBackground()).findDrawableByLayerId(R.id.line_edit_background);
        setOnFocusChangeListener(this);
    }

    public LineEditText(Context context) {
        this(context,null);

    }

    public  interface OnCheckInputListener{

    }

    public void setOnCheckInputListener(OnCheckInputListener checkInputListener){
        this.checkInputListener = checkInputListener;
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        if(b){
            // The stroke width is 2 pixels in both states; only the color changes.
            lineDrawable.setStroke(2,focusedColor);
        }else {
            lineDrawable.setStroke(2,unfocusedColor);
        }
    }

}

/*
 * Shows a selectable tile made of a default background, a selected overlay and a label, all
 * inflated from one layout. The type attribute picks one of two sets of child views in that
 * layout: the centered set for 0 and the bottom set for any other value. The picked views are
 * stored in fields that all setters use. Selection lives in its own field, and setSelected shows
 * or hides the overlay and mirrors the state onto the default background.
 */
package com.sysavan.smartmark.ui.widget.selectview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sysavan.smartmark.R;

/**
 * 自定义的选择图片控件
 */
public class SelectView extends RelativeLayout{
    private TextView textView;
    private String text;
    private int textColor = -1;
    private int textSize = -1;
    public RelativeLayout defaultBg;
    protected FrameLayout selectedBg;
    public View view;
    private boolean selected;
    private int type ;//样式类型

    /**
     * Does not inflate the layout, so the view fields stay null with this constructor.
     */
    public SelectView(Context context) {
        super(context);
    }

    public SelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as root attaches the layout, so the returned view is this SelectView
        // itself.
        View view = LayoutInflater.from(context).inflate(R.layout.sm_view_select_view,this);
        this.view = view;
        TypedArray ta = context.obtainStyledAttributes(attrs,R.styleable.SelectView);
        // Absent color and size attributes keep the -1 sentinel, which skips them below; type
        // defaults to 0.
        if(ta != null){
            textColor = ta.getColor(1,-1);
            textSize = ta.getInt(2,-1);
            text = ta.getString(0);
            type = ta.getInt(3,0);
            ta.recycle();
        }
        if(type == 0){
            textView = (TextView)view.findViewById(R.id.sv_center_text);
            defaultBg = (RelativeLayout)view.findViewById(R.id.sv_default_bg);
            selectedBg = (FrameLayout) view.findViewById(R.id.sv_center_selected_bg);
        }else{
            defaultBg = (RelativeLayout)view.findViewById(R.id.sv_default_bottom_bg);
            textView = (TextView)view.findViewById(R.id.sv_bottom_text);
            selectedBg = (FrameLayout) view.findViewById(R.id.sv_bottom_selected_bg);
            // Only the bottom style applies the text attribute here; for type 0 the label has to
            // be set later through setText.
            if(text != null){
                textView.setText(text);
            }

        }
        if(textView != null){
            if(textColor != -1){
                textView.setTextColor(textColor);
            }
            if(textSize != -1){
                // The integer attribute is applied as a size in scaled pixels.
                textView.setTextSize(textSize);
            }
        }
    }

    /**
     * 绑定数据和view
     */
    public View bind(View  view,Context context,int defaultImg, int selectedImg,String text){
        // init does nothing and the view argument is returned unchanged, so this only applies the
        // two background resources and the text to this widget's own children.
        init(context);
        setDefaultBackground(defaultImg);
        setSelectBg(selectedImg);
        setText(text);
        return view;
    }

    private void init(Context context){
    }

    public void setDefaultBackground(int resId){
        defaultBg.setBackgroundResource(resId);
    }
    public void setSelectBg(int resId){
        selectedBg.setBackgroundResource(resId);
    }

    public void setText(String text){
        if(text != null){
            textView.setText(text);
        }
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    /**
     * The superclass is not called, so this view's own drawable state does not change. Instead the
     * overlay is shown or hidden, and the default background receives the selected state so its
     * own state drawables can react.
     */
    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
        if(selected){
            selectedBg.setVisibility(View.VISIBLE);
            defaultBg.setSelected(true);
        }else{
            selectedBg.setVisibility(View.GONE);
            defaultBg.setSelected(false);
        }

    }

    /**
     * Returns the default background chosen by type, not the inflated root.
     */
    public View getView(){
        return defaultBg;
    }

    public int getType() {
        return type;
    }
}

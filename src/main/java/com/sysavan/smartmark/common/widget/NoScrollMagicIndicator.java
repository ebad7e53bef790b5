/*
 * MagicIndicator that, while noScroll is set, takes every touch for itself and consumes it, so
 * neither it nor its children react to touch input.
 */
package com.sysavan.smartmark.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class NoScrollMagicIndicator extends MagicIndicator {

    public NoScrollMagicIndicator(Context context) {
        super(context);
    }

    public NoScrollMagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean noScroll;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Intercepting routes every event to this view's onTouchEvent, which then consumes it
        // without handing it to the superclass.
        if (noScroll) {
            return true;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (noScroll) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

}

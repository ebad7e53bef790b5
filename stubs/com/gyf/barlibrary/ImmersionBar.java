// Stand-in for ImmersionBar (com.gyf.barlibrary, not served by Maven Central): a plain status bar
// helper. It keeps the settings and, on init(), colours the window's status bar; the keyboard
// options and title bar offsets are accepted and not applied.
package com.gyf.barlibrary;

import android.app.Activity;
import android.view.View;

public class ImmersionBar {

    private final Activity activity;
    private int statusBarColorRes;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    public static void setTitleBar(Activity activity, View titleBar) {
    }

    public ImmersionBar reset() {
        statusBarColorRes = 0;
        return this;
    }

    public ImmersionBar fitsSystemWindows(boolean fits) {
        return this;
    }

    public ImmersionBar statusBarColor(int colorRes) {
        statusBarColorRes = colorRes;
        return this;
    }

    public ImmersionBar statusBarDarkFont(boolean darkFont) {
        return this;
    }

    public ImmersionBar statusBarView(View view) {
        return this;
    }

    public ImmersionBar titleBar(View view) {
        return this;
    }

    public ImmersionBar keyboardEnable(boolean enable) {
        return this;
    }

    public ImmersionBar keyboardMode(int softInputMode) {
        return this;
    }

    public ImmersionBar setOnKeyboardListener(OnKeyboardListener listener) {
        return this;
    }

    public void init() {
        if (statusBarColorRes != 0 && activity != null) {
            activity.getWindow().setStatusBarColor(activity.getResources().getColor(statusBarColorRes));
        }
    }

    public void destroy() {
    }
}

/*
 * Wraps the InputMethodManager fetched from the SMApp instance to show, hide, toggle or query the
 * soft keyboard for an Activity or a View.
 */
package com.sysavan.smartmark.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.sysavan.smartmark.control.SMApp;

/**
 * Description:键盘弹起or隐藏的相关方法
 */


public class InputManagerUtils {

    /**
     * 弹出方法
     */
    public static void openKeyBoard(Activity activity) {

        InputMethodManager imm = (InputMethodManager) SMApp.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
        View currentFocus = activity.getCurrentFocus();
        // With no focused view there is no target to show the keyboard for, so nothing happens.
        if (null != currentFocus) {
            imm.showSoftInput(currentFocus, InputMethodManager.SHOW_FORCED);
        }
    }

    /**
     * 弹起或隐藏
     */
    public static void changeKeyBoardState() {
        InputMethodManager imm = (InputMethodManager) SMApp.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses flags 0 for showing and HIDE_NOT_ALWAYS for hiding; the manager picks the direction
        // from the keyboard's current state.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 隐藏方法
     */
    public static void hideKeyBoard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) SMApp.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
        View decorView = activity.getWindow().getDecorView();
        if (null != decorView) {
            // The decor view's window token lets the keyboard be hidden whichever view in the
            // window holds focus.
            imm.hideSoftInputFromWindow(decorView.getWindowToken(), 0);
        }
    }

    /**
     * @param view 当前界面的某个View.
     * @return boolean 键盘是否弹起
     */
    public static boolean isKeyBoardOpen(View view) {
        //先得到InputMethodManager
        InputMethodManager imm = (InputMethodManager) SMApp.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Reports whether the view is the input method's active target, which this method takes as
        // the keyboard being open.
        return imm.isActive(view);
    }

}

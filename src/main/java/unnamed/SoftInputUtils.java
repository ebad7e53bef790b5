/*
 * Small helpers around InputMethodManager to show or toggle the soft keyboard, plus a null-safe
 * read of EditText text. The first two helpers log and swallow a NullPointerException instead of
 * throwing.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.sysavan.smartmark.SMApp;

/**
 * SoftKeyboard Utils
 */
public class SoftInputUtils {

    /**
     * Takes the manager from the application instance and targets the activity's focused view; a
     * null activity ends in the caught exception.
     */
    public static void showSoftInput(Activity activity) {
        try {
            InputMethodManager imm = (InputMethodManager) SMApp.getInstance()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            View focus = activity.getCurrentFocus();
            imm.showSoftInput(focus, InputMethodManager.SHOW_FORCED);
        } catch (NullPointerException e) {
            LogUtils.logThrowable(e);
        }
    }

    /**
     * 控制虚拟键盘的弹出
     */
    public static void toggleSoftInput(View view) {
        try {
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            // Focus moves to the view first, then keyboard visibility is toggled with
            // HIDE_NOT_ALWAYS.
            view.requestFocus();
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (NullPointerException e) {
            LogUtils.logThrowable(e);
        }
    }

    /**
     * Does nothing unless mInputMode is at least 100 and activity is non-null.
     */
    public static void toggleSoftInputIfReady(Activity activity, int mInputMode) {
        if (mInputMode >= 100 && activity != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * Returns "" for a null view or null Editable; otherwise a String copy of the text.
     */
    public static String getTextOrEmpty(EditText editText) {
        if (editText == null || editText.getText() == null) {
            return "";
        } else {
            return editText.getText().toString();
        }
    }

}

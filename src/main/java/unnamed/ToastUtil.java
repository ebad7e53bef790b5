/*
 * One shared instance keeps the last toast and cancels it before showing a new one, so only one
 * toast is on screen at a time. Every show method ends in show(String, int). Those taking a string
 * resource first turn it into text through TextMeasure.getStringRes.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.sysavan.smartmark.SMApp;

/**
 * 全局Toast：同一时间只显示一条，新消息替换旧消息
 */
public class ToastUtil {

    private static final ToastUtil INSTANCE = new ToastUtil();
    /**
     * The last toast shown, kept only so the next show can cancel it.
     */
    private Toast toast;

    public static ToastUtil getInstance() {
        return INSTANCE;
    }

    /**
     * Empty messages are not shown. The gravity is a Gravity value such as Gravity.CENTER.
     */
    public void show(String message, int gravity) {
        Context context = SMApp.getContext();
        // Returns without doing anything if the app context is not set yet or EmptyUtils rejects
        // the message; any earlier toast stays on screen.
        if (context == null || EmptyUtils.isEmptyString(message)) {
            return;
        }
        if (toast != null) {
            // Cancelling makes the new toast replace the old one at once instead of waiting behind
            // it.
            toast.cancel();
        }
        toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        // NO_GRAVITY keeps the system's default position; any other value places the toast there
        // with zero offsets.
        if (gravity != Gravity.NO_GRAVITY) {
            toast.setGravity(gravity, 0, 0);
        }
        toast.show();
    }

    public void show(String message) {
        show(message, Gravity.NO_GRAVITY);
    }

    public void show(int stringRes) {
        show(TextMeasure.getStringRes(stringRes));
    }

    public void showMessage(int stringRes, int gravity) {
        show(TextMeasure.getStringRes(stringRes), gravity);
    }

    public void showMessage(String message) {
        show(message);
    }

    public void showToast(String message) {
        show(message);
    }

    public void showShort(String message) {
        show(message);
    }

    public void showInfo(String message) {
        show(message);
    }

    public void showError(String message) {
        show(message);
    }

    public void showSuccess(String message) {
        show(message);
    }

    public void showSuccess(int stringRes) {
        show(stringRes);
    }

    public void showWarning(int stringRes) {
        show(stringRes);
    }

    public void showMessageRes(int stringRes) {
        show(stringRes);
    }

    public void showResMessage(int stringRes) {
        show(stringRes);
    }

    public void showResource(int stringRes) {
        show(stringRes);
    }

    public void showToastRes(int stringRes) {
        show(stringRes);
    }
}

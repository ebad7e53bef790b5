/*
 * Puts plain text on the system clipboard and returns false, without throwing, when the context,
 * the text or the clipboard service is missing. The one-argument forms use the application
 * context.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.sysavan.smartmark.SMApp;

/**
 * 复制文本到剪贴板
 */
public class ClipboardUtils {

    public static boolean copy(Context context, String text) {
        if (context == null || text == null) {
            return false;
        }
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null) {
            return false;
        }
        // The clip is labelled with the fixed "text"; its content is the given string.
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        return true;
    }

    public static boolean copy(String text) {
        return copy(SMApp.getContext(), text);
    }

    public static boolean copyText(String text) {
        return copy(text);
    }
}

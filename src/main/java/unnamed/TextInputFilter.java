package unnamed;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 作文输入过滤: leaves out emoji and other pictographs (characters outside the basic plane, and the
 * symbol blocks), which an English essay does not hold.
 */
public class TextInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = null;
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            boolean pictograph = Character.isSurrogate(c) || (c >= 0x2600 && c <= 0x27BF) || c == 0xFE0F;
            if (pictograph && kept == null) {
                kept = new StringBuilder(source.subSequence(start, i));
            } else if (!pictograph && kept != null) {
                kept.append(c);
            }
        }
        return kept;
    }
}

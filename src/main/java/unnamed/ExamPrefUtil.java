/*
 * Reads one answering setting from PreferenceHelper2, where an unset value counts as true.
 */
package unnamed;

import android.content.Context;

/**
 * 答题相关设置
 */
public class ExamPrefUtil {

    /**
     * 离开答题页前是否先确认（默认确认）
     */
    public static boolean isDoAnswerShouldExit(Context context) {
        return PreferenceHelper2.getBoolean("DO_ANSWER_SHOULD_EXIT", true);
    }
}

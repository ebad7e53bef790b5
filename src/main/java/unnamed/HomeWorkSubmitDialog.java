package unnamed;

import android.content.Context;

/**
 * Opens a submission's detail (its report, or the answer screen to write it again) by the
 * question's kind: 1 writing, 2 and 4 speaking, 3 free talk, 5 multi-role dialogue. Also holds
 * the test the report pages share: an answer is a self test when its referId is its questionId.
 */
public class HomeWorkSubmitDialog {

    /**
     * @param referId   the homework's code; null for a self test, whose answers refer to the question
     * @param studentId null for the student's own answers
     * @param redo      the teacher asked for the answer again: open the answer screen without the report
     */
    public void show(Context context, int questionKind, String questionId, String referId, String questionName,
                     String studentId, int times, float score, String reportId, boolean redo) {
        String refer = referId != null ? referId : questionId;
        String report = redo ? null : reportId;
        if (questionKind == 1) {
            Navigator.openWritingMark(context, questionId, refer, questionName, report);
        } else if (questionKind == 2 || questionKind == 4) {
            Navigator.openSpeakingMarkListWithReport(context, questionKind, questionId, refer, studentId, report);
        } else if (questionKind == 3) {
            Navigator.openFreeTalk(context, questionId, refer, studentId);
        } else if (questionKind == 5) {
            Navigator.openMultiTalkAnswerHistory(context, questionId, refer, studentId);
        }
    }

    public void open(Context context, int questionKind, String questionId, String referId, String questionName,
                     String studentId, int times, float score, String reportId, boolean redo) {
        show(context, questionKind, questionId, referId, questionName, studentId, times, score, reportId, redo);
    }

    /** Both given and equal. */
    public static boolean equalsNonNull(String referId, String questionId) {
        return referId != null && referId.equals(questionId);
    }

    public static boolean isSameQuestion(String referId, String questionId) {
        return equalsNonNull(referId, questionId);
    }

    public static boolean canShowShare(String referId, String questionId) {
        return equalsNonNull(referId, questionId);
    }
}

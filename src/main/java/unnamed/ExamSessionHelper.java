/*
 * Both methods clear the whole exam session through ExamSessionManager.
 */
package unnamed;

public class ExamSessionHelper {

    public static void refreshExam(String examId){
        ExamSessionManager.clearSession();
    }

    //清空考试session
    public static void resetExam(String examId){
        ExamSessionManager.clearSession();
    }
}

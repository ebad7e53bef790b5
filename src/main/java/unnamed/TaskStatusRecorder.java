/*
 * Keeps one status code in a static field, which setStatus overwrites.
 */
package unnamed;

/**
 * 作业布置后的任务状态
 */
public class TaskStatusRecorder {
    public static int status;

    public static void setStatus(int status) {
        TaskStatusRecorder.status = status;
    }
}

/*
 * Lazily created singleton whose addTask runs a task at once on the caller's thread and ignores
 * null.
 */
package unnamed;

/**
 * 执行后台排队的任务（如发布通知）
 */
public class TaskManager {

    private static TaskManager instance;

    public static synchronized TaskManager getInstance() {
        if (instance == null) {
            instance = new TaskManager();
        }
        return instance;
    }

    public void addTask(Runnable task) {
        if (task != null) {
            task.run();
        }
    }
}

/*
 * Holds one static display mode shared app-wide, initially 0.
 */
package unnamed;

/**
 * 作业页的显示模式，布置作业后置为 1
 */
public class HomeworkState {
    public static int mode;
}

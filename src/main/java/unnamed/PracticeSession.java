/*
 * One static, process-wide practice record id, null until something sets it.
 */
package unnamed;

/**
 * 当前练习会话：题包列表点开练习时记下的练习记录id
 */
public class PracticeSession {
    public static String exerciseId;
}

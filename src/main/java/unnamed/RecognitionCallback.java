/*
 * A single callback, for code to run once the recognition animation has ended.
 */
package unnamed;

/**
 * 手写识别动画结束
 */
public interface RecognitionCallback {
    void onComplete();
}

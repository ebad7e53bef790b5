/*
 * Abstract Runnable base that adds no members; subclasses must still supply run.
 */
package unnamed;

public abstract class EmptyRunnable implements Runnable{
}

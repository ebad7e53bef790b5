/*
 * Carries a message together with the Throwable that caused it, both handed straight to
 * BaseException.
 */
package unnamed;

public class ChainedException extends BaseException {
    public ChainedException(String message, Throwable t) {
        super(message, t);
    }
}

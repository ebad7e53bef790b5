package unnamed;

/**
 * Passes the message and cause on to BaseException unchanged.
 */
public class ChainedException extends BaseException {
    public ChainedException(String str, Throwable t) {
        super(str, t);
    }
}

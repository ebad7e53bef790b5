/*
 * Unchecked exception that carries a message and, optionally, a cause, with a fixed
 * serialVersionUID for serialization.
 */
package unnamed;

public class LocalRuntimeException extends RuntimeException {
    public static final long serialVersionUID = -2912559384646531479L;

    public LocalRuntimeException(String detailMessage) {
        super(detailMessage);
    }

    public LocalRuntimeException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}

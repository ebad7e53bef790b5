/*
 * AppException subtype built from a message, a cause, or an integer code with either; the message
 * or cause goes to the parent.
 */
package unnamed;

public class ReadException extends AppException {


    public ReadException(String message) {
        super(message);
    }

    public ReadException(int code) {
    }

    public ReadException(int code, String message) {
        super(message);
    }

    public ReadException(int code, Throwable cause) {
        super(cause);
    }
}

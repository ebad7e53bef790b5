/*
 * Serializable single-method hook that turns a ByteStream into a Protocol.
 */
package unnamed;

import java.io.Serializable;

public interface Interceptor extends Serializable {
    Protocol intercept(ByteStream stream);
}

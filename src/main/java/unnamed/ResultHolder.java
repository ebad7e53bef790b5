/*
 * Holds final references to a throwable, a result and an extra object; the EventDispatcher
 * argument is accepted but not stored.
 */
package unnamed;

public final class ResultHolder {
    public final Throwable error;
    public final Object value;
    public final Object extra;

    public ResultHolder(EventDispatcher eventDispatcher, Throwable throwable, Object result, Object parameters) {
        this.error = throwable;
        this.value = result;
        this.extra = parameters;
    }
}

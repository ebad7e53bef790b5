/*
 * Callback contract for receiving a Throwable reported as an error.
 */
package unnamed;

public interface ErrorListener {
    public void onError(Throwable e);
}

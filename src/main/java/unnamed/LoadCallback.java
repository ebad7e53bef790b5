/*
 * Adds start, finish and cancel notifications to LoadListener.
 */
package unnamed;

public  interface LoadCallback extends LoadListener {
    void onStart();

    void onDone();

    void onCancel();
  }

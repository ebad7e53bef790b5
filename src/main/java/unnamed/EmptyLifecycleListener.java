package unnamed;

/**
 * Ignores all lifecycle events; fits wherever a listener is required.
 */
class EmptyLifecycleListener implements LifecycleListener {
    @Override
    public void onStart() {
        // return immediately
    }

    @Override
    public void onStop() {
        // return immediately
    }

    @Override
    public void onDestroy() {
        // return immediately
    }
}

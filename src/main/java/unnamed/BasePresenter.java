package unnamed;

/**
 * Keeps the presenter's view between attachView and detachView.
 */
public class BasePresenter<V> {

    public V attachedView;

    public void attachView(V view) {
        this.attachedView = view;
    }

    public void detachView() {
        this.attachedView = null;
    }
}

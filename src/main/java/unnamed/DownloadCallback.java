package unnamed;

/**
 * The download lists' selection and row taps.
 */
public interface DownloadCallback<T> {

    void onItemSelected(boolean allSelected, int selectedCount);

    void onItemClick(T data);
}

/*
 * Callbacks for page selection, scroll progress, scroll-state changes and the arrival of the
 * loaded PageItem list.
 */
package unnamed;

import java.util.List;

public interface PageChangeListener {
    void onPageSelected(int position);

    void onPageScrolled(int position, float offset, int offsetPx);

    void onPageScrollStateChanged(int state);

    void onDataLoaded(List<PageItem> pages);
}

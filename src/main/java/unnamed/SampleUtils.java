/*
 * Maps list indexes, including ones before the first or after the last item, to page geometry for
 * layout.
 */
package unnamed;

import android.annotation.TargetApi;
import android.os.Build;

import java.util.List;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class SampleUtils {

    /**
     * Returns the item at the index; outside the list bounds the nearest item is
     * shifted horizontally by whole widths.
     */
    public static PageItem getSampleAt(List<PageItem> sampleItems, int index) {
        // An empty list fails this check and then throws on get, so callers need at least one
        // item.
        if (index >= 0 && index <= sampleItems.size() - 1) {
            return sampleItems.get(index);
        } else {
            PageItem sampleItem = new PageItem();

            int smallIndex = index;
            PageItem origin;
            if (index < 0) {
                origin = sampleItems.get(0);
            } else {
                // With size 3 and index 4, smallIndex is 2 and the last item is shifted two widths
                // right. Index -1 keeps smallIndex -1 and shifts the first item one width left.
                smallIndex = index - sampleItems.size() + 1;
                origin = sampleItems.get(sampleItems.size() - 1);
            }

            // Only horizontal edges move, and content edges shift by the outer width, not the
            // content width.
            sampleItem.left = origin.left + origin.width() * smallIndex;
            sampleItem.top = origin.top;
            sampleItem.right = origin.right + origin.width() * smallIndex;
            sampleItem.bottom = origin.bottom;
            sampleItem.contentLeft = origin.contentLeft + origin.width() * smallIndex;
            sampleItem.contentTop = origin.contentTop;
            sampleItem.contentRight = origin.contentRight + smallIndex * origin.width();
            sampleItem.contentBottom = origin.contentBottom;

            return sampleItem;
        }
    }
}

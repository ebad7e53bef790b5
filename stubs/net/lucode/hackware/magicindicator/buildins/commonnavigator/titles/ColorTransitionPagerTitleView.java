// Stand-in for MagicIndicator's colour-changing title (see CommonNavigator). The real one blends the
// two colours while a page is dragged; this one switches when the page is selected.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;

public class ColorTransitionPagerTitleView extends SimplePagerTitleView {

    public ColorTransitionPagerTitleView(Context context) {
        super(context);
    }
}

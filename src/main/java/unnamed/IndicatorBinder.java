/*
 * Connects a MagicIndicator to a ViewPager both ways. A CommonNavigator gets one
 * SimplePagerTitleView per title and a line indicator in the primary color. A tap on title i calls
 * setCurrentItem(i), and ViewPagerHelper passes the pager's page changes back to the indicator.
 * The titles list is read whenever the navigator asks for a count or a view.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.sysavan.smartmark.R;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import java.util.List;

/**
 * Puts one title per page on the indicator, evenly spread with a line under the selected one; a
 * tapped title selects its page and the pager's page moves the selection.
 */
public class IndicatorBinder {

    /**
     * Does nothing if any argument is null; titles is not copied, so getCount and getTitleView see
     * the list as it is when they run.
     */
    public static void bind(MagicIndicator indicator, final ViewPager viewPager, final List<String> titles) {
        if (indicator == null || viewPager == null || titles == null) {
            return;
        }
        CommonNavigator navigator = new CommonNavigator(indicator.getContext());
        // Adjust mode spreads the titles evenly across the indicator's width instead of letting
        // them scroll.
        navigator.setAdjustMode(true);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView titleView = new SimplePagerTitleView(context);
                // The same final index sets the text and the page to select, so title i always
                // maps to page i.
                titleView.setText(titles.get(index));
                titleView.setNormalColor(ColorUtils.getColor(R.color.text_primary_2));
                titleView.setSelectedColor(ColorUtils.getColor(R.color.colorPrimary));
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator lineIndicator = new LinePagerIndicator(context);
                // MODE_WRAP_CONTENT sizes the line to the width of the selected title's content
                // rather than the whole tab.
                lineIndicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                lineIndicator.setColors(ColorUtils.getColor(R.color.colorPrimary));
                return lineIndicator;
            }
        });
        indicator.setNavigator(navigator);
        // Links the pager's page changes to the indicator, so swiping moves the line and the
        // selected color; the click listener covers the other direction.
        ViewPagerHelper.bind(indicator, viewPager);
    }
}

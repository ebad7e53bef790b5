// Stand-in for MagicIndicator's indicator contract (see CommonNavigator): a view drawn over the
// title row that marks the selected title; it gets the titles' bounds after each layout.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.graphics.Rect;

import java.util.List;

public interface IPagerIndicator {
    void onPositionDataProvide(List<Rect> titleBounds);

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);
}

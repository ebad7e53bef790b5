// Stand-in for RollViewPager's page hint (com.jude:rollviewpager, not served by Maven Central):
// the row of marks under a rolling banner that shows which page is current.
package com.jude.rollviewpager;

public interface HintView {
    /** Called when the pages are set: one mark per page, laid out with this gravity. */
    void initView(int length, int gravity);

    void setCurrent(int current);
}

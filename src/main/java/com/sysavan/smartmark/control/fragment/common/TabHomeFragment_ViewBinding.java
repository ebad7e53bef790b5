/*
 * Binds the TabHomeFragment's tab strip, pager and six icon and label pairs. A click on any icon
 * goes to the fragment's onClick(View) with the clicked view, which it switches on by id. Each
 * clickable icon is also stored here so unbind() can remove its listener after nulling the
 * fourteen bound fields. The banner carousel is not bound here; the fragment finds it by id
 * itself. The constructor runs on the UI thread, and unbind() can run once per binding.
 */
package com.sysavan.smartmark.control.fragment.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.ui.NoScrollViewPager;

public class TabHomeFragment_ViewBinding<T extends TabHomeFragment> implements Unbinder {

    protected T target;

    /**
     * These raw views are kept only for unbind(). Each got a listener in the constructor that must
     * be removed there, since the fragment's typed fields are cleared separately.
     */
    private View table1ClickView;
    private View table2ClickView;
    private View table3ClickView;
    private View table4ClickView;
    private View table5ClickView;
    private View table6ClickView;

    @UiThread
    public TabHomeFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // These lookups are required: a missing id or a wrong view type throws with the quoted
        // field name, so the layout must contain all fourteen views.
        target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", NoScrollViewPager.class);
        View table1 = Utils.findRequiredView(source, R.id.table1, "field 'table1' and method 'onClick'");
        target.table1 = Utils.castView(table1, R.id.table1, "field 'table1'", ImageView.class);
        this.table1ClickView = table1;
        // The debouncing listener ignores a click that comes before the previous one is released.
        // A quick double tap on an icon therefore starts only one action, such as one activity
        // launch.
        table1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed on, so the single onClick can tell the six icons
                // apart by id.
                target.onClick(p0);
            }
        });
        // Labels are bound as plain fields with no listener, so unbind() only nulls them.
        target.table1Tv = Utils.findRequiredViewAsType(source, R.id.table1_tv, "field 'table1Tv'", TextView.class);
        View table2 = Utils.findRequiredView(source, R.id.table2, "field 'table2' and method 'onClick'");
        target.table2 = Utils.castView(table2, R.id.table2, "field 'table2'", ImageView.class);
        this.table2ClickView = table2;
        table2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.table2Tv = Utils.findRequiredViewAsType(source, R.id.table2_tv, "field 'table2Tv'", TextView.class);
        View table3 = Utils.findRequiredView(source, R.id.table3, "field 'table3' and method 'onClick'");
        target.table3 = Utils.castView(table3, R.id.table3, "field 'table3'", ImageView.class);
        this.table3ClickView = table3;
        table3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.table3Tv = Utils.findRequiredViewAsType(source, R.id.table3_tv, "field 'table3Tv'", TextView.class);
        View table4 = Utils.findRequiredView(source, R.id.table4, "field 'table4' and method 'onClick'");
        target.table4 = Utils.castView(table4, R.id.table4, "field 'table4'", ImageView.class);
        this.table4ClickView = table4;
        table4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.table4Tv = Utils.findRequiredViewAsType(source, R.id.table4_tv, "field 'table4Tv'", TextView.class);
        View table5 = Utils.findRequiredView(source, R.id.table5, "field 'table5' and method 'onClick'");
        target.table5 = Utils.castView(table5, R.id.table5, "field 'table5'", ImageView.class);
        this.table5ClickView = table5;
        table5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.table5Tv = Utils.findRequiredViewAsType(source, R.id.table5_tv, "field 'table5Tv'", TextView.class);
        View table6 = Utils.findRequiredView(source, R.id.table6, "field 'table6' and method 'onClick'");
        target.table6 = Utils.castView(table6, R.id.table6, "field 'table6'", ImageView.class);
        this.table6ClickView = table6;
        table6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.table6Tv = Utils.findRequiredViewAsType(source, R.id.table6_tv, "field 'table6Tv'", TextView.class);
    }


    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // target is set to null at the end of the first unbind(), so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        // Fields are cleared first, so any fragment code that reads them after this sees null.
        target.tabs = null;
        target.viewpager = null;
        target.table1 = null;
        target.table1Tv = null;
        target.table2 = null;
        target.table2Tv = null;
        target.table3 = null;
        target.table3Tv = null;
        target.table4 = null;
        target.table4Tv = null;
        target.table5 = null;
        target.table5Tv = null;
        target.table6 = null;
        target.table6Tv = null;

        // Each icon's listener is removed before the reference is dropped, so the views no longer
        // call back into the fragment.
        table1ClickView.setOnClickListener(null);
        table1ClickView = null;
        table2ClickView.setOnClickListener(null);
        table2ClickView = null;
        table3ClickView.setOnClickListener(null);
        table3ClickView = null;
        table4ClickView.setOnClickListener(null);
        table4ClickView = null;
        table5ClickView.setOnClickListener(null);
        table5ClickView = null;
        table6ClickView.setOnClickListener(null);
        table6ClickView = null;

        this.target = null;
    }
}

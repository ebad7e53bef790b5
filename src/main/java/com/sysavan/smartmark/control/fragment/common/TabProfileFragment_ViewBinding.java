/*
 * Connects the profile fragment's fields and click handlers to views in its layout, and undoes
 * that on unbind. The constructor looks up each required view and casts it into the matching
 * fragment field. For the four clickable views it also keeps the view and sets a debouncing
 * listener: avatar, name and logout forward to onClick(View), settings to onClick(). unbind nulls
 * those fields, removes the listeners and clears target, so it works only once.
 */
package com.sysavan.smartmark.control.fragment.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysavan.smartmark.R;

public class TabProfileFragment_ViewBinding<T extends TabProfileFragment> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can remove the listeners set here; collegeName gets no listener and so
     * is not kept.
     */
    private View avatarView;
    private View nameView;
    private View logoutView;
    private View settingView;

    @UiThread
    public TabProfileFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws with the given description when the id is absent from source, so
        // each id looked up here must exist in the inflated layout.
        view = Utils.findRequiredView(source, R.id.avatar, "field 'avatar' and method 'onClick'");
        target.avatar = Utils.castView(view, R.id.avatar, "field 'avatar'", ImageView.class);
        avatarView = view;
        // The debouncing listener drops a click that follows another one too quickly, so a fast
        // double tap on logout opens a single dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.name, "field 'name' and method 'onClick'");
        target.name = Utils.castView(view, R.id.name, "field 'name'", TextView.class);
        nameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.collegeName = Utils.findRequiredViewAsType(source, R.id.college_name, "field 'collegeName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.logout_btn, "field 'logoutBtn' and method 'onClick'");
        target.logoutBtn = Utils.castView(view, R.id.logout_btn, "field 'logoutBtn'", RelativeLayout.class);
        logoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_setting, "field 'btnSetting' and method 'onClick'");
        target.btnSetting = Utils.castView(view, R.id.btn_setting, "field 'btnSetting'", ImageView.class);
        settingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // Calls the no-argument overload, which opens settings.
                target.onClick();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // target doubles as the already-unbound marker, so a second unbind throws instead of
        // clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // The fragment's null checks in showUserInfo rely on these fields being nulled here.
        target.avatar = null;
        target.name = null;
        target.collegeName = null;
        target.logoutBtn = null;
        target.btnSetting = null;

        avatarView.setOnClickListener(null);
        avatarView = null;
        nameView.setOnClickListener(null);
        nameView = null;
        logoutView.setOnClickListener(null);
        logoutView = null;
        settingView.setOnClickListener(null);
        settingView = null;

        this.target = null;
    }
}

/*
 * Binds ChooseQuestionListActivity's tab layout and pop window to children of source. It also
 * routes debounced taps on fl_tab_container to onViewClicked. That container has no activity
 * field, so its only reference is kept in clickView. unbind nulls target and both fields and
 * detaches the listener, and a second call throws.
 */
package com.sysavan.smartmark.question.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.sysavan.smartmark.R;
import com.sysavan.smartmark.question.ui.SwitchQuestionPopWindow;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ChooseQuestionListActivity_ViewBinding implements Unbinder {
	public ChooseQuestionListActivity target;

	public View clickView;

	@UiThread
	public ChooseQuestionListActivity_ViewBinding(final ChooseQuestionListActivity target, View source) {
		this.target = target;

		target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
		target.switchQuestionPopWindow = Utils.findRequiredViewAsType(source, R.id.switch_question_pop_window, "field 'switchQuestionPopWindow'", SwitchQuestionPopWindow.class);

		// The description names only the method, because this view is used for its click alone and
		// is not stored on the activity.
		View clickableView = Utils.findRequiredView(source, R.id.fl_tab_container, "method 'onViewClicked'");
		clickView = clickableView;
		clickableView.setOnClickListener(
			new DebouncingOnClickListener() {
				@Override
				public void doClick(View clickView) {
					target.onViewClicked();
				}
			});
	}

	@Override
	@CallSuper
	public void unbind() {
		ChooseQuestionListActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tabLayout = null;
		target.switchQuestionPopWindow = null;

		// Detaching the listener stops later taps from calling onViewClicked on an unbound
		// activity.
		clickView.setOnClickListener(null);
		clickView = null;

	}
}

/*
 * Connects the three view fields of a PracticeChoiceView to children found under source, and each
 * lookup checks both the id and the view type. unbind clears target first and then the three
 * fields. A second call to unbind finds target already null and throws.
 */
package com.sysavan.smartmark.practice.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.sysavan.smartmark.R;

import butterknife.internal.Utils;

public class PracticeChoiceView_ViewBinding implements Unbinder {
	public PracticeChoiceView target;

	@UiThread
	public PracticeChoiceView_ViewBinding(PracticeChoiceView target, View source) {
		this.target = target;

		target.choiceIndexTv = Utils.findRequiredViewAsType(source, R.id.choice_index_tv, "field 'choiceIndexTv'", TextView.class);
		target.choiceTextTv = Utils.findRequiredViewAsType(source, R.id.choice_text_tv, "field 'choiceTextTv'", TextView.class);
		target.choiceItem = Utils.findRequiredViewAsType(source, R.id.choice_item, "field 'choiceItem'", LinearLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		PracticeChoiceView target = this.target;
		// The check at this line makes a second unbind fail loudly, because the line after it
		// nulls target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.choiceIndexTv = null;
		target.choiceTextTv = null;
		target.choiceItem = null;
	}
}
